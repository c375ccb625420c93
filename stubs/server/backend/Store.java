// Part of the backend stand-in: the in-memory data that all routes share, and small JSON helpers.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Store {
    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final Map<String, String> sms = new ConcurrentHashMap<>();
    final Map<String, JsonObject> tokens = new HashMap<>();
    /** Each token's own expiry, in seconds; a new login leaves the user's older tokens as they were. */
    final Map<String, Long> expiries = new HashMap<>();
    final Map<String, byte[]> images = new HashMap<>();
    final List<JsonObject> users = new ArrayList<>(), shops = new ArrayList<>(), products = new ArrayList<>(),
            carts = new ArrayList<>(), orders = new ArrayList<>(), notices = new ArrayList<>(),
            addresses = new ArrayList<>(), concerns = new ArrayList<>(), logins = new ArrayList<>();
    /** config.json beside this file: appVersion, bosses (user names), productCategoryList. */
    final JsonObject config;
    private int seq;

    Store() {
        try (InputStream in = open("config.json")) {
            config = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A file beside this one: from the class path when it is there, else from stubs/server/backend. */
    static InputStream open(String name) throws IOException {
        InputStream cp = Store.class.getResourceAsStream(name);
        return cp != null ? cp : new FileInputStream("stubs/server/backend/" + name);
    }

    String next() {
        return String.valueOf(++seq);
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else o.addProperty((String) kv[i], String.valueOf(v));
        }
        return o;
    }

    /** A field as a string, "" when absent. */
    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double d(JsonObject o, String k) {
        try {
            return Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 3.0 → "3", 2.50 → "2.5". */
    static String num(double v) {
        return BigDecimal.valueOf(v).stripTrailingZeros().toPlainString();
    }

    /** Copies the given fields that the source carries; primitives become strings. */
    static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) {
            JsonElement e = from.get(k);
            if (e == null || e.isJsonNull()) continue;
            if (e.isJsonPrimitive()) to.addProperty(k, e.getAsString());
            else to.add(k, e.deepCopy());
        }
    }

    static JsonObject find(List<JsonObject> list, String k, String v) {
        for (JsonObject o : list) if (s(o, k).equals(v)) return o;
        return null;
    }

    /** The item with this id whose `ownerKey` is `owner`, or a refusal "<what>不存在". */
    static JsonObject own(List<JsonObject> list, String id, String ownerKey, String owner, String what) {
        JsonObject o = find(list, "id", id);
        if (o == null || !s(o, ownerKey).equals(owner)) throw new BackendServer.Fail(what + "不存在");
        return o;
    }

    static String now() {
        return time(System.currentTimeMillis() / 1000);
    }

    static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
    }

    JsonObject shopOf(JsonObject user) {
        return find(shops, "id", s(user, "shopId"));
    }

    /** data {total, pageNo, pageSize, records[]} from pageNo (from 1) and pageSize (default 10). */
    static JsonObject page(List<JsonObject> all, BackendServer.Req r) {
        int no = Math.max(1, r.i("pageNo", 1)), size = r.i("pageSize", 10);
        if (size <= 0) size = 10;
        JsonArray records = new JsonArray();
        all.stream().skip((long) (no - 1) * size).limit(size).forEach(records::add);
        return obj("total", all.size(), "pageNo", no, "pageSize", size, "records", records);
    }
}
