package com.sigmob.windad.Splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdRequest;
import com.sigmob.windad.WindAds;

import standin.Playback;

/**
 * Stand-in for the Sigmob ad SDK (an ad service, not part of this project): a splash that loads
 * and shows itself in the container, a plain coloured view, until it ends or the viewer closes it.
 */
public class WindSplashAD {
    public WindSplashAD(Activity activity, ViewGroup container, WindAdRequest request, WindSplashADListener listener) {
        String placementId = request.getPlacementId();
        Playback.post(() -> {
            WindAdError error = WindAds.loadError(placementId);
            if (error != null) {
                listener.onSplashAdFailToPresent(error, placementId);
                return;
            }
            Playback.showSplash(container, Color.rgb(76, 175, 80), listener::onSplashAdClicked);
            listener.onSplashAdSuccessPresentScreen();
            Playback.start(new Playback.Viewer() {
                @Override
                public void onClick() {
                    listener.onSplashAdClicked();
                }

                @Override
                public void onEnd(boolean complete) {
                    listener.onSplashClosed();
                }
            });
        });
    }
}
