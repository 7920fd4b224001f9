package com.sigmob.windad.rewardedVideo;

/**
 * Stand-in for the Sigmob ad SDK (an ad service, not part of this project): how a rewarded video
 * ended.
 */
public class WindRewardInfo {
    private final boolean complete;

    WindRewardInfo(boolean complete) {
        this.complete = complete;
    }

    public boolean isComplete() {
        return complete;
    }
}
