/*
 * Wraps the account endpoints of a remote server: each static method builds a URL under
 * PAY_DOAMON, fills a form map and posts it through HttpClientUtils.post, returning the response
 * body or null. A map entry named "Cookie" is special, because HttpClientUtils sends it as a form
 * field and also as a JSESSIONID cookie header, which is how the session or channel value reaches
 * the server. Null comes back both when the post throws (the stack trace is printed) and when the
 * server answers with a status other than 200.
 */
package com.priritro.payment.manager.user;

import com.priritro.payment.utils.HttpClientUtils;

import java.util.HashMap;
import java.util.Map;

public class UserManager {
    public static final String PAY_DOAMON = System.getProperty("ott.server", "http://ott.example") + "/ott";
    /**
     * 注册
     **/
    public static String register(String userId, String uniqueId, String userName, String phone, String verify, String password, String ChannelId, String apk_type, String channel_type) {
        try {
            // The user id is appended directly after "u" with no slash, so user id "42" yields
            // ".../ott/user/u42/register"; login and findPassword build their paths the same way.
            String url = PAY_DOAMON + "/user/u" + userId + "/register";
            Map<String, String> params = new HashMap<>();
            params.put("uniqueStr", uniqueId);
            params.put("userName", userName);
            params.put("phone", phone);
            params.put("verify", verify);
            params.put("password", password);
            // ChannelId travels as the "Cookie" entry, which HttpClientUtils turns into the
            // JSESSIONID header.
            params.put("Cookie", ChannelId);
            params.put("apkType", apk_type);
            params.put("channelType", channel_type);
            String ret = HttpClientUtils.post(url, "utf-8", params);
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 登录
     **/
    public static String login(String userId, String apk_type, String channel_type, String uniqueId, String userName, String phone, String password, String deviceName, String cookie) {
        // Unlike register, the URL and map are built outside the try block, so only exceptions
        // from the network call are caught here.
        String url = PAY_DOAMON + "/user/u" + userId + "/login";
        Map<String, String> params = new HashMap<>();
        params.put("apkType", apk_type);
        params.put("channelType", channel_type);
        params.put("uniqueStr", uniqueId);
        params.put("userName", userName);
        params.put("phone", phone);
        params.put("password", password);
        params.put("deviceName", deviceName);
        params.put("Cookie", cookie);
        try {
            String ret = HttpClientUtils.post(url, "utf-8", params);
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 找回密码
     **/
    public static String findPassword(String userId, String apk_type, String channel_type, String uniqueId, String userName, String phone, String verify, String password, String cookie) {
        String url = PAY_DOAMON + "/user/u" + userId + "/findPassword";
        Map<String, String> params = new HashMap<>();
        params.put("apkType", apk_type);
        params.put("channelType", channel_type);
        params.put("uniqueStr", uniqueId);
        params.put("userName", userName);
        params.put("phone", phone);
        params.put("verify", verify);
        params.put("password", password);
        params.put("Cookie", cookie);
        try {
            String ret = HttpClientUtils.post(url, "utf-8", params);
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 验证码
     **/
    public static String verify(String userId, String uniqueId, String userName, String ChannelId) {
        //userid       用户账户 ID
        //operatetype  操作类型
        //content      注册手机号
        String url = PAY_DOAMON + "/user/u/verify";
        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("operatetype", uniqueId);
        params.put("content", userName);
        params.put("Cookie", ChannelId);
        try {
            String ret = HttpClientUtils.post(url, "utf-8", params);
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String userOne(String userId, String apk_type, String channel_type) {
        // Here a slash follows "u" and apk_type becomes a path segment; e.g. user id "42" and apk
        // type "tv" give ".../ott/user/u/42/tv".
        String url = PAY_DOAMON + "/user/u/" + userId + "/" + apk_type;
        Map<String, String> params = new HashMap<>();
        // channel_type is sent only as the "Cookie" entry, so it becomes the session header rather
        // than a channelType field.
        params.put("Cookie", channel_type);

        try {
            String ret = HttpClientUtils.post(url, "utf-8", params);
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String user(String userId, String apk_type, String channel_type, String uniqueId, String deviceName, String cookie) {
        try {
            // apk_type and channel_type appear both as path segments and as form fields.
            String url = PAY_DOAMON + "/user/u/" + userId + "/" + apk_type + "/" + channel_type;

            Map<String, String> params = new HashMap<>();
            params.put("apkType", apk_type);
            params.put("channelType", channel_type);
            params.put("uniqueStr", uniqueId);
            params.put("deviceName", deviceName);
            params.put("Cookie", cookie);
            String ret = HttpClientUtils.post(url, "utf-8", params);
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
