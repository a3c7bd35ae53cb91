/*
 * Server stand-in: the pay paths of PaymengManager. Products, channel settings and
 * marketing activities come from data.json "pay"; orders live in OttServer.orders and stay unpaid
 * (state 0): nothing here marks an order paid. Pictures are plain placeholders under /pay/pics/.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.concurrent.atomic.AtomicInteger;

class PayRoutes {
    private static final AtomicInteger SEQ = new AtomicInteger(1000);

    static void register(OttServer s) {
        JsonObject pay = s.data.getAsJsonObject("pay");
        // /product/v2/{apkType}/{channelType}: the packages of the app
        s.on("/product/v2/*", r -> {
            JsonArray out = new JsonArray();
            JsonArray list = pay.getAsJsonObject("products").getAsJsonArray(r.seg(3));
            for (JsonElement e : list == null ? new JsonArray() : list) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                for (String k : new String[]{"setprice_apk_big_prcture", "setprice_apk_small_prcture"}) {
                    p.addProperty(k, pic(s, p.get(k).getAsString()));
                }
                JsonObject sp = p.getAsJsonObject("setprice");
                sp.addProperty("entity_picture", pic(s, sp.get("entity_picture").getAsString()));
                out.add(p);
            }
            return OttServer.obj("code", "0000", "result", out);
        });
        // /user/order/insert/{productId}/{apkType}/{channelType}: a new unpaid order of the session's user code (user or device)
        s.on("/user/order/insert/*", r -> {
            if (r.userId == null) {
                return OttServer.obj("code", "1001", "unlogined", "1");
            }
            JsonObject product = product(pay, r.seg(4), r.seg(5));
            if (product == null) {
                return OttServer.obj("code", "0001", "message", "套餐不存在");
            }
            int n = SEQ.incrementAndGet();
            JsonObject order = OttServer.obj("orderId", "O" + n, "orderCode", "OC" + System.currentTimeMillis() + n,
                    "logsID", "L" + n, "userId", s.uCode(r), "productId", product.get("id").getAsString(),
                    "apkType", r.seg(5), "channelType", r.seg(6), "orderFrom", r.p("orderFrom"),
                    "price", product.get("price").getAsString(), "state", 0);
            s.orders.put("O" + n, order);
            JsonObject reply = OttServer.obj("code", "0000", "orderId", "O" + n, "orderPrice", product.get("price").getAsString(),
                    "orderCode", order.get("orderCode").getAsString(), "logsID", "L" + n);
            JsonObject channel = pay.getAsJsonObject("channels").getAsJsonObject(r.seg(6));
            if (channel != null) {
                for (String k : channel.keySet()) {
                    String v = channel.get(k).getAsString();
                    reply.addProperty(k, k.endsWith("_url") ? s.base() + "/ott" + v : v);
                }
            }
            return reply;
        });
        // /oneQRPay/createOneQR/{orderId}/{apkType}/{channelType}: the order's QR picture
        s.on("/oneQRPay/createOneQR/*", r -> s.orders.containsKey(r.seg(3))
                ? OttServer.obj("code", "0000", "oneqr_code_url", pic(s, "qr_" + r.seg(3) + ".png"))
                : OttServer.obj("code", "0001"));
        // /user/order/checkOrderState/{orderId}: 1 paid, 0 unpaid
        s.on("/user/order/checkOrderState/*", r -> {
            JsonObject order = s.orders.get(r.seg(4));
            return OttServer.obj("result", order == null ? 0 : order.get("state").getAsInt());
        });
        // /payment/notify/yunOsPay/order/query/{orderCode}/{apkType}
        s.on("/payment/notify/yunOsPay/order/query/*", r -> {
            JsonObject order = find(s, "orderCode", r.seg(6));
            return OttServer.obj("result", order != null && order.get("state").getAsInt() == 1 ? "success" : "unpaid");
        });
        // /logs/editLogs: the pay log of an order (ID = its logsID) takes the reported state;
        // the play log (SJDsdkManager.editLogs) on the same path goes to PlayRoutes
        s.on("/logs/editLogs", r -> {
            if (r.p("play_video_length") != null) {
                return PlayRoutes.playLog(s, r);
            }
            JsonObject order = find(s, "logsID", r.p("ID"));
            if (order == null) {
                return OttServer.obj("code", "0001");
            }
            order.addProperty("logState", r.p("orderstate"));
            return OttServer.obj("code", "0000");
        });
        // /direct/create/domy/{orderId}/{apkType}/{package with '_'}: the box cashier's parameters
        s.on("/direct/create/domy/*", r -> {
            JsonObject order = s.orders.get(r.seg(4));
            if (order == null) {
                return "";
            }
            JsonObject product = product(pay, order.get("productId").getAsString(), order.get("apkType").getAsString());
            JsonObject token = OttServer.obj("cashAmt", order.get("price").getAsString(),
                    "productName", product.get("setprice_apk_name").getAsString(),
                    "chargingName", product.get("setprice_apk_name").getAsString(),
                    "chargingDuration", product.get("deadline").getAsString(),
                    "token", order.get("orderCode").getAsString(), "packageName", r.seg(6).replace("_", "."),
                    "appendAttr", order.get("orderId").getAsString());
            JsonObject channel = pay.getAsJsonObject("channels").getAsJsonObject("doMyBox");
            token.addProperty("partnerId", channel.get("partnerId").getAsString());
            return token;
        });
        // /act/findAct/{channelType}/{apkType}: the app's marketing activity
        s.on("/act/findAct/*", r -> {
            for (JsonElement e : pay.getAsJsonArray("activities")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("apkType").getAsString().equals(r.seg(4))) {
                    JsonObject act = OttServer.obj("id", a.get("id").getAsString(), "bg_picture", pic(s, a.get("bg_picture").getAsString()));
                    return OttServer.obj("result", "0000", "activity", act);
                }
            }
            return OttServer.obj("result", "0001");
        });
        // /act/insertActList/{actId}/{phone}: a prize claim
        s.on("/act/insertActList/*", r -> {
            synchronized (pay) {
                if (!pay.has("actList")) {
                    pay.add("actList", new JsonArray());
                }
                pay.getAsJsonArray("actList").add(OttServer.obj("actId", r.seg(3), "phone", r.seg(4), "userId", r.userId));
            }
            return OttServer.obj("code", "0000");
        });
        // placeholder pictures: one solid colour per name
        s.on("/pay/pics/*", r -> OttServer.picture(r.path));
    }

    private static String pic(OttServer s, String name) {
        return s.base() + "/ott/pay/pics/" + name;
    }

    /** The product of the app (apkType) with this id, or null. */
    static JsonObject product(JsonObject pay, String id, String apkType) {
        return OttServer.first(pay.getAsJsonObject("products").getAsJsonArray(apkType), "id", id);
    }

    private static JsonObject find(OttServer s, String key, String value) {
        for (JsonObject o : s.orders.values()) {
            if (o.has(key) && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }
}
