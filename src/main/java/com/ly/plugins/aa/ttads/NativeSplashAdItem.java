/*
 * Loads a self-rendered splash ad through the ad SDK's native-ad API, downloads its icon and
 * poster off the main thread, and shows them in a splash screen supplied by the base class. load
 * asks the SDK for an ad, and loadData then fetches both images with Glide, reporting success only
 * when both bitmaps exist. show runs after a successful load. Its onShow builds the view, binds
 * the ad data, registers clicks and starts a five-second countdown. Skip, the timer ending and the
 * bridge's close callback each call destroy and then onClosed, while a failure to open the splash
 * calls destroy and then onShowFailed.
 */
package com.ly.plugins.aa.ttads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.ly.child.PluginUtil;
import com.ly.child.ResourcesUtil;
import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.BaseSplashAdItem;
import com.ly.child.ads.SplashBridge;
import com.ly.child.ads.SplashCallback;
import com.ly.utils.AppInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 自渲染
 */
public class NativeSplashAdItem extends BaseSplashAdItem {

    /**
     * Log tag shared by every log line in this class.
     */
    public static final String TAG = "TouTiaoAdsTag";

    /**
     * Written by the worker thread in loadData and read on the UI thread in bindData; load
     * succeeds only if both end up non-null.
     */
    private Bitmap mIconBitmap = null;
    private Bitmap mPosterBitmap = null;
    /**
     * Root view built by initAdView; it is added to the bridge's root view and is also the only
     * registered click target.
     */
    private ViewGroup mAdView;
    private ImageView mIcon, mPoster;
    private TextView mTitle, mDescription;
    private Button mSkip;

    private TTAdNative mTTAdNative;
    private TTNativeAd mTTNativeAd;
    private SplashBridge mSplashBridge;
    /**
     * Reference to this, used by the anonymous listeners to reach the base-class callbacks.
     */
    private final NativeSplashAdItem adItem = this;
    /**
     * The countdown currently running; createCountDownTimer cancels any earlier one before
     * replacing it.
     */
    private CountDownTimer mCountDownTimer;

    public NativeSplashAdItem(AdParam adParam, TTAdNative adNative) {
        super(adParam);
        this.mTTAdNative = adNative;
    }

