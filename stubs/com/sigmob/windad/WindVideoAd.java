package com.sigmob.windad;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

import standin.Playback;

/**
 * Stand-in for the Sigmob ad SDK (an ad service, not part of this project): what its two video
 * kinds share. Each event names its placement; a shown video plays to its end, a complete view,
 * unless the viewer skips or closes it first.
 */
public abstract class WindVideoAd {
    private final Set<String> mReady = new HashSet<>();

    public void loadAd(WindAdRequest request) {
        String placementId = request.getPlacementId();
        Playback.post(() -> {
            WindAdError error = WindAds.loadError(placementId);
            if (error == null) {
                mReady.add(placementId);
                onLoaded(placementId);
            } else {
                onLoadError(error, placementId);
            }
        });
    }

    public boolean isReady(String placementId) {
        return mReady.contains(placementId);
    }

    public void show(Activity activity, WindAdRequest request) {
        String placementId = request.getPlacementId();
        Playback.post(() -> {
            if (!mReady.remove(placementId)) {
                onPlayError(new WindAdError(600300, "ad not ready"), placementId);
                return;
            }
            onPlayStart(placementId);
            Playback.start(new Playback.Viewer() {
                @Override
                public void onClick() {
                    onClicked(placementId);
                }

                @Override
                public void onEnd(boolean complete) {
                    onClosed(complete, placementId);
                }
            });
        });
    }

    protected abstract void onLoaded(String placementId);

    protected abstract void onLoadError(WindAdError error, String placementId);

    protected abstract void onPlayStart(String placementId);

    protected abstract void onPlayError(WindAdError error, String placementId);

    protected abstract void onClicked(String placementId);

    protected abstract void onClosed(boolean complete, String placementId);
}
