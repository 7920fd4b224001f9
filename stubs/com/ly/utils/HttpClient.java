package com.ly.utils;

import com.ly.child.PluginUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the game SDK host (not part of this project): posts a JSON body over HTTP on a
 * background thread and hands the answer to the callback on the main thread.
 */
public class HttpClient {
    public interface HttpCallback {
        void onRequestFinish(HttpResponse httpResponse);
    }

    public void postAsync(String url, String body, HttpCallback callback) {
        new Thread(() -> {
            HttpResponse response = post(url, body);
            PluginUtil.runOnUiThread(() -> callback.onRequestFinish(response));
        }).start();
    }

    private HttpResponse post(String url, String body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write((body == null ? "" : body).getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    stream.transferTo(bytes);
                }
            }
            return new HttpResponse(code, bytes.toString(StandardCharsets.UTF_8));
        } catch (IOException e) {
            return new HttpResponse(-1, e.toString());
        }
    }
}
