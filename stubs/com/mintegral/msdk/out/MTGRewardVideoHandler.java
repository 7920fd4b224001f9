package com.mintegral.msdk.out;

import android.content.Context;

import com.mintegral.msdk.AdHandler;

/**
 * Stand-in for the Mintegral ad SDK (an ad service, not part of this project): the rewarded video
 * of one placement and unit; the reward, one "coin", is given for a complete view.
 */
public class MTGRewardVideoHandler extends AdHandler {
    private RewardVideoListener mListener;

    public MTGRewardVideoHandler(Context context, String placementId, String unitId) {
        super(placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        mListener = listener;
    }

    public void show(String rewardId) {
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
        mListener.onAdClose(complete, "coin", complete ? 1 : 0);
    }
}
