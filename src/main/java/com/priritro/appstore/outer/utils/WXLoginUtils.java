/*
 * Starts a WeChat login: sendAuth gets an IWXAPI registered under the given app id, checks through
 * wxCanPay that the WeChat client is installed and supports the SDK's minimum API level, then
 * sends a SendAuth request. On any failed check a toast is shown and false is returned without
 * sending.
 */
package com.priritro.appstore.outer.utils;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXLoginUtils {
    private static IWXAPI regToWX(Context context, String wx_app_id) {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI api = WXAPIFactory.createWXAPI(context, wx_app_id, false);

        // 将该app注册到微信
        api.registerApp(wx_app_id);
        return api;
    }


    public static boolean sendAuth(Context context, String wx_app_id, String apk_type) {
        IWXAPI api = regToWX(context, wx_app_id);
        // Returns false before building a request, so callers know no login was started.
        if (api == null || !wxCanPay(context, api)) {
            return false;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // For example apk_type "vip" gives the state "vip_Login".
        req.state = apk_type + "_Login";
        api.sendReq(req);

        return true;
    }


    private static boolean wxCanPay(Context context, IWXAPI api) {
        boolean result = true;
        try {
            if (!api.isWXAppInstalled()) {
                Toast.makeText(context, "未检测到微信客户端，请安装微信客户端！", Toast.LENGTH_SHORT).show();
                result = false;
            } else if (api.getWXAppSupportAPI() < Build.MIN_SDK_INT) {
                Toast.makeText(context, "您安装的微信版本不支持支付!", Toast.LENGTH_SHORT).show();
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "请安装货升级微信客户端!", Toast.LENGTH_SHORT).show();
            result = false;
        }
        return result;
    }
}
