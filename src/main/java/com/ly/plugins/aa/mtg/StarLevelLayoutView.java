/*
 * Displays a rating as a row of five star images, and rebuilds its child views on each call to
 * setRating.
 */
package com.ly.plugins.aa.mtg;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ly.child.ResourcesUtil;

public class StarLevelLayoutView extends LinearLayout {
    public StarLevelLayoutView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    public StarLevelLayoutView(Context context) {
        super(context);
    }

    public StarLevelLayoutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRating( int level) {
        // Clears the old stars first, so that a repeated call replaces the row instead of adding
        // five more images.
        removeAllViews();
        // A level of 0 is drawn as five selected stars. For example, level 3 marks stars 0 to 2 as
        // selected and stars 3 to 4 as normal. A negative level marks none, and any level above 5
        // marks all five.
        if(level==0)level=5;
        for(int i=0;i<5;i++) {
            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT,  LayoutParams.WRAP_CONTENT);
            if(i<level) {
                imageView.setImageResource(ResourcesUtil.getDrawableId( "_mtg_demo_star_sel"));
            }else{
                imageView.setImageResource(ResourcesUtil.getDrawableId( "_mtg_demo_star_nor"));
            }
            addView(imageView, layoutParams);
        }
    }
}
