package com.ly.child.ads;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the game SDK host (not part of this project): the host's interstitial template. It
 * shows the native ad's view in the middle of a dimmed layer over the activity's window; a tap on
 * the layer outside the ad closes it.
 */
public class NativeTempPublicInterstitial {
    private final NativeTempAd mNativeTempAd;
    private NativeTempPublicInterstitialListener mListener;

    NativeTempPublicInterstitial(NativeTempAd nativeTempAd) {
        mNativeTempAd = nativeTempAd;
    }

    public void setAdListener(NativeTempPublicInterstitialListener listener) {
        mListener = listener;
    }

    public void show(Activity activity) {
        View adView = mNativeTempAd.getAdView();
        if (adView == null) {
            mListener.onShowFailed(new AdError(3003, "no ad view"));
            return;
        }
        FrameLayout layer = new FrameLayout(activity);
        layer.setBackgroundColor(0x99000000);
        ViewGroup.LayoutParams params = adView.getLayoutParams();
        layer.addView(adView, new FrameLayout.LayoutParams(params.width, params.height, Gravity.CENTER));
        layer.setOnClickListener(view -> {
            ((ViewGroup) layer.getParent()).removeView(layer);
            mNativeTempAd.destroy();
            mListener.onClosed();
        });
        activity.addContentView(layer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mNativeTempAd.onExposured(adView);
        mListener.onShowSuccess();
    }
}
