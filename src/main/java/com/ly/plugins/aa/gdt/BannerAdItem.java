/*
 * Wraps a GDT unified banner in a plugin item. load() releases any previous view, builds a new
 * banner view with a listener that maps the SDK events to plugin events, and starts its load.
 * mLoaded records a received ad, and show() passes the view to the base class's showBannerAdView
 * only when it is set. destroy() releases the view and clears the flag, so it is safe to call
 * twice.
 */
package com.ly.plugins.aa.gdt;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.ly.child.PluginUtil;
import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.BaseBannerAdItem;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;

/**
 * GDT banner; the loaded banner view goes to the host, which puts it on screen.
 */
public class BannerAdItem extends BaseBannerAdItem {
    public static final String TAG = "GDTAdsTag";

    private UnifiedBannerView mBannerView;
    /**
     * True only between onADReceive and the next destroy(); show() needs it.
     */
    private boolean mLoaded = false;

    public BannerAdItem(AdParam param) {
        super(param);
    }

    @Override
    public void load(Activity activity) {
        // Reloading first releases the previous view and clears the flag, so a stale ad cannot be
        // shown.
        destroy();
        // The listener is an anonymous class, so it reaches the item through this alias.
        final BannerAdItem adItem = this;
        mBannerView = new UnifiedBannerView(activity, getAdPlacementId(), new UnifiedBannerADListener() {
            @Override
            public void onNoAD(com.qq.e.comm.util.AdError adError) {
                Log.d(TAG, "Banner onNoAD, " + adError.getErrorCode() + ": " + adError.getErrorMsg());
                // A missing ad becomes load error 3001 carrying the SDK's code and message. The
                // view is kept, but mLoaded stays false, so a later show() fails and releases it.
                AdError error = new AdError(3001);
                error.setSdkCode(adError.getErrorCode());
                error.setSdkMsg(adError.getErrorMsg());
                adItem.onLoadFail(error);
            }

            @Override
            public void onADReceive() {
                Log.d(TAG, "Banner onADReceive");
                mLoaded = true;
                adItem.onLoadSuccess();
            }

            @Override
            public void onADExposure() {
                Log.d(TAG, "Banner onADExposure");
                // The SDK's exposure event, not show(), is what reports the banner as shown.
                adItem.onShowSuccess();
            }

            @Override
            public void onADClicked() {
                Log.d(TAG, "Banner onADClicked");
                adItem.onClicked();
            }

            @Override
            public void onADClosed() {
                Log.d(TAG, "Banner onADClosed");
                // The view is released before the host hears of the close.
                adItem.destroy();
                adItem.onClosed();
            }
        });
        // The banner spans the parent's width and is 57 dp high, converted to pixels by
        // PluginUtil.dp2px.
        mBannerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PluginUtil.dp2px(57)));
        mBannerView.loadAD();
    }

    @Override
    public void show(Activity activity) {
        // Both checks matter: a view whose load failed exists, but mLoaded is still false.
        if (mBannerView != null && mLoaded) {
            showBannerAdView(activity, mBannerView);
        } else {
            destroy();
            // A show without a loaded ad releases any view and fails with 3003 "no ad".
            onShowFailed(new AdError(3003, "no ad"));
        }
    }

    @Override
    public void destroy() {
        // Releasing the SDK view and dropping the reference makes a second call do nothing.
        if (mBannerView != null) {
            mBannerView.destroy();
            mBannerView = null;
        }
        mLoaded = false;
    }
}
