/*
 * Wraps one Mintegral interstitial ad in the plugin's BaseInterstitialAdItem lifecycle. load
 * splits the placement id into the SDK placement and unit ids, builds a handler keyed by them and
 * starts a preload. The listener attached to that handler turns each SDK event into the matching
 * base class callback. show plays the handler that load built, so load has to run first.
 */
package com.ly.plugins.aa.mtg;

import android.app.Activity;
import android.util.Log;

import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.BaseInterstitialAdItem;
import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.out.InterstitialListener;
import com.mintegral.msdk.out.MTGInterstitialHandler;

import java.util.HashMap;

public class InterstitialAdItem extends BaseInterstitialAdItem {

    public static final String TAG = "MintegralAdsTag";
    private MTGInterstitialHandler mInterstitialAd;
    private String mPlacementId, mUnitId;

    public InterstitialAdItem(AdParam param) {
        super(param);
    }

    @Override
    public void load(Activity context) {
        // ad placement id has the form <placementId>_<unitId>
        int index = this.getAdPlacementId().lastIndexOf('_');
        // Without an underscore the id cannot be split, so the load fails at once with code 1003
        // and no handler is built.
        if (index == -1) {
            onLoadFail(new AdError(1003));
            return;
        }
        // Splitting at the last underscore means "a_b_c" gives placement "a_b" and unit "c", and a
        // trailing underscore gives an empty unit id.
        mPlacementId = this.getAdPlacementId().substring(0, index);
        mUnitId = this.getAdPlacementId().substring(index + 1);

        HashMap<String, Object> map = new HashMap<>();
        map.put(MIntegralConstans.PLACEMENT_ID, mPlacementId);
        map.put("unit_id", mUnitId);

        // Named reference so the anonymous listener below can reach the outer item's callbacks.
        InterstitialAdItem adItem = this;
        // Each load call replaces the handler held in the field with a new one.
        mInterstitialAd = new MTGInterstitialHandler(context, map);
        mInterstitialAd.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialLoadSuccess() {
                Log.d(TAG, "InterstitialAd onInterstitialLoadSuccess");
                adItem.onLoadSuccess();
            }

            @Override
            public void onInterstitialLoadFail(String errorMsg) {
                Log.d(TAG, "InterstitialAd onInterstitialLoadFail errorMsg: " + errorMsg);
                // SDK load errors map to code 3001, and the SDK text is attached as the message.
                AdError error = new AdError(3001);
                error.setSdkMsg(errorMsg);
                adItem.onLoadFail(error);
            }

            @Override
            public void onInterstitialShowSuccess() {
                Log.d(TAG, "InterstitialAd onInterstitialShowSuccess");
                adItem.onShowSuccess();
            }

            @Override
            public void onInterstitialShowFail(String errorMsg) {
                Log.d(TAG, "InterstitialAd onInterstitialShowFail errorMsg: " + errorMsg);
                AdError error = new AdError(3003);
                error.setSdkMsg(errorMsg);
                // destroy runs before onShowFailed, the same order used on close.
                adItem.destroy();
                adItem.onShowFailed(error);
            }

            @Override
            public void onInterstitialClosed() {
                Log.d(TAG, "InterstitialAd onInterstitialClosed");
                adItem.destroy();
                adItem.onClosed();
            }

            @Override
            public void onInterstitialAdClick() {
                Log.d(TAG, "InterstitialAd onInterstitialAdClick");
                adItem.onClicked();
            }
        });
        // preload only starts the request, and the result comes later through
        // onInterstitialLoadSuccess or onInterstitialLoadFail.
        mInterstitialAd.preload();
    }

    @Override
    public void show(Activity context) {
        // A handler exists once load has passed the id check, and show does not check whether the
        // preload has finished.
        if (mInterstitialAd != null) {
            mInterstitialAd.show();
        } else {
            this.destroy();
            this.onShowFailed(new AdError(3003, "no ad"));
        }
    }

    @Override
    public void destroy() {

    }
}
