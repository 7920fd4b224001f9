/*
 * The constructor ignores the activity argument, which the real SDK uses to display the
 * interstitial.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import standin.Playback;

/**
 * Stand-in for the GDT ad SDK (an ad service, not part of this project): an interstitial, shown
 * until it ends or the viewer closes it.
 */
public class UnifiedInterstitialAD {
    private final String mPosId;
    private UnifiedInterstitialADListener mListener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        mPosId = posId;
        mListener = listener;
    }

    public void loadAD() {
        Playback.post(() -> {
            AdError error = GDTADManager.loadError(mPosId);
            if (mListener == null) {
                return;
            }
            if (error != null) {
                mListener.onNoAD(error);
            } else {
                mListener.onADReceive();
            }
        });
    }

    public void show() {
        Playback.post(() -> {
            if (mListener == null) {
                return;
            }
            mListener.onADOpened();
            Playback.start(new Playback.Viewer() {
                @Override
                public void onClick() {
                    if (mListener != null) {
                        mListener.onADClicked();
                    }
                }

                @Override
                public void onEnd(boolean complete) {
                    if (mListener != null) {
                        mListener.onADClosed();
                    }
                }
            });
        });
    }

    public void destroy() {
        mListener = null;
    }
}
