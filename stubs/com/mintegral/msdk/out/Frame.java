package com.mintegral.msdk.out;

/**
 * Stand-in for the Mintegral ad SDK (an ad service, not part of this project): a frame of native
 * ads, which the stand-in never loads.
 */
public class Frame {
}
