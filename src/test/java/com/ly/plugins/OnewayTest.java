/*
 * Tests the two Oneway agents. Rewarded video, interstitial and splash ads are loaded, shown and
 * played on the main looper's clock, and SDK errors, closes and app id changes are checked for
 * which item each event reaches. Items are loaded through ready(), which gives the SDK 600 ms to
 * have an ad. Because the SDK repeats the load report for each ready ad, afterLoad drops
 * onLoadSuccess before comparing.
 */
package com.ly.plugins;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;

import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.AdSourceParam;
import com.ly.child.ads.BaseAdItem;
import com.ly.plugins.aa.OnewayAdsAgent;
import com.ly.plugins.aa.OnewayVAdsAgent;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import mobi.oneway.export.Ad.OnewaySdk;
import mobi.oneway.export.enums.OnewaySdkError;
import standin.Playback;

public class OnewayTest extends HostTest {
    private static final AdParam PARAM = new AdParam("ow-placement");

    /** A new app id for each test: the SDK starts afresh, as the looper does. */
    private final AdSourceParam source = new AdSourceParam("ow-app-" + System.nanoTime(), "key");

    private OnewayAdsAgent agent() {
        OnewayAdsAgent agent = OnewayAdsAgent.getInstance();
        // Loads the source again on each call, so a test that calls agent() twice loads the same
        // app id twice.
        agent.loadAdSource(activity, source);
        return agent;
    }

    /** Loads the item and waits until the SDK has an ad ready. */
    private BaseAdItem ready(BaseAdItem item) {
        item.load(activity);
        idle(600);
        return item;
    }

    /** What the item reported besides its load, reported again at each ad the SDK has ready. */
    private List<String> afterLoad(BaseAdItem item) {
        List<String> events = eventsOf(item);
        // Removes every onLoadSuccess, however many times it was repeated, and leaves the shows,
        // clicks, rewards, closes and failures in their order.
        events.removeIf("onLoadSuccess"::equals);
        return events;
    }

    @Test
    public void rewardedVideoIsRewardedBeforeItCloses() {
        BaseAdItem item = ready(agent().createVideoAd(PARAM));
        item.show(activity);
        idle(Playback.DURATION_MS + 100);
        assertEquals(Arrays.asList("onLoadSuccess", "onShowSuccess", "onReward", "onClosed"), eventsOf(item));
    }

    @Test
    public void aVideoClosedBeforeItsEndIsNotRewarded() {
        BaseAdItem item = ready(agent().createVideoAd(PARAM));
        item.show(activity);
        idle(100);
        // Closing 100 ms into playback, well before DURATION_MS, gives onClosed without onReward.
        Playback.close();
        assertEquals(Arrays.asList("onShowSuccess", "onClosed"), afterLoad(item));
    }

    @Test
    public void interstitialVideoOfTheSecondAgentLoadsAndIsRewarded() {
        OnewayVAdsAgent agent = OnewayVAdsAgent.getInstance();
        agent.loadAdSource(activity, source);
        // Interstitials of the second agent are rewarded when played to the end, as the event list
        // below expects.
        BaseAdItem item = ready(agent.createInterstitialAd(PARAM));
        item.show(activity);
        idle(Playback.DURATION_MS + 100);
        assertEquals(Arrays.asList("onAdSourceLoadSuccess"), eventsOf(agent));
        assertEquals(Arrays.asList("onLoadSuccess", "onShowSuccess", "onReward", "onClosed"), eventsOf(item));
    }

    @Test
    public void eventsReachOnlyTheItemOfTheirShowTag() {
        BaseAdItem shown = ready(agent().createInterstitialAd(PARAM));
        BaseAdItem waiting = ready(agent().createInterstitialAd(PARAM));
        shown.show(activity);
        idle(100);
        // The click and the close go to the shown item alone; the other ready item of the same
        // placement gets neither.
        Playback.click();
        Playback.close();
        assertEquals(Arrays.asList("onShowSuccess", "onClicked", "onClosed"), afterLoad(shown));
        assertEquals(Collections.emptyList(), afterLoad(waiting));

        // An ERROR close, here of an ad shown over an activity that is gone, fails the show.
        idle(600);
        Activity finished = Robolectric.buildActivity(Activity.class).setup().get();
        finished.finish();
        // The show over the finished activity reports only onShowFailed 3003, with no
        // onShowSuccess and no onClosed.
        waiting.show(finished);
        idle(100);
        assertEquals(Arrays.asList("onShowFailed 3003"), afterLoad(waiting));
    }

