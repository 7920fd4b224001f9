package mobi.oneway.export.Ad;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import mobi.oneway.export.AdListener.OWAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;
import standin.Playback;

/**
 * Stand-in for the Oneway ad SDK (an ad service, not part of this project): one full-screen ad
 * kind, shared by its three kinds. It is ready once configured and while no ad of it plays; a shown
 * ad plays to its end and closes COMPLETED, SKIPPED when the viewer closes it first, ERROR when its
 * activity is gone; then the next one is ready.
 */
final class OWAd {
    private static final List<OWAd> KINDS = new ArrayList<>();
    private OWAdListener mListener;
    private boolean mPlaying;

    OWAd() {
        KINDS.add(this);
    }

    void init(OWAdListener listener) {
        mListener = listener;
        ready();
    }

    boolean isReady() {
        return mListener != null && OnewaySdk.isConfigured() && !mPlaying;
    }

    void show(Activity activity, String tag) {
        Playback.post(() -> {
            if (activity == null || activity.isFinishing()) {
                mListener.onAdClose(tag, OnewayAdCloseType.ERROR);
                return;
            }
            mPlaying = true;
            mListener.onAdShow(tag);
            Playback.start(new Playback.Viewer() {
                @Override
                public void onClick() {
                    mListener.onAdClick(tag);
                }

                @Override
                public void onEnd(boolean complete) {
                    mPlaying = false;
                    OnewayAdCloseType type = complete ? OnewayAdCloseType.COMPLETED : OnewayAdCloseType.SKIPPED;
                    mListener.onAdFinish(tag, type, "");
                    mListener.onAdClose(tag, type);
                    ready();
                }
            });
        });
    }

    private void ready() {
        Playback.post(() -> {
            if (isReady()) {
                mListener.onAdReady();
            }
        });
    }

    static void configured() {
        for (OWAd kind : KINDS) {
            kind.ready();
        }
    }

    static void forgetListeners() {
        for (OWAd kind : KINDS) {
            kind.mListener = null;
        }
    }

    static void error(OnewaySdkError error, String message) {
        for (OWAd kind : KINDS) {
            OWAdListener listener = kind.mListener;
            if (listener != null) {
                Playback.post(() -> listener.onSdkError(error, message));
            }
        }
    }
}
