/*
 * Stand-in for the MAS server, which can't be had here: a small HTTP server on 127.0.0.1 that
 * answers the library's POSTs (moapi/mas/auth, moapi/com/svrpolicy, moapi/mas/detect,
 * moapi/com/selfcheck) from the request and the policy it is made with. Compiled with the tests.
 *
 * Policy: {"apps": {appId: {"moduleUse": "Y", "fileHash": dex SHA-256}}, "tokenLifetime": seconds,
 *          "bypass": "B", "detectPattern": [...], "blackApp": [...], "blackDevice": [...]}
 */
package com.eldelor.mas.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

public class MasServer {

    /** every request that was answered, with its path under "method"; selfcheck reports among them */
    public final BlockingQueue<JSONObject> requests = new LinkedBlockingQueue<>();

    private final JSONObject mPolicy;
    private final Map<String, Long> mTokens = new ConcurrentHashMap<>();
    private final HttpServer mServer;

    public MasServer(JSONObject policy) throws IOException {
        mPolicy = policy;
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JSONObject answer = null;
        try {
            String method = exchange.getRequestURI().getPath().substring(1);
            JSONObject req = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            switch ("POST".equals(exchange.getRequestMethod()) ? method : "") {
                case "moapi/mas/auth": answer = auth(req); break;
                case "moapi/com/svrpolicy": answer = svrpolicy(); break;
                case "moapi/mas/detect": answer = detect(req); break;
                case "moapi/com/selfcheck": answer = result("AMM0400"); break;
            }
            if (answer == null) {
                status = 404;
            } else {
                requests.add(req.put("method", method));
            }
        } catch (JSONException e) {
            status = 400;
        }
        byte[] body = (answer == null) ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject auth(JSONObject req) throws JSONException {
        for (String key : new String[] {"udid", "os", "appId", "appModule"}) {
            if (req.optString(key).isEmpty()) {
                return result("AMM0209");
            }
        }
        JSONObject app = mPolicy.getJSONObject("apps").optJSONObject(req.getString("appId"));
        if (app == null) {
            return result("AMM0109");
        }
        String token = UUID.randomUUID().toString();
        mTokens.put(token, System.currentTimeMillis());
        return result("AMM0100").put("moduleUse", app.getString("moduleUse"))
                .put("data", new JSONObject().put("appAuthToken", token));
    }

    private JSONObject svrpolicy() throws JSONException {
        JSONObject data = new JSONObject();
        for (String key : new String[] {"bypass", "detectPattern", "blackApp", "blackDevice"}) {
            data.put(key, mPolicy.opt(key));
        }
        return result("AMM0410").put("data", data);
    }

    private JSONObject detect(JSONObject req) throws JSONException {
        Long issued = mTokens.get(req.optString("appAuthToken"));
        if (issued == null) {
            return result("AMM0337");
        }
        if (System.currentTimeMillis() - issued > mPolicy.getLong("tokenLifetime") * 1000) {
            return result("AMM0338");
        }
        String hash = req.optString("appFileHash");
        if (hash.isEmpty()) {
            return result("AMM0209");
        }
        JSONObject app = mPolicy.getJSONObject("apps").optJSONObject(req.optString("appId"));
        if (app == null || !hash.equals(app.optString("fileHash"))) {
            return result("AMM0339");
        }
        return result("AMM0300");
    }

    private static JSONObject result(String code) throws JSONException {
        return new JSONObject().put("resultCode", code);
    }
}
