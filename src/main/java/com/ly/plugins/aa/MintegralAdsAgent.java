/*
 * Ad agent for the Mintegral SDK that serves interstitial and rewarded video items. init only
 * reports success. loadAdSource starts the SDK through initSdk, whose result picks either the
 * success callback or the failure callback with error code 1001. The native, native video and
 * video Mintegral agents also call initSdk on this class's singleton, so they all share one
 * recorded app id and one SDK start.
 */
package com.ly.plugins.aa;

import android.app.Activity;
import android.text.TextUtils;

import com.ly.child.BaseAdAgent;
import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.AdSourceParam;
import com.ly.child.ads.BaseInterstitialAdItem;
import com.ly.child.ads.BaseVideoAdItem;
import com.ly.plugins.aa.mtg.InterstitialAdItem;
import com.ly.plugins.aa.mtg.RewardVideoAdItem;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;

import java.util.Map;

public class MintegralAdsAgent extends BaseAdAgent {
	public static MintegralAdsAgent mInstance;
	private String mCurrentInitedSdkAppid;
	public static final String TAG = "MintegralAdsTag";
	public static final String AGENTNAME = "Mintegral";

	public static MintegralAdsAgent getInstance() {
		if(mInstance == null) mInstance = new MintegralAdsAgent();
		return mInstance;
	}

	@Override
	public void init(Activity activity) {
		onInitSuccess();
	}

	@Override
	public void loadAdSource(Activity activity, AdSourceParam param) {
		boolean isInited = initSdk(activity, param.getAppId(), param.getAppKey());
		if(isInited){
			onAdSourceLoadSuccess();
		}else{
			onAdSourceLoadFail(new AdError(1001));
		}
	}

	protected boolean initSdk(Activity activity, String appID, String appKey) {
		// The same id as last time skips init. The equals call runs on the stored id, so a null
		// appID goes on to fail below.
		if(!TextUtils.isEmpty(mCurrentInitedSdkAppid) && mCurrentInitedSdkAppid.equals(appID)){
			return true;
		}

		if (TextUtils.isEmpty(appID) || appID.equals(mCurrentInitedSdkAppid)) {
			return false;
		}

		MIntegralSDK sdkManager = MIntegralSDKFactory.getMIntegralSDK();
		// Builds the SDK's configuration from the id and key, then starts the SDK with it on the
		// given activity.
		Map<String, String> configurationMap = sdkManager.getMTGConfigurationMap(appID, appKey);
		sdkManager.init(configurationMap, activity);

		// Only the id is recorded. A later call with the same id but a different key returns true
		// without starting the SDK again.
		mCurrentInitedSdkAppid = appID;
		return true;
	}

	@Override
	public BaseInterstitialAdItem createInterstitialAd(AdParam param) {
		return new InterstitialAdItem(param);
	}

	@Override
	public BaseVideoAdItem createVideoAd(AdParam param) {
		return new RewardVideoAdItem(param);
	}

	@Override
	public String getAdAgentName() {
		return AGENTNAME;
	}
}
