// Part of the backend stand-in: the shops a user follows, each with the user's remark.
package backend;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class ConcernRoutes {
    static void add(BackendServer s, Store db) {
        // paged data {pageNo, pageSize, total, records[shop + remark]}, latest followed first
        s.on("GET", "concerns/list", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (int i = db.concerns.size() - 1; i >= 0; i--) {
                JsonObject c = db.concerns.get(i);
                if (!Store.s(c, "userId").equals(Store.s(r.user(), "id"))) continue;
                JsonObject shop = Store.find(db.shops, "id", Store.s(c, "shopId")).deepCopy();
                shop.remove("userId");
                shop.add("remark", c.get("remark"));
                list.add(shop);
            }
            return Store.page(list, r);
        });
        // body {remark, shopId}; following a followed shop again changes nothing
        s.on("POST", "concerns/add", r -> {
            String me = Store.s(r.user(), "id");
            if (Store.find(db.shops, "id", r.q("shopId")) == null) throw new Fail("店铺不存在");
            if (find(db, me, r.q("shopId")) == null) {
                db.concerns.add(Store.obj("userId", me, "shopId", r.q("shopId"), "remark", r.q("remark")));
            }
            return null;
        });
        // remark and shopId from the query or the body
        s.on("PUT", "concerns/update", r -> {
            followed(db, r, r.q("shopId")).addProperty("remark", r.q("remark"));
            return null;
        });
        s.on("DELETE", "concerns/del/{shopId}", r -> {
            db.concerns.remove(followed(db, r, r.p(1)));
            return null;
        });
    }

    private static JsonObject find(Store db, String userId, String shopId) {
        for (JsonObject c : db.concerns) {
            if (Store.s(c, "userId").equals(userId) && Store.s(c, "shopId").equals(shopId)) return c;
        }
        return null;
    }

    private static JsonObject followed(Store db, Req r, String shopId) {
        JsonObject c = find(db, Store.s(r.user(), "id"), shopId);
        if (c == null) throw new Fail("未关注该店铺");
        return c;
    }
}
