/*
 * Ad agent whose interstitial slot is filled by a Mintegral native interstitial video item.
 * Loading the source reuses initSdk on the MintegralAdsAgent singleton, so the SDK start and the
 * recorded app id are shared with the other Mintegral agents. A failed start reports error 1001,
 * and init only reports success.
 */
package com.ly.plugins.aa;

import android.app.Activity;

import com.ly.child.BaseAdAgent;
import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.AdSourceParam;
import com.ly.child.ads.BaseInterstitialAdItem;
import com.ly.plugins.aa.mtg.NativeInterstitialVideoAdItem;

public class MintegralNativeVAdsAgent extends BaseAdAgent {
	private static MintegralNativeVAdsAgent mInstance;
	public static final String TAG = "MintegralAdsTag";
	public static final String AGENTNAME = "MintegralNativeV";
	

	public static MintegralNativeVAdsAgent getInstance() {
        if(mInstance == null) mInstance = new MintegralNativeVAdsAgent();
        return mInstance;
	}
	
	@Override
	public void init(Activity activity){
		onInitSuccess();
	}

	@Override
	public void loadAdSource(Activity activity, AdSourceParam param) {
		boolean isInited = MintegralAdsAgent.getInstance().initSdk(activity, param.getAppId(), param.getAppKey());
		if(isInited){
			onAdSourceLoadSuccess();
		}else{
			onAdSourceLoadFail(new AdError(1001));
		}
	}

	@Override
	public BaseInterstitialAdItem createInterstitialAd(AdParam param) {
		return new NativeInterstitialVideoAdItem(param);
	}

	@Override
	public String getAdAgentName() {
		return AGENTNAME;
	}
}
