package com.mintegral.msdk.out;

import standin.ImageServer;

/**
 * Stand-in for the Mintegral ad SDK (an ad service, not part of this project): one native ad,
 * whose texts, rating and images come from the unit that loaded it.
 */
public class Campaign {
    private final String mUnitId;

    Campaign(String unitId) {
        mUnitId = unitId;
    }

    public String getAppName() {
        return "App " + mUnitId;
    }

    public String getAppDesc() {
        return "Ad of unit " + mUnitId;
    }

    public String getAdCall() {
        return "Install";
    }

    public double getRating() {
        return Math.floorMod(mUnitId.hashCode(), 6);
    }

    public String getIconUrl() {
        return ImageServer.url("icon", mUnitId);
    }

    public String getImageUrl() {
        return ImageServer.url("poster", mUnitId);
    }
}
