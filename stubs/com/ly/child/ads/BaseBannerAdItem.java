package com.ly.child.ads;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the game SDK host (not part of this project): the base of a banner item. The host
 * puts the banner at the bottom of the activity's window and takes it away when it closes.
 */
public abstract class BaseBannerAdItem extends BaseAdItem {
    private View mBannerView;

    protected BaseBannerAdItem(AdParam adParam) {
        super(adParam);
    }

    public void showBannerAdView(Activity activity, View bannerView) {
        removeBannerView();
        ViewGroup.LayoutParams params = bannerView.getLayoutParams();
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                params != null ? params.width : ViewGroup.LayoutParams.MATCH_PARENT,
                params != null ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        activity.addContentView(bannerView, frameParams);
        mBannerView = bannerView;
    }

    @Override
    public void onClosed() {
        removeBannerView();
        super.onClosed();
    }

    private void removeBannerView() {
        if (mBannerView != null && mBannerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
        }
        mBannerView = null;
    }
}
