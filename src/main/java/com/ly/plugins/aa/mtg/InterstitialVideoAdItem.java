/*
 * Adapts Mintegral interstitial video ads to the plugin's interstitial lifecycle, with items that
 * share a placement id also sharing one SDK handler. Each item registers in the wrapper held in a
 * static map. The wrapper's listener sends load results to items that are not showing, and sends
 * show, click, reward and close events to the first item flagged as showing. The wrapper's
 * mEnableLoad flag gates SDK loads. It is cleared while a request is in flight or an ad is held,
 * and set again after a load failure, show failure or close, each of which also schedules a retry
 * five seconds later.
 */
package com.ly.plugins.aa.mtg;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.BaseInterstitialAdItem;
import com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InterstitialVideoAdItem extends BaseInterstitialAdItem {

    public static final String TAG = "MintegralAdsTag";
    // one shared video handler per ad placement id
    private static Map<String, MTGInterstitialVideoWrapper> sInterstitialVideoAdMap = new HashMap<>();
    /**
     * Wrapper taken from the static map for this item's id; it stays null until load passes the id
     * check.
     */
    private MTGInterstitialVideoWrapper mInterstitialAd;
    private String mPlacementId, mUnitId;
    /**
     * Set by show just before playing; the listener uses it to tell the item on screen from items
     * that are only waiting for a load.
     */
    private boolean mIsShow = false;

    public InterstitialVideoAdItem(AdParam param) {
        super(param);
    }

    @Override
    public void load(Activity context) {
        // ad placement id has the form <placementId>_<unitId>
        int index = this.getAdPlacementId().lastIndexOf('_');
        if (index == -1) {
            onLoadFail(new AdError(1003));
            return;
        }
        // Split at the last underscore, so "a_b_c" gives placement "a_b" and unit "c".
        mPlacementId = this.getAdPlacementId().substring(0, index);
        mUnitId = this.getAdPlacementId().substring(index + 1);

        // The map is keyed by the full id, so every item loaded with the same id gets the same
        // wrapper, handler and listener.
        mInterstitialAd = sInterstitialVideoAdMap.get(getAdPlacementId());
        if (mInterstitialAd != null) {
            // An existing wrapper requests a new ad only if mEnableLoad is set and the handler
            // holds no ready ad.
            mInterstitialAd.load();
        } else {
            mInterstitialAd = new MTGInterstitialVideoWrapper();
            sInterstitialVideoAdMap.put(getAdPlacementId(), mInterstitialAd);

            // The listener reads mInterstitialAd of the item that created the wrapper; later loads
            // of that item fetch the same wrapper from the map, so the field keeps pointing at
            // this shared list.
            mInterstitialAd.mMTGInterstitialVideoHandler = new MTGInterstitialVideoHandler(context, mPlacementId, mUnitId);
            mInterstitialAd.mMTGInterstitialVideoHandler.setInterstitialVideoListener(new InterstitialVideoListener() {
                @Override
                public void onVideoLoadSuccess(String placementId, String unitId) {
                    Log.d(TAG, "InterstitialVideo onVideoLoadSuccess: " + unitId);
                    // Clearing the flag while an ad is held blocks further load calls until a
                    // close or a failure sets it again.
                    mInterstitialAd.mEnableLoad = false;
                    for (InterstitialVideoAdItem ad : mInterstitialAd.mAdItems) {
                        if (!ad.mIsShow)
                            ad.onLoadSuccess();
                    }
                }

                @Override
                public void onLoadSuccess(String placementId, String unitId) {
                    Log.d(TAG, "InterstitialVideo onLoadSuccess: " + unitId);
                    mInterstitialAd.mEnableLoad = false;
                }

                @Override
                public void onVideoLoadFail(String errorMsg) {
                    Log.d(TAG, "InterstitialVideo onLoadFail errorMsg: " + errorMsg);
                    mInterstitialAd.mEnableLoad = true;
                    // A failure re-enables loading and schedules a retry in 5000 ms; the isReady
                    // check inside load skips it if an ad has arrived in the meantime.
                    mInterstitialAd.loadDelay(5 * 1000);
                    AdError error = new AdError(3001);
                    error.setSdkMsg(errorMsg);
                    for (InterstitialVideoAdItem ad : mInterstitialAd.mAdItems) {
                        if (!ad.mIsShow)
                            ad.onLoadFail(error);
                    }
                }

                @Override
                public void onAdShow() {
                    Log.d(TAG, "InterstitialVideo onShowSuccess");
                    mInterstitialAd.mEnableLoad = false;
                    for (InterstitialVideoAdItem ad : mInterstitialAd.mAdItems) {
                        // Only the first flagged item is notified, because the handler plays one
                        // ad at a time.
                        if (ad.mIsShow) {
                            ad.onShowSuccess();
                            break;
                        }
                    }
                }

                @Override
                public void onShowFail(String errorMsg) {
                    Log.d(TAG, "InterstitialVideo onShowFail: " + errorMsg);
                    AdError error = new AdError(3003);
                    error.setSdkMsg(errorMsg);
                    for (InterstitialVideoAdItem ad : mInterstitialAd.mAdItems) {
                        if (ad.mIsShow) {
                            ad.destroy();
                            ad.onShowFailed(error);
                            break;
                        }
                    }
                    // After the showing item is removed, loading is re-enabled and retried in 5000
                    // ms.
                    mInterstitialAd.mEnableLoad = true;
                    mInterstitialAd.loadDelay(5 * 1000);
                }

                @Override
                public void onAdClose(boolean isCompleteView) {
                    Log.d(TAG, "InterstitialVideo onClose rewardinfo :isCompleteView：" + isCompleteView);
                    for (InterstitialVideoAdItem ad : mInterstitialAd.mAdItems) {
                        if (ad.mIsShow) {
                            // A completed view counts as a reward, and it is delivered before
                            // destroy and onClosed.
                            if (isCompleteView)
                                ad.onReward();
                            ad.destroy();
                            ad.onClosed();
                            break;
                        }
                    }
                    mInterstitialAd.mEnableLoad = true;
                    mInterstitialAd.loadDelay(5 * 1000);
                }

                @Override
                public void onAdCloseWithIVReward(boolean isComplete, int rewardAlertStatus) {
                    Log.d(TAG, "InterstitialVideo onAdCloseWithIVReward: isComplete = " + isComplete + ", rewardAlertStatus = " + rewardAlertStatus);
                }

                @Override
                public void onEndcardShow(String placementId, String unitId) {
                    Log.d(TAG, "InterstitialVideo onEndcardShow: " + unitId);
                }

                @Override
                public void onVideoAdClicked(String placementId, String unitId) {
                    Log.d(TAG, "InterstitialVideo onClicked");
                    for (InterstitialVideoAdItem ad : mInterstitialAd.mAdItems) {
                        if (ad.mIsShow) {
                            ad.onClicked();
                            break;
                        }
                    }
                }

                @Override
                public void onVideoComplete(String placementId, String unitId) {
                    Log.d(TAG, "InterstitialVideo onVideoComplete: " + unitId);
                }
            });

            // The mute setting and the first load run once, when the wrapper is created.
            mInterstitialAd.mMTGInterstitialVideoHandler.playVideoMute(2);
            mInterstitialAd.load();
        }
        // addAdItem ignores duplicates, so a second load on the same item keeps a single entry.
        mInterstitialAd.addAdItem(this);
        // An ad the shared handler already holds is ready for this item too, and no SDK load or
        // callback comes for it.
        if (mInterstitialAd.mMTGInterstitialVideoHandler.isReady()) {
            onLoadSuccess();
        }
    }

    @Override
    public void show(Activity context) {
        if (mInterstitialAd != null) {
            // Without a ready ad, show fails with 3003 but does not destroy the item, so it stays
            // registered for the next load result.
            if (mInterstitialAd.mMTGInterstitialVideoHandler.isReady()) {
                mIsShow = true;
                mInterstitialAd.mMTGInterstitialVideoHandler.show();
            } else {
                this.onShowFailed(new AdError(3003, "not ready"));
            }
        } else {
            this.destroy();
            this.onShowFailed(new AdError(3003, "no ad"));
        }
    }

    @Override
    public void destroy() {
        if (mInterstitialAd != null) {
            // Removing this item and calling load while others still wait lets the shared handler
            // fetch their next ad; load does nothing while mEnableLoad is clear.
            mInterstitialAd.mAdItems.remove(this);
            if (mInterstitialAd.mAdItems.size() > 0)
                mInterstitialAd.load();
        }
    }

    class MTGInterstitialVideoWrapper {
        private MTGInterstitialVideoHandler mMTGInterstitialVideoHandler;
        /**
         * Built on the thread that creates the wrapper, so delayed retries run on that thread's
         * looper.
         */
        private Handler mHandler = new Handler();
        private boolean mEnableLoad = true;
        private List<InterstitialVideoAdItem> mAdItems = new ArrayList<>();

        synchronized void addAdItem(InterstitialVideoAdItem ad) {
            if (!mAdItems.contains(ad))
                mAdItems.add(ad);
        }

        /**
         * mEnableLoad is cleared before the SDK call, so overlapping calls start only one request.
         */
        synchronized void load() {
            if (mEnableLoad) {
                if (!mMTGInterstitialVideoHandler.isReady()) {
                    mEnableLoad = false;
                    mMTGInterstitialVideoHandler.load();
                }
            }
        }

        synchronized void loadDelay(long delay) {
            // The delayed call goes through load, so it obeys the same flag and ready checks.
            mHandler.postDelayed(() -> this.load(), delay);
        }
    }
}
