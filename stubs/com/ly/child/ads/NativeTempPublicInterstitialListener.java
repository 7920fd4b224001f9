package com.ly.child.ads;

/**
 * Stand-in for the game SDK host (not part of this project): what the host's interstitial template
 * tells the plug-in.
 */
public interface NativeTempPublicInterstitialListener {
    void onShowSuccess();

    void onShowFailed(AdError adError);

    void onClosed();
}
