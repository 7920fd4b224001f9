/*
 * Connects the Oneway rewarded video SDK to the game's video ad items. init() registers the sole
 * SDK listener once, and that listener dispatches events to items on a shared static list. load()
 * lists an item and, when the SDK has an ad ready, reports load success on the UI thread. show()
 * stamps the item with a new numeric tag, and later show, click and close events find the item by
 * that tag. A COMPLETED close yields onReward followed by onClosed. Closes, errors and a failed
 * show all take the item off the list.
 */
package com.ly.plugins.aa.oneway;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.ly.child.PluginUtil;
import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.BaseVideoAdItem;

import java.util.ArrayList;
import java.util.List;

import mobi.oneway.export.Ad.OWRewardedAd;
import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public class RewardVideoAdItem extends BaseVideoAdItem {
    public final static String  TAG = "OnewayAdsTag";

    /**
     * Pending and showing items. Listener loops iterate a copy, since callbacks that run while
     * iterating may load or drop items.
     */
    private static List<RewardVideoAdItem> sAdItemList = new ArrayList<>();
    /**
     * Counter behind the show tags. It is pre-incremented, so tags run "1", "2", "3" across all
     * items of this class.
     */
    private static int sShowCount = 0;
    public static boolean sIsInited;
    /**
     * Empty until show() runs with an ad ready. An empty tag tells the listener loops that the
     * item is still pending.
     */
    private String mShowTag;

    public RewardVideoAdItem(AdParam param) {
        super(param);
    }

    public static void init(){
        // The guard means repeated init() calls never add a second SDK listener.
        if (sIsInited) { return; }
        sIsInited = true;

        OWRewardedAd.init(new OWRewardedAdListener() {
            @Override
            public void onAdReady() {
                Log.d(TAG, "RewardedAd onAdReady");
                checkAdItems();
            }

            @Override
            public void onAdShow(String tag) {
                Log.d(TAG, "RewardedAd onAdShow");
                for (RewardVideoAdItem adItem: new ArrayList<>(sAdItemList)) {
                    // Only a shown item can match, because its tag came from the show() call that
                    // the SDK echoes back.
                    if (!TextUtils.isEmpty(adItem.mShowTag) && adItem.mShowTag.equals(tag)) {
                        adItem.onShowSuccess();
                    }
                }
            }

            @Override
            public void onAdClick(String tag) {
                Log.d(TAG, "RewardedAd onAdClick");
                for (RewardVideoAdItem adItem: new ArrayList<>(sAdItemList)) {
                    if (!TextUtils.isEmpty(adItem.mShowTag) && adItem.mShowTag.equals(tag)) {
                        adItem.onClicked();
                    }
                }
            }

            @Override
            public void onAdClose(String tag, OnewayAdCloseType onewayAdCloseType) {
                Log.d(TAG, "RewardedAd onAdClose");
                for (RewardVideoAdItem adItem: new ArrayList<>(sAdItemList)) {
                    if (!TextUtils.isEmpty(adItem.mShowTag) && adItem.mShowTag.equals(tag)) {
                        // An ERROR close is reported as show failure 3003 and gives no reward.
                        if(onewayAdCloseType == OnewayAdCloseType.ERROR){
                            sAdItemList.remove(adItem);
                            adItem.destroy();
                            adItem.onShowFailed(new AdError(3003,"oneway play error"));
                        }else {
                            // The reward is granted only for a COMPLETED close, before the item is
                            // removed and closed.
                            if(onewayAdCloseType == OnewayAdCloseType.COMPLETED){
                                adItem.onReward();
                            }
                            // The item is taken off the list first, so onClosed may load it again
                            // and have it re-added.
                            sAdItemList.remove(adItem);
                            adItem.destroy();
                            adItem.onClosed();
                        }
                    }
                }
            }

            @Override
            public void onAdFinish(String s, OnewayAdCloseType onewayAdCloseType, String s1) {
                Log.d(TAG, "RewardedAd onAdFinish");
            }

            @Override
            public void onSdkError(OnewaySdkError onewaySdkError, String message) {
                Log.d(TAG, "RewardedAd OnewaySdkError, error:" +onewaySdkError.toString()+", message: "+message);
                // An SDK error fails all tracked items. Shown items get 3003 as a show failure,
                // pending ones get 3001 as a load failure, and all leave the list.
                for (RewardVideoAdItem adItem: new ArrayList<>(sAdItemList)) {
                    if (!TextUtils.isEmpty(adItem.mShowTag)) {
                        AdError error = new AdError(3003);
                        error.setSdkCode(onewaySdkError.toString());
                        error.setSdkMsg(message);

                        sAdItemList.remove(adItem);
                        adItem.destroy();
                        adItem.onShowFailed(error);
                    } else {
                        AdError error = new AdError(3001);
                        error.setSdkCode(onewaySdkError.toString());
                        error.setSdkMsg(message);

                        sAdItemList.remove(adItem);
                        adItem.destroy();
                        adItem.onLoadFail(error);
                    }
                }
            }
        });
    }

    private static void  checkAdItems() {
        PluginUtil.runOnUiThread(()->{
            // The readiness check runs on the UI thread at execution time. If no ad is ready, the
            // items stay listed until onAdReady triggers another check.
            if (OWRewardedAd.isReady()){
                for (RewardVideoAdItem adItem: new ArrayList<>(sAdItemList)) {
                    // Every pending item gets onLoadSuccess, again on each check while it stays
                    // unshown.
                    if (TextUtils.isEmpty(adItem.mShowTag)){
                        adItem.onLoadSuccess();
                    }
                }
            }
        });
    }

    @Override
    public void load(Activity activity) {
        // When the item is already listed, load() neither adds it again nor checks readiness.
        if(!sAdItemList.contains(this)) {
            sAdItemList.add(this);
            checkAdItems();
        }
    }

    @Override
    public void show(Activity activity) {
        if (OWRewardedAd.isReady()){
            // The tag is assigned before the SDK call so that every callback for this show can be
            // matched to this item.
            mShowTag = String.valueOf(++sShowCount);
            OWRewardedAd.show(activity, mShowTag);
        }else {
            // When no ad is ready, the item leaves the list and fails right away with 3002.
            sAdItemList.remove(this);
            destroy();
            onShowFailed(new AdError(3002,"not ready"));
        }
    }


    @Override
    public void destroy() {
    }
}
