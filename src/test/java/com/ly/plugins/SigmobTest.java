/*
 * Tests the two Sigmob agents on the main looper's clock. Rewarded, full-screen and splash ads are
 * loaded, shown and played through Playback. The tests check that events reach only the items of
 * their own placement, and they check failures by code, message and SDK code.
 */
package com.ly.plugins;

import static org.junit.Assert.assertEquals;

import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.AdSourceParam;
import com.ly.child.ads.BaseAdItem;
import com.ly.plugins.aa.SigmobAdAgent;
import com.ly.plugins.aa.SigmobVAdAgent;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import standin.Playback;

public class SigmobTest extends HostTest {
    private SigmobAdAgent agent() {
        SigmobAdAgent agent = SigmobAdAgent.getInstance();
        agent.loadAdSource(activity, new AdSourceParam("sg-app", "key"));
        return agent;
    }

    private BaseAdItem loaded(BaseAdItem item) {
        item.load(activity);
        // 100 ms of looper time lets the load result arrive before the item is returned.
        idle(100);
        return item;
    }

    @Test
    public void rewardedVideoIsRewardedAndCloses() {
        BaseAdItem item = loaded(agent().createVideoAd(new AdParam("sg-reward")));
        item.show(activity);
        idle(Playback.DURATION_MS + 100);
        assertEquals(Arrays.asList("onLoadSuccess", "onShowSuccess", "onReward", "onClosed"), eventsOf(item));
    }

    @Test
    public void fullScreenVideoPlaysAndCloses() {
        SigmobVAdAgent agent = SigmobVAdAgent.getInstance();
        agent.loadAdSource(activity, new AdSourceParam("sg-app", "key"));
        BaseAdItem item = loaded(agent.createInterstitialAd(new AdParam("sg-full")));
        item.show(activity);
        idle(100);
        Playback.click();
        // Playing on for DURATION_MS after the click ends the full-screen video with onClosed and
        // no onReward.
        idle(Playback.DURATION_MS);
        assertEquals(Arrays.asList("onAdSourceLoadSuccess"), eventsOf(agent));
        assertEquals(Arrays.asList("onLoadSuccess", "onShowSuccess", "onClicked", "onClosed"), eventsOf(item));
    }

    @Test
    public void eventsReachOnlyTheItemsOfTheirPlacement() {
        BaseAdItem shown = loaded(agent().createVideoAd(new AdParam("sg-route-a")));
        // A second placement is loaded so the test can show that the first one's show and close
        // events pass it by.
        BaseAdItem other = loaded(agent().createVideoAd(new AdParam("sg-route-b")));
        shown.show(activity);
        idle(100);
        // skipped before the end: no reward
        Playback.close();
        assertEquals(Arrays.asList("onLoadSuccess", "onShowSuccess", "onClosed"), eventsOf(shown));
        assertEquals(Collections.singletonList("onLoadSuccess"), eventsOf(other));
    }

    @Test
    public void failures() {
        BaseAdItem early = agent().createVideoAd(new AdParam("sg-early"));
        early.show(activity);
        // Showing before any load fails at once with 3003 and the message not ready.
        assertEquals("not ready", ((AdError) detailOf(early, "onShowFailed 3003")).getMessage());

        BaseAdItem noPlacement = loaded(agent().createVideoAd(new AdParam("")));
        AdError error = (AdError) detailOf(noPlacement, "onLoadFail 3001");
        // The 3001 failure of the empty placement carries the SDK code 600202 and its message.
        assertEquals("600202", error.getSdkCode());
        assertEquals("placement id is empty", error.getSdkMsg());

        // A null app id fails the second agent's source load with 1001 on the spot.
        SigmobVAdAgent.getInstance().loadAdSource(activity, new AdSourceParam(null, "key"));
        assertEquals(Arrays.asList("onAdSourceLoadFail 1001"), eventsOf(SigmobVAdAgent.getInstance()));
    }

    @Test
    public void splashShowsInTheSplashScreenAndCloses() {
        BaseAdItem item = agent().createSplashAd(new AdParam("sg-splash"));
        item.load(activity);
        // Show follows load with no idle in between, and the splash still shows and then closes
        // once playback ends.
        item.show(activity);
        idle(Playback.DURATION_MS + 100);
        assertEquals(Arrays.asList("onLoadSuccess", "onShowSuccess", "onClosed"), eventsOf(item));
    }
}
