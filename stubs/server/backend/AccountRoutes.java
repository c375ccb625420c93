// Part of the backend stand-in: sms codes, sign-up, login, shops, images, config, weather, manager page.
package backend;

import backend.BackendServer.Fail;
import backend.BackendServer.Raw;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class AccountRoutes {
    static void add(BackendServer s, Store db) {
        SecureRandom random = new SecureRandom();
        // POST smsCode {phone}: the code is printed here instead of being sent by SMS.
        s.on("POST", "smsCode", r -> {
            String phone = r.q("phone");
            if (phone.isEmpty()) throw new Fail("手机号不能为空");
            String code = String.format("%06d", random.nextInt(1000000));
            db.sms.put(phone, code);
            System.out.println("SMS " + phone + ": " + code);
            return null;
        });
        // POST user/ {name, password, phone, smsCode}: a new user with its own shop, logged in.
        s.on("POST", "user", r -> {
            String name = r.q("name"), phone = r.q("phone");
            if (name.isEmpty() || r.q("password").isEmpty()) throw new Fail("用户名和密码不能为空");
            if (Store.find(db.users, "name", name) != null) throw new Fail("用户名已被注册");
            if (Store.find(db.users, "phone", phone) != null) throw new Fail("手机号已被注册");
            if (phone.isEmpty() || !r.q("smsCode").equals(db.sms.get(phone))) throw new Fail("验证码错误");
            db.sms.remove(phone);
            JsonObject u = Store.obj("id", db.next(), "name", name, "password", r.q("password"), "phone", phone);
            JsonObject shop = Store.obj("id", db.next(), "userId", Store.s(u, "id"),
                    "shopNumber", String.valueOf(100001 + db.shops.size()), "shopName", name);
            for (String k : new String[]{"shopInfo", "shopProfile", "icon", "background", "provinceName", "cityName",
                    "address", "tenQrcode", "aliQrcode"}) shop.addProperty(k, "");
            u.addProperty("shopId", Store.s(shop, "id"));
            db.users.add(u);
            db.shops.add(shop);
            return login(db, u);
        });
        s.on("POST", "user/login", r -> {
            JsonObject u = Store.find(db.users, "name", r.q("name"));
            if (u == null || !Store.s(u, "password").equals(r.q("password"))) throw new Fail("用户名或密码错误");
            db.logins.add(Store.obj("name", Store.s(u, "name"), "time", System.currentTimeMillis() / 1000));
            return login(db, u);
        });
        s.on("GET", "shop/getInfoByShopNumber", r -> {
            JsonObject shop = Store.find(db.shops, "shopNumber", r.q("shopNumber"));
            if (shop == null) throw new Fail("店铺不存在");
            return shop;
        });
        // Every profile field sent is kept on the shop, which the user view merges in.
        Set<String> fixed = Set.of("id", "userid", "userId", "shopId", "shopNumber", "token", "password", "name");
        s.on("POST", "user/modifyBaseInfo", r -> {
            JsonObject u = r.user(), shop = db.shopOf(u);
            for (Map.Entry<String, JsonElement> e : r.body.entrySet()) {
                if (!fixed.contains(e.getKey()) && !e.getValue().isJsonNull()) Store.copy(r.body, shop, e.getKey());
            }
            return userView(db, u);
        });
        // POST (multipart, part "file") images/file/oss/images?type=N → "<host>/images/<id>.jpg".
        s.on("POST", "images/file/oss/images", r -> {
            r.user();
            String b = new String(r.raw, StandardCharsets.ISO_8859_1);
            int part = b.indexOf("name=\"file\"");
            if (part < 0) throw new Fail("没有上传文件");
            int start = b.indexOf("\r\n\r\n", part) + 4, end = b.indexOf("\r\n" + b.substring(0, b.indexOf("\r\n")), start);
            String name = db.next() + ".jpg";
            db.images.put(name, Arrays.copyOfRange(r.raw, start, end));
            return r.ex.getRequestHeaders().getFirst("Host") + "/images/" + name;
        });
        s.on("GET", "images/{name}", r -> {
            byte[] img = db.images.get(r.p(1));
            if (img == null) throw new Fail("图片不存在");
            return new Raw("image/jpeg", img);
        });
        // GET initConfig: isBoss "true" for a caller whose name config.json lists under "bosses".
        s.on("GET", "initConfig", r -> {
            JsonObject u = r.userOrNull();
            boolean boss = u != null && db.config.getAsJsonArray("bosses").contains(u.get("name"));
            return Store.obj("appVersion", Store.s(db.config, "appVersion"), "isBoss", String.valueOf(boss),
                    "productCategoryList", db.config.get("productCategoryList"));
        });
        // GET weather_mini?city=: the weather service's own shape, a few cities only.
        Map<String, String[]> weather = Map.of(
                "浦东", new String[]{"多云", "低温 20℃", "高温 27℃", "<![CDATA[<3级]]>", "东南风"},
                "上海", new String[]{"多云", "低温 20℃", "高温 27℃", "<![CDATA[<3级]]>", "东南风"},
                "北京", new String[]{"晴", "低温 12℃", "高温 25℃", "<![CDATA[3-4级]]>", "北风"},
                "杭州", new String[]{"小雨", "低温 18℃", "高温 23℃", "<![CDATA[<3级]]>", "东风"},
                "广州", new String[]{"雷阵雨", "低温 24℃", "高温 31℃", "<![CDATA[3-4级]]>", "南风"});
        s.on("GET", "weather_mini", r -> {
            String[] w = weather.get(r.q("city"));
            JsonObject o = w == null ? Store.obj("status", 1002, "desc", "invilad-citykey")
                    : Store.obj("status", 1000, "desc", "OK", "data", Store.obj("city", r.q("city"),
                    "ganmao", "昼夜温差较大，较易发生感冒，请适当增减衣服。", "forecast", array(Store.obj(
                    "date", Store.now().substring(0, 10), "type", w[0], "low", w[1], "high", w[2],
                    "fengli", w[3], "fengxiang", w[4]))));
            return new Raw("application/json;charset=UTF-8", db.gson.toJson(o).getBytes(StandardCharsets.UTF_8));
        });
        s.on("GET", "mweb", r -> new Raw("text/html;charset=UTF-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<title>店铺管理</title></head><body><h1>店铺管理</h1><p>店铺 " + db.shops.size() + " 家，商品 "
                + db.products.size() + " 件，订单 " + db.orders.size() + " 个。</p><p>商品、订单与店铺资料请在应用中管理。</p>"
                + "</body></html>").getBytes(StandardCharsets.UTF_8)));
    }

    static JsonArray array(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    private static JsonObject login(Store db, JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        u.addProperty("token", token);
        long expires = System.currentTimeMillis() / 1000 + 12 * 3600;
        u.addProperty("tokenExpiredTime", expires);
        db.tokens.put(token, u);
        db.expiries.put(token, expires);
        return userView(db, u);
    }

    /** The User the app reads: the user's fields with its shop's merged in (bgimg = background). */
    static JsonObject userView(Store db, JsonObject u) {
        JsonObject v = db.shopOf(u).deepCopy();
        v.remove("id");
        v.remove("userId");
        for (Map.Entry<String, JsonElement> e : u.entrySet()) v.add(e.getKey(), e.getValue());
        v.remove("password");
        if (Store.s(v, "bgimg").isEmpty()) v.addProperty("bgimg", Store.s(v, "background"));
        return v;
    }
}
