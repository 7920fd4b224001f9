package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import standin.Playback;

/**
 * Stand-in for the GDT ad SDK (an ad service, not part of this project): a splash, a plain
 * coloured view put into the container, shown until it ends or the viewer closes it.
 */
public class SplashAD {
    private final String mPosId;
    private final SplashADListener mListener;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        mPosId = posId;
        mListener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        Playback.post(() -> {
            AdError error = GDTADManager.loadError(mPosId);
            if (error != null) {
                mListener.onNoAD(error);
                return;
            }
            Playback.showSplash(container, Color.rgb(33, 150, 243), mListener::onADClicked);
            mListener.onADPresent();
            Playback.start(new Playback.Viewer() {
                @Override
                public void onClick() {
                    mListener.onADClicked();
                }

                @Override
                public void onEnd(boolean complete) {
                    mListener.onADDismissed();
                }
            });
        });
    }
}
