/*
 * Ad agent for the Sigmob SDK that serves splash and rewarded video items. init only reports
 * success. loadAdSource starts the SDK through initSdk and maps its result to either the success
 * callback or error 1001. initSdk remembers the last app id it started, and SigmobVAdAgent calls
 * it on this singleton, so both agents share one SDK start. createVideoAd runs RewardVideoAdItem's
 * static init before each item is built.
 */
package com.ly.plugins.aa;

import android.app.Activity;
import android.text.TextUtils;

import com.ly.child.BaseAdAgent;
import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.AdSourceParam;
import com.ly.child.ads.BaseSplashAdItem;
import com.ly.child.ads.BaseVideoAdItem;
import com.ly.plugins.aa.Sigmob.RewardVideoAdItem;
import com.ly.plugins.aa.Sigmob.SplashAdItem;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;

public class SigmobAdAgent extends BaseAdAgent {
	private static SigmobAdAgent mInstance;
	public static final String TAG = "SigmobAdsTag";
	public static final String AGENTNAME = "sigmob";

	private String mCurrentInitedSdkAppid;


	public static SigmobAdAgent getInstance() {
        if(mInstance == null) mInstance = new SigmobAdAgent();
        return mInstance;
	}
	
	@Override
	public void init(Activity activity){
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
		// equals is called on the stored id, so a null appID goes on to fail below.
		if(!TextUtils.isEmpty(mCurrentInitedSdkAppid) && mCurrentInitedSdkAppid.equals(appID)){
			return true;
		}

		if (TextUtils.isEmpty(appID) || appID.equals(mCurrentInitedSdkAppid)) {
			return false;
		}

		// Any exception from getting the shared object or starting it returns false before the id
		// is recorded, so the next load tries again with the same id.
		try {
			WindAds ads = WindAds.sharedAds();
			WindAdOptions options = new WindAdOptions(appID, appKey);
			ads.startWithOptions(activity, options);
		} catch (Exception e) {
			return false;
		}

		mCurrentInitedSdkAppid = appID;
		return true;
	}

	@Override
	public BaseSplashAdItem createSplashAd(AdParam adParam) {
		return new SplashAdItem(adParam);
	}

	@Override
	public BaseVideoAdItem createVideoAd(AdParam param) {
		RewardVideoAdItem.init();
		return new RewardVideoAdItem(param);
	}

	@Override
	public String getAdAgentName() {
		return SigmobAdAgent.AGENTNAME;
	}
}
