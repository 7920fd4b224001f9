package com.ly.child.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the game SDK host (not part of this project): the base of a splash item. The host's
 * splash screen is a full-window view over the activity.
 */
public abstract class BaseSplashAdItem extends BaseAdItem {
    protected BaseSplashAdItem(AdParam adParam) {
        super(adParam);
    }

    protected void createSplashActivity(Activity activity, SplashCallback callback) {
        FrameLayout rootView = new FrameLayout(activity);
        rootView.setBackgroundColor(Color.WHITE);
        activity.addContentView(rootView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        callback.onShow(new SplashBridge(rootView, callback));
    }
}
