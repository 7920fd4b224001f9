package com.ly.child.ads;

/**
 * Stand-in for the game SDK host (not part of this project): makes the host's templates for native
 * ads.
 */
public class NativeAdUtil {
    public static NativeTempPublicInterstitial createNativeTempPublicInterstitial(AdParam adParam, NativeTempAd nativeTempAd) {
        return new NativeTempPublicInterstitial(nativeTempAd);
    }
}
