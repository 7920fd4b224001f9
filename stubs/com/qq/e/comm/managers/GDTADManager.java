package com.qq.e.comm.managers;

import android.content.Context;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the GDT ad SDK (an ad service, not part of this project): the SDK's start. Ads load
 * only once it was started with an app id, and only for a placement id.
 */
public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();
    private String mAppId;

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public boolean initWith(Context context, String appId) {
        mAppId = appId;
        return appId != null && !appId.isEmpty();
    }

    /** Why an ad of this placement can't load, or null when it can. */
    public static AdError loadError(String posId) {
        if (INSTANCE.mAppId == null || INSTANCE.mAppId.isEmpty()) {
            return new AdError(2001, "sdk not started");
        }
        if (posId == null || posId.isEmpty()) {
            return new AdError(5004, "no ad for placement");
        }
        return null;
    }
}
