package com.ly.child.ads;

import android.view.View;

/**
 * Stand-in for the game SDK host (not part of this project): a native ad that a host template
 * shows; the plug-in hands over its drawn view.
 */
public interface NativeTempAd {
    View getAdView();

    void onClicked(View view);

    void onExposured(View view);

    void destroy();
}
