package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * Stands in for the game's login server (not part of this project): a small HTTP server on
 * loopback. The agent's fixed addresses reach it through the JVM's proxy settings
 * (http.proxyHost, http.proxyPort), which point at this server.
 * <ul>
 * <li>/login/get_wx_param: the WeChat app id and scope of its settings and a fresh state; fails
 * when it has no WeChat app id.</li>
 * <li>/login/get_wx_login_user: a timestamp, a token and an openId derived from wx_code; fails
 * without a wx_code.</li>
 * </ul>
 */
public final class LoginServer {
    private final HttpServer mServer;

    public LoginServer(String wxAppId, String wxScope) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/login/get_wx_param", exchange -> answer(exchange, request -> {
            if (wxAppId == null || wxAppId.isEmpty()) {
                return null;
            }
            return new JSONObject().put("wx_appid", wxAppId).put("wx_scope", wxScope)
                    .put("wx_state", UUID.randomUUID().toString());
        }));
        mServer.createContext("/login/get_wx_login_user", exchange -> answer(exchange, request -> {
            String code = request.optString("wx_code", "");
            if (code.isEmpty()) {
                return null;
            }
            return new JSONObject().put("timestamp", (int) (System.currentTimeMillis() / 1000))
                    .put("token", digest("token:" + code + ":" + UUID.randomUUID()))
                    .put("openId", "o" + digest("openid:" + code).substring(0, 27));
        }));
        mServer.start();
    }

    /** Sets the JVM's proxy settings to this server. */
    public LoginServer useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(mServer.getAddress().getPort()));
        return this;
    }

    public void stop() {
        mServer.stop(0);
    }

    private interface Handler {
        JSONObject data(JSONObject request) throws JSONException;
    }

    private static void answer(HttpExchange exchange, Handler handler) throws IOException {
        JSONObject answer = new JSONObject();
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject data = handler.data(body.isEmpty() ? new JSONObject() : new JSONObject(body));
            if (data == null) {
                answer.put("code", 1).put("message", "bad request");
            } else {
                answer.put("code", 0).put("message", "ok").put("data", data);
            }
        } catch (JSONException e) {
            answer = new JSONObject();
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String digest(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
