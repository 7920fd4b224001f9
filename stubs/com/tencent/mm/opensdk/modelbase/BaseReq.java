package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat open SDK (a sign-in service, not part of this project): a request to
 * WeChat.
 */
public abstract class BaseReq {
    public abstract int getType();
}
