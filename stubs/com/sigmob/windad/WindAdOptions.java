package com.sigmob.windad;

/**
 * Stand-in for the Sigmob ad SDK (an ad service, not part of this project): the app's id and key.
 */
public class WindAdOptions {
    final String appId;
    final String appKey;

    public WindAdOptions(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }
}
