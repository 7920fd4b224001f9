/*
 * Ad agent whose interstitial slot is filled by a Oneway interstitial video item. It starts
 * nothing itself: loadAdSource calls initSdk on the OnewayAdsAgent singleton. The recorded app id
 * is therefore shared, and a new id also clears InterstitialVideoAdItem's sIsInited flag there. An
 * empty id reports error 1001, and init only reports success.
 */
package com.ly.plugins.aa;

import android.app.Activity;

import com.ly.child.BaseAdAgent;
import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.AdSourceParam;
import com.ly.child.ads.BaseInterstitialAdItem;
import com.ly.plugins.aa.oneway.InterstitialVideoAdItem;

public class OnewayVAdsAgent extends BaseAdAgent {
	public static OnewayVAdsAgent mInstance;
	public static final String TAG = "OnewayAdsTag";
	public static final String AGENTNAME = "OnewayV";

	public static OnewayVAdsAgent getInstance() {
		if (mInstance == null) {
			mInstance = new OnewayVAdsAgent();
		}
		return mInstance;
	}

	@Override
	public void init(Activity activity) {
		onInitSuccess();
	}

	@Override
	public void loadAdSource(Activity activity, AdSourceParam param) {
		boolean isInited = OnewayAdsAgent.getInstance().initSdk(activity, param.getAppId());
		if (isInited) {
			onAdSourceLoadSuccess();
		} else {
			onAdSourceLoadFail(new AdError(1001));
		}
	}

	@Override
	public BaseInterstitialAdItem createInterstitialAd(AdParam param) {
		// As in the main agent, the item's static init registers the SDK listener before the
		// first item is built.
		InterstitialVideoAdItem.init();
		return new InterstitialVideoAdItem(param);
	}


	@Override
	public String getAdAgentName() {
		return AGENTNAME;
	}
}
