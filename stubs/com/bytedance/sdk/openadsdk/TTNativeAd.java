package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import standin.ImageServer;

/**
 * Stand-in for the TouTiao ad SDK (an ad service, not part of this project): a native ad whose
 * texts and images come from its code id, the image at the size the slot accepts; a tap on a click
 * view is a click.
 */
public class TTNativeAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    private final AdSlot mSlot;

    TTNativeAd(AdSlot slot) {
        mSlot = slot;
    }

    public String getTitle() {
        return "Ad " + mSlot.codeId;
    }

    public String getDescription() {
        return "Native ad of code " + mSlot.codeId;
    }

    public TTImage getIcon() {
        return new TTImage(108, 108, ImageServer.url("icon", mSlot.codeId));
    }

    public List<TTImage> getImageList() {
        return Collections.singletonList(
                new TTImage(mSlot.imageWidth, mSlot.imageHeight, ImageServer.url("poster", mSlot.codeId)));
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           View dislikeView, AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        if (creativeViews != null) {
            for (View view : creativeViews) {
                view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
            }
        }
        listener.onAdShow(this);
    }
}
