package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import standin.Playback;

/**
 * Stand-in for the GDT ad SDK (an ad service, not part of this project): a banner view. A loaded
 * banner is a plain coloured strip with a close mark; it is exposed when it reaches the window, and
 * a tap on it is a click.
 */
public class UnifiedBannerView extends FrameLayout {
    private final String mPosId;
    private UnifiedBannerADListener mListener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        mPosId = posId;
        mListener = listener;
    }

    public void loadAD() {
        Playback.post(() -> {
            if (mListener == null) {
                return;
            }
            AdError error = GDTADManager.loadError(mPosId);
            if (error != null) {
                mListener.onNoAD(error);
                return;
            }
            removeAllViews();
            setBackgroundColor(Color.rgb(33, 150, 243));
            setOnClickListener(view -> mListener.onADClicked());
            TextView close = new TextView(getContext());
            close.setText("×");
            close.setTextColor(Color.WHITE);
            close.setPadding(16, 0, 16, 0);
            close.setOnClickListener(view -> mListener.onADClosed());
            addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
            mListener.onADReceive();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mListener != null && getChildCount() > 0) {
            mListener.onADExposure();
        }
    }

    public void destroy() {
        mListener = null;
        removeAllViews();
    }
}
