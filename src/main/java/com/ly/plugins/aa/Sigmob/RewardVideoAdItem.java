/*
 * Keeps the in-flight rewarded-video items in a static list and lets a single SDK listener,
 * installed by init(), serve all of them. load() lists the item and asks the shared SDK instance
 * for its placement. show() marks the item as showing, or fails it at once when the ad is not
 * ready. Each final callback removes the item from the list before telling the host. init() must
 * run before the first load, because items hear SDK events only through that listener. toAdError
 * is also used by the full-screen video and splash items to build their errors.
 */
package com.ly.plugins.aa.Sigmob;

import android.app.Activity;
import android.util.Log;

import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.BaseVideoAdItem;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Rewarded video. The SDK has one listener for all placements, so its events are routed by the
 * placement id they name: load events to the items of that placement still waiting, play events to
 * the one showing it.
 */
public class RewardVideoAdItem extends BaseVideoAdItem {
    public final static String TAG = "SigmobAdsTag";

    /**
     * Items between load() and their final callback.
     */
    private static List<RewardVideoAdItem> sAdItemList = new ArrayList<>();
    /**
     * Set by the first init() and never cleared, so the listener is registered only once.
     */
    private static boolean sIsInited;
    /**
     * False from construction until show(). It splits the items of one placement into those
     * waiting on a load and the one playing.
     */
    private boolean mIsShow = false;

    public RewardVideoAdItem(AdParam param) {
        super(param);
    }

    /**
     * The SDK listener is registered once per process.
     */
    public static void init() {
        if (sIsInited) { return; }
        sIsInited = true;

        WindRewardedVideoAd.sharedInstance().setWindRewardedVideoAdListener(new WindRewardedVideoAdListener() {
            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                Log.d(TAG, "RewardVideo onVideoAdLoadSuccess: " + placementId);
                // Every waiting item of this placement is told of the success. The SDK event does
                // not say which request it answers.
                for (RewardVideoAdItem adItem : findAdItems(placementId, false)) {
                    adItem.onLoadSuccess();
                }
            }

            @Override
            public void onVideoAdLoadError(WindAdError windAdError, String placementId) {
                Log.d(TAG, "RewardVideo onVideoAdLoadError: " + placementId + ", " + windAdError.getMessage());
                for (RewardVideoAdItem adItem : findAdItems(placementId, false)) {
                    // The item is removed before onLoadFail, so a reload the host starts inside
                    // that callback stays listed.
                    adItem.destroy();
                    adItem.onLoadFail(toAdError(3001, windAdError));
                }
            }

            @Override
            public void onVideoAdPlayStart(String placementId) {
                Log.d(TAG, "RewardVideo onVideoAdPlayStart: " + placementId);
                // Play start reaches only showing items and is reported to the host as a
                // successful show.
                for (RewardVideoAdItem adItem : findAdItems(placementId, true)) {
                    adItem.onShowSuccess();
                }
            }

            @Override
            public void onVideoAdPlayError(WindAdError windAdError, String placementId) {
                Log.d(TAG, "RewardVideo onVideoAdPlayError: " + placementId + ", " + windAdError.getMessage());
                for (RewardVideoAdItem adItem : findAdItems(placementId, true)) {
                    // A playback error ends the item with 3003, after it leaves the list.
                    adItem.destroy();
                    adItem.onShowFailed(toAdError(3003, windAdError));
                }
            }

            @Override
            public void onVideoAdClicked(String placementId) {
                Log.d(TAG, "RewardVideo onVideoAdClicked: " + placementId);
                for (RewardVideoAdItem adItem : findAdItems(placementId, true)) {
                    adItem.onClicked();
                }
            }

            @Override
            public void onVideoAdClosed(WindRewardInfo windRewardInfo, String placementId) {
                // isComplete tells whether the user watched to the end; it decides the reward
                // below.
                Log.d(TAG, "RewardVideo onVideoAdClosed: " + placementId + ", complete: " + windRewardInfo.isComplete());
                for (RewardVideoAdItem adItem : findAdItems(placementId, true)) {
                    // The reward comes only with a complete view, before the close.
                    if (windRewardInfo.isComplete()) {
                        adItem.onReward();
                    }
                    // The item leaves the list before onClosed, so later events for this placement
                    // no longer reach it.
                    adItem.destroy();
                    adItem.onClosed();
                }
            }
        });
    }

    /**
     * A copy, so the callbacks may remove items while it is walked.
     */
    private static List<RewardVideoAdItem> findAdItems(String placementId, boolean isShow) {
        // For example, with X (p1, showing) and Y (p1, loading), findAdItems("p1", true) returns
        // [X] only.
        List<RewardVideoAdItem> adItems = new ArrayList<>();
        for (RewardVideoAdItem adItem : sAdItemList) {
            if (adItem.getAdPlacementId().equals(placementId) && adItem.mIsShow == isShow) {
                adItems.add(adItem);
            }
        }
        return adItems;
    }

    /**
     * Builds a plugin error from the plugin code, e.g. 3001 for load or 3003 for show, plus the
     * SDK's error code and message.
     */
    static AdError toAdError(int code, WindAdError windAdError) {
        AdError error = new AdError(code);
        error.setSdkCode(windAdError.getErrorCode());
        error.setSdkMsg(windAdError.getMessage());
        return error;
    }

    @Override
    public void load(Activity activity) {
        // The contains check keeps a reloaded item from being listed twice, which would deliver
        // each event to it twice.
        if (!sAdItemList.contains(this)) {
            sAdItemList.add(this);
        }
        // The load result arrives later through the shared listener, not as a return value.
        WindRewardedVideoAd.sharedInstance().loadAd(new WindAdRequest(getAdPlacementId()));
    }

    @Override
    public void show(Activity activity) {
        // A failed or finished item has left the list, so showing it takes the failure branch even
        // if the SDK holds a ready ad.
        if (sAdItemList.contains(this) && WindRewardedVideoAd.sharedInstance().isReady(getAdPlacementId())) {
            // Set before the SDK call, so play events fired during show() are routed to this item.
            mIsShow = true;
            WindRewardedVideoAd.sharedInstance().show(activity, new WindAdRequest(getAdPlacementId()));
        } else {
            destroy();
            // 3003 with "not ready" covers both a missing listing and an SDK that has no ready ad.
            onShowFailed(new AdError(3003, "not ready"));
        }
    }

    @Override
    public void destroy() {
        // Removes the item from the routing list only; the shared SDK instance keeps any ad it
        // loaded.
        sAdItemList.remove(this);
    }
}
