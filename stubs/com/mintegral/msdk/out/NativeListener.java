package com.mintegral.msdk.out;

import java.util.List;

/**
 * Stand-in for the Mintegral ad SDK (an ad service, not part of this project): native ad events,
 * and the template a handler asks for.
 */
public class NativeListener {
    public static class Template {
        final int type;

        /** A template of one type, for up to num ads; the stand-in takes the count from ad_num. */
        public Template(int type, int num) {
            this.type = type;
        }
    }

    public interface NativeAdListener {
        void onAdLoaded(List<Campaign> list, int templateType);

        void onAdLoadError(String errorMsg);

        void onAdFramesLoaded(List<Frame> list);

        void onLoggingImpression(int adSourceType);

        void onAdClick(Campaign campaign);
    }
}
