// Part of the backend stand-in: orders (status 1 placed, 2 accepted, 3 shipped, 4 received,
// 5 cancelled; payStatus 0 unpaid, 1 paid, 2 payment received), new-order notices, xlsx export.
// Money in hundredths; order quantities plain, except modifyOrder's, which come ×100.
// Stock: accepting adds to the products' waitingQuantity, shipping moves it out of productQuantity
// into saleQuantity, cancelling an accepted order takes it back off waitingQuantity.
package backend;

import backend.BackendServer.Fail;
import backend.BackendServer.Raw;
import backend.BackendServer.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

final class OrderRoutes {
    static void add(BackendServer s, Store db) {
        /* POST order/shoppingCart (the order screen is missing, so its body is defined here):
         *   {"shoppingCartIds": ["12", "13"],   the caller's cart lines to order; they leave the cart
         *    "products": [{"productId": "5", "productQuantity": "2"}],   and/or goods ordered directly
         *    "addressId": "7",                  one of the caller's receive addresses, or instead:
         *    "receiverName", "receiverPhone", "receiverProvinceName", "receiverCityName", "receiverDetailAddress",
         *    "remark": ""}
         * → data [order, ...]: one order per shop, status "1", payStatus "0"; each seller gets a notice. */
        s.on("POST", "order/shoppingCart", r -> {
            JsonObject me = r.user();
            String meId = Store.s(me, "id");
            List<JsonObject> used = new ArrayList<>(), items = new ArrayList<>();
            for (JsonElement e : arr(r.body, "shoppingCartIds")) {
                used.add(Store.own(db.carts, e.getAsString(), "userId", meId, "购物车商品"));
            }
            items.addAll(used);
            for (JsonElement e : arr(r.body, "products")) items.add(e.getAsJsonObject());
            if (items.isEmpty()) throw new Fail("请选择要购买的商品");
            JsonObject to = new JsonObject();
            if (!r.q("addressId").isEmpty()) {
                JsonObject a = Store.own(db.addresses, r.q("addressId"), "userId", meId, "收货地址");
                to = Store.obj("receiverName", Store.s(a, "receiverName"), "receiverPhone", Store.s(a, "phone"),
                        "receiverProvinceName", Store.s(a, "province"), "receiverCityName", Store.s(a, "city"),
                        "receiverDetailAddress", Store.s(a, "detailAddress"));
            }
            for (String k : new String[]{"receiverName", "receiverPhone", "receiverProvinceName", "receiverCityName",
                    "receiverDetailAddress"}) if (!to.has(k)) to.addProperty(k, r.q(k));
            Map<String, JsonObject> byShop = new LinkedHashMap<>();
            for (JsonObject item : items) {
                JsonObject p = Store.find(db.products, "id", Store.s(item, "productId"));
                if (p == null) throw new Fail("商品不存在");
                if (Store.d(item, "productQuantity") <= 0) throw new Fail("商品数量不正确");
                JsonObject o = byShop.computeIfAbsent(Store.s(p, "shopId"), k -> Store.obj("id", db.next(),
                        "shopId", k, "sellerUserId", Store.s(Store.find(db.shops, "id", k), "userId"),
                        "buyerUserId", meId, "status", "1", "payStatus", "0", "remark", r.q("remark"),
                        "createAt", Store.now(), "createTime", System.currentTimeMillis() / 1000,
                        "orderProductViewList", new JsonArray()));
                o.getAsJsonArray("orderProductViewList").add(Store.obj("orderId", Store.s(o, "id"),
                        "productId", Store.s(p, "id"), "productName", Store.s(p, "productName"),
                        "productUnit", Store.s(p, "productUnit"), "price", Store.s(p, "price"),
                        "imageUrl", Store.s(p, "imageUrl"), "productQuantity", Store.num(Store.d(item, "productQuantity"))));
            }
            JsonArray out = new JsonArray();
            for (JsonObject o : byShop.values()) {
                o.addProperty("orderNo", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + Store.s(o, "id"));
                Store.copy(to, o, "receiverName", "receiverPhone", "receiverProvinceName", "receiverCityName",
                        "receiverDetailAddress");
                total(o);
                db.orders.add(o);
                db.notices.add(Store.obj("noticeId", db.next(), "userId", Store.s(o, "sellerUserId"),
                        "orderId", Store.s(o, "id"), "content", "您有新订单：" + Store.s(o, "orderNo") + "，买家 " + Store.s(me, "name")));
                out.add(view(db, o));
            }
            db.carts.removeAll(used);
            return out;
        });
        // GET order/status/list?type=1 (bought) | 2 (sold) &status=..&payStatus=.. (repeated, "-1" any)
        s.on("GET", "order/status/list", r -> {
            String me = Store.s(r.user(), "id"), type = r.q("type");
            List<JsonObject> list = new ArrayList<>();
            for (int i = db.orders.size() - 1; i >= 0; i--) {
                JsonObject o = db.orders.get(i);
                boolean buyer = me.equals(Store.s(o, "buyerUserId")), seller = me.equals(Store.s(o, "sellerUserId"));
                if (!(type.equals("1") ? buyer : type.equals("2") ? seller : buyer || seller)) continue;
                if (any(r.all("status"), Store.s(o, "status")) && any(r.all("payStatus"), Store.s(o, "payStatus"))) {
                    list.add(view(db, o));
                }
            }
            return Store.page(list, r);
        });
        s.on("GET", "order/notice", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject n : db.notices) {
                if (Store.s(n, "userId").equals(Store.s(r.user(), "id"))) {
                    JsonObject v = n.deepCopy();
                    v.remove("userId");
                    out.add(v);
                }
            }
            return out;
        });
        // DELETE order/notice {noticeIdList: [...]}
        s.on("DELETE", "order/notice", r -> {
            String me = Store.s(r.user(), "id");
            List<String> ids = new ArrayList<>();
            for (JsonElement e : arr(r.body, "noticeIdList")) ids.add(e.getAsString());
            db.notices.removeIf(n -> Store.s(n, "userId").equals(me) && ids.contains(Store.s(n, "noticeId")));
            return null;
        });
        s.on("GET", "order/{id}", r -> view(db, mine(db, r, r.p(1))));
        // POST order/modifyOrder {orderId, productList[{productId, productQuantity ×100}], remark, totalMoney}
        s.on("POST", "order/modifyOrder", r -> {
            JsonObject o = mine(db, r, r.q("orderId"));
            boolean seller = Store.s(r.user(), "id").equals(Store.s(o, "sellerUserId"));
            if (!is(o, "status", "1") && !(seller && Store.s(o, "status").matches("[234]"))) {
                throw new Fail("订单已接单，只有卖家可以修改");
            }
            held(db, o, -1);
            for (JsonElement e : arr(r.body, "productList")) {
                for (JsonElement row : o.getAsJsonArray("orderProductViewList")) {
                    if (Store.s(row.getAsJsonObject(), "productId").equals(Store.s(e.getAsJsonObject(), "productId"))) {
                        row.getAsJsonObject().addProperty("productQuantity",
                                Store.num(Math.round(Store.d(e.getAsJsonObject(), "productQuantity")) / 100.0));
                    }
                }
            }
            held(db, o, 1);
            if (r.body.has("remark")) o.addProperty("remark", r.q("remark"));
            if (r.body.has("totalMoney")) o.addProperty("totalMoney", String.valueOf(Math.round(Store.d(r.body, "totalMoney"))));
            else total(o);
            return view(db, o);
        });
        // The six moves, each POST {orderId}.
        action(s, db, "order/confirmOrder", "seller", o -> is(o, "status", "1"), "订单不是待确认状态，不能接单", o -> {
            o.addProperty("status", "2");
            stock(db, o, "waitingQuantity", 1);
        });
        action(s, db, "order/comfirmSend", "seller", o -> is(o, "status", "2"), "订单不是已接单状态，不能发货", o -> {
            o.addProperty("status", "3");
            stock(db, o, "waitingQuantity", -1);
            stock(db, o, "productQuantity", -1);
            stock(db, o, "saleQuantity", 1);
        });
        action(s, db, "order/comfirmRev", "seller", o -> is(o, "payStatus", "1") && !is(o, "status", "5"),
                "买家尚未确认支付，不能确认收款", o -> o.addProperty("payStatus", "2"));
        action(s, db, "order/confirmPay", "buyer", o -> is(o, "payStatus", "0") && Store.s(o, "status").matches("[234]"),
                "订单未接单或已支付，不能确认支付", o -> o.addProperty("payStatus", "1"));
        action(s, db, "order/comfirmReach", "buyer", o -> is(o, "status", "3"), "订单尚未发货，不能确认收货",
                o -> o.addProperty("status", "4"));
        action(s, db, "order/cancleOrder", "", o -> Store.s(o, "status").matches("[12]"), "订单已发货或已取消，不能取消", o -> {
            if (is(o, "status", "2")) stock(db, o, "waitingQuantity", -1);
            o.addProperty("status", "5");
        });
        /* Export, as DownloadUtil sends it: GET with query params startTime and endTime (epoch seconds,
         * inclusive); export/user/orderEpt also takes the access-token header (the caller's orders,
         * bought or sold). Answer: an .xlsx file with its Content-Length. */
        s.on("GET", "export/orderEpt", r -> orderSheet(db, r, null));
        s.on("GET", "export/user/orderEpt", r -> orderSheet(db, r, Store.s(r.user(), "id")));
        s.on("GET", "export/userLogin", r -> {
            List<Object[]> rows = new ArrayList<>();
            for (JsonObject l : db.logins) {
                long t = (long) Store.d(l, "time");
                if (inSpan(r, t)) rows.add(new Object[]{Store.s(l, "name"), Store.time(t)});
            }
            return xlsx("登录记录", new String[]{"用户名", "登录时间"}, rows);
        });
    }

    private static void action(BackendServer s, Store db, String path, String who, Predicate<JsonObject> allowed,
                               String refusal, Consumer<JsonObject> move) {
        s.on("POST", path, r -> {
            JsonObject o = mine(db, r, r.q("orderId"));
            if (!who.isEmpty() && !Store.s(r.user(), "id").equals(Store.s(o, who + "UserId"))) {
                throw new Fail(who.equals("seller") ? "只有卖家可以进行此操作" : "只有买家可以进行此操作");
            }
            if (!allowed.test(o)) throw new Fail(refusal);
            move.accept(o);
            return view(db, o);
        });
    }

    /** An order of which the caller is buyer or seller. */
    private static JsonObject mine(Store db, Req r, String id) {
        String me = Store.s(r.user(), "id");
        JsonObject o = Store.find(db.orders, "id", id);
        if (o == null || !me.equals(Store.s(o, "buyerUserId")) && !me.equals(Store.s(o, "sellerUserId"))) {
            throw new Fail("订单不存在");
        }
        return o;
    }

    /** The order as the app reads it: shop, seller and buyer names, and each product's stock now. */
    private static JsonObject view(Store db, JsonObject o) {
        JsonObject v = o.deepCopy(), shop = Store.find(db.shops, "id", Store.s(o, "shopId"));
        JsonObject seller = Store.find(db.users, "id", Store.s(o, "sellerUserId"));
        JsonObject buyer = Store.find(db.users, "id", Store.s(o, "buyerUserId"));
        v.add("shopName", shop.get("shopName"));
        v.add("shopNumber", shop.get("shopNumber"));
        v.add("sellerPhone", seller.get("phone"));
        v.add("buyerName", buyer.get("name"));
        v.add("buyerPhone", buyer.get("phone"));
        for (JsonElement e : v.getAsJsonArray("orderProductViewList")) {
            JsonObject p = Store.find(db.products, "id", Store.s(e.getAsJsonObject(), "productId"));
            e.getAsJsonObject().addProperty("productStoreQuantity", p == null ? "" : Store.s(p, "productQuantity"));
            e.getAsJsonObject().addProperty("waitingDeductQuantity", p == null ? "0" : Store.s(p, "waitingQuantity"));
        }
        return v;
    }

    private static void total(JsonObject o) {
        double sum = 0;
        for (JsonElement e : o.getAsJsonArray("orderProductViewList")) {
            sum += Store.d(e.getAsJsonObject(), "price") * Store.d(e.getAsJsonObject(), "productQuantity");
        }
        o.addProperty("totalMoney", String.valueOf(Math.round(sum)));
    }

    private static void stock(Store db, JsonObject o, String field, int sign) {
        for (JsonElement e : o.getAsJsonArray("orderProductViewList")) {
            JsonObject p = Store.find(db.products, "id", Store.s(e.getAsJsonObject(), "productId"));
            if (p != null) p.addProperty(field, Store.num(Store.d(p, field) + sign * Store.d(e.getAsJsonObject(), "productQuantity")));
        }
    }

    /** Takes back (sign -1) or makes again (sign 1) what the order's state did to the stock. */
    private static void held(Store db, JsonObject o, int sign) {
        if (is(o, "status", "2")) stock(db, o, "waitingQuantity", sign);
        if (Store.s(o, "status").matches("[34]")) {
            stock(db, o, "productQuantity", -sign);
            stock(db, o, "saleQuantity", sign);
        }
    }

    private static boolean is(JsonObject o, String k, String v) {
        return Store.s(o, k).equals(v);
    }

    private static boolean any(List<String> wanted, String v) {
        return wanted.isEmpty() || wanted.contains("-1") || wanted.contains(v);
    }

    private static JsonArray arr(JsonObject body, String k) {
        return body.has(k) && body.get(k).isJsonArray() ? body.getAsJsonArray(k) : new JsonArray();
    }

    private static boolean inSpan(Req r, long t) {
        return t >= Long.parseLong(r.q("startTime").isEmpty() ? "0" : r.q("startTime"))
                && (r.q("endTime").isEmpty() || t <= Long.parseLong(r.q("endTime")));
    }

    private static Raw orderSheet(Store db, Req r, String userId) throws Exception {
        String[] states = {"", "待确认", "已接单", "已发货", "已收货", "已取消"};
        List<Object[]> rows = new ArrayList<>();
        for (JsonObject o : db.orders) {
            if (userId != null && !userId.equals(Store.s(o, "buyerUserId")) && !userId.equals(Store.s(o, "sellerUserId"))) continue;
            if (!inSpan(r, (long) Store.d(o, "createTime"))) continue;
            JsonObject v = view(db, o);
            rows.add(new Object[]{Store.s(v, "orderNo"), Store.s(v, "shopName"), Store.s(v, "buyerName"),
                    states[(int) Store.d(v, "status")], Store.d(v, "totalMoney") / 100, Store.s(v, "createAt")});
        }
        return xlsx("订单", new String[]{"订单编号", "店铺", "买家", "状态", "总金额(元)", "下单时间"}, rows);
    }

    private static Raw xlsx(String name, String[] head, List<Object[]> rows) throws Exception {
        rows.add(0, head);
        try (XSSFWorkbook wb = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            Sheet sheet = wb.createSheet(name);
            for (int i = 0; i < rows.size(); i++) {
                Row row = sheet.createRow(i);
                for (int j = 0; j < rows.get(i).length; j++) {
                    Object v = rows.get(i)[j];
                    Cell c = row.createCell(j);
                    if (v instanceof Double) c.setCellValue((Double) v);
                    else c.setCellValue(String.valueOf(v));
                }
            }
            wb.write(out);
            return new Raw("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", out.toByteArray());
        }
    }
}
