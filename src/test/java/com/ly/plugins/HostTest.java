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

/**
 * Plays the host for the tests: an activity, and a listener that writes down every callback as
 * "event" or, with an AdError, "event code".
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {
    protected Activity activity;
    protected final List<String> events = new ArrayList<>();
    protected final List<Object> details = new ArrayList<>();

    @Before
    public void setUpHost() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PluginUtil.init(activity.getApplication(), (source, event, detail) -> {
            events.add(detail instanceof AdError ? event + " " + ((AdError) detail).getCode() : event);
            details.add(detail);
        });
    }

    /** Runs the main looper for this much of its clock. */
    protected void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the event is reported, while background threads do their work. */
    protected void waitFor(String event) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!events.contains(event) && System.currentTimeMillis() < end) {
            idle(10);
            Thread.sleep(5);
        }
    }

    /** The detail reported with the last such event. */
    protected Object detailOf(String event) {
        return details.get(events.lastIndexOf(event));
    }
}
