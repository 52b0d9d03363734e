/*
 * get builds the full URL on the caller's thread, then runs request on a new thread; request reads
 * the whole body and posts onResponse or onFailure to the main looper, so callbacks never run on
 * the worker.
 */
package com.data.datasdk.util.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class UrlHttpUtil {
    private static final String SERVER = "https://api.sdk-server.example";

    /**
     * GET 请求, 参数拼在 URL 上; 在子线程请求, 结果回到主线程.
     * 系统属性 datasdk.server 设置后替换请求的服务器地址.
     */
    public static void get(String url, Map<String, String> params, final CallBackUtil.CallBackString callBack) {
        // params must be non-null, and an empty map leaves a bare "?" at the end of the URL.
        final String requestUrl = serverUrl(url) + "?" + encodeParams(params);
        new Thread(new Runnable() {
            @Override
            public void run() {
                request(requestUrl, new Handler(Looper.getMainLooper()), callBack);
            }
        }).start();
    }

    private static String serverUrl(String url) {
        String server = System.getProperty("datasdk.server");
        // Only URLs that begin with SERVER are rewritten: with the property set to S, SERVER
        // followed by "/startup" becomes S followed by "/startup"; other URLs pass through
        // unchanged.
        if (server != null && url.startsWith(SERVER)) {
            return server + url.substring(SERVER.length());
        }
        return url;
    }

    private static String encodeParams(Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (query.length() > 0) {
                    query.append("&");
                }
                // Null values become empty, so {a=1, b=null} encodes to "a=1&b=" in HashMap order;
                // URLEncoder turns spaces into "+".
                String value = entry.getValue() == null ? "" : entry.getValue();
                query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
                        .append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java runtime must support, so this branch is not reached in
            // practice.
            throw new IllegalStateException(e);
        }
        return query.toString();
    }

    private static void request(String requestUrl, Handler mainHandler,
                                final CallBackUtil.CallBackString callBack) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(requestUrl).openConnection();
            // Ten seconds each for connecting and for reading; a timeout lands in the catch below
            // and is reported with code -1.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            final int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                // Any code other than 200, including 201 or 204, is a failure that carries the
                // HTTP status text.
                final String message = connection.getResponseMessage();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(code, message);
                    }
                });
                return;
            }
            final String body = readAll(connection.getInputStream());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onResponse(body);
                }
            });
        } catch (final Exception e) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onFailure(-1, e.toString());
                }
            });
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The body is decoded as UTF-8, whatever charset the server names.
            return out.toString("UTF-8");
        } finally {
            // Closes the stream even when a read fails.
            in.close();
        }
    }
}