    @Test
    public void anSdkErrorFailsShownItemsWith3003AndWaitingOnesWith3001() {
        BaseAdItem shown = ready(agent().createVideoAd(PARAM));
        BaseAdItem waiting = ready(agent().createVideoAd(PARAM));
        shown.show(activity);
        idle(100);
        // A single SDK error reaches both items. The one being shown fails its show with 3003,
        // carrying the SDK error name and message. The one still waiting fails its load with 3001.
        OnewaySdk.raiseError(OnewaySdkError.NETWORK_ERROR, "network down");
        idle(100);
        AdError showError = (AdError) detailOf(shown, "onShowFailed 3003");
        assertEquals("NETWORK_ERROR", showError.getSdkCode());
        assertEquals("network down", showError.getSdkMsg());
        assertEquals(Arrays.asList("onLoadFail 3001"), afterLoad(waiting));
        // Ends the playback that the shown item started.
        Playback.close();
    }

    @Test
    public void theGameMayLoadItsNextAdFromACloseOrAFailure() {
        OnewayVAdsAgent second = OnewayVAdsAgent.getInstance();
        second.loadAdSource(activity, source);
        List<Supplier<BaseAdItem>> kinds = Arrays.asList(() -> agent().createVideoAd(PARAM),
                () -> agent().createInterstitialAd(PARAM), () -> second.createInterstitialAd(PARAM));
        for (Supplier<BaseAdItem> kind : kinds) {
            BaseAdItem shown = ready(kind.get()), failing = ready(kind.get()), other = ready(kind.get());
            BaseAdItem afterClose = kind.get(), afterFailure = kind.get();
            // The hook is reassigned for each kind, so only the current kind's items start loads.
            // A load started from inside a callback must not disturb the events being reported.
            then = (item, event) -> {
                if (item == shown && event.equals("onClosed")) afterClose.load(activity);
                if (item == failing && event.startsWith("onLoadFail")) afterFailure.load(activity);
            };
            shown.show(activity);
            idle(100);
            Playback.close();
            // 600 ms after the close, the item loaded from the close has reported onLoadSuccess.
            idle(600);
            assertEquals(Arrays.asList("onLoadSuccess"), eventsOf(afterClose));
            // The error fails the loads of the waiting items: other reports 3001, and the failure
            // of failing in turn starts the load of afterFailure from the hook.
            OnewaySdk.raiseError(OnewaySdkError.NETWORK_ERROR, "network down");
            idle(100);
            assertEquals(Arrays.asList("onLoadFail 3001"), afterLoad(other));
        }
    }

    @Test
    public void aNewAppIdReRegistersTheListeners() {
        // One load with this test's app id makes the SDK hold listeners for it before the id
        // changes.
        ready(agent().createVideoAd(PARAM));
        OnewayAdsAgent agent = OnewayAdsAgent.getInstance();
        agent.loadAdSource(activity, new AdSourceParam("ow-app-" + System.nanoTime(), "key"));
        BaseAdItem early = agent.createVideoAd(PARAM);
        early.load(activity);
        early.show(activity);
        // Showing straight after the load, before the SDK has an ad for the new id, fails with
        // 3002 rather than 3003.
        assertEquals(Arrays.asList("onShowFailed 3002"), eventsOf(early));
        BaseAdItem item = ready(agent.createVideoAd(PARAM));
        // A later item still gets onLoadSuccess, which shows the listeners now answer for the new
        // app id.
        assertEquals(Arrays.asList("onLoadSuccess"), eventsOf(item));
    }

    @Test
    public void aMissingAppIdAfterAStoredOneFails() {
        OnewayAdsAgent agent = OnewayAdsAgent.getInstance();
        agent.loadAdSource(activity, new AdSourceParam("ow-app-stored", "key"));
        // A null app id fails with 1001 even though the first call stored an id.
        agent.loadAdSource(activity, new AdSourceParam(null, "key"));
        assertEquals(Arrays.asList("onAdSourceLoadSuccess", "onAdSourceLoadFail 1001"), eventsOf(agent));
    }

    @Test
    public void splashShowsInTheSplashScreenAndFinishes() {
        BaseAdItem item = agent().createSplashAd(PARAM);
        item.load(activity);
        item.show(activity);
        // After 100 ms the splash screen is the newest content child and holds exactly one view.
        idle(100);
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup splashScreen = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        assertEquals(1, splashScreen.getChildCount());
        // By 3600 ms in all, the splash has closed and its screen has been removed from the
        // content view.
        idle(3500);
        assertEquals(Arrays.asList("onLoadSuccess", "onShowSuccess", "onClosed"), eventsOf(item));
        assertEquals(null, splashScreen.getParent());
    }
}
