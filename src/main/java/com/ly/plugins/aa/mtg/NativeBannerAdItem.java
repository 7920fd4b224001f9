/*
 * Shows a single Mintegral native ad as a banner built from the plugin's own layout. load splits
 * the placement id and asks the SDK for one campaign. When it arrives, loadData fetches the
 * campaign icon with Glide on a background thread and reports success or failure on the UI thread.
 * show inflates the layout, fills it from the stored campaign and icon, registers it with the SDK
 * for click tracking and passes it to the base class. The close button and destroy release the SDK
 * handler, after which show fails until load runs again.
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
import com.ly.child.ads.BaseBannerAdItem;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.Frame;
import com.mintegral.msdk.out.MtgNativeHandler;
import com.mintegral.msdk.out.NativeListener;

import java.util.List;
import java.util.Map;

public class NativeBannerAdItem extends BaseBannerAdItem {

    public static final String TAG = "MintegralAdsTag";
    private MtgNativeHandler mNativeHandle;
    private String mPlacementId, mUnitId;
    private ViewGroup mAdView;
    private TextView mTitle;
    private TextView mDescription;
    private TextView mAction;
    private ImageView mIcon;
    private Button mClose;
    private Campaign mCampaign;
    private Bitmap mIconBitmap = null;

    public NativeBannerAdItem(AdParam param) {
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
        mPlacementId = this.getAdPlacementId().substring(0, index);
        mUnitId = this.getAdPlacementId().substring(index + 1);

        Map<String, Object> properties = MtgNativeHandler.getNativeProperties(mPlacementId, mUnitId);
        // Requests a single ad, because only the first campaign of the returned list is used.
        properties.put("ad_num", 1);
        mNativeHandle = new MtgNativeHandler(properties, context);
        // Template 3 is the only one onAdLoaded accepts below; a load reported under any other
        // template type fails.
        mNativeHandle.addTemplate(new NativeListener.Template(3, 1));
        NativeBannerAdItem adItem = this;
        mNativeHandle.setAdListener(new NativeListener.NativeAdListener() {
            @Override
            public void onAdLoaded(List<Campaign> list, int templateType) {
                // A null or empty list, or another template type, counts as no fill with code
                // 3001.
                if (templateType == 3 && list != null && list.size() > 0) {
                    mCampaign = list.get(0);
                    loadData();
                } else {
                    adItem.onLoadFail(new AdError(3001, "no ad"));
                }
            }

            @Override
            public void onAdLoadError(String errorMsg) {
                adItem.onLoadFail(new AdError(3001, errorMsg));
            }

            @Override
            public void onAdFramesLoaded(List<Frame> list) {

            }

            @Override
            public void onLoggingImpression(int i) {

            }

            @Override
            public void onAdClick(Campaign campaign) {
                // Clicks are reported only for the campaign this item stored; clicks on other
                // campaigns are ignored.
                if (mCampaign != null && mCampaign.equals(campaign)) {
                    adItem.onClicked();
                }
            }
        });

        mNativeHandle.load();
    }

    // fetches the icon bitmap in the background before reporting the load result
    private void loadData() {
        // Glide's submit().get() blocks, so the fetch runs off the UI thread and the result is
        // posted back with runOnUiThread.
        new Thread(() -> {
            Application context = PluginUtil.getApplication();
            try {
                // With no icon URL the bitmap field keeps its current value, which on a first load
                // is null, so the load fails below.
                if (!TextUtils.isEmpty(mCampaign.getIconUrl())) {
                    mIconBitmap = Glide.with(context).asBitmap().load(mCampaign.getIconUrl()).submit().get();
                }
                PluginUtil.runOnUiThread(() -> {
                    if (null == mIconBitmap) {
                        onLoadFail(new AdError(3001, "资源加载失败"));
                    } else {
                        onLoadSuccess();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // Any error during the fetch, including a failed or interrupted Glide request,
                // ends in the same load failure.
                PluginUtil.runOnUiThread(() -> onLoadFail(new AdError(3001, "资源加载失败")));
            }
        }).start();
    }

    @Override
    public void show(Activity context) {
        // Both fields are set only by a completed load, and destroy clears the handler, so show
        // after a close fails with "no ad".
        if (mNativeHandle != null && mCampaign != null) {
            mAdView = initAdView(context);
            this.showBannerAdView(context, mAdView);
            // Success is reported as soon as the view is passed to the base class.
            this.onShowSuccess();
        } else {
            this.destroy();
            this.onShowFailed(new AdError(3003, "no ad"));
        }
    }

    private ViewGroup initAdView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup bannerLayout = (ViewGroup) inflater.inflate(ResourcesUtil.getLayoutId("_mtg_native_banner"), null);
        ViewGroup.LayoutParams layoutParams;
        // Portrait banners span the full width; landscape banners are fixed at 400dp wide; both
        // are 57dp tall.
        if (PluginUtil.isScreenPortrait(context)) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    PluginUtil.dp2px(57));
        } else {
            layoutParams = new ViewGroup.LayoutParams(PluginUtil.dp2px(400), PluginUtil.dp2px(57));
        }
        bannerLayout.setLayoutParams(layoutParams);

        // Registering the root view with the campaign is what lets the SDK report clicks through
        // onAdClick.
        mNativeHandle.registerView(bannerLayout.findViewById(ResourcesUtil.getIntegerId("_mtg_native_banner_root")), mCampaign);
        mClose = bannerLayout.findViewById(ResourcesUtil.getIntegerId("_mtg_native_banner_close"));
        mTitle = bannerLayout.findViewById(ResourcesUtil.getIntegerId("_mtg_native_banner_title"));
        mDescription = bannerLayout.findViewById(ResourcesUtil.getIntegerId("_mtg_native_banner_desc"));
        mIcon = bannerLayout.findViewById(ResourcesUtil.getIntegerId("_mtg_native_banner_icon"));
        mAction = bannerLayout.findViewById(ResourcesUtil.getIntegerId("_mtg_native_banner_action"));

        mClose.setOnClickListener(view -> {
            this.destroy();
            this.onClosed();
        });

        // A missing app name or description is shown as empty text instead of null.
        mTitle.setText(mCampaign.getAppName() != null ? mCampaign.getAppName() : "");
        mDescription.setText(mCampaign.getAppDesc() != null ? mCampaign.getAppDesc() : "");
        if (null != mIconBitmap) {
            // The bitmap was already fetched in loadData, so Glide here only binds it to the view.
            Glide.with(context).load(mIconBitmap).into(mIcon);
        }

        if (!TextUtils.isEmpty(mCampaign.getAdCall())) {
            mAction.setText(mCampaign.getAdCall());
        } else {
            // Without call-to-action text, the action view is hidden rather than left blank.
            mAction.setVisibility(View.GONE);
        }

        return bannerLayout;
    }

    @Override
    public void destroy() {
        if (mNativeHandle != null) {
            // Setting the handler to null after release makes later destroy calls skip release,
            // and makes show fail until load builds a new handler.
            mNativeHandle.release();
            mNativeHandle = null;
        }
    }
}
