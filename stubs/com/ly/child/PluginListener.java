package com.ly.child;

/**
 * Stand-in for the game SDK host (not part of this project): the listener the host side sets to
 * hear every callback of the agents and their ad items.
 */
public interface PluginListener {
    /**
     * @param source the agent or item that reports
     * @param event  the callback's name, such as "onLoadFail"
     * @param detail the AdError, LoginInfo or message that goes with it, or null
     */
    void onEvent(Object source, String event, Object detail);
}
