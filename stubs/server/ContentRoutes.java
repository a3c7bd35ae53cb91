/*
 * Server stand-in (GUIDE section 4): the content paths. Home menus and sections are data.json
 * content.configs (a config name or entity id -> its entries), ads are content.ads (per channel and app),
 * and the user call answers the session's user or device with the product of its paid order.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

class ContentRoutes {
    static void register(OttServer s) {
        JsonObject content = s.data.getAsJsonObject("content");
        // SJDsdkManager.config: /config/{pageName or entity id}/{apk}, the entries with their picture addresses
        s.on("/config/*", r -> {
            JsonArray out = new JsonArray();
            JsonArray list = content.getAsJsonObject("configs").getAsJsonArray(r.path.split("/")[2]);
            for (JsonElement e : list == null ? new JsonArray() : list) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                c.addProperty("picture", s.base() + "/ott/pics/" + c.get("picture").getAsString());
                out.add(c);
            }
            return out;
        });
        // SJDsdkManager.findAd: /act//findAd/{channelType}/{apk}, {"ottAdApk"|"ottAd": {ad_picture, button01_pic}} or {}
        s.on("/act//findAd/*", r -> {
            String[] p = r.path.split("/");
            for (JsonElement e : content.getAsJsonArray("ads")) {
                JsonObject ad = e.getAsJsonObject();
                if (ad.get("channelType").getAsString().equals(p[4]) && ad.get("deviceName").getAsString().equals(p[5])) {
                    return OttServer.obj(ad.get("kind").getAsString(), OttServer.obj(
                            "ad_picture", s.base() + "/ott/pics/" + ad.get("ad_picture").getAsString(),
                            "button01_pic", s.base() + "/ott/pics/" + ad.get("button01_pic").getAsString()));
                }
            }
            return new JsonObject();
        });
        // SJDsdkManager.userOne /user/u/{apk}/{channel} and user /user/u/{phone}/{apk}/{channel}: the user code
        // (user id, or the device of a session with no user), and the product and end date of a paid order
        s.on("/user/u/*", r -> {
            if (r.userId == null) {
                return OttServer.obj("unlogined", "true");
            }
            String[] p = r.path.split("/");
            JsonObject user = OttServer.obj("uCode", r.userId.isEmpty() ? s.devices.get(r.session) : r.userId);
            JsonObject u = s.user(r.userId);
            if (u != null) {
                user.addProperty("uPhoneNum", u.get("phone").getAsString());
            }
            JsonArray products = s.data.getAsJsonObject("pay").getAsJsonObject("products").getAsJsonArray(p[p.length - 2]);
            for (JsonObject o : s.orders.values()) {
                if (products == null || o.get("state").getAsInt() != 1 || !o.get("userId").getAsString().equals(r.userId)) {
                    continue;
                }
                for (JsonElement e : products) {
                    JsonObject product = e.getAsJsonObject();
                    if (product.get("id").getAsString().equals(o.get("productId").getAsString())) {
                        user.addProperty("pName", product.get("setprice_apk_name").getAsString());
                        user.addProperty("pEndTime", LocalDate.now().plusDays(product.get("deadline").getAsInt()).toString());
                        user.addProperty("is_order", "1");
                    }
                }
            }
            return user;
        });
    }
}
