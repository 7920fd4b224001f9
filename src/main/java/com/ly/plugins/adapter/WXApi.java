package com.ly.plugins.adapter;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's one line to WeChat. The host app's WeChat entry activity hands WeChat's intents to
 * getIWXAPI().handleIntent(intent, WXApi.getInstance()); each request or answer then goes on to the
 * handler registered for its command type.
 */
public class WXApi implements IWXAPIEventHandler {
    private static WXApi mInstance;
    /**
     * One handler per command type; registering a second handler for the same type replaces the
     * first.
     */
    private final Map<Integer, IWXAPIEventHandler> mHandlers = new HashMap<>();
    private IWXAPI mIWXAPI;

    public static WXApi getInstance() {
        if (mInstance == null) {
            mInstance = new WXApi();
        }
        return mInstance;
    }

    public void regWXHandler(int type, IWXAPIEventHandler handler) {
        mHandlers.put(type, handler);
    }

    /**
     * Must run before getIWXAPI() is used, which returns null until then. Returns what registerApp
     * reports.
     */
    public boolean register(Context context, String appId) {
        mIWXAPI = WXAPIFactory.createWXAPI(context, appId, true);
        return mIWXAPI.registerApp(appId);
    }

    public IWXAPI getIWXAPI() {
        return mIWXAPI;
    }

    @Override
    public void onReq(BaseReq req) {
        // A request whose type has no registered handler is ignored, and so is such a response
        // below.
        IWXAPIEventHandler handler = mHandlers.get(req.getType());
        if (handler != null) {
            handler.onReq(req);
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        IWXAPIEventHandler handler = mHandlers.get(resp.getType());
        if (handler != null) {
            handler.onResp(resp);
        }
    }
}
