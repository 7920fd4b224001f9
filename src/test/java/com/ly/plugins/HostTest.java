package com.ly.plugins;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ly.child.PluginUtil;
import com.ly.child.ads.AdError;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;

/**
 * Plays the host for the tests: an activity, and a listener that writes down every callback of
 * each agent and item as "event" or, with an AdError, "event code".
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {
    protected Activity activity;
    /**
     * Each entry is {source, label, detail}; the label adds the AdError code, e.g. "onLoadFail
     * 3001".
     */
    private final List<Object[]> log = new ArrayList<>();
    /** Runs after each callback is written down, as a game that loads its next ad from one. */
    protected BiConsumer<Object, String> then = (source, event) -> { };

    @Before
    public void setUpHost() {
        // A fresh activity and plugin listener for each test, so the log starts empty every time.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PluginUtil.init(activity.getApplication(), (source, event, detail) -> {
            log.add(new Object[]{source,
                    detail instanceof AdError ? event + " " + ((AdError) detail).getCode() : event, detail});
            then.accept(source, event);
        });
    }

    protected List<String> eventsOf(Object source) {
        List<String> events = new ArrayList<>();
        for (Object[] entry : log) {
            // Matched by identity, so two items built from equal params stay apart.
            if (entry[0] == source) {
                events.add((String) entry[1]);
            }
        }
        return events;
    }

    /** The detail reported with the source's last such event. */
    protected Object detailOf(Object source, String event) {
        Object detail = null;
        for (Object[] entry : log) {
            // Later matches overwrite earlier ones; null when the source never reported the event.
            if (entry[0] == source && entry[1].equals(event)) {
                detail = entry[2];
            }
        }
        return detail;
    }

    /** Runs the main looper for this much of its clock. */
    protected void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the source reports the event, while background threads work. */
    protected void waitFor(Object source, String event) throws InterruptedException {
        waitUntil(() -> eventsOf(source).contains(event));
    }

    protected void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Gives up after 20 s of wall time without failing; the caller's next assertion then
        // reports the miss.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(10);
            // The sleep gives background threads real time, while each round moves the looper
            // clock 10 ms.
            Thread.sleep(5);
        }
    }
}
