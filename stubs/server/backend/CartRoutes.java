// Part of the backend stand-in: the shopping cart, grouped by shop. Quantities as the app sends
// them ("1", "3.0"); each line carries its product's fields, id = the line's id.
package backend;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

final class CartRoutes {
    static void add(BackendServer s, Store db) {
        // data {total, pageNo, pageSize, records[{shopId, shopName, shoppingCarts[]}]}, paged by shop.
        s.on("GET", "shoppingCart", r -> {
            String me = Store.s(r.user(), "id");
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            for (int i = db.carts.size() - 1; i >= 0; i--) {
                JsonObject line = db.carts.get(i);
                if (!Store.s(line, "userId").equals(me)) continue;
                JsonObject v = view(db, line);
                groups.computeIfAbsent(Store.s(v, "shopId"), k -> Store.obj("shopId", k, "shopName",
                        Store.s(v, "shopName"), "shoppingCarts", new JsonArray()))
                        .getAsJsonArray("shoppingCarts").add(v);
            }
            return Store.page(new ArrayList<>(groups.values()), r);
        });
        // POST shoppingCart {productId, productQuantity}: adds to the line of the same product.
        s.on("POST", "shoppingCart", r -> {
            String me = Store.s(r.user(), "id");
            JsonObject p = Store.find(db.products, "id", r.q("productId"));
            if (p == null) throw new Fail("商品不存在");
            double qty = quantity(r);
            for (JsonObject line : db.carts) {
                if (Store.s(line, "userId").equals(me) && Store.s(line, "productId").equals(r.q("productId"))) {
                    line.addProperty("productQuantity", Store.num(Store.d(line, "productQuantity") + qty));
                    return view(db, line);
                }
            }
            JsonObject line = Store.obj("id", db.next(), "userId", me, "productId", r.q("productId"),
                    "productQuantity", Store.num(qty));
            db.carts.add(line);
            return view(db, line);
        });
        s.on("PUT", "shoppingCart/{id}", r -> {
            JsonObject line = Store.own(db.carts, r.p(1), "userId", Store.s(r.user(), "id"), "购物车商品");
            line.addProperty("productQuantity", Store.num(quantity(r)));
            return view(db, line);
        });
        s.on("DELETE", "shoppingCart/{id}", r -> {
            db.carts.remove(Store.own(db.carts, r.p(1), "userId", Store.s(r.user(), "id"), "购物车商品"));
            return null;
        });
    }

    private static double quantity(Req r) {
        double qty = Store.d(r.body, "productQuantity");
        if (qty <= 0) throw new Fail("商品数量不正确");
        return qty;
    }

    /** A cart line as the app reads it (ShoppingCart): its product, with the line's id and quantity. */
    static JsonObject view(Store db, JsonObject line) {
        JsonObject v = ProductRoutes.view(db, Store.find(db.products, "id", Store.s(line, "productId")));
        Store.copy(line, v, "id", "productId", "productQuantity");
        return v;
    }
}
