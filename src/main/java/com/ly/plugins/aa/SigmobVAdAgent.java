/*
 * Ad agent whose interstitial slot is filled by a Sigmob full-screen video item. loadAdSource
 * reuses initSdk on the SigmobAdAgent singleton, so the recorded app id and the SDK start are
 * shared, and a failure reports error 1001. createInterstitialAd runs FullScreenVideoAdItem's
 * static init before each item is built. init only reports success.
 */
package com.ly.plugins.aa;

import android.app.Activity;

import com.ly.child.BaseAdAgent;
import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.AdSourceParam;
import com.ly.child.ads.BaseInterstitialAdItem;
import com.ly.plugins.aa.Sigmob.FullScreenVideoAdItem;

public class SigmobVAdAgent extends BaseAdAgent {
	private static SigmobVAdAgent mInstance;
	public static final String TAG = "SigmobAdsTag";
	public static final String AGENTNAME = "sigmobV";



	public static SigmobVAdAgent getInstance() {
        if(mInstance == null) mInstance = new SigmobVAdAgent();
        return mInstance;
	}
	
	@Override
	public void init(Activity activity){
		onInitSuccess();
	}

	@Override
	public void loadAdSource(Activity activity, AdSourceParam param) {
		boolean isInited = SigmobAdAgent.getInstance().initSdk(activity, param.getAppId(), param.getAppKey());
		if(isInited){
			onAdSourceLoadSuccess();
		}else{
			onAdSourceLoadFail(new AdError(1001));
		}
	}

	@Override
	public BaseInterstitialAdItem createInterstitialAd(AdParam param) {
		FullScreenVideoAdItem.init();
		return new FullScreenVideoAdItem(param);
	}

	@Override
	public String getAdAgentName() {
		return SigmobVAdAgent.AGENTNAME;
	}
}
