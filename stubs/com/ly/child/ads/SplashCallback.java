package com.ly.child.ads;

/**
 * Stand-in for the game SDK host (not part of this project): what the host's splash screen tells a
 * splash item.
 */
public interface SplashCallback {
    void onShow(SplashBridge bridge);

    void onFail();

    void onClose();
}
