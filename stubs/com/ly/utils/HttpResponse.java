package com.ly.utils;

/**
 * Stand-in for the game SDK host (not part of this project): an HTTP answer; code -1 when the
 * server could not be reached.
 */
public class HttpResponse {
    private final int code;
    private final String body;

    public HttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }
}
