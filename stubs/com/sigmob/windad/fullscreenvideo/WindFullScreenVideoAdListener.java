package com.sigmob.windad.fullscreenvideo;

import com.sigmob.windad.WindAdError;

/**
 * Stand-in for the Sigmob ad SDK (an ad service, not part of this project): full-screen video
 * events, each naming its placement.
 */
public interface WindFullScreenVideoAdListener {
    void onFullScreenVideoAdLoadSuccess(String placementId);

    void onFullScreenVideoAdLoadError(WindAdError error, String placementId);

    void onFullScreenVideoAdPlayStart(String placementId);

    void onFullScreenVideoAdPlayError(WindAdError error, String placementId);

    void onFullScreenVideoAdClicked(String placementId);

    void onFullScreenVideoAdClosed(String placementId);
}
