package com.mintegral.msdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Mintegral ad SDK (an ad service, not part of this project): the SDK's start.
 * Its handlers load only once the SDK was started with an app id.
 */
public class MIntegralSDK {
    private static String sAppId;
    private static int sInitCount;

    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> configurationMap, Context context) {
        sAppId = configurationMap.get("appId");
        sInitCount++;
    }

    /** How often the SDK was started in this process. */
    public static int getInitCount() {
        return sInitCount;
    }

    /** Why a handler of these ids can't load, or null when it can. */
    public static String loadError(String placementId, String unitId) {
        if (sAppId == null || sAppId.isEmpty()) {
            return "sdk not initialized";
        }
        if (placementId == null || placementId.isEmpty() || unitId == null || unitId.isEmpty()) {
            return "invalid placement or unit id";
        }
        return null;
    }
}
