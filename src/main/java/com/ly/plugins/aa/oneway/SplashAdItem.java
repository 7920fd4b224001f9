/*
 * Shows a Oneway splash ad inside a splash screen that createSplashActivity provides. load()
 * reports success at once, and the real request happens in show() once the splash screen hands
 * over a bridge whose root view hosts the ad. On each end state (SDK error, ad finished, screen
 * failure or screen close), destroy() closes the bridge before the game is told.
 */
package com.ly.plugins.aa.oneway;

import android.app.Activity;
import android.util.Log;

import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.BaseSplashAdItem;
import com.ly.child.ads.SplashBridge;
import com.ly.child.ads.SplashCallback;

import mobi.oneway.export.Ad.OWSplashAd;
import mobi.oneway.export.AdListener.OWSplashAdListener;
import mobi.oneway.export.enums.OnewaySdkError;

public class SplashAdItem extends BaseSplashAdItem {
    public final static String  TAG = "OnewayAdsTag";

    /**
     * Set only when the splash screen calls onShow. If the screen fails before that, it stays null
     * and destroy() has nothing to close.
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
        // Captured so the nested anonymous classes can call this item's methods, since inside them
        // this refers to the anonymous instance.
        final SplashAdItem adItem = this;
        createSplashActivity(activity, new SplashCallback() {
            @Override
            public void onShow(SplashBridge splashBridge) {
                mSplashBridge = splashBridge;
                OWSplashAd.show(splashBridge.getRootView(), new OWSplashAdListener() {
                    @Override
                    public void onAdShow() {
                        Log.d(TAG, "SplashAd onAdShow");
                        if(mSplashBridge != null){
                            // The bridge's clearTimeout is called once the ad is visible, before
                            // the game hears of the show.
                            mSplashBridge.clearTimeout();
                        }
                        adItem.onShowSuccess();
                    }

                    @Override
                    public void onAdError(OnewaySdkError onewaySdkError, String message) {
                        Log.d(TAG, "SplashAd onAdError, "+onewaySdkError + ": "+ message);
                        // SDK errors become show failures with code 3000 and carry the SDK's code
                        // and message. A screen failure in onFail uses 3003 instead.
                        AdError error = new AdError(3000);
                        error.setSdkCode(onewaySdkError.toString());
                        error.setSdkMsg(message);
                        adItem.destroy();
                        adItem.onShowFailed(error);
                    }

                    @Override
                    public void onAdFinish() {
                        Log.d(TAG, "SplashAd onAdFinish");
                        adItem.destroy();
                        adItem.onClosed();
                    }

                    @Override
                    public void onAdClick() {
                        Log.d(TAG, "SplashAd onAdClick");
                        adItem.onClicked();
                    }
                }, 3500L);
            }

            @Override
            public void onFail() {
                adItem.destroy();
                adItem.onShowFailed(new AdError(3003));
            }

            @Override
            public void onClose() {
                adItem.destroy();
                adItem.onClosed();
            }
        });
    }

    @Override
    public void destroy() {
        // Guards the case where destroy() runs before onShow ever supplied a bridge.
        if(mSplashBridge != null){
            mSplashBridge.close();
        }
    }
}
