package com.ly.child.ads;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/**
 * Stand-in for the game SDK host (not part of this project): the splash screen a splash item draws
 * into. Unless the item clears the timeout, the screen closes after TIMEOUT_MS and reports onFail.
 */
public class SplashBridge {
    public static final long TIMEOUT_MS = 5000;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ViewGroup mRootView;
    private final Runnable mTimeout;

    SplashBridge(ViewGroup rootView, SplashCallback callback) {
        mRootView = rootView;
        mTimeout = () -> {
            close();
            callback.onFail();
        };
        mHandler.postDelayed(mTimeout, TIMEOUT_MS);
    }

    public ViewGroup getRootView() {
        return mRootView;
    }

    public void clearTimeout() {
        mHandler.removeCallbacks(mTimeout);
    }

    public void close() {
        clearTimeout();
        if (mRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
    }
}
