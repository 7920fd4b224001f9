package com.mintegral.msdk.out;

import android.content.Context;

import com.mintegral.msdk.AdHandler;
import com.mintegral.msdk.MIntegralConstans;

import java.util.Map;

/**
 * Stand-in for the Mintegral ad SDK (an ad service, not part of this project): an interstitial of
 * the placement and unit ids in its properties; a shown ad plays until it ends or the viewer closes.
 */
public class MTGInterstitialHandler extends AdHandler {
    private InterstitialListener mListener;

    public MTGInterstitialHandler(Context context, Map<String, Object> properties) {
        super((String) properties.get(MIntegralConstans.PLACEMENT_ID), (String) properties.get("unit_id"));
    }

    public void setInterstitialListener(InterstitialListener listener) {
        mListener = listener;
    }

    public void preload() {
        load();
    }

    public void show() {
        play();
    }

    @Override
    protected void onLoaded() {
        mListener.onInterstitialLoadSuccess();
    }

    @Override
    protected void onLoadFailed(String message) {
        mListener.onInterstitialLoadFail(message);
    }

    @Override
    protected void onShown() {
        mListener.onInterstitialShowSuccess();
    }

    @Override
    protected void onShowFailed(String message) {
        mListener.onInterstitialShowFail(message);
    }

    @Override
    protected void onClicked() {
        mListener.onInterstitialAdClick();
    }

    @Override
    protected void onClosed(boolean complete) {
        mListener.onInterstitialClosed();
    }
}
