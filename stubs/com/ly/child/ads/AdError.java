package com.ly.child.ads;

/**
 * Stand-in for the game SDK host (not part of this project): an ad failure, with the host's code
 * and message and, where the ad network gave them, the network's own code and message.
 */
public class AdError {
    private final int code;
    private final String message;
    private String sdkCode;
    private String sdkMsg;

    public AdError(int code) {
        this(code, null);
    }

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public void setSdkCode(String sdkCode) {
        this.sdkCode = sdkCode;
    }

    public void setSdkCode(int sdkCode) {
        this.sdkCode = String.valueOf(sdkCode);
    }

    public void setSdkMsg(String sdkMsg) {
        this.sdkMsg = sdkMsg;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getSdkCode() {
        return sdkCode;
    }

    public String getSdkMsg() {
        return sdkMsg;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message=" + message + ", sdkCode=" + sdkCode + ", sdkMsg=" + sdkMsg + "}";
    }
}
