package com.ly.utils;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

import com.ly.child.PluginUtil;

/**
 * Stand-in for the game SDK host (not part of this project): facts about the app, read from its
 * own package and from the host's settings, the manifest's meta-data ly_app_id, ly_project_id and
 * ly_channel_id.
 */
public class AppInfoUtil {
    public static boolean isDebug() {
        return (app().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getDeviceId() {
        return Settings.Secure.getString(app().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAppId() {
        return metaData("ly_app_id");
    }

    public static String getAppProjectId() {
        return metaData("ly_project_id");
    }

    public static String getAppChannelId() {
        return metaData("ly_channel_id");
    }

    public static String getPackageName() {
        return app().getPackageName();
    }

    public static String getAppName() {
        return app().getApplicationInfo().loadLabel(app().getPackageManager()).toString();
    }

    public static String getVersionName() {
        try {
            return app().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static String metaData(String key) {
        try {
            Bundle metaData = app().getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null || metaData.get(key) == null ? "" : String.valueOf(metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static Application app() {
        return PluginUtil.getApplication();
    }
}
