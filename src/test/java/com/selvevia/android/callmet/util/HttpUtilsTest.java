/*
 * Starts a local HTTP server that decodes a URL-encoded form body, adds its fields a and b, and
 * answers with JSON holding the request method and the sum. The test points AppManager.serverUrl
 * at that server and posts a=2 and b=40 through HttpUtils.postForm, recording each callback and
 * whether it ran on the main looper. It then drives the main looper until onAfter has been
 * recorded, and checks the callback order and the parsed fields.
 */
package com.selvevia.android.callmet.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.manage.AppManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/** A form posted through the app's HttpUtils is answered from its fields and parsed by JsonCallback on the main thread. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpUtilsTest {

    @Test
    public void formPostIsAnsweredFromItsFields() throws Exception {
        // Port 0 lets the system pick a free port, which getAddress().getPort() reads back when
        // the base URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/index/sum", exchange -> {
            Map<String, String> form = new HashMap<>();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Each pair is split on its first = only, so a value that contains = stays whole.
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
            // For a=2 and b=40 the total is 42, the figure checked after the call.
            int total = Integer.parseInt(form.get("a")) + Integer.parseInt(form.get("b"));
            byte[] answer = ("{\"error\":0,\"data\":{\"method\":\"" + exchange.getRequestMethod()
                    + "\",\"total\":" + total + "}}").getBytes(StandardCharsets.UTF_8);
            // Sending the exact length gives a fixed-length body; closing the stream in the try
            // block ends the exchange.
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        // AppManager.serverUrl is static and shared, so the old value is kept here and restored in
        // finally for the other tests.
        String serverUrl = AppManager.serverUrl;
        // The call passes only if postForm joins the name "sum" to this base, reaching the
        // server's /index/sum context.
        AppManager.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/index/";
        final List<String> events = new ArrayList<>();
        final List<HttpResponse<JSONObject>> answers = new ArrayList<>();
        Map<String, String> params = new HashMap<>();
        params.put("a", "2");
        params.put("b", "40");
        try {
            HttpUtils.postForm("sum", params, new JsonCallback<HttpResponse<JSONObject>>() {
                @Override
                public void onBefore(Request request, int id) {
                    events.add("before " + (Looper.myLooper() == Looper.getMainLooper()));
                }

                @Override
                public void onResponse(HttpResponse<JSONObject> response, int id) {
                    answers.add(response);
                    events.add("response " + (Looper.myLooper() == Looper.getMainLooper()));
                }

                @Override
                public void onAfter(int id) {
                    events.add("after");
                }
            });
            // This waits at most 500 rounds of 10 ms, about 5 s; each idle runs whatever has been
            // posted to Robolectric's main looper, which runs nothing until told to.
            for (int i = 0; i < 500 && !events.contains("after"); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } finally {
            AppManager.serverUrl = serverUrl;
            server.stop(0);
        }

        // The expected order is onBefore, then onResponse, then onAfter, with the first two on the
        // main thread.
        assertEquals("[before true, response true, after]", events.toString());
        assertEquals(0, answers.get(0).getError());
        assertEquals("POST", answers.get(0).getData().getString("method"));
        assertEquals(42, answers.get(0).getData().getIntValue("total"));
    }
}
