package standin;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shared by the ad SDK stand-ins (not a real SDK's class): posts their answers to the main looper,
 * draws their splashes, and plays the one ad on screen, which ends by itself after DURATION_MS as
 * a complete view. A test acts as the viewer through click() and close(), a close before the end.
 */
public final class Playback {
    public static final long DURATION_MS = 3000;

    /** The SDK stand-in's side of an ad on screen. */
    public interface Viewer {
        void onClick();

        void onEnd(boolean complete);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Playback sCurrent;
    private final Viewer mViewer;
    private final Runnable mEnd = () -> end(true);

    private Playback(Viewer viewer) {
        mViewer = viewer;
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    /** Puts a splash, a plain view of one colour, into the container; a tap on it is a click. */
    public static void showSplash(ViewGroup container, int color, Runnable onClick) {
        View splash = new View(container.getContext());
        splash.setBackgroundColor(color);
        splash.setOnClickListener(view -> onClick.run());
        container.addView(splash, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static void start(Viewer viewer) {
        sCurrent = new Playback(viewer);
        MAIN.postDelayed(sCurrent.mEnd, DURATION_MS);
    }

    public static void click() {
        if (sCurrent != null) {
            sCurrent.mViewer.onClick();
        }
    }

    public static void close() {
        if (sCurrent != null) {
            sCurrent.end(false);
        }
    }

    private void end(boolean complete) {
        MAIN.removeCallbacks(mEnd);
        if (sCurrent == this) {
            sCurrent = null;
        }
        mViewer.onEnd(complete);
    }
}
