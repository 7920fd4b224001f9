package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import standin.Playback;

/**
 * Stand-in for the GDT ad SDK (an ad service, not part of this project): a rewarded video; played
 * to its end it gives the reward, then closes.
 */
public class RewardVideoAD {
    private final String mPosId;
    private final RewardVideoADListener mListener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        mPosId = posId;
        mListener = listener;
    }

    public void loadAD() {
        Playback.post(() -> {
            AdError error = GDTADManager.loadError(mPosId);
            if (error != null) {
                mListener.onError(error);
            } else {
                mListener.onADLoad();
            }
        });
    }

    public void showAD() {
        Playback.post(() -> {
            mListener.onADShow();
            Playback.start(new Playback.Viewer() {
                @Override
                public void onClick() {
                    mListener.onADClick();
                }

                @Override
                public void onEnd(boolean complete) {
                    if (complete) {
                        mListener.onReward();
                    }
                    mListener.onADClose();
                }
            });
        });
    }
}
