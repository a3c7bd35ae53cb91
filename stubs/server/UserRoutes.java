/* Server stand-in: the user paths (payment UserManager: login, register, findPassword, verify). */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;

class UserRoutes {
    static void register(OttServer s) {
        // a code per phone; the SMS is printed here. Replies {"code":"0000","message"}
        s.on("/user/u/verify", r -> {
            String phone = r.p("content");
            if (phone == null || phone.isEmpty()) {
                return OttServer.obj("code", "1001", "message", "手机号不能为空");
            }
            String code = String.format("%06d", new Random().nextInt(1000000));
            s.verifyCodes.put(phone, code);
            // No text message reaches the phone in this stub, unlike a real SMS service: the
            // six-digit code is only written to the server's standard output, so a tester must
            // read it there.
            System.out.println("[sms] " + phone + " 验证码 " + code);
            return OttServer.obj("code", "0000", "message", "验证码已发送");
        });
        // replies {"code","msg"}; "200" is success
        s.on("/user/u/login", r -> {
            JsonObject u = byPhone(s, r.p("phone"));
            if (u == null) {
                return OttServer.obj("code", "1002", "msg", "该手机号未注册");
            }
            if (!u.get("password").getAsString().equals(r.p("password"))) {
                return OttServer.obj("code", "1003", "msg", "密码错误");
            }
            String id = u.get("id").getAsString();
            if (r.userId == null) {
                s.newSession(r, id);
            } else {
                s.sessions.put(r.session, id);
            }
            return OttServer.obj("code", "200", "msg", "登录成功");
        });
        s.on("/user/u/register", r -> {
            String phone = r.p("phone");
            if (byPhone(s, phone) != null) {
                return OttServer.obj("code", "1004", "msg", "该手机号已注册");
            }
            if (!useCode(s, phone, r.p("verify"))) {
                return OttServer.obj("code", "1005", "msg", "验证码错误");
            }
            JsonArray users = s.data.getAsJsonArray("users");
            long next = 10001;
            for (JsonElement e : users) {
                next = Math.max(next, e.getAsJsonObject().get("id").getAsLong() + 1);
            }
            users.add(OttServer.obj("id", String.valueOf(next), "phone", phone, "password", r.p("password"), "nickName", phone));
            return OttServer.obj("code", "200", "msg", "注册成功");
        });
        s.on("/user/u/findPassword", r -> {
            JsonObject u = byPhone(s, r.p("phone"));
            if (u == null) {
                return OttServer.obj("code", "1002", "msg", "该手机号未注册");
            }
            if (!useCode(s, r.p("phone"), r.p("verify"))) {
                return OttServer.obj("code", "1005", "msg", "验证码错误");
            }
            u.addProperty("password", r.p("password"));
            return OttServer.obj("code", "200", "msg", "密码已重置");
        });
    }

    private static JsonObject byPhone(OttServer s, String phone) {
        return OttServer.first(s.data.getAsJsonArray("users"), "phone", phone);
    }

    /** True when the code is the one sent to this phone; a code is used once. */
    private static boolean useCode(OttServer s, String phone, String code) {
        return code != null && phone != null && s.verifyCodes.remove(phone, code);
    }
}
