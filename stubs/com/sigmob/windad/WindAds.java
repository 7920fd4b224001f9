package com.sigmob.windad;

import android.content.Context;

/**
 * Stand-in for the Sigmob ad SDK (an ad service, not part of this project): the SDK's start. Ads
 * load only once it was started with an app id, and only for a placement id.
 */
public class WindAds {
    private static final WindAds INSTANCE = new WindAds();
    private String mAppId;

    public static WindAds sharedAds() {
        return INSTANCE;
    }

    public boolean startWithOptions(Context context, WindAdOptions options) {
        mAppId = options.appId;
        return mAppId != null && !mAppId.isEmpty();
    }

    /** Why an ad of this placement can't load, or null when it can. */
    public static WindAdError loadError(String placementId) {
        if (INSTANCE.mAppId == null || INSTANCE.mAppId.isEmpty()) {
            return new WindAdError(600100, "sdk not started");
        }
        if (placementId == null || placementId.isEmpty()) {
            return new WindAdError(600202, "placement id is empty");
        }
        return null;
    }
}
