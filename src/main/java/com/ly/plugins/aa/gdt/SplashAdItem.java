/*
 * Shows a GDT splash ad inside a splash screen that the base class opens through
 * createSplashActivity. load() succeeds at once, because the ad is fetched only in show(), after
 * the screen hands over its SplashBridge. The SDK listener maps present, click, dismiss and no-ad
 * to the plugin's show, click, close and show-failure events. destroy() closes the screen through
 * the stored bridge.
 */
package com.ly.plugins.aa.gdt;

import android.app.Activity;
import android.util.Log;

import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.BaseSplashAdItem;
import com.ly.child.ads.SplashBridge;
import com.ly.child.ads.SplashCallback;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;

/**
 * GDT splash, fetched and shown inside the host's splash screen when shown; destroy() closes that
 * screen.
 */
public class SplashAdItem extends BaseSplashAdItem {
    public static final String TAG = "GDTAdsTag";

    /**
     * Set in onShow and cleared by destroy(). Non-null means the splash screen is open.
     */
    private SplashBridge mSplashBridge;

    public SplashAdItem(AdParam param) {
        super(param);
    }

    @Override
    public void load(Activity activity) {
        // Nothing to preload; the splash ad is fetched when shown
        onLoadSuccess();
    }

    @Override
    public void show(Activity activity) {
        // The anonymous callbacks reach the item through this alias.
        final SplashAdItem adItem = this;
        createSplashActivity(activity, new SplashCallback() {
            @Override
            public void onShow(SplashBridge splashBridge) {
                // The bridge is stored first, so any later SDK callback can close the screen
                // through destroy().
                mSplashBridge = splashBridge;
                SplashAD splashAD = new SplashAD(activity, getAdPlacementId(), new SplashADListener() {
                    @Override
                    public void onADPresent() {
                        Log.d(TAG, "SplashAd onADPresent");
                        // Once the ad is up, the bridge's timeout is cleared. The null check
                        // covers a screen destroy() has already closed.
                        if (mSplashBridge != null) {
                            mSplashBridge.clearTimeout();
                        }
                        adItem.onShowSuccess();
                    }

                    @Override
                    public void onADClicked() {
                        Log.d(TAG, "SplashAd onADClicked");
                        adItem.onClicked();
                    }

                    @Override
                    public void onADDismissed() {
                        Log.d(TAG, "SplashAd onADDismissed");
                        // Dismissal closes the screen, then reports a normal close.
                        adItem.destroy();
                        adItem.onClosed();
                    }

                    @Override
                    public void onNoAD(com.qq.e.comm.util.AdError adError) {
                        Log.d(TAG, "SplashAd onNoAD, " + adError.getErrorCode() + ": " + adError.getErrorMsg());
                        // A missing splash ad is reported as show failure 3003, since load() has
                        // already succeeded. The SDK's code and message are attached.
                        AdError error = new AdError(3003);
                        error.setSdkCode(adError.getErrorCode());
                        error.setSdkMsg(adError.getErrorMsg());
                        adItem.destroy();
                        adItem.onShowFailed(error);
                    }
                }, 0);
                // Fetching and showing into the screen's root view starts the request; the
                // listener reports the outcome.
                splashAD.fetchAndShowIn(splashBridge.getRootView());
            }

            @Override
            public void onFail() {
                // The screen could not be opened, so no ad was fetched; the failure carries 3003
                // alone.
                adItem.destroy();
                adItem.onShowFailed(new AdError(3003));
            }

            @Override
            public void onClose() {
                // The screen ended from its own side, and the item reports a normal close.
                adItem.destroy();
                adItem.onClosed();
            }
        });
    }

    @Override
    public void destroy() {
        // The null check makes destroy() idempotent, so the screen is closed at most once.
        if (mSplashBridge != null) {
            mSplashBridge.close();
            mSplashBridge = null;
        }
    }
}
