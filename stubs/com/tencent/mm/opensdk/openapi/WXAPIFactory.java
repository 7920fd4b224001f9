package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * Stand-in for the WeChat open SDK (a sign-in service, not part of this project): makes the app's
 * line to WeChat. Registering fails for an empty app id; a request sent is kept, for whoever plays
 * WeChat to read (getSentReq); an answer is rebuilt from the extras of the intent WeChat opens the
 * app with.
 */
public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInWXAPI(appId);
    }

    public static class StandInWXAPI implements IWXAPI {
        private final String mAppId;
        private boolean mRegistered;
        private BaseReq mSentReq;

        StandInWXAPI(String appId) {
            mAppId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            mRegistered = appId != null && !appId.isEmpty() && appId.equals(mAppId);
            return mRegistered;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!mRegistered || req == null) {
                return false;
            }
            // The request is only kept here; the real SDK hands it on to the WeChat app.
            mSentReq = req;
            return true;
        }

        public BaseReq getSentReq() {
            return mSentReq;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle extras = intent == null ? null : intent.getExtras();
            if (extras == null || extras.getInt("wx_type") != ConstantsAPI.COMMAND_SENDAUTH) {
                return false;
            }
            handler.onResp(new SendAuth.Resp(extras));
            return true;
        }
    }
}
