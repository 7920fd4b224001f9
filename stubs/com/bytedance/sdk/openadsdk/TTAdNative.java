package com.bytedance.sdk.openadsdk;

import java.util.Collections;
import java.util.List;

import standin.Playback;

/**
 * Stand-in for the TouTiao ad SDK (an ad service, not part of this project): loads a native ad of
 * the slot's code id, answering on the main looper.
 */
public class TTAdNative {
    public interface NativeAdListener {
        void onError(int code, String message);

        void onNativeAdLoad(List<TTNativeAd> ads);
    }

    public void loadNativeAd(AdSlot adSlot, NativeAdListener listener) {
        Playback.post(() -> {
            if (TTAdSdk.sAppId == null || TTAdSdk.sAppId.isEmpty()) {
                listener.onError(40000, "sdk not initialized");
            } else if (adSlot.codeId == null || adSlot.codeId.isEmpty()) {
                listener.onError(40006, "code id is empty");
            } else {
                listener.onNativeAdLoad(Collections.singletonList(new TTNativeAd(adSlot)));
            }
        });
    }
}
