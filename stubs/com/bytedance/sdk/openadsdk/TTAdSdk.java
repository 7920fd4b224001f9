package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the TouTiao ad SDK (an ad service, not part of this project): the SDK's start. Ads
 * load only once it was started with an app id.
 */
public class TTAdSdk {
    static String sAppId;

    public static void init(Context context, TTAdConfig config) {
        sAppId = config.appId;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
