/*
 * Stand-in for the app's HTTP backend (AppManager.serverUrl "…/index/" commands, ServerUrls' api/…
 * endpoints, the static pages): JDK com.sun.net.httpserver on the loopback address. It takes form,
 * query, multipart and JSON parameters and answers in the HttpResponse envelope (error, code, message,
 * data, rows, result, success, token, total). The handlers are in the *Api classes.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;

class Http {

    interface Api {
        Object call(Req r) throws Exception;
    }

    /** A refused request: error and code carry the business code; result carries the text or its own code. */
    static class Fail extends RuntimeException {
        final int code;
        final String result;

        Fail(int code, String message) { this(code, message, message); }

        Fail(int code, String message, String result) {
            super(message);
            this.code = code;
            this.result = result;
        }
    }

    /** A file answer. */
    static class Bin {
        final String type;
        final byte[] bytes;

        Bin(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    static class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, List<byte[]>> files = new HashMap<>();
        String path, host, token;

        boolean has(String k) { return p.containsKey(k); }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k) {
            try { return (int) Double.parseDouble(s(k)); } catch (NumberFormatException e) { return 0; }
        }

        double d(String k) {
            try { return Double.parseDouble(s(k)); } catch (NumberFormatException e) { return 0; }
        }

        /** Where the app reached this server, for the links it gets back. */
        String base() { return "http://" + host + "/"; }
    }

    final State st;
    final Map<String, Api> routes = new HashMap<>();
    private HttpServer server, tls;

    Http(State st) { this.st = st; }

    void on(String names, Api api) {
        for (String n : names.split(" ")) routes.put(n, api);
    }

    int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    /** The same routes over TLS, for the app's https calls (see Ocr). */
    int startTls(SSLContext context) throws IOException {
        tls = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ((HttpsServer) tls).setHttpsConfigurator(new HttpsConfigurator(context));
        tls.createContext("/", this::handle);
        tls.start();
        return tls.getAddress().getPort();
    }

    void stop() {
        server.stop(0);
        if (tls != null) tls.stop(0);
    }

    static JSONObject ok() {
        JSONObject o = new JSONObject(true);
        o.put("error", 0);
        o.put("code", 0);
        o.put("success", true);
        o.put("message", "");
        o.put("result", "0");
        return o;
    }

    static JSONObject ok(Object data) { return ok().fluentPut("data", data); }

    /** One page of a list: page/pageSize or currentPage/pageSize; total is the whole count. */
    static JSONObject rows(List<?> all, Req r) {
        int size = r.i("pageSize"), page = Math.max(1, r.has("currentPage") ? r.i("currentPage") : r.i("page"));
        List<?> rows = size <= 0 ? all : all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size));
        return ok().fluentPut("rows", new ArrayList<>(rows)).fluentPut("total", all.size());
    }

    /** The session of the request: its token, or the latest login when the app sends none (api/ calls). */
    State.Driver driver(Req r) {
        String t = r.p.containsKey("token") ? r.p.get("token") : r.token;
        State.Driver d = t == null ? st.last : st.tokens.get(t);
        if (d == null || d.token == null) throw new Fail(501, "登录失效,请重新登录");
        return d;
    }

    private void handle(HttpExchange ex) throws IOException {
        Object out;
        int status = 200;
        try {
            Req r = parse(ex);
            String key = r.path.startsWith("index/") ? r.path.substring(6) : r.path;
            Api api = routes.get(key.startsWith("static/") ? "static" : key.startsWith("apk/") ? "apk" : key);
            if (api == null) {
                status = 404;
                out = "no such endpoint: " + r.path;
            } else {
                synchronized (st) {
                    out = api.call(r);
                }
                if (out == null) {
                    status = 404;
                    out = "not found";
                }
            }
        } catch (Fail f) {
            JSONObject o = ok();
            o.put("error", f.code);
            o.put("code", f.code);
            o.put("success", false);
            o.put("message", f.getMessage());
            o.put("result", f.result);
            out = o;
        } catch (Exception e) {
            status = 500;
            out = String.valueOf(e);
        }
        byte[] b;
        String type;
        if (out instanceof Bin) {
            b = ((Bin) out).bytes;
            type = ((Bin) out).type;
        } else if (out instanceof JSONObject) {
            b = JSON.toJSONString(out).getBytes(StandardCharsets.UTF_8);
            type = "application/json;charset=utf-8";
        } else {
            b = String.valueOf(out).getBytes(StandardCharsets.UTF_8);
            type = "text/html;charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.path = ex.getRequestURI().getPath().substring(1);
        r.host = ex.getRequestHeaders().getFirst("Host");
        r.token = ex.getRequestHeaders().getFirst("token");
        form(r, ex.getRequestURI().getRawQuery());
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (ct.startsWith("multipart/")) {
            multipart(r, body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (ct.contains("json") || text.startsWith("{")) {
            if (!text.isEmpty() && !text.equals("null")) {
                for (Map.Entry<String, Object> e : JSON.parseObject(text).entrySet()) {
                    r.p.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
                }
            }
        } else {
            form(r, text);
        }
        return r;
    }

    private static void form(Req r, String q) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            r.p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void multipart(Req r, byte[] b, String boundary) {
        byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = find(b, mark, 0);
        while (at >= 0) {
            int start = at + mark.length + 2, head = find(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = find(b, mark, start);
            if (head < 0 || next < 0) break;
            String headers = new String(b, start, head - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(b, head + 4, next - 2);
            String name = attr(headers, "name"), file = attr(headers, "filename");
            if (file != null) r.files.computeIfAbsent(name, k -> new ArrayList<>()).add(content);
            else if (name != null) r.p.put(name, new String(content, StandardCharsets.UTF_8));
            at = next;
        }
    }

    private static String attr(String headers, String a) {
        int i = headers.indexOf(" " + a + "=\"");
        if (i < 0) i = headers.indexOf(";" + a + "=\"");
        if (i < 0) return null;
        int s = i + a.length() + 3;
        return headers.substring(s, headers.indexOf('"', s));
    }

    private static int find(byte[] b, byte[] m, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - m.length; i++) {
            for (int j = 0; j < m.length; j++) if (b[i + j] != m[j]) continue outer;
            return i;
        }
        return -1;
    }
}
