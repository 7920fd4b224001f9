package com.sigmob.windad;

/**
 * Stand-in for the Sigmob ad SDK (an ad service, not part of this project): the app's id and key.
 */
public class WindAdOptions {
    final String appId;

    /** The stand-in checks no key. */
    public WindAdOptions(String appId, String appKey) {
        this.appId = appId;
    }
}
