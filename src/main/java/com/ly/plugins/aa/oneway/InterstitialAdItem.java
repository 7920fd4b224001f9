/*
 * Connects the Oneway image interstitial SDK to the game's interstitial item callbacks. init()
 * registers one static SDK listener, and that listener serves every item. load() puts an item on
 * the shared list and, if the SDK already holds an ad, reports load success on the UI thread.
 * show() gives the item a fresh numeric tag, and each later SDK callback goes to the listed item
 * whose tag matches. A close, a play error, an SDK error or a failed show takes the item off the
 * list.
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

import mobi.oneway.export.Ad.OWInterstitialImageAd;
import mobi.oneway.export.AdListener.OWInterstitialImageAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public class InterstitialAdItem extends BaseInterstitialAdItem {
    public final static String  TAG = "OnewayAdsTag";

    /**
     * Holds items between load() and close or failure. Callbacks iterate a copy, so the game may
     * load or drop items from an item's callback without a ConcurrentModificationException.
     */
    private static List<InterstitialAdItem> sAdItemList = new ArrayList<>();
    /**
     * Shared source of show tags. It is pre-incremented, so the first show gets "1" and the next
     * gets "2".
     */
    private static int sShowCount = 0;
    /**
     * Null until show() finds an ad ready. An empty tag marks an item that is listed but not
     * shown, and the listener loops use this to tell pending items from shown ones.
     */
    private String mShowTag;
    public static boolean sIsInited;

    public InterstitialAdItem(AdParam param) {
        super(param);
    }

    public static void init(){
        // Calling init() again returns here, so the SDK gets only one listener.
        if (sIsInited) { return; }
        sIsInited = true;

        OWInterstitialImageAd.init(new OWInterstitialImageAdListener() {
            @Override
            public void onAdReady() {
                Log.d(TAG, "InterstitialAd onAdReady");
                checkAdItems();
            }

            @Override
            public void onAdShow(String tag) {
                Log.d(TAG, "InterstitialAd onAdShow");
                for (InterstitialAdItem adItem: new ArrayList<>(sAdItemList)) {
                    // Unshown items have empty tags and are skipped. Only the item whose show()
                    // produced this tag matches.
                    if (!TextUtils.isEmpty(adItem.mShowTag) && adItem.mShowTag.equals(tag)) {
                        adItem.onShowSuccess();
                    }
                }
            }

            @Override
            public void onAdClick(String tag) {
                Log.d(TAG, "InterstitialAd onAdClick");
                for (InterstitialAdItem adItem: new ArrayList<>(sAdItemList)) {
                    if (!TextUtils.isEmpty(adItem.mShowTag) && adItem.mShowTag.equals(tag)) {
                        adItem.onClicked();
                    }
                }
            }

            @Override
            public void onAdClose(String tag, OnewayAdCloseType onewayAdCloseType) {
                Log.d(TAG, "InterstitialAd onAdClose");
                for (InterstitialAdItem adItem: new ArrayList<>(sAdItemList)) {
                    if (!TextUtils.isEmpty(adItem.mShowTag) && adItem.mShowTag.equals(tag)) {
                        // An ERROR close type is reported as a show failure with code 3003. Any
                        // other type ends as a normal close.
                        if(onewayAdCloseType == OnewayAdCloseType.ERROR){
                            // The item leaves the list before its callback runs, so a callback
                            // that loads the same item again passes the contains check in load().
                            sAdItemList.remove(adItem);
                            adItem.destroy();
                            adItem.onShowFailed(new AdError(3003,"oneway play error"));
                        }else {
                            sAdItemList.remove(adItem);
                            adItem.destroy();
                            adItem.onClosed();
                        }
                    }
                }
            }

            @Override
            public void onAdFinish(String s, OnewayAdCloseType onewayAdCloseType, String s1) {
                Log.d(TAG, "InterstitialAd onAdFinish");
            }

            @Override
            public void onSdkError(OnewaySdkError onewaySdkError, String message) {
                Log.d(TAG, "InterstitialAd OnewaySdkError, error:" +onewaySdkError.toString()+", message: "+message);
                // An SDK error fails every tracked item. Items that were shown get a show failure
                // (3003), and items still loading get a load failure (3001). Afterwards the list
                // holds only the items loaded from these callbacks.
                for (InterstitialAdItem adItem: new ArrayList<>(sAdItemList)) {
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
        // isReady is read when the UI-thread task runs, not when checkAdItems is called. If no ad
        // is ready yet, nothing is reported, and the later onAdReady calls this method again.
        PluginUtil.runOnUiThread(()->{
            if (OWInterstitialImageAd.isReady()){
                for (InterstitialAdItem adItem: new ArrayList<>(sAdItemList)) {
                    // Every unshown item still on the list gets onLoadSuccess, including items
                    // already told on an earlier call.
                    if (TextUtils.isEmpty(adItem.mShowTag)){
                        adItem.onLoadSuccess();
                    }
                }
            }
        });
    }

    @Override
    public void load(Activity activity) {
        // Loading an item that is already listed does nothing, not even a readiness check.
        if(!sAdItemList.contains(this)) {
            sAdItemList.add(this);
            checkAdItems();
        }
    }

    @Override
    public void show(Activity activity) {
        if (OWInterstitialImageAd.isReady()){
            // The tag is set before the SDK call so that onAdShow, onAdClick and onAdClose can
            // find this item.
            mShowTag = String.valueOf(++sShowCount);
            OWInterstitialImageAd.show(activity, mShowTag);
        }else {
            // When no ad is ready, the item is dropped and fails at once with 3002. It has to be
            // loaded again before another show.
            sAdItemList.remove(this);
            destroy();
            onShowFailed(new AdError(3002,"not ready"));
        }
    }

    @Override
    public void destroy() {
    }
}