    @Override
    public void load(final Activity activity) {
        // 计算屏幕大小
        int screenWidth = PluginUtil.getScreenWidth();
        int screenHeight = PluginUtil.getScreenHeight();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getAdPlacementId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(screenWidth, screenHeight)
                .setNativeAdType(2)
                .build();

        // The SDK reports through this listener; both paths end in exactly one onLoadFail or, via
        // loadData, one success or failure.
        mTTAdNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "NativeSplash onError: code = " + code + ", message = " + message);
                // Every SDK load error maps to code 3001, and the SDK's own code and message are
                // kept for diagnosis.
                AdError error = new AdError(3001);
                error.setSdkCode(code);
                error.setSdkMsg(message);
                adItem.onLoadFail(error);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> list) {
                Log.d(TAG, "NativeSplash onNativeAdLoad");
                // Only the first ad in the returned list is used.
                mTTNativeAd = list.get(0);
                if (mTTNativeAd != null) {
                    loadData();
                } else {
                    adItem.onLoadFail(new AdError(3000, "native express adview is null"));
                }
            }
        });
    }

    private void loadData() {
        // Glide's submit().get() blocks until the bitmap is ready, so the downloads must run on a
        // separate thread rather than the UI thread.
        new Thread(() -> {
            Application context = PluginUtil.getApplication();
            try {
                TTImage iconImage = mTTNativeAd.getIcon();
                if (iconImage != null && iconImage.isValid()) {
                    mIconBitmap = Glide.with(context)
                            .asBitmap()
                            .load(iconImage.getImageUrl())
                            .submit()
                            .get();
                }
                // The first entry of the image list is treated as the poster.
                TTImage posterImage = mTTNativeAd.getImageList().get(0);
                if (posterImage != null && posterImage.isValid()) {
                    mPosterBitmap = Glide.with(context)
                            .asBitmap()
                            .load(posterImage.getImageUrl())
                            .submit()
                            .get();
                }
                // The result is posted to the UI thread, so the base-class callbacks never run on
                // this worker thread.
                PluginUtil.runOnUiThread(() -> {
                    // Both images are required. For example, a valid poster with an invalid icon
                    // leaves mIconBitmap null and still fails with 3001.
                    if (mIconBitmap != null && mPosterBitmap != null) {
                        onLoadSuccess();
                    } else {
                        onLoadFail(new AdError(3001, "资源加载失败"));
                    }
                });

            } catch (Exception e) {
                // Any exception during the downloads or the SDK calls gives the same 3001 failure
                // as a missing image.
                e.printStackTrace();
                PluginUtil.runOnUiThread(() -> {
                    onLoadFail(new AdError(3001, "资源加载失败"));
                });
            }
        }).start();
    }

    @Override
    public void show(Activity activity) {
        createSplashActivity(activity, new SplashCallback() {
            @Override
            public void onShow(SplashBridge bridge) {
                mSplashBridge = bridge;
                // Clears the bridge's timeout before the ad content is attached.
                mSplashBridge.clearTimeout();
                // Order matters: the view must exist and be attached before bindData registers it
                // for interaction, and the countdown comes last because it uses mSkip, which
                // initAdView looks up.
                mAdView = initAdView(activity);
                mSplashBridge.getRootView().addView(mAdView);
                bindData(activity);
                createCountDownTimer(5 * 1000);
            }

            @Override
            public void onFail() {
                // If the splash cannot be opened, the bridge is released and the failure is
                // reported with code 3003.
                adItem.destroy();
                adItem.onShowFailed(new AdError(3003));
            }

            @Override
            public void onClose() {
                adItem.destroy();
                adItem.onClosed();
            }
        });
    }

    /**
     * Each child view is looked up by resource name. An id of 0 means the layout lacks it, so that
     * view is skipped and its field keeps its previous value.
     */
    private FrameLayout initAdView(Context context) {
        FrameLayout adView = new FrameLayout(context);
        adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Inflates straight into adView (attachToRoot true), so the returned frame holds the whole
        // layout.
        LayoutInflater.from(context).inflate(ResourcesUtil.getLayoutId("_tt_native_splash"), adView, true);
        int skipViewId = ResourcesUtil.getIntegerId("_tt_native_splash_skip_view");
        if (skipViewId != 0) {
            mSkip = adView.findViewById(skipViewId);
        }
        int titleId = ResourcesUtil.getIntegerId("_tt_native_splash_tv_title");
        if (titleId != 0) {
            mTitle = adView.findViewById(titleId);
        }
        int descriptionId = ResourcesUtil.getIntegerId("_tt_native_splash_tv_desc");
        if (descriptionId != 0) {
            mDescription = adView.findViewById(descriptionId);
        }
        int iconId = ResourcesUtil.getIntegerId("_tt_native_splash_img_icon");
        if (iconId != 0) {
            mIcon = adView.findViewById(iconId);
        }
        int posterId = ResourcesUtil.getIntegerId("_tt_native_splash_img_poster");
        if (posterId != 0) {
            mPoster = adView.findViewById(posterId);
        }
        // The app title, description and icon views show the host app's name, version name and
        // launcher icon, not the ad's data.
        int appTitleId = ResourcesUtil.getIntegerId("_tt_native_splash_app_title");
        if (appTitleId != 0) {
            TextView txtAppTitle = adView.findViewById(appTitleId);
            txtAppTitle.setText(AppInfoUtil.getAppName());
        }
        int appDescriptionId = ResourcesUtil.getIntegerId("_tt_native_splash_app_desc");
        if (appDescriptionId != 0) {
            TextView txtAppDescription = adView.findViewById(appDescriptionId);
            txtAppDescription.setText(AppInfoUtil.getVersionName());
        }
        int appIconId = ResourcesUtil.getIntegerId("_tt_native_splash_app_icon");
        if (appIconId != 0) {
            ImageView ivAppIcon = adView.findViewById(appIconId);
            PackageManager packageManager = PluginUtil.getApplication().getPackageManager();
            try {
                // If the package lookup throws, the exception is only printed and the view keeps
                // whatever image the layout gives it.
                ivAppIcon.setImageDrawable(packageManager.getPackageInfo(
                        AppInfoUtil.getPackageName(),
                        0)
                        .applicationInfo.loadIcon(packageManager));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return adView;
    }

    /**
     * Images come from the bitmaps downloaded during load, so no network fetch happens at show
     * time.
     */
    private void bindData(Context context) {
        if (mTitle != null) {
            mTitle.setText(mTTNativeAd.getTitle());
        }
        if (mDescription != null) {
            mDescription.setText(mTTNativeAd.getDescription());
        }
        if (mIcon != null && mIconBitmap != null) {
            Glide.with(context).load(mIconBitmap).into(mIcon);
        }
        if (mPoster != null && mPosterBitmap != null) {
            Glide.with(context).load(mPosterBitmap).into(mPoster);
        }

        // The whole ad view is the single click view, so a tap anywhere on it counts as an ad
        // click.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(mAdView);
        mTTNativeAd.registerViewForInteraction(mAdView, clickViews, null, null, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                // Only this callback forwards to onClicked; creative clicks and impressions are
                // only logged.
                if (ad != null) {
                    Log.d(TAG, "TTNativeAd onAdClicked");
                    adItem.onClicked();
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                if (ad != null) {
                    Log.d(TAG, "TTNativeAd onAdCreativeClick");
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                if (ad != null) {
                    Log.d(TAG, "TTNativeAd onAdShow");
                }
            }
        });
    }

    /**
     * time is in milliseconds, and the timer ticks every 100 ms.
     */
    private void createCountDownTimer(long time) {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // Assumes the layout contains the skip view. Skipping stops the countdown and closes the
        // splash the same way the timer finishing does.
        mSkip.setVisibility(View.VISIBLE);
        mSkip.setOnClickListener(view -> {
            mCountDownTimer.cancel();
            adItem.destroy();
            adItem.onClosed();
        });
        mCountDownTimer =
                new CountDownTimer(time, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The label rounds up to whole seconds: 4350 ms left gives 4350/1000+1 =
                        // 5, and 900 ms gives 1.
                        mSkip.setText("跳过" + (millisUntilFinished / 1000 + 1) + "s");
                    }

                    @Override
                    public void onFinish() {
                        // The timer running out closes the splash the same way the skip button
                        // does.
                        adItem.destroy();
                        adItem.onClosed();
                    }
                };
        mCountDownTimer.start();
    }

    @Override
    public void destroy() {
        // Nulling the bridge after closing makes repeated destroy calls do nothing.
        if (mSplashBridge != null) {
            mSplashBridge.close();
            mSplashBridge = null;
        }
    }
}
