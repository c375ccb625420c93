// Part of the backend stand-in: products and search. Prices travel in hundredths ("1250" = 12.5),
// product quantities as the app types them; publishStatus "0" new, "1" on sale, "2" taken off.
package backend;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class ProductRoutes {
    static void add(BackendServer s, Store db) {
        s.on("POST", "product/add", r -> {
            JsonObject p = Store.obj("id", db.next(), "shopId", Store.s(r.user(), "shopId"), "waitingQuantity", "0",
                    "saleQuantity", "0", "publishStatus", "0", "createAt", Store.now());
            p.addProperty("publishSeq", Store.s(p, "id"));
            db.products.add(write(db, p, r));
            return view(db, p);
        });
        s.on("PUT", "product/update/{id}", r -> view(db, write(db, owned(db, r), r)));
        s.on("GET", "product/owner/{id}", r -> view(db, owned(db, r)));
        s.on("DELETE", "product/{id}", r -> {
            JsonObject p = owned(db, r);
            db.products.remove(p);
            db.carts.removeIf(c -> Store.s(c, "productId").equals(Store.s(p, "id")));
            return null;
        });
        s.on("PUT", "product/publish/{id}", r -> {
            JsonObject p = owned(db, r);
            p.addProperty("publishStatus", "1");
            p.addProperty("publishSeq", db.next());
            return view(db, p);
        });
        s.on("PUT", "product/unPublish/{id}", r -> {
            JsonObject p = owned(db, r);
            p.addProperty("publishStatus", "2");
            return view(db, p);
        });
        s.on("GET", "search/listByOwner", r -> search(db, r, Store.s(r.user(), "shopId"), false));
        s.on("GET", "search/listByGuest", r -> search(db, r, r.q("shopId"), true));
    }

    private static JsonObject owned(Store db, Req r) {
        return Store.own(db.products, r.p(1), "shopId", Store.s(r.user(), "shopId"), "商品");
    }

    /** Takes the fields of product/add and product/update; categoryName comes from the config. */
    private static JsonObject write(Store db, JsonObject p, Req r) {
        if ((r.body.has("productName") ? r.q("productName") : Store.s(p, "productName")).trim().isEmpty()) {
            throw new Fail("商品名称不能为空");
        }
        Store.copy(r.body, p, "productCode", "categoryId", "selfCategory", "costPrice", "imageUrls", "price",
                "productName", "productQuantity", "productUnit", "remark", "specifications", "storeImageUrls",
                "storeArea", "type");
        for (String k : new String[]{"price", "costPrice", "productQuantity", "categoryId"}) {
            if (Store.s(p, k).isEmpty()) p.addProperty(k, "0");
        }
        String name = Store.s(p, "selfCategory");
        for (JsonElement c : db.config.getAsJsonArray("productCategoryList")) {
            if (Store.s(c.getAsJsonObject(), "id").equals(Store.s(p, "categoryId"))) name = Store.s(c.getAsJsonObject(), "name");
        }
        p.addProperty("categoryName", name);
        for (String k : new String[]{"imageUrls", "storeImageUrls"}) if (!p.has(k)) p.add(k, new JsonArray());
        JsonArray urls = p.getAsJsonArray("imageUrls");
        p.addProperty("imageUrl", urls.size() > 0 ? urls.get(0).getAsString() : "");
        return p;
    }

    /** The product as the app reads it, with its shop's current name. */
    static JsonObject view(Store db, JsonObject p) {
        JsonObject v = p.deepCopy(), shop = Store.find(db.shops, "id", Store.s(p, "shopId"));
        v.addProperty("shopName", shop == null ? "" : Store.s(shop, "shopName"));
        return v;
    }

    /** Sort flags: 0 none, 1 ascending, 2 descending, in this order of weight; then newest first.
     *  productType is not a filter here (every product is of the one kind the app sends). */
    private static JsonObject search(Store db, Req r, String shopId, boolean guest) {
        String kw = r.q("keyword");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : db.products) {
            if (guest && !Store.s(p, "publishStatus").equals("1")) continue;
            if (!shopId.isEmpty() && !shopId.equals("-1") && !shopId.equals(Store.s(p, "shopId"))) continue;
            if (!kw.isEmpty() && !Store.s(p, "productName").contains(kw) && !Store.s(p, "productCode").contains(kw)
                    && !Store.s(p, "specifications").contains(kw)) continue;
            list.add(view(db, p));
        }
        Comparator<JsonObject> order = null;
        String[][] flags = {{"priceType", "price"}, {"saleQuantityType", "saleQuantity"}, {"storeAreaType", "storeArea"},
                {"categoryType", "categoryId"}, {"publishAtType", "publishSeq"}};
        for (String[] f : flags) {
            String t = r.q(f[0]);
            if (!t.equals("1") && !t.equals("2")) continue;
            Comparator<JsonObject> c = f[1].equals("storeArea") ? Comparator.comparing((JsonObject p) -> Store.s(p, f[1]))
                    : Comparator.comparingDouble((JsonObject p) -> Store.d(p, f[1]));
            if (t.equals("2")) c = c.reversed();
            order = order == null ? c : order.thenComparing(c);
        }
        Comparator<JsonObject> newest = Comparator.comparingDouble((JsonObject p) -> -Store.d(p, "id"));
        list.sort(order == null ? newest : order.thenComparing(newest));
        return Store.page(list, r);
    }
}
