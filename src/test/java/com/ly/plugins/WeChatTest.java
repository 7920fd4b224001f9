/*
 * Tests WeChat login through WeChatAccountAgent against a LoginServer used as a proxy. login
 * starts the login and, when it reaches WeChat, returns the auth request that was sent. answer
 * plays WeChat's reply back through WXApi, as the host's entry activity would, and returns the
 * detail of the agent's newest event. The tests check the scope, the login info, and the failure
 * message at each step.
 */
package com.ly.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.os.Bundle;

import com.ly.child.account.LoginInfo;
import com.ly.plugins.account.WeChatAccountAgent;
import com.ly.plugins.adapter.WXApi;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;

import standin.LoginServer;

public class WeChatTest extends HostTest {
    private final WeChatAccountAgent agent = WeChatAccountAgent.getInstance();
    private LoginServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    /** Logs in against a new login server with this WeChat app id. */
    private SendAuth.Req login(String wxAppId) throws Exception {
        if (server != null) {
            server.stop();
        }
        server = new LoginServer(wxAppId, "snsapi_userinfo").useAsProxy();
        return login();
    }

    /** Logs in, and returns WeChat's auth request, or null when the login failed before it. */
    private SendAuth.Req login() throws Exception {
        IWXAPI before = WXApi.getInstance().getIWXAPI();
        int fails = eventsOf(agent).size();
        agent.init(activity);
        agent.login(activity);
        // A login that gets as far as WeChat replaces WXApi's IWXAPI when it registers, while a
        // failing one adds more than one new agent event instead. The wait ends on either.
        waitUntil(() -> WXApi.getInstance().getIWXAPI() != before || eventsOf(agent).size() > fails + 1);
        IWXAPI api = WXApi.getInstance().getIWXAPI();
        return api == before ? null : (SendAuth.Req) ((WXAPIFactory.StandInWXAPI) api).getSentReq();
    }

    /** WeChat's answer, as the host's WeChat entry activity hands it on; then the last event. */
    private Object answer(SendAuth.Req req, String code, int errCode) throws Exception {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.state = req.state;
        resp.code = code;
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        int before = eventsOf(agent).size();
        // The reply is written into intent extras and read back by handleIntent. That calls
        // WXApi.onResp, which passes the reply to the handler registered for its type.
        WXApi.getInstance().getIWXAPI().handleIntent(new Intent().putExtras(extras), WXApi.getInstance());
        waitUntil(() -> eventsOf(agent).size() > before);
        return detailOf(agent, eventsOf(agent).get(eventsOf(agent).size() - 1));
    }

    @Test
    public void loginGivesTheLoginInfoOfWeChatsCode() throws Exception {
        SendAuth.Req req = login("wx-app");
        assertEquals("snsapi_userinfo", req.scope);
        LoginInfo first = (LoginInfo) answer(req, "code-1", 0);
        LoginInfo second = (LoginInfo) answer(login("wx-app"), "code-2", 0);
        // The open id is expected to be 28 characters long, and two logins with different codes
        // give different ids.
        assertEquals(28, first.getOpenId().length());
        assertNotEquals(first.getOpenId(), second.getOpenId());
    }

    @Test
    public void failures() throws Exception {
        // errCode -4 from WeChat gives the agent's auth failure message as the detail.
        assertEquals("微信登录授权失败", answer(login("wx-app"), null, -4));
        // the server answers without success: at the login's second step, then at its first
        assertEquals("登录失败，服务器异常，请稍后再试", answer(login("wx-app"), "", 0));
        // login() returns null here, because the login fails before any request reaches WeChat.
        login("");
        assertEquals("登录失败，服务器异常，请稍后再试", detailOf(agent, "onLoginFail"));

        server.stop();
        // With the server stopped, the login fails on the network and reports the connection
        // message.
        login();
        assertEquals("登录失败，请检查网络连接", detailOf(agent, "onLoginFail"));
    }
}
