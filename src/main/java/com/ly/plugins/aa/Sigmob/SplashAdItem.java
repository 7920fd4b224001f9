/*
 * Shows a Sigmob splash ad inside a splash screen that the base class opens through
 * createSplashActivity. load() succeeds at once, and the ad is requested only in show(), once the
 * screen hands over its SplashBridge. The SDK listener turns present, fail, click and close into
 * the plugin's show, fail, click and close events. destroy() closes the screen through the stored
 * bridge.
 */
package com.ly.plugins.aa.Sigmob;

import android.app.Activity;
import android.util.Log;

import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.BaseSplashAdItem;
import com.ly.child.ads.SplashBridge;
import com.ly.child.ads.SplashCallback;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdRequest;

/**
 * Sigmob splash, loaded and shown inside the host's splash screen when shown; destroy() closes that
 * screen.
 */
public class SplashAdItem extends BaseSplashAdItem {
    public final static String TAG = "SigmobAdsTag";

    /**
     * Set in onShow and cleared by destroy(). Non-null means the splash screen is open.
     */
    private SplashBridge mSplashBridge;

    public SplashAdItem(AdParam param) {
        super(param);
    }

    @Override
    public void load(Activity activity) {
        // Nothing to preload; the splash ad is requested when shown
        onLoadSuccess();
    }

    @Override
    public void show(Activity activity) {
        // The listeners below are anonymous classes, so they refer to the item through this alias.
        final SplashAdItem adItem = this;
        createSplashActivity(activity, new SplashCallback() {
            @Override
            public void onShow(SplashBridge splashBridge) {
                // The bridge is stored before the ad is created, so destroy() can close the screen
                // from any SDK callback that follows.
                mSplashBridge = splashBridge;
                // The SDK ad object fills the screen's root view and reports through the listener;
                // no reference to it is kept here.
                new WindSplashAD(activity, splashBridge.getRootView(), new WindAdRequest(getAdPlacementId()), new WindSplashADListener() {
                    @Override
                    public void onSplashAdSuccessPresentScreen() {
                        Log.d(TAG, "SplashAd onSplashAdSuccessPresentScreen");
                        // The null check covers a screen already closed by destroy(). Clearing the
                        // timeout keeps the bridge's timer from acting while the ad is on screen.
                        if (mSplashBridge != null) {
                            mSplashBridge.clearTimeout();
                        }
                        adItem.onShowSuccess();
                    }

                    @Override
                    public void onSplashAdFailToPresent(WindAdError windAdError, String placementId) {
                        Log.d(TAG, "SplashAd onSplashAdFailToPresent, " + windAdError.getMessage());
                        // The screen is closed before the host hears of the failure; toAdError
                        // gives code 3003 with the SDK's details.
                        adItem.destroy();
                        adItem.onShowFailed(RewardVideoAdItem.toAdError(3003, windAdError));
                    }

                    @Override
                    public void onSplashAdClicked() {
                        Log.d(TAG, "SplashAd onSplashAdClicked");
                        adItem.onClicked();
                    }

                    @Override
                    public void onSplashClosed() {
                        Log.d(TAG, "SplashAd onSplashClosed");
                        adItem.destroy();
                        adItem.onClosed();
                    }
                });
            }

            @Override
            public void onFail() {
                // The splash screen could not be opened, so no ad was requested; the failure
                // carries 3003 and no SDK details.
                adItem.destroy();
                adItem.onShowFailed(new AdError(3003));
            }

            @Override
            public void onClose() {
                // The screen side ended the splash, and the item reports a normal close.
                adItem.destroy();
                adItem.onClosed();
            }
        });
    }

    @Override
    public void destroy() {
        // The null check makes a second destroy() do nothing, so close() runs at most once per
        // shown screen.
        if (mSplashBridge != null) {
            mSplashBridge.close();
            mSplashBridge = null;
        }
    }
}
