/*
 * Wraps a GDT rewarded video in a plugin item. load() drops any previous ad, builds a new SDK ad
 * with a listener, and starts its load. onADLoad sets mLoaded, which show() needs and consumes.
 * Every SDK error, whatever the phase, is sent to the host as load failure 3001 after the item is
 * cleared.
 */
package com.ly.plugins.aa.gdt;

import android.app.Activity;
import android.util.Log;

import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.BaseVideoAdItem;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;

/**
 * GDT rewarded video; the reward is reported only on the SDK's reward event.
 */
public class RewardVideoAdItem extends BaseVideoAdItem {
    public static final String TAG = "GDTAdsTag";

    private RewardVideoAD mRewardVideoAD;
    /**
     * True from onADLoad until show() or destroy().
     */
    private boolean mLoaded = false;

    public RewardVideoAdItem(AdParam param) {
        super(param);
    }

    @Override
    public void load(Activity activity) {
        // Clears the previous ad and flag so only the new load can enable show().
        destroy();
        // This alias lets the anonymous listener call the item's callbacks.
        final RewardVideoAdItem adItem = this;
        mRewardVideoAD = new RewardVideoAD(activity, getAdPlacementId(), new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                Log.d(TAG, "RewardVideo onADLoad");
                mLoaded = true;
                adItem.onLoadSuccess();
            }

            @Override
            public void onADShow() {
                Log.d(TAG, "RewardVideo onADShow");
                // The SDK's show event is passed on as the successful show.
                adItem.onShowSuccess();
            }

            @Override
            public void onADClick() {
                Log.d(TAG, "RewardVideo onADClick");
                adItem.onClicked();
            }

            @Override
            public void onReward() {
                Log.d(TAG, "RewardVideo onReward");
                // The host gets onReward only when the SDK fires this event; closing alone gives
                // no reward.
                adItem.onReward();
            }

            @Override
            public void onADClose() {
                Log.d(TAG, "RewardVideo onADClose");
                // The item is cleared before the host is told of the close, so a reload from
                // onClosed starts fresh.
                adItem.destroy();
                adItem.onClosed();
            }

            @Override
            public void onError(com.qq.e.comm.util.AdError adError) {
                Log.d(TAG, "RewardVideo onError, " + adError.getErrorCode() + ": " + adError.getErrorMsg());
                // Errors map to 3001 with the SDK's code and message, and the item is cleared
                // before the host hears.
                AdError error = new AdError(3001);
                error.setSdkCode(adError.getErrorCode());
                error.setSdkMsg(adError.getErrorMsg());
                adItem.destroy();
                adItem.onLoadFail(error);
            }
        });
        mRewardVideoAD.loadAD();
    }

    @Override
    public void show(Activity activity) {
        if (mRewardVideoAD != null && mLoaded) {
            // Clearing the flag first means one load allows exactly one show.
            mLoaded = false;
            mRewardVideoAD.showAD();
        } else {
            destroy();
            // Without a loaded ad the show fails at once with 3003 "no ad".
            onShowFailed(new AdError(3003, "no ad"));
        }
    }

    @Override
    public void destroy() {
        // Only the reference and flag are dropped; no SDK call is made.
        mRewardVideoAD = null;
        mLoaded = false;
    }
}
