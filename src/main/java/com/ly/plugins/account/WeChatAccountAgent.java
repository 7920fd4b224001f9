/*
 * Signs a user in through WeChat authorization using two server round trips. login posts app and
 * device identifiers to a backend, receives the WeChat app id, scope and state, registers the
 * WeChat API with that app id and sends an auth request. WeChat's answer reaches onResp, which
 * posts the auth code, the stored app id and scope, and the response state to a second endpoint,
 * then turns its timestamp, token and openId into a LoginInfo. wx_appid and wx_scope are set in
 * login and read in onResp, so init and login must come before the response arrives.
 */
package com.ly.plugins.account;

import android.app.Activity;

import com.ly.child.BaseAccountAgent;
import com.ly.child.account.LoginInfo;
import com.ly.plugins.adapter.WXApi;
import com.ly.utils.AppInfoUtil;
import com.ly.utils.HttpClient;
import com.ly.utils.HttpResponse;
import com.ly.utils.JsonModel;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 微信登录代理
 */
public class WeChatAccountAgent extends BaseAccountAgent implements IWXAPIEventHandler {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static WeChatAccountAgent mInstance;

    /**
     * Filled from the first server response in login and echoed back to the second endpoint in
     * onResp.
     */
    private String wx_appid;
    private String wx_scope;

    public static WeChatAccountAgent getInstance() {
        if (mInstance == null) {
            mInstance = new WeChatAccountAgent();
        }
        return mInstance;
    }

    @Override
    public String getAccountPlatform() {
        // Platform key that identifies this agent.
        return "wx";
    }

    @Override
    public void init(Activity activity) {
        // Registers this agent with WXApi for the auth command, so WeChat's authorization result
        // arrives in onResp.
        WXApi.getInstance().regWXHandler(ConstantsAPI.COMMAND_SENDAUTH, this);
        // Initialization needs no network and reports success at once.
        onInitSuccess();
    }

    @Override
    public void login(final Activity activity) {
        // If building the JSON throws, the exception is only printed and the request is sent with
        // a null body.
        String body = null;
        try {
            JSONObject json = new JSONObject();
            json.put("device_id", AppInfoUtil.getDeviceId());
            json.put("app_id", AppInfoUtil.getAppId());
            json.put("project_id", AppInfoUtil.getAppProjectId());
            json.put("channel_id", AppInfoUtil.getAppChannelId());
            json.put("pac_name", AppInfoUtil.getPackageName());
            body = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url;
        // Debug builds talk to a separate server for the same endpoint path.
        if (AppInfoUtil.isDebug()) {
            url = "http://203.0.113.10:10801/login/get_wx_param";
        } else {
            url = "https://api.gamehub.example/login/get_wx_param";
        }

        HttpClient httpClient = new HttpClient();
        httpClient.postAsync(url, body, new HttpClient.HttpCallback() {
            @Override
            public void onRequestFinish(HttpResponse httpResponse) {
                // Any status other than 200 is reported as a network problem. A 200 whose
                // JsonModel is not successful, or whose fields are missing so that getString
                // throws, is reported as a server error.
                if (httpResponse.getCode() == 200) {
                    try {
                        JsonModel jsonModel = JsonModel.parseJson(httpResponse.getBody());
                        if (jsonModel.isSuccess()) {
                            JSONObject jsonData = jsonModel.getData();
                            wx_appid = jsonData.getString("wx_appid");
                            wx_scope = jsonData.getString("wx_scope");
                            String wx_state = jsonData.getString("wx_state");
                            // The request goes out only if registration with the server-supplied
                            // app id succeeds; the authorization result arrives later through
                            // onResp, not here.
                            if (WXApi.getInstance().register(activity, wx_appid)) {
                                SendAuth.Req req = new SendAuth.Req();
                                req.scope = wx_scope;
                                req.state = wx_state;
                                WXApi.getInstance().getIWXAPI().sendReq(req);
                            } else {
                                onLoginFail("登录失败，微信组件初始化失败");
                            }
                        } else {
                            onLoginFail("登录失败，服务器异常，请稍后再试");
                        }
                    } catch (Throwable throwable) {
                        onLoginFail("登录失败，服务器异常，请稍后再试");
                    }
                } else {
                    onLoginFail("登录失败，请检查网络连接");
                }
            }
        });
    }

    @Override
    public void loginout(Activity activity) {

    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // The handler was registered only for the auth command, so the response is treated as an
        // auth response.
        SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
        // A null response or any nonzero error code fails the login at once, without contacting
        // the server.
        if (authResp == null || authResp.errCode != 0) {
            onLoginFail("微信登录授权失败");
            return;
        }

        String body = null;
        try {
            JSONObject json = new JSONObject();
            json.put("device_id", AppInfoUtil.getDeviceId());
            json.put("app_id", AppInfoUtil.getAppId());
            json.put("project_id", AppInfoUtil.getAppProjectId());
            json.put("channel_id", AppInfoUtil.getAppChannelId());
            json.put("pac_name", AppInfoUtil.getPackageName());
            // Sends the app id and scope saved in login together with the state, code, language
            // and country from WeChat's response.
            json.put("wx_appid", wx_appid);
            json.put("wx_scope", wx_scope);
            json.put("wx_state", authResp.state);
            json.put("wx_code", authResp.code);
            json.put("wx_lang", authResp.lang);
            json.put("wx_country", authResp.country);
            body = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url;
        if (AppInfoUtil.isDebug()) {
            url = "http://203.0.113.10:10801/login/get_wx_login_user";
        } else {
            url = "https://api.gamehub.example/login/get_wx_login_user";
        }

        HttpClient httpClient = new HttpClient();
        httpClient.postAsync(url, body, new HttpClient.HttpCallback() {
            @Override
            public void onRequestFinish(HttpResponse httpResponse) {
                if (httpResponse.getCode() == 200) {
                    try {
                        JsonModel jsonModel = JsonModel.parseJson(httpResponse.getBody());
                        if (jsonModel.isSuccess()) {
                            JSONObject jsonData = jsonModel.getData();

                            // timestamp and openId are required, so a missing one throws and is
                            // caught as a server error, while token defaults to an empty string.
                            int timestamp = jsonData.getInt("timestamp");
                            String token = jsonData.optString("token", "");
                            String openId = jsonData.getString("openId");

                            LoginInfo loginInfo = new LoginInfo();
                            loginInfo.setTimestamp(timestamp);
                            loginInfo.setToken(token);
                            loginInfo.setOpenId(openId);
                            onLoginSuccess(loginInfo);
                        } else {
                            onLoginFail("登录失败，服务器异常，请稍后再试");
                        }
                    } catch (Throwable throwable) {
                        onLoginFail("登录失败，服务器异常，请稍后再试");
                    }
                } else {
                    onLoginFail("登录失败，请检查网络连接");
                }
            }
        });
    }

}
