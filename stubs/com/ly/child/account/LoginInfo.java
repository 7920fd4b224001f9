package com.ly.child.account;

/**
 * Stand-in for the game SDK host (not part of this project): what a login hands to the host.
 */
public class LoginInfo {
    private int timestamp;
    private String token;
    private String openId;

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }

    @Override
    public String toString() {
        return "LoginInfo{timestamp=" + timestamp + ", token=" + token + ", openId=" + openId + "}";
    }
}
