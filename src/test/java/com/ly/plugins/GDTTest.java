/*
 * Drives the GDT ad agent through the callback log kept by HostTest. A rewarded video, a splash, a
 * banner and an interstitial are each loaded, shown and played on the main looper's clock, and
 * failures are checked by their code, message and SDK code. Each test gets the agent singleton
 * through agent(), which loads the ad source first, so items are created only after a source load.
 */
package com.ly.plugins;

import static org.junit.Assert.assertEquals;

import android.Manifest;

import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.AdSourceParam;
import com.ly.child.ads.BaseAdItem;
import com.ly.plugins.aa.GDTAdsAgent;

import org.junit.Test;

import java.util.Arrays;

import standin.Playback;

public class GDTTest extends HostTest {
    private GDTAdsAgent agent() {
        GDTAdsAgent agent = GDTAdsAgent.getInstance();
        // Each call loads the source again on the same singleton, so the splash test loads it
        // three times with one app id.
        agent.loadAdSource(activity, new AdSourceParam("gdt-app", "key"));
        return agent;
    }

    @Test
    public void rewardedVideoIsLoadedShownRewardedAndClosed() {
        GDTAdsAgent agent = agent();
        // The optional permissions are compared as an ordered list, so reordering them in the
        // agent fails this check.
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION), agent.getOptionalPermissionList());
        BaseAdItem item = agent.createVideoAd(new AdParam("gdt-reward"));
        item.load(activity);
        idle(100);
        item.show(activity);
        // DURATION_MS plus 100 ms lets the video play to its end, so onReward and then onClosed
        // arrive after onShowSuccess.
        idle(Playback.DURATION_MS + 100);
        assertEquals(Arrays.asList("onAdSourceLoadSuccess"), eventsOf(agent));
        assertEquals(Arrays.asList("onLoadSuccess", "onShowSuccess", "onReward", "onClosed"), eventsOf(item));
    }

    @Test
    public void splashBannerAndInterstitialShow() {
        BaseAdItem splash = agent().createSplashAd(new AdParam("gdt-splash"));
        BaseAdItem banner = agent().createBannerAd(new AdParam("gdt-banner"));
        BaseAdItem interstitial = agent().createInterstitialAd(new AdParam("gdt-interstitial"));
        for (BaseAdItem item : new BaseAdItem[]{splash, banner, interstitial}) {
            item.load(activity);
        }
        idle(100);
        for (BaseAdItem item : new BaseAdItem[]{splash, banner, interstitial}) {
            item.show(activity);
            idle(100);
        }
        // The banner is checked before the playback time passes. It reports no onClosed of its
        // own, unlike the splash and the interstitial checked below.
        assertEquals(Arrays.asList("onLoadSuccess", "onShowSuccess"), eventsOf(banner));
        idle(Playback.DURATION_MS);
        assertEquals(Arrays.asList("onLoadSuccess", "onShowSuccess", "onClosed"), eventsOf(splash));
        assertEquals(Arrays.asList("onLoadSuccess", "onShowSuccess", "onClosed"), eventsOf(interstitial));
    }

    @Test
    public void failures() {
        // An empty app id fails the source load at once with code 1001, and no looper time is
        // needed.
        GDTAdsAgent.getInstance().loadAdSource(activity, new AdSourceParam("", "key"));
        assertEquals(Arrays.asList("onAdSourceLoadFail 1001"), eventsOf(GDTAdsAgent.getInstance()));

        BaseAdItem early = agent().createInterstitialAd(new AdParam("gdt-early"));
        // Showing before any load fails straight away with code 3003 and the message no ad.
        early.show(activity);
        assertEquals("no ad", ((AdError) detailOf(early, "onShowFailed 3003")).getMessage());

        BaseAdItem noPlacement = agent().createBannerAd(new AdParam(""));
        noPlacement.load(activity);
        idle(100);
        AdError error = (AdError) detailOf(noPlacement, "onLoadFail 3001");
        // An empty placement fails the load with code 3001, and the error also carries the SDK's
        // own code 5004 and its message.
        assertEquals("5004", error.getSdkCode());
        assertEquals("no ad for placement", error.getSdkMsg());
    }
}
