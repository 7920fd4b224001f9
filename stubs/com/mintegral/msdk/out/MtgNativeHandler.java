/*
 * Makes the campaigns locally instead of fetching them from the ad network as the real SDK does,
 * and the constructor ignores the context.
 */
package com.mintegral.msdk.out;

import android.content.Context;
import android.view.View;

import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.MIntegralSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.Playback;

/**
 * Stand-in for the Mintegral ad SDK (an ad service, not part of this project): loads native ads of
 * one placement and unit, ad_num campaigns of the template type asked for (2, the native
 * interstitial's, where none is), and reports a click on a registered view.
 */
public class MtgNativeHandler {
    private final Map<String, Object> mProperties;
    private NativeListener.Template mTemplate;
    private NativeListener.NativeAdListener mListener;

    public MtgNativeHandler(Map<String, Object> properties, Context context) {
        mProperties = properties;
    }

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put(MIntegralConstans.PLACEMENT_ID, placementId);
        properties.put("unit_id", unitId);
        return properties;
    }

    public void addTemplate(NativeListener.Template template) {
        mTemplate = template;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        mListener = listener;
    }

    public void load() {
        String unitId = (String) mProperties.get("unit_id");
        Playback.post(() -> {
            if (mListener == null) {
                return;
            }
            String error = MIntegralSDK.loadError((String) mProperties.get(MIntegralConstans.PLACEMENT_ID), unitId);
            if (error != null) {
                mListener.onAdLoadError(error);
                return;
            }
            List<Campaign> campaigns = new ArrayList<>();
            Object count = mProperties.containsKey("ad_num") ? mProperties.get("ad_num") : 1;
            for (int i = 0; i < (Integer) count; i++) {
                campaigns.add(new Campaign(unitId));
            }
            mListener.onAdLoaded(campaigns, mTemplate != null ? mTemplate.type : 2);
        });
    }

    public void registerView(View view, Campaign campaign) {
        view.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onAdClick(campaign);
            }
        });
    }

    public void release() {
        mListener = null;
    }
}
