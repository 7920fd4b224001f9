package com.sigmob.windad.fullscreenvideo;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindVideoAd;

/**
 * Stand-in for the Sigmob ad SDK (an ad service, not part of this project): full-screen videos,
 * one listener for every placement.
 */
public class WindFullScreenVideoAd extends WindVideoAd {
    private static final WindFullScreenVideoAd INSTANCE = new WindFullScreenVideoAd();
    private WindFullScreenVideoAdListener mListener;

    public static WindFullScreenVideoAd sharedInstance() {
        return INSTANCE;
    }

    public void setWindFullScreenVideoAdListener(WindFullScreenVideoAdListener listener) {
        mListener = listener;
    }

    @Override
    protected void onLoaded(String placementId) {
        mListener.onFullScreenVideoAdLoadSuccess(placementId);
    }

    @Override
    protected void onLoadError(WindAdError error, String placementId) {
        mListener.onFullScreenVideoAdLoadError(error, placementId);
    }

    @Override
    protected void onPlayStart(String placementId) {
        mListener.onFullScreenVideoAdPlayStart(placementId);
    }

    @Override
    protected void onPlayError(WindAdError error, String placementId) {
        mListener.onFullScreenVideoAdPlayError(error, placementId);
    }

    @Override
    protected void onClicked(String placementId) {
        mListener.onFullScreenVideoAdClicked(placementId);
    }

    @Override
    protected void onClosed(boolean complete, String placementId) {
        mListener.onFullScreenVideoAdClosed(placementId);
    }
}
