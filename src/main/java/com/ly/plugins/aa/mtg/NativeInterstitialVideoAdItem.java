/*
 * Loads one native ad that may carry video through MtgNativeHandler, fetches its icon, and shows
 * it as an interstitial whose poster area is an MTGMediaView bound to the campaign. load() splits
 * the placement string into placement and unit ids and requests one ad with video support at 720
 * by 480. Its listener keeps the first campaign before loadData() downloads the icon on a worker
 * thread and reports back on the UI thread. show() builds the view from the stored campaign and
 * icon and passes it to the shared NativeTempPublicInterstitial wrapper, whose listener forwards
 * show, fail and close events. The handler, campaign and icon are fields shared by these steps, so
 * show() depends on a successful load().
 */
package com.ly.plugins.aa.mtg;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ly.child.PluginUtil;
import com.ly.child.ResourcesUtil;
import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.BaseInterstitialAdItem;
import com.ly.child.ads.NativeAdUtil;
import com.ly.child.ads.NativeTempAd;
import com.ly.child.ads.NativeTempPublicInterstitial;
import com.ly.child.ads.NativeTempPublicInterstitialListener;
import com.mintegral.msdk.nativex.view.MTGMediaView;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.Frame;
import com.mintegral.msdk.out.MtgNativeHandler;
import com.mintegral.msdk.out.NativeListener;

import java.util.List;
import java.util.Map;

public class NativeInterstitialVideoAdItem extends BaseInterstitialAdItem {
    public static final String TAG = "MintegralAdsTag";

    private String mPlacementId;
    private String mUnitId;
    private ViewGroup mAdView;
    private MtgNativeHandler mNativeHandle;
    private Campaign mCampaign;
    private NativeTempPublicInterstitial mInterstitialAd;
    /**
     * The view fields are filled by initAdView each time a view is built.
     */
    private Button mClose;
    private TextView mTitle;
    private TextView mDescription;
    private ImageView mIcon;
    /**
     * An MTGMediaView rather than an ImageView, bound to the campaign in initAdView instead of
     * being given a bitmap.
     */
    private MTGMediaView mPoster;
    private TextView mAction;

    /**
     * Only the icon is prefetched; the poster area takes its content from the campaign.
     */
    private Bitmap mIconBitmap = null;

    public NativeInterstitialVideoAdItem(AdParam adParam) {
        super(adParam);
    }

    @Override
    public void load(Activity context) {
        // The ids are split at the last underscore: "vid_9" gives index 3, placement "vid" and
        // unit "9". A string with no underscore fails the load with code 1003.
        int index = getAdPlacementId().lastIndexOf('_');
        if (index == -1) {
            onLoadFail(new AdError(1003));
            return;
        }
        mPlacementId = getAdPlacementId().substring(0, index);
        mUnitId = getAdPlacementId().substring(index + 1);
        Map<String, Object> map = MtgNativeHandler.getNativeProperties(mPlacementId, mUnitId);
        // These properties ask for video at 720 by 480 and a single ad. No template is added here.
        map.put("native_video_width", 720);
        map.put("native_video_height", 480);
        map.put("videoSupport", true);
        map.put("ad_num", 1);
        mNativeHandle = new MtgNativeHandler(map, context);
        final NativeInterstitialVideoAdItem adItem = this;
        mNativeHandle.setAdListener(new NativeListener.NativeAdListener() {

            @Override
            public void onAdLoaded(List<Campaign> list, int type) {

                // Any non-empty list counts as loaded, whatever type is reported, and only the
                // first campaign is kept.
                if (list != null && list.size() > 0) {
                    mCampaign = list.get(0);
                    loadData();
                } else {
                    adItem.onLoadFail(new AdError(3001, "no ad"));
                }
            }

            @Override
            public void onAdLoadError(String message) {
                adItem.onLoadFail(new AdError(3001, message));
            }

            @Override
            public void onAdFramesLoaded(List<Frame> list) {

            }

            @Override
            public void onAdClick(Campaign campaign) {
                // Clicks count only for the stored campaign, and any other campaign is ignored.
                if (mCampaign != null && mCampaign.equals(campaign)) {
                    adItem.onClicked();
                }
            }

            @Override
            public void onLoggingImpression(int i) {

            }
        });
        mNativeHandle.load();
    }

