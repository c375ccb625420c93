// Stand-in for the app's REST backend: a plain in-memory HTTPS server that routes by path only
// and answers in the {code, message, data} envelope ("1" ok, "2" no or unknown access-token, "0" refused).
// It speaks https with backend.p12 beside this file: a self-signed certificate for 127.0.0.1 (password
// "shipmanage"), which the JVM that runs the app trusts through javax.net.ssl.trustStore (see pom.xml).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {
    /** A route's answer that is not the envelope (images, pages, files, weather). */
    static class Raw {
        final String type;
        final byte[] body;

        Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    /** Thrown by a route to answer with a code other than "1" and a message. */
    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }

        Fail(String message) {
            this("0", message);
        }
    }

    interface Route {
        Object run(Req r) throws Exception;
    }

    /** One request: path groups, query (repeated keys kept), JSON body, the caller. */
    static class Req {
        final HttpExchange ex;
        final Matcher m;
        final byte[] raw;
        final JsonObject body;
        final Map<String, List<String>> query = new HashMap<>();
        private final Store db;

        Req(HttpExchange ex, Matcher m, Store db) throws IOException {
            this.ex = ex;
            this.m = m;
            this.db = db;
            raw = ex.getRequestBody().readAllBytes();
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            body = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String kv : q.split("&")) {
                    int i = kv.indexOf('=');
                    String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
                    String v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8);
                    query.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
                }
            }
        }

        String p(int i) {
            return m.group(i);
        }

        /** A value from the JSON body, else from the query, else "". */
        String q(String k) {
            return body.has(k) && !body.get(k).isJsonNull() ? Store.s(body, k) : all(k).isEmpty() ? "" : all(k).get(0);
        }

        List<String> all(String k) {
            return query.getOrDefault(k, List.of());
        }

        int i(String k, int def) {
            try {
                return (int) Double.parseDouble(q(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        JsonObject user() {
            JsonObject u = userOrNull();
            if (u == null) throw new Fail("2", "登录已过期，请重新登录");
            return u;
        }

        JsonObject userOrNull() {
            String token = ex.getRequestHeaders().getFirst("access-token");
            JsonObject u = db.tokens.get(token);
            return u != null && db.expiries.get(token) > System.currentTimeMillis() / 1000 ? u : null;
        }
    }

    final Store db = new Store();
    private final List<Object[]> routes = new ArrayList<>();
    private final HttpsServer http;

    private BackendServer(int port) throws Exception {
        char[] password = "shipmanage".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Store.open("backend.p12")) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        http = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setHttpsConfigurator(new HttpsConfigurator(tls));
        http.createContext("/", this::serve);
        AccountRoutes.add(this, db);
        ProductRoutes.add(this, db);
        CartRoutes.add(this, db);
        OrderRoutes.add(this, db);
        AddressRoutes.add(this, db);
        ConcernRoutes.add(this, db);
        http.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last sms code made for this phone (what the SMS gateway would have sent). */
    public String smsCode(String phone) {
        return db.sms.get(phone);
    }

    public static void main(String[] args) {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("server.port", "8080"));
        System.out.println("Backend stand-in listening on https://127.0.0.1:" + start(port).port());
    }

    /** Registers a route; {name} in the path matches one segment, read back with r.p(n). */
    void on(String method, String path, Route route) {
        routes.add(new Object[]{method, Pattern.compile(path.replaceAll("\\{\\w+}", "([^/]+)")), route});
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceAll("^/|/$", "");
        Object out = null;
        int status = 404;
        try {
            for (Object[] rt : routes) {
                Matcher m = ((Pattern) rt[1]).matcher(path);
                if (rt[0].equals(ex.getRequestMethod()) && m.matches()) {
                    status = 200;
                    out = ((Route) rt[2]).run(new Req(ex, m, db));
                    if (!(out instanceof Raw)) out = envelope("1", "成功", out);
                    break;
                }
            }
            if (status == 404) out = envelope("0", "接口不存在：" + path, null);
        } catch (Fail f) {
            out = envelope(f.code, f.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            out = envelope("0", "请求错误：" + e, null);
        }
        Raw raw = out instanceof Raw ? (Raw) out
                : new Raw("application/json;charset=UTF-8", db.gson.toJson(out).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(status, raw.body.length);
        ex.getResponseBody().write(raw.body);
        ex.close();
    }

    private JsonObject envelope(String code, String message, Object data) {
        JsonObject o = Store.obj("code", code, "message", message);
        if (data != null) o.add("data", data instanceof JsonElement ? (JsonElement) data : db.gson.toJsonTree(data));
        return o;
    }
}
