package com.ly.child.ads;

/**
 * Stand-in for the game SDK host (not part of this project): the app's id and key at an ad network.
 */
public class AdSourceParam {
    private final String appId;
    private final String appKey;

    public AdSourceParam(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }
}
