package com.sigmob.windad.rewardedVideo;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindVideoAd;

/**
 * Stand-in for the Sigmob ad SDK (an ad service, not part of this project): rewarded videos, one
 * listener for every placement.
 */
public class WindRewardedVideoAd extends WindVideoAd {
    private static final WindRewardedVideoAd INSTANCE = new WindRewardedVideoAd();
    private WindRewardedVideoAdListener mListener;

    public static WindRewardedVideoAd sharedInstance() {
        return INSTANCE;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        mListener = listener;
    }

    @Override
    protected void onLoaded(String placementId) {
        mListener.onVideoAdLoadSuccess(placementId);
    }

    @Override
    protected void onLoadError(WindAdError error, String placementId) {
        mListener.onVideoAdLoadError(error, placementId);
    }

    @Override
    protected void onPlayStart(String placementId) {
        mListener.onVideoAdPlayStart(placementId);
    }

    @Override
    protected void onPlayError(WindAdError error, String placementId) {
        mListener.onVideoAdPlayError(error, placementId);
    }

    @Override
    protected void onClicked(String placementId) {
        mListener.onVideoAdClicked(placementId);
    }

    @Override
    protected void onClosed(boolean complete, String placementId) {
        mListener.onVideoAdClosed(new WindRewardInfo(complete), placementId);
    }
}
