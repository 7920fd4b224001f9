/*
 * Wraps Sigmob's process-wide full-screen video ad in plugin items, using the same scheme as the
 * rewarded video. sAdItemList holds every item from load() until its final callback or destroy().
 * The one listener installed by init() passes each SDK event to the listed items whose placement
 * id matches and whose mIsShow fits the phase. init() must run before the first load, or no item
 * ever hears of its events. The error codes, 3001 for load and 3003 for show, are built by
 * RewardVideoAdItem.toAdError.
 */
package com.ly.plugins.aa.Sigmob;

import android.app.Activity;
import android.util.Log;

import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.BaseInterstitialAdItem;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdRequest;
import com.sigmob.windad.fullscreenvideo.WindFullScreenVideoAd;
import com.sigmob.windad.fullscreenvideo.WindFullScreenVideoAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen video, routed as the rewarded video is: by the placement id each SDK event names.
 */
public class FullScreenVideoAdItem extends BaseInterstitialAdItem {
    public final static String TAG = "SigmobAdsTag";

    /**
     * Items between load() and their final callback.
     */
    private static List<FullScreenVideoAdItem> sAdItemList = new ArrayList<>();
    /**
     * Set by the first init() and never cleared.
     */
    private static boolean sIsInited;
    /**
     * False while loading and set by show(). Load events go only to items with false, and play
     * events only to items with true.
     */
    private boolean mIsShow = false;

    public FullScreenVideoAdItem(AdParam param) {
        super(param);
    }

    /**
     * The SDK listener is registered once per process.
     */
    public static void init() {
        // Later calls return here, so the listener already on the shared instance is kept.
        if (sIsInited) { return; }
        sIsInited = true;

        WindFullScreenVideoAd.sharedInstance().setWindFullScreenVideoAdListener(new WindFullScreenVideoAdListener() {
            @Override
            public void onFullScreenVideoAdLoadSuccess(String placementId) {
                Log.d(TAG, "FullScreenVideo onFullScreenVideoAdLoadSuccess: " + placementId);
                // All waiting items of the placement are told, so two items loading the same
                // placement both succeed on one SDK load.
                for (FullScreenVideoAdItem adItem : findAdItems(placementId, false)) {
                    adItem.onLoadSuccess();
                }
            }

            @Override
            public void onFullScreenVideoAdLoadError(WindAdError windAdError, String placementId) {
                Log.d(TAG, "FullScreenVideo onFullScreenVideoAdLoadError: " + placementId + ", " + windAdError.getMessage());
                // The item is removed before the host hears of the failure. A load() the host
                // calls from inside onLoadFail then lists the item again instead of being undone
                // by a later remove.
                for (FullScreenVideoAdItem adItem : findAdItems(placementId, false)) {
                    adItem.destroy();
                    // 3001 marks a load failure; the SDK's own code and message are attached.
                    adItem.onLoadFail(RewardVideoAdItem.toAdError(3001, windAdError));
                }
            }

            @Override
            public void onFullScreenVideoAdPlayStart(String placementId) {
                Log.d(TAG, "FullScreenVideo onFullScreenVideoAdPlayStart: " + placementId);
                // Only the items that called show() for this placement get play events.
                for (FullScreenVideoAdItem adItem : findAdItems(placementId, true)) {
                    adItem.onShowSuccess();
                }
            }

            @Override
            public void onFullScreenVideoAdPlayError(WindAdError windAdError, String placementId) {
                Log.d(TAG, "FullScreenVideo onFullScreenVideoAdPlayError: " + placementId + ", " + windAdError.getMessage());
                for (FullScreenVideoAdItem adItem : findAdItems(placementId, true)) {
                    // 3003 marks a show failure, and the item leaves the list first, as on a load
                    // error.
                    adItem.destroy();
                    adItem.onShowFailed(RewardVideoAdItem.toAdError(3003, windAdError));
                }
            }

            @Override
            public void onFullScreenVideoAdClicked(String placementId) {
                Log.d(TAG, "FullScreenVideo onFullScreenVideoAdClicked: " + placementId);
                for (FullScreenVideoAdItem adItem : findAdItems(placementId, true)) {
                    adItem.onClicked();
                }
            }

            @Override
            public void onFullScreenVideoAdClosed(String placementId) {
                Log.d(TAG, "FullScreenVideo onFullScreenVideoAdClosed: " + placementId);
                for (FullScreenVideoAdItem adItem : findAdItems(placementId, true)) {
                    // A close is final: the item is removed and then reported closed.
                    adItem.destroy();
                    adItem.onClosed();
                }
            }
        });
    }

    /**
     * A copy, so the callbacks may remove items while it is walked.
     */
    private static List<FullScreenVideoAdItem> findAdItems(String placementId, boolean isShow) {
        // For example, with A (p1, loading), B (p1, showing) and C (p2, loading),
        // findAdItems("p1", false) returns [A].
        List<FullScreenVideoAdItem> adItems = new ArrayList<>();
        for (FullScreenVideoAdItem adItem : sAdItemList) {
            if (adItem.getAdPlacementId().equals(placementId) && adItem.mIsShow == isShow) {
                adItems.add(adItem);
            }
        }
        return adItems;
    }

    @Override
    public void load(Activity activity) {
        // Without this check, a second load() would list the item twice, and each event would
        // reach it twice.
        if (!sAdItemList.contains(this)) {
            sAdItemList.add(this);
        }
        // The request only names the placement; the result arrives through the shared listener.
        WindFullScreenVideoAd.sharedInstance().loadAd(new WindAdRequest(getAdPlacementId()));
    }

    @Override
    public void show(Activity activity) {
        // Showing needs the item to still be listed, meaning its load has not failed or ended, and
        // the SDK to report the placement ready.
        if (sAdItemList.contains(this) && WindFullScreenVideoAd.sharedInstance().isReady(getAdPlacementId())) {
            // The flag is set before the SDK show, so play events fired during show() already find
            // this item.
            mIsShow = true;
            WindFullScreenVideoAd.sharedInstance().show(activity, new WindAdRequest(getAdPlacementId()));
        } else {
            // The item is removed and the failure reported with 3003, the same as an SDK play
            // error.
            destroy();
            onShowFailed(new AdError(3003, "not ready"));
        }
    }

    @Override
    public void destroy() {
        // This only takes the item off the routing list, so it hears no more SDK events. Nothing
        // is released in the SDK.
        sAdItemList.remove(this);
    }
}
