package com.ly.child.ads;

/**
 * Stand-in for the game SDK host (not part of this project): the base of a native ad item.
 */
public abstract class BaseNativeAdItem extends BaseAdItem {
    protected BaseNativeAdItem(AdParam adParam) {
        super(adParam);
    }
}
