/* Server stand-in (GUIDE section 4): the appstore paths. Cards to redeem come from data.json "appstore" "cards". */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class AppstoreRoutes {
    static void register(OttServer s) {
        // SJDsdkManager.editCard: /card/edit/{card}/{passwd}/{uCode}; replies {"code","msg"}, "0000" redeemed.
        // A card is used once; the uCode that used it is kept on the card.
        s.on("/card/edit/*", r -> {
            JsonArray cards = s.data.getAsJsonObject("appstore").getAsJsonArray("cards");
            for (JsonElement e : cards == null ? new JsonArray() : cards) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("card").getAsString().equals(r.p("card")) && c.get("passwd").getAsString().equals(r.p("passwd"))) {
                    synchronized (c) {
                        if (c.has("uCode")) {
                            return OttServer.obj("code", "0002", "msg", "该卡已被使用");
                        }
                        c.addProperty("uCode", r.p("uCode"));
                    }
                    return OttServer.obj("code", "0000", "msg", "兑换成功");
                }
            }
            return OttServer.obj("code", "0001", "msg", "卡号或密码错误");
        });
    }
}
