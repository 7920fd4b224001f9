package com.ly.child;

import android.app.Activity;

import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.AdSourceParam;
import com.ly.child.ads.BaseBannerAdItem;
import com.ly.child.ads.BaseInterstitialAdItem;
import com.ly.child.ads.BaseNativeAdItem;
import com.ly.child.ads.BaseSplashAdItem;
import com.ly.child.ads.BaseVideoAdItem;
import com.ly.child.ads.NativeAdParam;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game SDK host (not part of this project): the base of every ad agent. An agent
 * offers the ad kinds it overrides; its callbacks reach the host's listener.
 */
public abstract class BaseAdAgent {
    public abstract void init(Activity activity);

    public abstract void loadAdSource(Activity activity, AdSourceParam param);

    public abstract String getAdAgentName();

    public List<String> getOptionalPermissionList() {
        return new ArrayList<>();
    }

    public BaseSplashAdItem createSplashAd(AdParam adParam) {
        return null;
    }

    public BaseBannerAdItem createBannerAd(AdParam adParam) {
        return null;
    }

    public BaseInterstitialAdItem createInterstitialAd(AdParam param) {
        return null;
    }

    public BaseVideoAdItem createVideoAd(AdParam param) {
        return null;
    }

    public BaseNativeAdItem createNativeAdData(NativeAdParam param, int adCount) {
        return null;
    }

    protected void onInitSuccess() {
        PluginUtil.report(this, "onInitSuccess", null);
    }

    protected void onAdSourceLoadSuccess() {
        PluginUtil.report(this, "onAdSourceLoadSuccess", null);
    }

    protected void onAdSourceLoadFail(AdError error) {
        PluginUtil.report(this, "onAdSourceLoadFail", error);
    }
}
