package com.mintegral.msdk.interstitialvideo.out;

import android.content.Context;

import com.mintegral.msdk.AdHandler;

/**
 * Stand-in for the Mintegral ad SDK (an ad service, not part of this project): the interstitial
 * video of one placement and unit.
 */
public class MTGInterstitialVideoHandler extends AdHandler {
    private InterstitialVideoListener mListener;

    public MTGInterstitialVideoHandler(Context context, String placementId, String unitId) {
        super(placementId, unitId);
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
        mListener = listener;
    }

    /** 1 plays muted, 2 with sound; the stand-in plays no sound either way. */
    public void playVideoMute(int mute) {
    }

    public void show() {
        play();
    }

    @Override
    protected void onLoaded() {
        mListener.onLoadSuccess(mPlacementId, mUnitId);
        mListener.onVideoLoadSuccess(mPlacementId, mUnitId);
    }

    @Override
    protected void onLoadFailed(String message) {
        mListener.onVideoLoadFail(message);
    }

    @Override
    protected void onShown() {
        mListener.onAdShow();
    }

    @Override
    protected void onShowFailed(String message) {
        mListener.onShowFail(message);
    }

    @Override
    protected void onClicked() {
        mListener.onVideoAdClicked(mPlacementId, mUnitId);
    }

    @Override
    protected void onClosed(boolean complete) {
        if (complete) {
            mListener.onVideoComplete(mPlacementId, mUnitId);
            mListener.onEndcardShow(mPlacementId, mUnitId);
        }
        mListener.onAdCloseWithIVReward(complete, 0);
        mListener.onAdClose(complete);
    }
}
