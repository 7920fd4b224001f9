/*
 * Ad agent for the TouTiao SDK, kept as a lazily created singleton. init() reports success at
 * once, and the SDK is started in loadAdSource with the source's app id. The TTAdNative loader
 * created there is passed to every splash item, so loadAdSource must succeed before
 * createSplashAd. Only splash items are created in this class.
 */
package com.ly.plugins.aa;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ly.child.BaseAdAgent;
import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.AdSourceParam;
import com.ly.child.ads.BaseSplashAdItem;
import com.ly.plugins.aa.ttads.NativeSplashAdItem;

public class TouTiaoAdsAgent extends BaseAdAgent {
	private static TouTiaoAdsAgent mInstance;
	public static final String TAG = "TouTiaoAdsTag";
	public static final String AGENTNAME = "TouTiao";
	/**
	 * The app id the SDK was last started with; null until the first successful start.
	 */
	private String mCurrentInitedSdkAppid;
	/**
	 * Stays null until an SDK start succeeds, so a splash item created before that receives null.
	 */
	private TTAdNative mTTAdNative;

	public static TouTiaoAdsAgent getInstance() {
		if(mInstance == null) mInstance = new TouTiaoAdsAgent();
		return mInstance;
	}

	@Override
	public void init(Activity activity) {
		// No setup is needed before an ad source is given.
		onInitSuccess();
	}

	@Override
	public void loadAdSource(Activity activity, AdSourceParam param) {
		// A false result, for an empty app id, is reported as error 1001.
		boolean isInited = initSdk(activity, param.getAppId());
		if(isInited){
			onAdSourceLoadSuccess();
		}else{
			onAdSourceLoadFail(new AdError(1001));
		}
	}

	/**
	 * Starts the SDK once per app id and keeps its ad loader. Returns true when the id is already
	 * active.
	 */
	protected boolean initSdk(Activity activity, String appID) {
		// Repeating the same id skips a restart. For example, "A" then "A" starts once, and a
		// later "B" starts the SDK again and replaces the loader.
		if(!TextUtils.isEmpty(mCurrentInitedSdkAppid) && mCurrentInitedSdkAppid.equals(appID)){
			return true;
		}
		if (TextUtils.isEmpty(appID)) {
			// A null or empty id cannot start the SDK.
			return false;
		}
		// The SDK must be initialized before the ad manager can create the loader.
		TTAdSdk.init(activity, new TTAdConfig.Builder().appId(appID).build());
		mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
		mCurrentInitedSdkAppid = appID;
		return true;
	}

	@Override
	public BaseSplashAdItem createSplashAd(AdParam adParam) {
		return new NativeSplashAdItem(adParam, mTTAdNative);
	}

	@Override
	public String getAdAgentName() {
		return AGENTNAME;
	}
}
