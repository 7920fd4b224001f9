package mobi.oneway.export.Ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import mobi.oneway.export.AdListener.OWAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;
import standin.Playback;

/**
 * Stand-in for the Oneway ad SDK (an ad service, not part of this project): one full-screen ad
 * kind, shared by its three kinds. While the SDK is configured, an ad is ready LOAD_MS after the
 * kind's listener is set, the SDK is configured or the last ad closed. A shown ad plays to its end
 * and closes COMPLETED, SKIPPED when the viewer closes it first, ERROR when its activity is gone.
 */
final class OWAd {
    static final long LOAD_MS = 500;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final List<OWAd> KINDS = new ArrayList<>();
    private OWAdListener mListener;
    private boolean mLoaded;

    OWAd() {
        KINDS.add(this);
    }

    void init(OWAdListener listener) {
        mListener = listener;
        ready();
    }

    boolean isReady() {
        return mListener != null && OnewaySdk.isConfigured() && mLoaded;
    }

    void show(Activity activity, String tag) {
        Playback.post(() -> {
            if (activity == null || activity.isFinishing()) {
                mListener.onAdClose(tag, OnewayAdCloseType.ERROR);
                return;
            }
            mLoaded = false;
            mListener.onAdShow(tag);
            Playback.start(new Playback.Viewer() {
                @Override
                public void onClick() {
                    mListener.onAdClick(tag);
                }

                @Override
                public void onEnd(boolean complete) {
                    OnewayAdCloseType type = complete ? OnewayAdCloseType.COMPLETED : OnewayAdCloseType.SKIPPED;
                    mListener.onAdFinish(tag, type, "");
                    mListener.onAdClose(tag, type);
                    ready();
                }
            });
        });
    }

    private final Runnable mReady = () -> {
        mLoaded = true;
        if (isReady()) {
            mListener.onAdReady();
        }
    };

    private void ready() {
        MAIN.removeCallbacks(mReady);
        MAIN.postDelayed(mReady, LOAD_MS);
    }

    static void configured() {
        for (OWAd kind : KINDS) {
            kind.ready();
        }
    }

    static void forgetListeners() {
        for (OWAd kind : KINDS) {
            kind.mListener = null;
            kind.mLoaded = false;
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
