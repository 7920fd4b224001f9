package com.ly.child.ads;

/**
 * Stand-in for the game SDK host (not part of this project): the base of a interstitial ad item.
 */
public abstract class BaseInterstitialAdItem extends BaseAdItem {
    protected BaseInterstitialAdItem(AdParam adParam) {
        super(adParam);
    }
}
