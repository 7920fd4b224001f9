package mobi.oneway.export.Ad;

import android.app.Activity;

import mobi.oneway.export.AdListener.OWRewardedAdListener;

/**
 * Stand-in for the Oneway ad SDK (an ad service, not part of this project): the rewarded video.
 */
public class OWRewardedAd {
    private static final OWAd AD = new OWAd();

    public static void init(OWRewardedAdListener listener) {
        AD.init(listener);
    }

    public static boolean isReady() {
        return AD.isReady();
    }

    public static void show(Activity activity, String tag) {
        AD.show(activity, tag);
    }
}
