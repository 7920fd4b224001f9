package mobi.oneway.export.Ad;

import android.graphics.Color;
import android.view.ViewGroup;

import mobi.oneway.export.AdListener.OWSplashAdListener;
import mobi.oneway.export.enums.OnewaySdkError;
import standin.Playback;

/**
 * Stand-in for the Oneway ad SDK (an ad service, not part of this project): a splash, a plain
 * coloured view put into the container, shown for the time it is given; a tap on it is a click.
 */
public class OWSplashAd {
    public static void show(ViewGroup container, OWSplashAdListener listener, long timeMs) {
        Playback.post(() -> {
            if (!OnewaySdk.isConfigured()) {
                listener.onAdError(OnewaySdkError.INITIALIZE_FAILED, "sdk not configured");
                return;
            }
            Playback.showSplash(container, Color.rgb(255, 152, 0), listener::onAdClick);
            listener.onAdShow();
            container.postDelayed(listener::onAdFinish, timeMs);
        });
    }
}
