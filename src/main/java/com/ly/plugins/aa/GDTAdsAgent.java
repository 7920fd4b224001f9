/*
 * Ad agent that plugs the GDT SDK into the shared BaseAdAgent flow. getInstance makes a single
 * instance lazily. init only reports success; the SDK itself starts in loadAdSource through
 * initSdk, which remembers the last app id it was started with. Once the source has loaded, the
 * create methods return GDT-backed splash, banner, interstitial and rewarded video items built
 * from the given AdParam.
 */
package com.ly.plugins.aa;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;

import com.ly.child.BaseAdAgent;
import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.AdSourceParam;
import com.ly.child.ads.BaseBannerAdItem;
import com.ly.child.ads.BaseInterstitialAdItem;
import com.ly.child.ads.BaseNativeAdItem;
import com.ly.child.ads.BaseSplashAdItem;
import com.ly.child.ads.BaseVideoAdItem;
import com.ly.child.ads.NativeAdParam;
import com.ly.plugins.aa.gdt.BannerAdItem;
import com.ly.plugins.aa.gdt.InterstitialAdItem;
import com.ly.plugins.aa.gdt.RewardVideoAdItem;
import com.ly.plugins.aa.gdt.SplashAdItem;
import com.qq.e.comm.managers.GDTADManager;

import java.util.ArrayList;
import java.util.List;

public class GDTAdsAgent extends BaseAdAgent {
	private static GDTAdsAgent mInstance;
	public static final String TAG = "GDTAdsTag";
	public static final String AGENTNAME = "GDT";
	private String mCurrentInitedSdkAppid;


	/**
	 * Creates the instance on the first call and returns that same instance on every later call.
	 */
	public static GDTAdsAgent getInstance() {
        if(mInstance == null) mInstance = new GDTAdsAgent();
        return mInstance;
	}
	
	@Override
	public void init(Activity activity){
		onInitSuccess();
	}

	@Override
	public List<String> getOptionalPermissionList() {
		// Builds a fresh list on each call, filled in the instance initializer of an anonymous
		// ArrayList subclass.
		return new ArrayList<String>(){
			{
				add(Manifest.permission.READ_PHONE_STATE);
				add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
				add(Manifest.permission.ACCESS_FINE_LOCATION);
			}
		};
	}

	@Override
	public void loadAdSource(Activity activity, AdSourceParam param) {
		// The SDK is started with the app id before any ad; an empty id fails.
		if(initSdk(activity, param.getAppId())){
			onAdSourceLoadSuccess();
		}else{
			onAdSourceLoadFail(new AdError(1001));
		}
	}

	/**
	 * Starts the SDK once per app id. Returns true when the id is already active.
	 */
	protected boolean initSdk(Activity activity, String appID) {
		// Example: the first call with id A runs initWith and stores A. A second call with A
		// returns true at once. A later call with B runs initWith again and stores B.
		if(!TextUtils.isEmpty(mCurrentInitedSdkAppid) && mCurrentInitedSdkAppid.equals(appID)){
			return true;
		}
		if (TextUtils.isEmpty(appID)) {
			return false;
		}
		GDTADManager.getInstance().initWith(activity, appID);
		mCurrentInitedSdkAppid = appID;
		return true;
	}

	@Override
	public BaseSplashAdItem createSplashAd(AdParam adParam) {
		return new SplashAdItem(adParam);
	}

	@Override
	public BaseBannerAdItem createBannerAd(AdParam adParam) {
		return new BannerAdItem(adParam);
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
	public BaseNativeAdItem createNativeAdData(NativeAdParam param , int adCount) {
		return null;
	}

	@Override
	public String getAdAgentName() {
		return GDTAdsAgent.AGENTNAME;
	}
}
