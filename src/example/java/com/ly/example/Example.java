/*
 * Runs under Robolectric as a JUnit test and acts as the host app for one plugin path, chosen by
 * the system property "example". It either drives an ad agent through init, loadAdSource, creating
 * an item, load and show, or drives the WeChat login and answers it the way WeChat's entry
 * activity would. The PluginUtil listener prints each event and appends its name to the shared
 * events list. Each phase then calls pumpUntil with a predicate over that list, which advances the
 * main looper until the phase's ending event appears. main runs the class through JUnitCore, so
 * the same flow also works from a plain command line.
 */
package com.ly.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.ly.child.BaseAdAgent;
import com.ly.child.PluginUtil;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.AdSourceParam;
import com.ly.child.ads.BaseAdItem;
import com.ly.plugins.account.WeChatAccountAgent;
import com.ly.plugins.adapter.WXApi;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.LoginServer;

/**
 * Not a test: plays the host under Robolectric for the agent and ad kind, or the login, given in the
 * system property "example", and prints every callback:
 * <pre>
 *   AGENT KIND APP_ID APP_KEY PLACEMENT_ID   KIND: splash, banner, interstitial or video
 *   wechat WX_APP_ID CODE|refuse             the login, against the login server stand-in
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    /**
     * Names of every event the plugins reported, in arrival order. The predicates given to
     * pumpUntil read this list to decide when a phase has ended.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    /**
     * Running the class through JUnitCore lets the Robolectric runner set up the Android
     * environment. The process exits with 0 only when the run succeeded, and each failure's stack
     * trace is printed first.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Example.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // A missing or blank property gives [""], so args[0] still exists and the usage branch
        // below is taken.
        String[] args = System.getProperty("example", "").trim().split("\\s+");
        // setup() takes the activity through its lifecycle to a resumed state, so the agents get a
        // live activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Every plugin event comes through here, printed as the source's simple class name, the
        // event and any detail, e.g. "BannerAdItem onLoadSuccess".
        PluginUtil.init(activity.getApplication(), (source, event, detail) -> {
            System.out.println(source.getClass().getSimpleName() + " " + event + (detail == null ? "" : " " + detail));
            events.add(event);
        });
        // For example, "wechat wx123 abc" logs in with code "abc", and "wechat wx123 refuse" makes
        // the user decline.
        if (args[0].equals("wechat") && args.length == 3) {
            login(args[1], args[2]);
        } else if (args.length == 5) {
            showAd(args);
        } else {
            System.out.println("usage: -Dexample=\"AGENT KIND APP_ID APP_KEY PLACEMENT_ID\" or -Dexample=\"wechat WX_APP_ID CODE|refuse\"");
        }
    }

    private void showAd(String[] args) throws Exception {
        // The agent class is named by args[0] inside com.ly.plugins.aa, e.g. "TouTiaoAdsAgent"
        // loads com.ly.plugins.aa.TouTiaoAdsAgent. Its static getInstance is invoked with a null
        // receiver, and a missing class or method throws and fails the run.
        BaseAdAgent agent = (BaseAdAgent) Class.forName("com.ly.plugins.aa." + args[0]).getMethod("getInstance").invoke(null);
        agent.init(activity);
        // args[2] and args[3] are passed as the app id and app key of the ad source.
        agent.loadAdSource(activity, new AdSourceParam(args[2], args[3]));
        AdParam param = new AdParam(args[4]);
        String kind = args[1];
        // A kind other than the four gives null here, and so does an agent that returns null for a
        // kind.
        BaseAdItem item = kind.equals("splash") ? agent.createSplashAd(param)
                : kind.equals("banner") ? agent.createBannerAd(param)
                : kind.equals("interstitial") ? agent.createInterstitialAd(param)
                : kind.equals("video") ? agent.createVideoAd(param) : null;
        if (item == null) {
            System.out.println(agent.getAdAgentName() + " has no " + kind + " ad");
            return;
        }
        item.load(activity);
        // These events end the run. A banner stays up with no close, so for it onShowSuccess also
        // ends the run. For other kinds the empty string takes its place, and only an event with
        // an empty name would match it.
        List<String> ends = Arrays.asList("onClosed", "onLoadFail", "onShowFailed", kind.equals("banner") ? "onShowSuccess" : "");
        // Waits up to the time limit for either a loaded ad or an ending event such as onLoadFail.
        pumpUntil(() -> events.contains("onLoadSuccess") || events.stream().anyMatch(ends::contains));
        // The item is shown only after a reported load. A failed or timed-out load ends the method
        // without a show.
        if (events.contains("onLoadSuccess")) {
            item.show(activity);
            // An ad that waits for its viewer, such as a native interstitial, stays on screen.
            if (!pumpUntil(() -> events.stream().anyMatch(ends::contains))) {
                System.out.println(item.getClass().getSimpleName() + " still on screen, waiting for its viewer");
            }
        }
    }

    private void login(String wxAppId, String answer) throws Exception {
        // The server is built for this WeChat app id and the "snsapi_userinfo" scope, and it is
        // stopped after the login has finished.
        LoginServer server = new LoginServer(wxAppId, "snsapi_userinfo").useAsProxy();
        WeChatAccountAgent agent = WeChatAccountAgent.getInstance();
        agent.init(activity);
        agent.login(activity);
        // Waits until the agent has handed its auth request to the WXAPI, or has already reported
        // failure, e.g. during init.
        pumpUntil(() -> sentReq() != null || events.contains("onLoginFail"));
        BaseReq req = sentReq();
        if (req != null) {
            // As the host's WeChat entry activity: WeChat opens it with its answer.
            SendAuth.Resp resp = new SendAuth.Resp();
            // The response carries the request's state back, so the agent can pair it with the
            // login it started.
            resp.state = ((SendAuth.Req) req).state;
            if (answer.equals("refuse")) {
                // -4 is the WeChat SDK's auth-denied code; no code is set in this case.
                resp.errCode = -4;
            } else {
                resp.code = answer;
            }
            Bundle extras = new Bundle();
            // The response is serialized into the extras as WeChat would send them, then handed to
            // handleIntent with WXApi as the event handler.
            resp.toBundle(extras);
            WXApi.getInstance().getIWXAPI().handleIntent(new Intent().putExtras(extras), WXApi.getInstance());
            // Waits for the agent to finish the login with the received code, or to report the
            // refusal.
            pumpUntil(() -> events.contains("onLoginSuccess") || events.contains("onLoginFail"));
        }
        server.stop();
    }

    /**
     * Returns the last request the app's WXAPI recorded as sent, or null while WXApi has no API
     * object yet. The cast requires the WXAPIFactory.StandInWXAPI class.
     */
    private static BaseReq sentReq() {
        WXAPIFactory.StandInWXAPI api = (WXAPIFactory.StandInWXAPI) WXApi.getInstance().getIWXAPI();
        return api == null ? null : api.getSentReq();
    }

    /**
     * Runs the main looper, while background threads do their work, until done, or until half a
     * minute has passed, by the clock of the looper or the real one.
     */
    private static boolean pumpUntil(BooleanSupplier done) throws InterruptedException {
        // Two limits apply: 30000 ms of looper time, which is 600 steps of 50 ms, and 30 s of
        // wall-clock time, whichever comes first.
        long end = System.currentTimeMillis() + 30000;
        for (int looperMillis = 0; looperMillis < 30000 && System.currentTimeMillis() < end; looperMillis += 50) {
            if (done.getAsBoolean()) {
                return true;
            }
            // Each step runs the main-looper tasks due within the next 50 ms of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The short real sleep gives background threads, e.g. SDK network calls, time to post
            // their results.
            Thread.sleep(5);
        }
        // One more check after the loop, so a condition met during the final step still counts as
        // success.
        return done.getAsBoolean();
    }
}
