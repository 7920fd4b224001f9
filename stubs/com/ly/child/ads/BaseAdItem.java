package com.ly.child.ads;

import android.app.Activity;

import com.ly.child.PluginUtil;

/**
 * Stand-in for the game SDK host (not part of this project): the base of every ad item. The host
 * calls load, show and destroy; the item's callbacks reach the host's listener.
 */
public abstract class BaseAdItem {
    private final AdParam mAdParam;

    protected BaseAdItem(AdParam adParam) {
        mAdParam = adParam;
    }

    public abstract void load(Activity activity);

    public abstract void show(Activity activity);

    public abstract void destroy();

    public AdParam getAdParam() {
        return mAdParam;
    }

    public String getAdPlacementId() {
        return mAdParam.getPlacementId();
    }

    public void onLoadSuccess() {
        PluginUtil.report(this, "onLoadSuccess", null);
    }

    public void onLoadFail(AdError error) {
        PluginUtil.report(this, "onLoadFail", error);
    }

    public void onShowSuccess() {
        PluginUtil.report(this, "onShowSuccess", null);
    }

    public void onShowFailed(AdError error) {
        PluginUtil.report(this, "onShowFailed", error);
    }

    public void onClicked() {
        PluginUtil.report(this, "onClicked", null);
    }

    public void onReward() {
        PluginUtil.report(this, "onReward", null);
    }

    public void onClosed() {
        PluginUtil.report(this, "onClosed", null);
    }
}
