/*
 * Wraps a GDT unified interstitial in a plugin item. Each load() first releases the previous ad,
 * then builds a new SDK ad with a listener that maps its events to plugin events, and loads it.
 * mLoaded is set when the ad arrives. show() consumes it, so each load allows one show.
 */
package com.ly.plugins.aa.gdt;

import android.app.Activity;
import android.util.Log;

import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.BaseInterstitialAdItem;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;

/**
 * GDT interstitial; each load builds a fresh SDK ad and releases the previous one.
 */
public class InterstitialAdItem extends BaseInterstitialAdItem {
    public static final String TAG = "GDTAdsTag";

    private UnifiedInterstitialAD mInterstitialAD;
    /**
     * True from onADReceive until show() or destroy().
     */
    private boolean mLoaded = false;

    public InterstitialAdItem(AdParam param) {
        super(param);
    }

    @Override
    public void load(Activity activity) {
        // Any earlier ad is released first, and the flag cleared, before the new request.
        destroy();
        // This alias lets the anonymous listener reach the item.
        final InterstitialAdItem adItem = this;
        mInterstitialAD = new UnifiedInterstitialAD(activity, getAdPlacementId(), new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                Log.d(TAG, "Interstitial onADReceive");
                mLoaded = true;
                adItem.onLoadSuccess();
            }

            @Override
            public void onNoAD(com.qq.e.comm.util.AdError adError) {
                Log.d(TAG, "Interstitial onNoAD, " + adError.getErrorCode() + ": " + adError.getErrorMsg());
                // No fill becomes load error 3001 with the SDK's code and message; the SDK object
                // is kept until the next load or destroy.
                AdError error = new AdError(3001);
                error.setSdkCode(adError.getErrorCode());
                error.setSdkMsg(adError.getErrorMsg());
                adItem.onLoadFail(error);
            }

            @Override
            public void onADOpened() {
                Log.d(TAG, "Interstitial onADOpened");
                // The SDK's open event is reported as the successful show.
                adItem.onShowSuccess();
            }

            @Override
            public void onADClicked() {
                Log.d(TAG, "Interstitial onADClicked");
                adItem.onClicked();
            }

            @Override
            public void onADClosed() {
                Log.d(TAG, "Interstitial onADClosed");
                // The ad is released before the host is told it closed.
                adItem.destroy();
                adItem.onClosed();
            }
        });
        mInterstitialAD.loadAD();
    }

    @Override
    public void show(Activity activity) {
        if (mInterstitialAD != null && mLoaded) {
            // The flag is cleared before showing, so a second show() of the same ad fails with
            // 3003 until the next load.
            mLoaded = false;
            mInterstitialAD.show();
        } else {
            destroy();
            // Without a received ad, any SDK object is released and the show fails with 3003 "no
            // ad".
            onShowFailed(new AdError(3003, "no ad"));
        }
    }

    @Override
    public void destroy() {
        // The null check makes a repeated destroy() do nothing beyond clearing the flag.
        if (mInterstitialAD != null) {
            mInterstitialAD.destroy();
            mInterstitialAD = null;
        }
        mLoaded = false;
    }
}
