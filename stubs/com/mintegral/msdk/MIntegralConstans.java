package com.mintegral.msdk;

/**
 * Stand-in for the Mintegral ad SDK (an ad service, not part of this project): property names.
 */
public class MIntegralConstans {
    public static final String PLACEMENT_ID = "placement_id";
}
