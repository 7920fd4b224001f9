package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the TouTiao ad SDK (an ad service, not part of this project): the SDK's settings.
 */
public class TTAdConfig {
    String appId;

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
