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
        // sibling2: PaymengManager.crateQR: /comm/qr/create, form actId, uCode, activityListId; the QR with which a phone
        // claims a prize of a lottery of data "appstore" "turn" ({"code":"0000","qr_code_url"}); each claim is kept.
        s.on("/comm/qr/create", r -> {
            JsonObject act = s.data.getAsJsonObject("appstore").getAsJsonObject("turn").getAsJsonObject(String.valueOf(r.p("actId")));
            for (JsonElement e : act == null ? new JsonArray() : act.getAsJsonArray("prizes")) {
                JsonObject prize = e.getAsJsonObject();
                if (prize.get("activityListId").getAsString().equals(r.p("activityListId"))) {
                    synchronized (act) {
                        if (!act.has("claims")) {
                            act.add("claims", new JsonArray());
                        }
                        act.getAsJsonArray("claims").add(OttServer.obj("activityListId", r.p("activityListId"), "uCode", r.p("uCode")));
                    }
                    return OttServer.obj("code", "0000", "qr_code_url",
                            s.base() + "/ott/pics/turn_qr_" + r.p("actId") + "_" + r.p("activityListId") + ".png");
                }
            }
            return OttServer.obj("code", "0001", "msg", "奖品不存在");
        });
    }
}
