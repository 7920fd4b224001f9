package com.mintegral.msdk;

import standin.Playback;

/**
 * Stand-in for the Mintegral ad SDK (an ad service, not part of this project): what its
 * interstitial and video handlers share. A load is answered on the main looper; a shown ad plays to
 * its end, a complete view, unless the viewer closes it first.
 */
public abstract class AdHandler {
    protected final String mPlacementId;
    protected final String mUnitId;
    private boolean mReady;

    protected AdHandler(String placementId, String unitId) {
        mPlacementId = placementId;
        mUnitId = unitId;
    }

    public boolean isReady() {
        return mReady;
    }

    public void load() {
        Playback.post(() -> {
            String error = MIntegralSDK.loadError(mPlacementId, mUnitId);
            mReady = error == null;
            if (mReady) {
                onLoaded();
            } else {
                onLoadFailed(error);
            }
        });
    }

    protected void play() {
        Playback.post(() -> {
            if (!mReady) {
                onShowFailed("no ad ready");
                return;
            }
            mReady = false;
            onShown();
            Playback.start(new Playback.Viewer() {
                @Override
                public void onClick() {
                    onClicked();
                }

                @Override
                public void onEnd(boolean complete) {
                    onClosed(complete);
                }
            });
        });
    }

    protected abstract void onLoaded();

    protected abstract void onLoadFailed(String message);

    protected abstract void onShown();

    protected abstract void onShowFailed(String message);

    protected abstract void onClicked();

    protected abstract void onClosed(boolean complete);
}
