package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

/**
 * Stand-in for the WeChat open SDK (a sign-in service, not part of this project): WeChat's answer,
 * which travels to the app as the extras of an intent; errCode 0 is success.
 */
public abstract class BaseResp {
    public int errCode;

    protected BaseResp() {
    }

    protected BaseResp(Bundle bundle) {
        errCode = bundle.getInt("wx_errcode");
    }

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt("wx_type", getType());
        bundle.putInt("wx_errcode", errCode);
    }
}
