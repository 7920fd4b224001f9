package com.ly.child.ads;

/**
 * Stand-in for the game SDK host (not part of this project): the base of a video ad item.
 */
public abstract class BaseVideoAdItem extends BaseAdItem {
    protected BaseVideoAdItem(AdParam adParam) {
        super(adParam);
    }
}
