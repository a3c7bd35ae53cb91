/*
 * Server stand-in: the content paths. Topics are data.json content.ztgroups (a group
 * title with its topics) and content.courses (the courses of each topic, keyed by zhztinfoid, whose
 * sourceid is a video of content.videos). Pictures are plain placeholders under /pics/. Home menus and
 * sections are content.configs (a config name or entity id -> its entries), ads are content.ads (per
 * channel and app), and the user call answers the session's user or device with its paid product.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

class ContentRoutes {
    static void register(OttServer s) {
        JsonObject content = s.data.getAsJsonObject("content");
        // SJDsdkManager.ztgroup: /topics/ztgroup/{topic id}/{apk}: every topic of the group holding that topic
        s.on("/topics/ztgroup/*", r -> {
            String id = r.seg(3);
            JsonArray out = new JsonArray();
            for (JsonElement g : content.getAsJsonArray("ztgroups")) {
                JsonArray topics = g.getAsJsonObject().getAsJsonArray("topics");
                boolean holds = false;
                for (JsonElement t : topics) {
                    holds |= id.equals(t.getAsJsonObject().get("zhztinfoid").getAsString());
                }
                for (JsonElement t : holds ? topics : new JsonArray()) {
                    JsonObject o = t.getAsJsonObject().deepCopy();
                    o.add("group_title", g.getAsJsonObject().get("group_title"));
                    out.add(o);
                }
            }
            return out;
        });
        // SJDsdkManager.course: /topics/course/{zhztinfoid}/{pageNo}, form pageSize and listType
        // (courses without a list_type are videos)
        s.on("/topics/course/*", r -> {
            JsonArray all = content.getAsJsonObject("courses").getAsJsonArray(r.seg(3));
            String listType = r.p("listType") == null ? "video" : r.p("listType");
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement e : all == null ? new JsonArray() : all) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                if (listType.equals(c.has("list_type") ? c.get("list_type").getAsString() : "video")) {
                    c.addProperty("pictureHd", s.base() + "/ott/pics/" + c.get("pictureHd").getAsString());
                    items.add(c);
                }
            }
            return OttServer.page(items, OttServer.num(r.seg(4), 1), r.i("pageSize", 12));
        });
        // SJDsdkManager.config: /config/{pageName or entity id}/{apk}, the entries with their picture addresses
        s.on("/config/*", r -> {
            JsonArray out = new JsonArray();
            JsonArray list = content.getAsJsonObject("configs").getAsJsonArray(r.seg(2));
            for (JsonElement e : list == null ? new JsonArray() : list) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                c.addProperty("picture", s.base() + "/ott/pics/" + c.get("picture").getAsString());
                out.add(c);
            }
            // asked with a pageNo, the callers parse a page of searchNum entries ({"result": [...]})
            return r.p("pageNo") == null ? out : OttServer.page(out.asList(), r.i("pageNo", 1), r.i("searchNum", 100));
        });
        // SJDsdkManager.findAd: /act//findAd/{channelType}/{apk}, which HttpClient sends as /act/findAd/...;
        // {"ottAdApk"|"ottAd": {ad_picture, button01_pic}} or {}
        s.on("/act/findAd/*", r -> {
            String[] p = r.path.split("/");
            for (JsonElement e : content.getAsJsonArray("ads")) {
                JsonObject ad = e.getAsJsonObject();
                if (ad.get("channelType").getAsString().equals(p[p.length - 2]) && ad.get("deviceName").getAsString().equals(p[p.length - 1])) {
                    return OttServer.obj(ad.get("kind").getAsString(), OttServer.obj(
                            "ad_picture", s.base() + "/ott/pics/" + ad.get("ad_picture").getAsString(),
                            "button01_pic", s.base() + "/ott/pics/" + ad.get("button01_pic").getAsString()));
                }
            }
            return new JsonObject();
        });
        // SJDsdkManager.userOne /user/u/{apk}/{channel} and user /user/u/{phone}/{apk}/{channel}: the user code
        // (OttServer.uCode), and the product and end date of its paid order
        s.on("/user/u/*", r -> {
            if (r.userId == null) {
                return OttServer.obj("unlogined", "true");
            }
            String[] p = r.path.split("/");
            JsonObject user = OttServer.obj("uCode", s.uCode(r));
            JsonObject u = s.user(r.userId);
            if (u != null) {
                user.addProperty("uPhoneNum", u.get("phone").getAsString());
            }
            for (JsonObject o : s.paidOrders(s.uCode(r))) {
                JsonObject product = PayRoutes.product(s.data.getAsJsonObject("pay"), o.get("productId").getAsString(), p[p.length - 2]);
                if (product != null) {
                    user.addProperty("pName", product.get("setprice_apk_name").getAsString());
                    user.addProperty("pEndTime", LocalDate.now().plusDays(product.get("deadline").getAsInt()).toString());
                    user.addProperty("is_order", "1");
                }
            }
            return user;
        });
        // placeholder pictures: one solid colour per name
        s.on("/pics/*", r -> OttServer.picture(r.path));
    }
}
