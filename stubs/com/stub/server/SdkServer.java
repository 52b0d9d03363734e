/*
 * Stand-in for the SDK's server (/single/v2/...), which can't be had here: a small HTTP server on
 * 127.0.0.1 for the example and the tests. It prints each request's path and parameters, keeps
 * them for the tests, and answers {"code":0,...}, with the "data" that its JSON gives under the
 * endpoint's name (startup, init, getAdvertiserInfo), and none for the reports; an endpoint named in
 * the JSON's "codes" object answers with the code given there instead of 0. It also serves the
 * files of a folder under /files/. "${server}" in the JSON stands for its own address.
 */
package com.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SdkServer implements HttpHandler {
    private final String json;
    private final File filesDir;
    private final List<String> paths = new ArrayList<>();
    private final List<Map<String, String>> params = new ArrayList<>();
    private HttpServer server;
    private JSONObject data;

    public SdkServer(String json, File filesDir) {
        this.json = json;
        this.filesDir = filesDir;
    }

    /**
     * @return its address, http://127.0.0.1:PORT
     */
    public String start() throws IOException, JSONException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        data = new JSONObject(json.replace("${server}", url));
        server.createContext("/", this);
        server.start();
        return url;
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The parameters of each request to an endpoint so far, oldest first.
     */
    public synchronized List<Map<String, String>> requests(String endpoint) {
        List<Map<String, String>> found = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            if (paths.get(i).endsWith("/" + endpoint)) {
                found.add(params.get(i));
            }
        }
        return found;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/files/")) {
                File file = new File(filesDir, path.substring("/files/".length()));
                if (path.contains("..") || !file.isFile()) {
                    send(exchange, 404, new byte[0]);
                } else {
                    send(exchange, 200, Files.readAllBytes(file.toPath()));
                }
                return;
            }
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            synchronized (this) {
                paths.add(path);
                params.add(query);
            }
            System.out.println("[sdk-server] " + path + " " + query);
            String endpoint = path.substring(path.lastIndexOf('/') + 1);
            JSONObject codes = data.optJSONObject("codes");
            JSONObject answer = new JSONObject().put("code", codes == null ? 0 : codes.optInt(endpoint))
                    .put("msg", "ok");
            Object endpointData = data.opt(endpoint);
            if (endpointData != null) {
                answer.put("data", endpointData);
            }
            send(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            send(exchange, 500, e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new TreeMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return query;
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
