package com.ly.child;

/**
 * Stand-in for the game SDK host (not part of this project): finds the app's resources by name, 0
 * where there is none.
 */
public class ResourcesUtil {
    public static int getLayoutId(String name) {
        return getId(name, "layout");
    }

    public static int getIntegerId(String name) {
        return getId(name, "id");
    }

    public static int getDrawableId(String name) {
        return getId(name, "drawable");
    }

    private static int getId(String name, String type) {
        return PluginUtil.getApplication().getResources()
                .getIdentifier(name, type, PluginUtil.getApplication().getPackageName());
    }
}