    private void loadData() {
        // Glide's blocking get() is why the icon download runs on its own thread.
        new Thread(() -> {
            Application application = PluginUtil.getApplication();
            try {
                // An empty icon URL leaves mIconBitmap null, which fails the load below.
                if (!TextUtils.isEmpty(mCampaign.getIconUrl())) {
                    mIconBitmap = Glide.with(application)
                            .asBitmap()
                            .load(mCampaign.getIconUrl())
                            .submit()
                            .get();
                }
                // Success needs only the icon. The result is posted back so that the load
                // callbacks run on the UI thread.
                PluginUtil.runOnUiThread(() -> {
                    if (mIconBitmap == null) {
                        onLoadFail(new AdError(3001, "资源加载失败"));
                    } else {
                        onLoadSuccess();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                PluginUtil.runOnUiThread(() -> {
                    onLoadFail(new AdError(3001, "资源加载失败"));
                });
            }
        }).start();
    }

    @Override
    public void show(final Activity context) {
        // Once an interstitial exists, repeated show() calls are ignored.
        if (mInterstitialAd != null) {
            return;
        }
        // A released handler or a missing campaign means no ad can be shown, and the item fails
        // with code 3003.
        if (mNativeHandle != null && mCampaign != null) {
            mAdView = initAdView(context);
            final NativeInterstitialVideoAdItem adItem = this;
            // The shared interstitial pulls the view through getAdView(). Its other NativeTempAd
            // callbacks are empty, and clicks come through onAdClick.
            mInterstitialAd = NativeAdUtil.createNativeTempPublicInterstitial(getAdParam(), new NativeTempAd() {
                @Override
                public View getAdView() {
                    return mAdView;
                }

                @Override
                public void onClicked(View view) {

                }

                @Override
                public void onExposured(View view) {

                }

                @Override
                public void destroy() {

                }
            });
            mInterstitialAd.setAdListener(new NativeTempPublicInterstitialListener() {
                @Override
                public void onShowSuccess() {
                    adItem.onShowSuccess();
                }

                @Override
                public void onShowFailed(AdError adError) {
                    // The handler is released before the failure or close is reported.
                    adItem.destroy();
                    adItem.onShowFailed(adError);
                }

                @Override
                public void onClosed() {
                    adItem.destroy();
                    adItem.onClosed();
                }
            });
            mInterstitialAd.show(context);
        } else {
            destroy();
            onShowFailed(new AdError(3003, "no ad"));
        }
    }

    private ViewGroup initAdView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        int layId = ResourcesUtil.getLayoutId("_mtg_native_interstitialvideo");
        // Inflated without a parent, so the root's size is set by hand below.
        ViewGroup adView = (ViewGroup) inflater.inflate(layId, null);
        ViewGroup.LayoutParams layoutParams;
        boolean isPortrait = PluginUtil.isScreenPortrait(context);
        // Portrait uses full width and landscape a fixed 400 dp; both are 57 dp tall.
        if (isPortrait) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PluginUtil.dp2px(57));
        } else {
            layoutParams = new ViewGroup.LayoutParams(PluginUtil.dp2px(400), PluginUtil.dp2px(57));
        }
        adView.setLayoutParams(layoutParams);
        // The root view is registered with the handler for the stored campaign.
        mNativeHandle.registerView(adView.findViewById(ResourcesUtil.getIntegerId("_mtg_native_interstitialvideo_root")), mCampaign);
        mClose = adView.findViewById(ResourcesUtil.getIntegerId("_mtg_native_interstitialvideo_close"));
        mTitle = adView.findViewById(ResourcesUtil.getIntegerId("_mtg_native_interstitialvideo_title"));
        mDescription = adView.findViewById(ResourcesUtil.getIntegerId("_mtg_native_interstitialvideo_desc"));
        mIcon = adView.findViewById(ResourcesUtil.getIntegerId("_mtg_native_interstitialvideo_icon"));
        mPoster = adView.findViewById(ResourcesUtil.getIntegerId("_mtg_native_interstitialvideo_poster"));
        mAction = adView.findViewById(ResourcesUtil.getIntegerId("_mtg_native_interstitialvideo_action"));

        // Closing from the button bypasses the interstitial listener: it releases the handler and
        // calls onClosed() itself.
        mClose.setOnClickListener(view -> {
            destroy();
            onClosed();
        });
        mTitle.setText(mCampaign.getAppName() != null ? mCampaign.getAppName() : "");
        mDescription.setText(mCampaign.getAppDesc() != null ? mCampaign.getAppDesc() : "");
        // With a null icon the ImageView keeps its layout default, but load() only succeeds with
        // an icon.
        if (mIconBitmap != null) {
            Glide.with(context).load(mIconBitmap).into(mIcon);
        }
        // The media view takes the campaign itself rather than a prefetched bitmap.
        mPoster.setNativeAd(mCampaign);
        // Empty call-to-action text leaves the layout's own text in place.
        if (!TextUtils.isEmpty(mCampaign.getAdCall())) {
            mAction.setText(mCampaign.getAdCall());
        }
        StarLevelLayoutView star = adView.findViewById(ResourcesUtil.getIntegerId("_mtg_native_interstitial_star"));
        // The rating is cast to int, so 3.9 shows as 3.
        star.setRating((int) mCampaign.getRating());
        return adView;
    }

    @Override
    public void destroy() {
        // Nulling after release makes repeated destroy() calls do nothing and sends show() to its
        // no-ad branch.
        if (mNativeHandle != null) {
            mNativeHandle.release();
            mNativeHandle = null;
        }
    }
}
