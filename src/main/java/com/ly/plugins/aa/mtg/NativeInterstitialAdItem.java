/*
 * Loads one native ad through MtgNativeHandler, downloads its icon and poster images, and shows
 * them as an interstitial built from a bundled layout. load() splits the placement string into
 * placement and unit ids and starts the SDK request. Its listener keeps the first campaign and
 * hands off to loadData(), which fetches both bitmaps on a worker thread and reports success or
 * failure on the UI thread. show() builds the view from the stored campaign and bitmaps and passes
 * it to the shared NativeTempPublicInterstitial wrapper, whose listener forwards show, fail and
 * close events. The handler, campaign and bitmaps are fields shared by these steps, so show()
 * depends on a successful load(), and destroy() releases the handler.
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
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.Frame;
import com.mintegral.msdk.out.MtgNativeHandler;
import com.mintegral.msdk.out.NativeListener;

import java.util.List;
import java.util.Map;

public class NativeInterstitialAdItem extends BaseInterstitialAdItem {
    public static final String TAG = "MintegralAdsTag";

    private String mPlacementId;
    private String mUnitId;
    /**
     * Root view built by initAdView and handed to the interstitial wrapper through getAdView().
     */
    private ViewGroup mAdView;
    /**
     * Created in load() and set to null by destroy(); show() treats a null handler as having no
     * ad.
     */
    private MtgNativeHandler mNativeHandle;
    private Campaign mCampaign;
    /**
     * Set in show(); while it is non-null, later show() calls return at once, so an item is shown
     * at most once.
     */
    private NativeTempPublicInterstitial mInterstitialAd;
    private Button mClose;
    private TextView mTitle;
    private TextView mDescription;
    private ImageView mIcon;
    private ImageView mPoster;
    private TextView mAction;

    /**
     * Filled by loadData() on a worker thread, then read on the UI thread by initAdView.
     */
    private Bitmap mIconBitmap = null;
    private Bitmap mPosterBitmap = null;

    public NativeInterstitialAdItem(AdParam adParam) {
        super(adParam);
    }

    @Override
    public void load(Activity context) {
        // The placement string holds both ids joined at its last underscore: for "abc_12_34" the
        // index is 6, giving placement "abc_12" and unit "34". With no underscore the load fails
        // at once with code 1003.
        int index = getAdPlacementId().lastIndexOf('_');
        if (index == -1) {
            onLoadFail(new AdError(1003));
            return;
        }
        mPlacementId = getAdPlacementId().substring(0, index);
        mUnitId = getAdPlacementId().substring(index + 1);
        Map<String, Object> map = MtgNativeHandler.getNativeProperties(mPlacementId, mUnitId);
        map.put("ad_num", 1); //一次load几条广告
        mNativeHandle = new MtgNativeHandler(map, context);
        // The template is added before load() so that it is part of this request.
        mNativeHandle.addTemplate(new NativeListener.Template(2, 1));
        final NativeInterstitialAdItem adItem = this;
        mNativeHandle.setAdListener(new NativeListener.NativeAdListener() {

            @Override
            public void onAdLoaded(List<Campaign> list, int type) {

                // Only a non-empty list delivered with type 2 counts as loaded; any other type, a
                // null list or an empty list fails with "no ad". Only the first campaign is kept.
                if (type == 2 && list != null && list.size() > 0) {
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
                // Clicks are forwarded only for the campaign this item stored, so a click reported
                // for any other campaign is ignored.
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
        // Glide's submit().get() blocks until each image is decoded, so the downloads run on a new
        // thread, icon first and poster second.
        new Thread(() -> {
            Application application = PluginUtil.getApplication();
            try {
                // An empty URL skips the download and leaves the bitmap null, which makes the load
                // fail below.
                if (!TextUtils.isEmpty(mCampaign.getIconUrl())) {
                    mIconBitmap = Glide.with(application)
                            .asBitmap()
                            .load(mCampaign.getIconUrl())
                            .submit()
                            .get();
                }
                if (!TextUtils.isEmpty(mCampaign.getImageUrl())) {
                    mPosterBitmap = Glide.with(application)
                            .asBitmap()
                            .load(mCampaign.getImageUrl())
                            .submit()
                            .get();
                }
                // Both bitmaps are required: an icon without a poster still gives a load failure.
                // The result is posted so that the load callbacks run on the UI thread rather than
                // on this worker thread.
                PluginUtil.runOnUiThread(() -> {
                    if (mIconBitmap != null && mPosterBitmap != null) {
                        onLoadSuccess();
                    } else {
                        onLoadFail(new AdError(3001, "资源加载失败"));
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
        if (mInterstitialAd != null) {
            return;
        }
        // The handler and campaign both come from a successful load(); after destroy(), or with no
        // load, the item fails with code 3003.
        if (mNativeHandle != null && mCampaign != null) {
            mAdView = initAdView(context);
            final NativeInterstitialAdItem adItem = this;
            // NativeAdUtil wraps the custom view in a shared interstitial. The NativeTempAd
            // callbacks do nothing here, and clicks reach onClicked() through the handler's
            // onAdClick instead.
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
                    // Failure and close both release the handler before notifying the base class.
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
        int layId = ResourcesUtil.getLayoutId("_mtg_native_interstitial");
        // Inflating with no parent leaves the root without layout parameters, so they are set
        // explicitly below.
        ViewGroup adView = (ViewGroup) inflater.inflate(layId, null);
        ViewGroup.LayoutParams layoutParams;
        boolean isPortrait = PluginUtil.isScreenPortrait(context);
        // Portrait fills the screen width; landscape uses a fixed 400 dp width. Both are 57 dp
        // tall, converted to pixels by dp2px.
        if (isPortrait) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PluginUtil.dp2px(57));
        } else {
            layoutParams = new ViewGroup.LayoutParams(PluginUtil.dp2px(400), PluginUtil.dp2px(57));
        }
        adView.setLayoutParams(layoutParams);
        // The root view is registered with the handler against the stored campaign, tying this
        // view to the ad for the SDK.
        mNativeHandle.registerView(adView.findViewById(ResourcesUtil.getIntegerId("_mtg_native_interstitial_root")), mCampaign);
        mClose = adView.findViewById(ResourcesUtil.getIntegerId("_mtg_native_interstitial_close"));
        mTitle = adView.findViewById(ResourcesUtil.getIntegerId("_mtg_native_interstitial_title"));
        mDescription = adView.findViewById(ResourcesUtil.getIntegerId("_mtg_native_interstitial_desc"));
        mIcon = adView.findViewById(ResourcesUtil.getIntegerId("_mtg_native_interstitial_icon"));
        mPoster = adView.findViewById(ResourcesUtil.getIntegerId("_mtg_native_interstitial_poster"));
        mAction = adView.findViewById(ResourcesUtil.getIntegerId("_mtg_native_interstitial_action"));

        // The close button ends the ad directly, releasing the handler and calling onClosed()
        // without going through the interstitial listener.
        mClose.setOnClickListener(view -> {
            destroy();
            onClosed();
        });
        mTitle.setText(mCampaign.getAppName() != null ? mCampaign.getAppName() : "");
        mDescription.setText(mCampaign.getAppDesc() != null ? mCampaign.getAppDesc() : "");
        // The bitmaps were already fetched in loadData(), so Glide only places them into the views
        // here.
        if (mIconBitmap != null) {
            Glide.with(context).load(mIconBitmap).into(mIcon);
        }
        if (mPosterBitmap != null) {
            Glide.with(context).load(mPosterBitmap).into(mPoster);
        }
        // Without call-to-action text, the action view keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(mCampaign.getAdCall())) {
            mAction.setText(mCampaign.getAdCall());
        }
        StarLevelLayoutView star = adView.findViewById(ResourcesUtil.getIntegerId("_mtg_native_interstitial_star"));
        // The rating is truncated to an int before display, so 4.8 becomes 4.
        star.setRating((int) mCampaign.getRating());
        return adView;
    }

    @Override
    public void destroy() {
        // Nulling the handler makes a second destroy() do nothing and sends a later show() to the
        // no-ad branch, unless an interstitial already exists.
        if (mNativeHandle != null) {
            mNativeHandle.release();
            mNativeHandle = null;
        }
    }
}
