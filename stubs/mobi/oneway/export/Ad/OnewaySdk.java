package mobi.oneway.export.Ad;

import android.app.Activity;
import android.content.Context;

import mobi.oneway.export.enums.OnewaySdkError;

/**
 * Stand-in for the Oneway ad SDK (an ad service, not part of this project): the SDK's start. Ads
 * are ready only once it is configured with an app id; a new app id starts it afresh, forgetting
 * the ads' listeners.
 */
public class OnewaySdk {
    private static String sAppId;

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void configure(Activity activity, String appId) {
        if (appId != null && !appId.equals(sAppId)) {
            OWAd.forgetListeners();
        }
        sAppId = appId;
        OWAd.configured();
    }

    static boolean isConfigured() {
        return sAppId != null && !sAppId.isEmpty();
    }

    /** The SDK reports an error to every ad kind, as when its network fails; a test calls it. */
    public static void raiseError(OnewaySdkError error, String message) {
        OWAd.error(error, message);
    }
}
