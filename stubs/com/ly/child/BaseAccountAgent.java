package com.ly.child;

import android.app.Activity;

import com.ly.child.account.LoginInfo;

/**
 * Stand-in for the game SDK host (not part of this project): the base of an account agent; its
 * callbacks reach the host's listener.
 */
public abstract class BaseAccountAgent {
    public abstract String getAccountPlatform();

    public abstract void init(Activity activity);

    public abstract void login(Activity activity);

    public abstract void loginout(Activity activity);

    protected void onInitSuccess() {
        PluginUtil.report(this, "onInitSuccess", null);
    }

    protected void onLoginSuccess(LoginInfo loginInfo) {
        PluginUtil.report(this, "onLoginSuccess", loginInfo);
    }

    protected void onLoginFail(String message) {
        PluginUtil.report(this, "onLoginFail", message);
    }
}
