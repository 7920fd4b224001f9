package com.ly.child.ads;

/**
 * Stand-in for the game SDK host (not part of this project): what the host asks of one ad, its
 * placement id at the ad network.
 */
public class AdParam {
    private final String placementId;

    public AdParam(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
