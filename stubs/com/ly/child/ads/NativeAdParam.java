package com.ly.child.ads;

/**
 * Stand-in for the game SDK host (not part of this project): what the host asks of native ad data.
 */
public class NativeAdParam extends AdParam {
    public NativeAdParam(String placementId) {
        super(placementId);
    }
}
