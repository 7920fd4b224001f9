package com.mintegral.msdk.nativex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mintegral.msdk.out.Campaign;

/**
 * Stand-in for the Mintegral ad SDK (an ad service, not part of this project): the view that plays
 * a native campaign's media; the stand-in shows the campaign's image in its place.
 */
public class MTGMediaView extends FrameLayout {
    public MTGMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(Campaign campaign) {
        removeAllViews();
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setContentDescription(campaign.getAppName());
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        Glide.with(getContext()).load(campaign.getImageUrl()).into(image);
    }
}
