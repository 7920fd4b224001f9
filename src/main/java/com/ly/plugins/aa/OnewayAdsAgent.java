/*
 * Ad agent for the Oneway SDK that serves splash, interstitial and rewarded video items. init only
 * reports success. loadAdSource starts the SDK through initSdk, which remembers the last app id
 * and clears the static sIsInited flags of three item classes whenever it configures a new id.
 * OnewayVAdsAgent calls the same initSdk on this singleton. Before building an interstitial or
 * video item, the create method calls that item class's static init.
 */
package com.ly.plugins.aa;

import android.app.Activity;
import android.text.TextUtils;

import com.ly.child.BaseAdAgent;
import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.AdSourceParam;
import com.ly.child.ads.BaseInterstitialAdItem;
import com.ly.child.ads.BaseSplashAdItem;
import com.ly.child.ads.BaseVideoAdItem;
import com.ly.plugins.aa.oneway.InterstitialAdItem;
import com.ly.plugins.aa.oneway.InterstitialVideoAdItem;
import com.ly.plugins.aa.oneway.RewardVideoAdItem;
import com.ly.plugins.aa.oneway.SplashAdItem;
import com.ly.utils.AppInfoUtil;

import mobi.oneway.export.Ad.OnewaySdk;

public class OnewayAdsAgent extends BaseAdAgent {
	public static OnewayAdsAgent mInstance;
	public static final String TAG = "OnewayAdsTag";
	public static final String AGENTNAME = "Oneway";
	private String mCurrentInitedSdkAppid;

	public static OnewayAdsAgent getInstance() {
		if (mInstance == null) {
			mInstance = new OnewayAdsAgent();
		}
		return mInstance;
	}

	@Override
	public void init(Activity activity) {
		onInitSuccess();
	}

	@Override
	public void loadAdSource(Activity activity, AdSourceParam param) {
		boolean isInited = initSdk(activity, param.getAppId());
		if (isInited) {
			onAdSourceLoadSuccess();
		} else {
			onAdSourceLoadFail(new AdError(1001));
		}
	}

	protected boolean initSdk(Activity activity, String appID) {
		// Same id as last time counts as already initialized. A null appID goes on to fail below.
		if (!TextUtils.isEmpty(mCurrentInitedSdkAppid) && mCurrentInitedSdkAppid.equals(appID)) {
			return true;
		}

		if (TextUtils.isEmpty(appID) || appID.equals(mCurrentInitedSdkAppid)) {
			return false;
		}
		// Starts the SDK, sets its debug mode from the app's debug flag, then binds it to the app
		// id.
		OnewaySdk.init(activity);
		OnewaySdk.setDebugMode(AppInfoUtil.isDebug());
		OnewaySdk.configure(activity, appID);
		//appid 变化时重新
		RewardVideoAdItem.sIsInited = false;
		InterstitialAdItem.sIsInited = false;
        InterstitialVideoAdItem.sIsInited = false;
		// Recorded only after configure returns, so the next call with this id skips the whole
		// block.
		mCurrentInitedSdkAppid = appID;
		return true;
	}

	@Override
	public BaseSplashAdItem createSplashAd(AdParam adParam) {
		return new SplashAdItem(adParam);
	}

	@Override
	public BaseInterstitialAdItem createInterstitialAd(AdParam param) {
		// This static init runs on every call, before the item is constructed.
		InterstitialAdItem.init();
		return new InterstitialAdItem(param);
	}

	@Override
	public BaseVideoAdItem createVideoAd(AdParam param) {
		RewardVideoAdItem.init();
		return new RewardVideoAdItem(param);
	}

	@Override
	public String getAdAgentName() {
		return AGENTNAME;
	}
}
