/*
 * Ad agent whose interstitial slot is filled by a Mintegral interstitial video item. loadAdSource
 * reuses initSdk on the MintegralAdsAgent singleton, so one SDK start and one recorded app id
 * serve all the Mintegral agents. A failed start reports error 1001, and init only reports
 * success.
 */
package com.ly.plugins.aa;

import android.app.Activity;

import com.ly.child.BaseAdAgent;
import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.AdSourceParam;
import com.ly.child.ads.BaseInterstitialAdItem;
import com.ly.plugins.aa.mtg.InterstitialVideoAdItem;

public class MintegralVAdsAgent extends BaseAdAgent {
	public static MintegralVAdsAgent mInstance;
	public static final String TAG = "MintegralAdsTag";
	public static final String AGENTNAME = "MintegralV";

	public static MintegralVAdsAgent getInstance() {
		if (mInstance == null) {
			mInstance = new MintegralVAdsAgent();
		}
		return mInstance;
	}

	@Override
	public void init(Activity activity) {
		onInitSuccess();
	}

	@Override
	public void loadAdSource(Activity activity, AdSourceParam param) {
		boolean isInited = MintegralAdsAgent.getInstance().initSdk(activity, param.getAppId(), param.getAppKey());
		if (isInited) {
			onAdSourceLoadSuccess();
		} else {
			onAdSourceLoadFail(new AdError(1001));
		}
	}

	@Override
	public BaseInterstitialAdItem createInterstitialAd(AdParam param) {
		return new InterstitialVideoAdItem(param);
	}


	@Override
	public String getAdAgentName() {
		return AGENTNAME;
	}
}
