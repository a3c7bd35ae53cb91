/*
 * Server stand-in: the quiz paths (/zscd, SJDsdkManager). Data: data.json "quiz": the
 * event (config), its timed questions and related videos, the WeChat users with their challenge cards,
 * scholarship and invite codes; "phone", the unionid of the WeChat user on a phone that scans each login
 * QR a device shows (null: no phone). "qrLogins" (device uCode -> unionid, set when the phone scans the
 * login QR), "authCodes" (WeChat auth code -> unionid) and "answers" (u_wx_id/question id -> choice) are
 * the state. Pictures are placeholders under /zscd/pics/.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class QuizRoutes {
    static void register(OttServer s) {
        s.on("/zscd/config/find", r -> {
            JsonObject c = quiz(s).getAsJsonObject("config").deepCopy();
            c.addProperty("picture", url(s, c.get("picture").getAsString()));
            c.addProperty("video_url", url(s, c.get("video_url").getAsString()));
            return c;
        });
        // the device's login by QR: /zscd/qr/wx/{uCode}/{apkType}
        s.on("/zscd/qr/wx/*", r -> {
            synchronized (s.data) {
                JsonElement unionid = quiz(s).getAsJsonObject("qrLogins").get(args(r, "/zscd/qr/wx/")[0]);
                JsonObject u = unionid == null ? null : user(s, "wx_unionid", unionid.getAsString());
                if (u == null) {
                    return OttServer.obj("errcode", "0000", "zsCdWxVO", OttServer.obj("login_state", 0));
                }
                JsonObject vo = u.deepCopy();
                vo.addProperty("login_state", 1);
                vo.addProperty("headimgurl", url(s, u.get("headimgurl").getAsString()));
                return OttServer.obj("errcode", "0000", "zsCdWxVO", vo);
            }
        });
        // the login QR (wxLogin) or the invite QR and link (yqh)
        s.on("/zscd/createWxQR/*", r -> {
            String type = args(r, "/zscd/createWxQR/")[0];
            JsonElement phone = quiz(s).get("phone");
            // In this stub a login QR counts as scanned the moment it is created, by the unionid
            // in data.json "phone", whereas with WeChat a real phone has to scan the shown code
            // before the device's poll of /zscd/qr/wx/ finds a login; with "phone" null or absent
            // the device stays logged out.
            if ("wxLogin".equals(type) && phone != null && !phone.isJsonNull()) {
                // the phone scans the login QR: the device's next poll logs it in
                synchronized (s.data) {
                    quiz(s).getAsJsonObject("qrLogins").addProperty(r.p("uCode"), phone.getAsString());
                }
            }
            JsonObject o = OttServer.obj("errcode", "0000", "qr_code_url", url(s, "/ott/zscd/pics/qr_" + type + ".png"));
            if ("yqh".equals(type)) {
                o.addProperty("yqh_url", url(s, "/ott/zscd/yqh/" + r.p("yqhCode")));
            }
            return o;
        });
        // /zscd/wxLogin/access_token/get/{code}/{uCode}: the code that WeChat gave the device
        s.on("/zscd/wxLogin/access_token/get/*", r -> {
            synchronized (s.data) {
                JsonElement unionid = quiz(s).getAsJsonObject("authCodes").remove(args(r, "/zscd/wxLogin/access_token/get/")[0]);
                JsonObject u = unionid == null ? null : user(s, "wx_unionid", unionid.getAsString());
                if (u == null) {
                    return OttServer.obj("errcode", "40029", "errmsg", "invalid code");
                }
                return OttServer.obj("errcode", "0000", "openid", str(u, "wx_openid"), "unionid", str(u, "wx_unionid"),
                        "access_token", str(u, "access_token"));
            }
        });
        // /zscd/wxLogin/access_token/is_invalid/{openid}/{unionid}/{access_token}
        s.on("/zscd/wxLogin/access_token/is_invalid/*", r -> {
            String[] a = args(r, "/zscd/wxLogin/access_token/is_invalid/");
            JsonObject u = user(s, "wx_unionid", a.length > 1 ? a[1] : "");
            if (u == null || a.length < 3 || !a[0].equals(str(u, "wx_openid")) || !a[2].equals(str(u, "access_token"))) {
                return OttServer.obj("errcode", 42001, "errmsg", "access_token expired");
            }
            return OttServer.obj("errcode", 0, "openid", a[0], "unionid", a[1], "access_token", a[2]);
        });
        // /zscd/wxLogin/userInfo/{openid}/{access_token}/{uCode}/{apkType}
        s.on("/zscd/wxLogin/userInfo/*", r -> {
            String[] a = args(r, "/zscd/wxLogin/userInfo/");
            JsonObject u = user(s, "wx_openid", a[0]);
            if (u == null || a.length < 2 || !a[1].equals(str(u, "access_token"))) {
                return OttServer.obj("errcode", "40001", "errmsg", "invalid access_token");
            }
            synchronized (s.data) {
                return OttServer.obj("u_wx_id", str(u, "u_wx_id"), "nickname", str(u, "nickname"),
                        "headimgurl", url(s, str(u, "headimgurl")), "scholarship", str(u, "scholarship"),
                        "challengeCard", u.get("challenge_card").getAsInt(), "invitation_code", str(u, "invitation_code"));
            }
        });
        // the players who joined the event: /zscd/num/update/{configId}
        s.on("/zscd/num/update/*", r -> {
            synchronized (s.data) {
                JsonObject c = quiz(s).getAsJsonObject("config");
                if (str(c, "configId").equals(args(r, "/zscd/num/update/")[0])) {
                    c.addProperty("join_num", c.get("join_num").getAsInt() + 1);
                }
                return OttServer.obj("errcode", "0000");
            }
        });
        // login state, invite code, challenge card used, scholarship won
        s.on("/zscd/update/zdcsMsg", r -> {
            synchronized (s.data) {
                return update(s, r);
            }
        });
        s.on("/zscd/list/q/find", r -> OttServer.page(questions(s, r.p("config_id")), r.i("pageNo", 1), r.i("pageSize", 12)));
        // the answer of a user to a question, kept once: /zscd/answer/u/in/{configId}/{u_wx_id}/{questionId}/{A-D}
        s.on("/zscd/answer/u/in/*", r -> {
            String[] a = args(r, "/zscd/answer/u/in/");
            if (a.length < 4) {
                return OttServer.obj("errcode", "0001", "errmsg", "参数错误");
            }
            synchronized (s.data) {
                JsonObject answers = quiz(s).getAsJsonObject("answers");
                String key = a[1] + "/" + a[2];
                if (!answers.has(key)) {
                    answers.addProperty(key, a[3]);
                }
                return OttServer.obj("errcode", "0000", "answer", answers.get(key).getAsString());
            }
        });
        // the related videos after the quiz: /zscd/q/video/list/{configId}
        s.on("/zscd/q/video/list/*", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : quiz(s).getAsJsonArray("videos")) {
                JsonObject v = e.getAsJsonObject().deepCopy();
                v.addProperty("picture", url(s, str(v, "picture")));
                list.add(v);
            }
            return OttServer.page(list, r.i("pageNo", 1), r.i("pageSize", 12));
        });
        s.on("/zscd/pics/*", r -> OttServer.picture(r.path));
    }

    private static JsonObject update(OttServer s, OttServer.Req r) {
        String type = r.p("type");
        String unionid = r.p("unionid");
        JsonObject u = user(s, "wx_unionid", unionid);
        if ("loginStateType".equals(type)) {
            for (Map.Entry<String, JsonElement> e : new ArrayList<>(quiz(s).getAsJsonObject("qrLogins").entrySet())) {
                if (e.getValue().getAsString().equals(unionid)) {
                    quiz(s).getAsJsonObject("qrLogins").remove(e.getKey());
                }
            }
            return OttServer.obj("errorCode", "0000", "errorMsg", "已退出登录");
        }
        if (u == null) {
            return OttServer.obj("errorCode", "0001", "errorMsg", "请先登录");
        }
        if ("yqhType".equals(type)) {
            JsonObject owner = user(s, "invitation_code", r.p("yqhCode"));
            if (owner == null) {
                return OttServer.obj("errorCode", "0002", "errorMsg", "邀请码不存在");
            }
            if (owner == u) {
                return OttServer.obj("errorCode", "0003", "errorMsg", "不能使用自己的邀请码");
            }
            if (u.has("used_code")) {
                return OttServer.obj("errorCode", "0004", "errorMsg", "您已使用过邀请码");
            }
            u.addProperty("used_code", r.p("yqhCode"));
            u.addProperty("challenge_card", u.get("challenge_card").getAsInt() + 1);
            owner.addProperty("challenge_card", owner.get("challenge_card").getAsInt() + 1);
            return OttServer.obj("errorCode", "0000", "errorMsg", "添加成功，获得一张挑战卡");
        }
        if ("usedCard".equals(type)) {
            // the client sends the cards left after using one
            int left = Integer.parseInt(r.p("scholarship"));
            if (left < 0 || left >= u.get("challenge_card").getAsInt()) {
                return OttServer.obj("errorCode", "0005", "errorMsg", "挑战卡不足");
            }
            u.addProperty("challenge_card", left);
            return OttServer.obj("errorCode", "0000", "errorMsg", "已使用挑战卡");
        }
        if ("scholarshipType".equals(type)) {
            u.addProperty("scholarship", String.valueOf(Integer.parseInt(str(u, "scholarship")) + Integer.parseInt(r.p("scholarship"))));
            return OttServer.obj("errorCode", "0000", "errorMsg", "奖学金已到账");
        }
        return OttServer.obj("errorCode", "0001", "errorMsg", "参数错误");
    }

    private static JsonObject quiz(OttServer s) {
        return s.data.getAsJsonObject("quiz");
    }

    /** The WeChat user whose field has this value, or null. */
    private static JsonObject user(OttServer s, String field, String value) {
        return OttServer.first(quiz(s).getAsJsonArray("wxUsers"), field, value);
    }

    private static List<JsonObject> questions(OttServer s, String configId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : quiz(s).getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject().deepCopy();
            if (str(q, "config_id").equals(configId)) {
                q.addProperty("analysis_pic", url(s, str(q, "analysis_pic")));
                list.add(q);
            }
        }
        list.sort((a, b) -> a.get("displayorder").getAsInt() - b.get("displayorder").getAsInt());
        return list;
    }

    /** The path segments after the prefix (empty segments kept). */
    private static String[] args(OttServer.Req r, String prefix) {
        return r.path.length() > prefix.length() ? r.path.substring(prefix.length()).split("/", -1) : new String[]{""};
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    /** A path of this server as an address the client can load. */
    private static String url(OttServer s, String path) {
        return path.startsWith("/") ? s.base() + path : path;
    }
}
