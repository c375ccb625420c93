// Part of the backend stand-in: each user's receive addresses, at most one of them the default.
package backend;

import backend.BackendServer.Req;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class AddressRoutes {
    static void add(BackendServer s, Store db) {
        // data {total, records[{id, receiverName, phone, province, city, detailAddress, isDefaulted}]}
        s.on("GET", "user/receiveAddress", r -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject a : db.addresses) if (Store.s(a, "userId").equals(Store.s(r.user(), "id"))) mine.add(a);
            return Store.obj("total", mine.size(), "records", db.gson.toJsonTree(mine));
        });
        // body {isDefaulted "true"/"false", province, city, detailAddress, receiverName, phone}
        s.on("POST", "user/receiveAddress", r -> {
            JsonObject a = Store.obj("id", db.next(), "userId", Store.s(r.user(), "id"), "receiverName", "", "phone", "",
                    "province", "", "city", "", "detailAddress", "", "isDefaulted", "false");
            db.addresses.add(a);
            return write(db, a, r);
        });
        s.on("PUT", "user/receiveAddress/{id}", r -> write(db, mine(db, r), r));
        s.on("DELETE", "user/receiveAddress/{id}", r -> {
            db.addresses.remove(mine(db, r));
            return null;
        });
    }

    private static JsonObject mine(Store db, Req r) {
        return Store.own(db.addresses, r.p(1), "userId", Store.s(r.user(), "id"), "收货地址");
    }

    private static JsonObject write(Store db, JsonObject a, Req r) {
        Store.copy(r.body, a, "receiverName", "phone", "province", "city", "detailAddress");
        if (r.body.has("isDefaulted")) a.addProperty("isDefaulted", String.valueOf(r.q("isDefaulted").equals("true")));
        if (Store.s(a, "isDefaulted").equals("true")) {
            for (JsonObject o : db.addresses) {
                if (o != a && Store.s(o, "userId").equals(Store.s(a, "userId"))) o.addProperty("isDefaulted", "false");
            }
        }
        return a;
    }
}
