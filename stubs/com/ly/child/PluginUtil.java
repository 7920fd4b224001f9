package com.ly.child;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the game SDK host (not part of this project): the application and screen facts the
 * plug-ins ask for, the main thread they post to, and the listener their callbacks reach.
 */
public class PluginUtil {
    private static Application sApplication;
    private static PluginListener sListener;

    /** Called by the host before it loads any plug-in. */
    public static void init(Application application, PluginListener listener) {
        sApplication = application;
        sListener = listener;
    }

    public static void report(Object source, String event, Object detail) {
        if (sListener != null) {
            sListener.onEvent(source, event, detail);
        }
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static boolean isScreenPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static int dp2px(int dp) {
        return Math.round(dp * sApplication.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth() {
        return sApplication.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return sApplication.getResources().getDisplayMetrics().heightPixels;
    }
}
