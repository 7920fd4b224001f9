package com.mintegral.msdk.out;

import android.content.Context;

import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.MIntegralSDK;

import java.util.Map;

import standin.Playback;

/**
 * Stand-in for the Mintegral ad SDK (an ad service, not part of this project): an interstitial of
 * the placement and unit ids in its properties; a shown ad plays until it ends or the viewer closes.
 */
public class MTGInterstitialHandler {
    private final String mPlacementId;
    private final String mUnitId;
    private InterstitialListener mListener;
    private boolean mLoaded;

    public MTGInterstitialHandler(Context context, Map<String, Object> properties) {
        mPlacementId = (String) properties.get(MIntegralConstans.PLACEMENT_ID);
        mUnitId = (String) properties.get("unit_id");
    }

    public void setInterstitialListener(InterstitialListener listener) {
        mListener = listener;
    }

    public void preload() {
        Playback.post(() -> {
            String error = MIntegralSDK.loadError(mPlacementId, mUnitId);
            mLoaded = error == null;
            if (mLoaded) {
                mListener.onInterstitialLoadSuccess();
            } else {
                mListener.onInterstitialLoadFail(error);
            }
        });
    }

    public void show() {
        Playback.post(() -> {
            if (!mLoaded) {
                mListener.onInterstitialShowFail("no ad loaded");
                return;
            }
            mLoaded = false;
            mListener.onInterstitialShowSuccess();
            Playback.start(new Playback.Viewer() {
                @Override
                public void onClick() {
                    mListener.onInterstitialAdClick();
                }

                @Override
                public void onEnd(boolean complete) {
                    mListener.onInterstitialClosed();
                }
            });
        });
    }
}
