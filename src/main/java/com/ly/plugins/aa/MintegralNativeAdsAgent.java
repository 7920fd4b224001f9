/*
 * Ad agent that serves Mintegral native banner and native interstitial items. It has no SDK start
 * of its own: loadAdSource calls initSdk on the MintegralAdsAgent singleton. An app id already
 * started by any Mintegral agent therefore counts as loaded here too, and an empty id reports
 * error 1001. init only reports success.
 */
package com.ly.plugins.aa;

import android.app.Activity;

import com.ly.child.BaseAdAgent;
import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.AdSourceParam;
import com.ly.child.ads.BaseBannerAdItem;
import com.ly.child.ads.BaseInterstitialAdItem;
import com.ly.plugins.aa.mtg.NativeBannerAdItem;
import com.ly.plugins.aa.mtg.NativeInterstitialAdItem;

public class MintegralNativeAdsAgent extends BaseAdAgent {
	private static MintegralNativeAdsAgent mInstance;
	public static final String TAG = "MintegralAdsTag";
	public static final String AGENTNAME = "MintegralNative";
	

	public static MintegralNativeAdsAgent getInstance() {
        if(mInstance == null) mInstance = new MintegralNativeAdsAgent();
        return mInstance;
	}
	
	@Override
	public void init(Activity activity){
		onInitSuccess();
	}

	@Override
	public void loadAdSource(Activity activity, AdSourceParam param) {
		// Goes through the shared agent so that every Mintegral agent sees the same recorded app
		// id.
		boolean isInited = MintegralAdsAgent.getInstance().initSdk(activity, param.getAppId(), param.getAppKey());
		if(isInited){
			onAdSourceLoadSuccess();
		}else{
			onAdSourceLoadFail(new AdError(1001));
		}
	}

	@Override
	public BaseBannerAdItem createBannerAd(AdParam adParam) {
		return new NativeBannerAdItem(adParam);
	}

	@Override
	public BaseInterstitialAdItem createInterstitialAd(AdParam param) {
		return new NativeInterstitialAdItem(param);
	}

	@Override
	public String getAdAgentName() {
		return AGENTNAME;
	}
}
