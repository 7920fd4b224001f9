/*
 * Connects the Oneway interstitial video SDK to the game's interstitial items. A single static
 * listener, registered by init(), receives every SDK event. Items queue on a shared list through
 * load(), and each listed item not yet shown learns of load success whenever the SDK reports an ad
 * ready. show() tags the item with a new number, and tag matching routes show, click and close
 * events back to it. A completed close triggers a reward before the close callback. Every failure
 * or close removes the item from the list.
 */
package com.ly.plugins.aa.oneway;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.ly.child.PluginUtil;
import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.BaseInterstitialAdItem;

import java.util.ArrayList;
import java.util.List;

import mobi.oneway.export.Ad.OWInterstitialAd;
import mobi.oneway.export.AdListener.OWInterstitialAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public class InterstitialVideoAdItem extends BaseInterstitialAdItem {
    public final static String  TAG = "OnewayAdsTag";


    /**
     * Items between load() and their final callback. Listener loops iterate a copy, so an item's
     * callback may load or drop items.
     */
    private static List<InterstitialVideoAdItem> sAdItemList = new ArrayList<>();
    /**
     * Counter for show tags, shared by all items of this class. With pre-increment the first show
     * is tagged "1".
     */
    private static int sShowCount = 0;
    public static boolean sIsInited;
    /**
     * Stays empty until a successful show() call. The listener loops treat an empty tag as a
     * pending item and a set tag as a shown one.
     */
    private String mShowTag;

    public InterstitialVideoAdItem(AdParam param) {
        super(param);
    }

    public static void init(){
        // This guard keeps a second init() from registering another SDK listener.
        if (sIsInited) { return; }
        sIsInited = true;

        OWInterstitialAd.init(new OWInterstitialAdListener() {

            @Override
            public void onAdReady() {
                Log.d(TAG, "InterstitialVideo onAdReady");
                checkAdItems();
            }

            @Override
            public void onAdShow(String tag) {
                Log.d(TAG, "InterstitialVideo onAdShow");
                for (InterstitialVideoAdItem adItem: new ArrayList<>(sAdItemList)) {
                    // Matching on the tag picks out the one shown item that this event belongs to.
                    // Pending items have no tag and never match.
                    if (!TextUtils.isEmpty(adItem.mShowTag) && adItem.mShowTag.equals(tag)) {
                        adItem.onShowSuccess();
                    }
                }
            }

            @Override
            public void onAdClick(String tag) {
                Log.d(TAG, "InterstitialVideo onAdClick");
                for (InterstitialVideoAdItem adItem: new ArrayList<>(sAdItemList)) {
                    if (!TextUtils.isEmpty(adItem.mShowTag) && adItem.mShowTag.equals(tag)) {
                        adItem.onClicked();
                    }
                }
            }

            @Override
            public void onAdClose(String tag, OnewayAdCloseType onewayAdCloseType) {
                Log.d(TAG, "InterstitialVideo onAdClose");
                for (InterstitialVideoAdItem adItem: new ArrayList<>(sAdItemList)) {
                    if (!TextUtils.isEmpty(adItem.mShowTag) && adItem.mShowTag.equals(tag)) {
                        // A close of type ERROR becomes show failure 3003, not a close.
                        if(onewayAdCloseType == OnewayAdCloseType.ERROR){
                            sAdItemList.remove(adItem);
                            adItem.destroy();
                            adItem.onShowFailed(new AdError(3003,"oneway play error"));
                        }else {
                            // Only a COMPLETED close grants the reward, and onReward runs before
                            // onClosed. Other non-error close types close without a reward.
                            if(onewayAdCloseType == OnewayAdCloseType.COMPLETED){
                                adItem.onReward();
                            }
                            // Removal comes before destroy and the callback, so the item can be
                            // loaded again from inside onClosed.
                            sAdItemList.remove(adItem);
                            adItem.destroy();
                            adItem.onClosed();
                        }
                    }
                }
            }

            @Override
            public void onAdFinish(String s, OnewayAdCloseType onewayAdCloseType, String s1) {
                Log.d(TAG, "InterstitialVideo onAdFinish");
            }

            @Override
            public void onSdkError(OnewaySdkError onewaySdkError, String message) {
                Log.d(TAG, "InterstitialVideo OnewaySdkError, error:" +onewaySdkError.toString()+", message: "+message);
                // Any SDK error fails every tracked item and takes it off the list. Shown items get
                // 3003, and items not yet shown get 3001.
                for (InterstitialVideoAdItem adItem: new ArrayList<>(sAdItemList)) {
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

    private static void checkAdItems() {
        PluginUtil.runOnUiThread(()->{
            // The ready check happens inside the UI-thread task, so it reflects the SDK state at
            // run time. When the SDK is not ready, the items wait for onAdReady.
            if (OWInterstitialAd.isReady()){
                for (InterstitialVideoAdItem adItem: new ArrayList<>(sAdItemList)) {
                    // Each pending item gets onLoadSuccess, again on each call, while it stays
                    // unshown on the list.
                    if (TextUtils.isEmpty(adItem.mShowTag)){
                        adItem.onLoadSuccess();
                    }
                }
            }
        });
    }

    @Override
    public void load(Activity activity) {
        // A repeated load of a listed item is ignored without calling checkAdItems.
        if(!sAdItemList.contains(this)) {
            sAdItemList.add(this);
            checkAdItems();
        }
    }

    @Override
    public void show(Activity activity) {
        if (OWInterstitialAd.isReady()){
            // The tag must be set before show() so that the SDK callbacks can find this item by
            // it.
            mShowTag = String.valueOf(++sShowCount);
            OWInterstitialAd.show(activity, mShowTag);
        }else {
            // Without a ready ad, the item is dropped from the list and fails immediately with
            // 3002.
            sAdItemList.remove(this);
            destroy();
            onShowFailed(new AdError(3002,"not ready"));
        }
    }

    @Override
    public void destroy() {
    }
}
