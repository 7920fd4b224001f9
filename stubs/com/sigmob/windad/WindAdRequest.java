package com.sigmob.windad;

/**
 * Stand-in for the Sigmob ad SDK (an ad service, not part of this project): a request for an ad
 * of one placement.
 */
public class WindAdRequest {
    private final String placementId;

    public WindAdRequest(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
