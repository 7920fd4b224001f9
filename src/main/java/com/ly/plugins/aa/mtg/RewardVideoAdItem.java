/*
 * Loads and shows rewarded videos through MTGRewardVideoHandler, sharing one handler among all
 * items that use the same placement string. A static map keys each MTGRewardVideoWrapper by that
 * string. The wrapper holds the handler, the list of items waiting on it, and an mEnableLoad flag
 * that stops overlapping loads. The handler's listener sends load results to each registered item
 * that is not showing, and show, click, reward and close events to the first item whose mIsShow
 * was set by show(). After a failed load, a failed show or a close, the wrapper allows loading
 * again and reloads after 5000 ms, while destroy() takes an item off the list.
 */
package com.ly.plugins.aa.mtg;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.BaseVideoAdItem;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RewardVideoAdItem extends BaseVideoAdItem {

    public static final String TAG = "MintegralAdsTag";

    /**
     * Static, so a wrapper outlives the item that made it and is reused by later items with the
     * same placement string.
     */
    private static Map<String, MTGRewardVideoWrapper> sRewardVideoAdMap = new HashMap<>();
    private String mPlacementId;
    private String mUnitId;
    private MTGRewardVideoWrapper mRewardVideoAd;
    /**
     * Set by show(); the shared listener uses it to tell the showing item apart from those still
     * waiting for a load result.
     */
    private boolean mIsShow = false;

    public RewardVideoAdItem(AdParam adParam) {
        super(adParam);
    }

    @Override
    public void load(Activity context) {
        // Split at the last underscore: "game_main_7" gives index 9, placement "game_main" and
        // unit "7". With no underscore the load fails with code 1003.
        int index = getAdPlacementId().lastIndexOf('_');
        if (index == -1) {
            onLoadFail(new AdError(1003));
            return;
        }
        mPlacementId = getAdPlacementId().substring(0, index);
        mUnitId = getAdPlacementId().substring(index + 1);
        // The map is keyed by the whole string, so items with the same string share one handler
        // and one set of SDK callbacks.
        mRewardVideoAd = sRewardVideoAdMap.get(getAdPlacementId());
        if (mRewardVideoAd != null) {
            // An existing wrapper starts a new load only if mEnableLoad is set and no ad is ready;
            // otherwise this item waits for a callback or for the ready check below.
            mRewardVideoAd.load();
        } else {
            mRewardVideoAd = new MTGRewardVideoWrapper();
            sRewardVideoAdMap.put(getAdPlacementId(), mRewardVideoAd);
            mRewardVideoAd.mMTGRewardVideoHandler = new MTGRewardVideoHandler(context, mPlacementId, mUnitId);
            // The listener is created once per wrapper and reaches the wrapper through the
            // creating item's mRewardVideoAd field.
            mRewardVideoAd.mMTGRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
                @Override
                public void onVideoLoadSuccess(String placementId, String unitId) {
                    Log.d(TAG, "RewardVideo onVideoLoadSuccess: " + unitId);
                    // A finished video load clears mEnableLoad and notifies every item that is not
                    // currently showing.
                    mRewardVideoAd.mEnableLoad = false;
                    for (RewardVideoAdItem item : mRewardVideoAd.mAdItems) {
                        if (!item.mIsShow) {
                            item.onLoadSuccess();
                        }
                    }
                }

                @Override
                public void onLoadSuccess(String placementId, String unitId) {
                    Log.d(TAG, "RewardVideo onLoadSuccess: " + unitId);
                    mRewardVideoAd.mEnableLoad = false;
                }

                @Override
                public void onVideoLoadFail(String sdkMsg) {
                    Log.d(TAG, "RewardVideo onLoadFail errorMsg: " + sdkMsg);
                    mRewardVideoAd.mEnableLoad = true;
                    // After a failed load, loading is re-enabled and retried after 5000 ms, and
                    // waiting items get code 3001 carrying the SDK message.
                    mRewardVideoAd.loadDelay(5000L);
                    AdError error = new AdError(3001);
                    error.setSdkMsg(sdkMsg);
                    for (RewardVideoAdItem item : mRewardVideoAd.mAdItems) {
                        if (!item.mIsShow) {
                            item.onLoadFail(error);
                        }
                    }
                }

                @Override
                public void onAdShow() {
                    Log.d(TAG, "RewardVideo onShowSuccess");
                    mRewardVideoAd.mEnableLoad = false;
                    // Only the first item marked as showing is notified, because break stops at
                    // one match.
                    for (RewardVideoAdItem item : mRewardVideoAd.mAdItems) {
                        if (item.mIsShow) {
                            item.onShowSuccess();
                            break;
                        }
                    }
                }

                @Override
                public void onShowFail(String errorMsg) {
                    Log.d(TAG, "RewardVideo onShowFail: " + errorMsg);
                    AdError error = new AdError(3003);
                    error.setSdkMsg(errorMsg);
                    for (RewardVideoAdItem item : mRewardVideoAd.mAdItems) {
                        if (item.mIsShow) {
                            // destroy() removes the item from the list before the failure is
                            // reported. The delayed load after the loop then fetches a new ad.
                            item.destroy();
                            item.onShowFailed(error);
                            break;
                        }
                    }
                    mRewardVideoAd.mEnableLoad = true;
                    mRewardVideoAd.loadDelay(5000L);
                }

                @Override
                public void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount) {
                    Log.d(TAG, "RewardVideo onClose rewardinfo :"
                            + "RewardName:" + rewardName
                            + "RewardAmout:" + rewardAmount
                            + " isCompleteView：" + isCompleteView);
                    for (RewardVideoAdItem item : mRewardVideoAd.mAdItems) {
                        if (item.mIsShow) {
                            // The reward is given only when the SDK reports a completed view; a
                            // video closed early still closes, but without onReward().
                            if (isCompleteView) {
                                item.onReward();
                            }
                            item.destroy();
                            item.onClosed();
                            break;
                        }
                    }
                    // During the loop, mEnableLoad is still false from onAdShow, so the load()
                    // inside destroy() does nothing. The next ad comes from loadDelay once the
                    // flag is set here.
                    mRewardVideoAd.mEnableLoad = true;
                    mRewardVideoAd.loadDelay(5000L);
                }

                @Override
                public void onVideoAdClicked(String placementId, String unitId) {
                    Log.d(TAG, "RewardVideo onClicked");
                    for (RewardVideoAdItem item : mRewardVideoAd.mAdItems) {
                        if (item.mIsShow) {
                            item.onClicked();
                            break;
                        }
                    }
                }

                @Override
                public void onVideoComplete(String placementId, String unitId) {
                    Log.d(TAG, "RewardVideo onVideoComplete: " + unitId);
                }

                @Override
                public void onEndcardShow(String placementId, String unitId) {
                    Log.d(TAG, "RewardVideo onEndcardShow: " + unitId);
                }
            });
            // 开始加载
            mRewardVideoAd.load();
        }
        mRewardVideoAd.addAdItem(this);
        // An ad the shared handler already holds is ready for this item too, and no SDK load or
        // callback comes for it.
        if (mRewardVideoAd.mMTGRewardVideoHandler.isReady()) {
            onLoadSuccess();
        }
    }

    @Override
    public void show(final Activity context) {
        if (mRewardVideoAd != null) {
            // show() goes ahead only when the shared handler reports a ready ad. mIsShow is set
            // before the SDK call so the show callbacks can find this item.
            if (mRewardVideoAd.mMTGRewardVideoHandler.isReady()) {
                mIsShow = true;
                mRewardVideoAd.mMTGRewardVideoHandler.show("1");
            } else {
                onShowFailed(new AdError(3003, "not ready"));
            }
        } else {
            // mRewardVideoAd is null when load() was not called or stopped at the placement split.
            destroy();
            onShowFailed(new AdError(3003, "no ad"));
        }
    }

    @Override
    public void destroy() {
        if (mRewardVideoAd != null) {
            // Removing the item stops further callbacks from reaching it. If other items still
            // wait, load() asks for a new ad, subject to mEnableLoad and isReady().
            mRewardVideoAd.mAdItems.remove(this);
            if (mRewardVideoAd.mAdItems.size() > 0) {
                mRewardVideoAd.load();
            }
        }
    }

    /**
     * Inner class with one instance per placement string, shared through sRewardVideoAdMap.
     */
    class MTGRewardVideoWrapper {
        private MTGRewardVideoHandler mMTGRewardVideoHandler;
        /**
         * Created with the no-argument constructor, so delayed loads run on the looper of the
         * thread that built the wrapper.
         */
        private Handler mHandler = new Handler();
        /**
         * True when a new load may start. load() clears it, and only a failed load, a failed show
         * or a close sets it back.
         */
        private boolean mEnableLoad = true;
        private List<RewardVideoAdItem> mAdItems = new ArrayList<>();

        /**
         * Registering the same item twice is ignored, so an item that calls load() again gets each
         * callback once.
         */
        synchronized void addAdItem(RewardVideoAdItem adItem) {
            if (!mAdItems.contains(adItem)) {
                mAdItems.add(adItem);
            }
        }

        synchronized void load() {
            // The request is skipped while the flag is false or an ad is ready, so calls from
            // several items start one load until the flag is set back.
            if (mEnableLoad && !mMTGRewardVideoHandler.isReady()) {
                mEnableLoad = false;
                mMTGRewardVideoHandler.load();
            }
        }

        /**
         * The delay is applied through the wrapper's Handler. The lock is held only while posting,
         * and load() takes it again when the post runs.
         */
        synchronized void loadDelay(long time) {
            mHandler.postDelayed(() -> {
                load();
            }, time);
        }
    }
}
