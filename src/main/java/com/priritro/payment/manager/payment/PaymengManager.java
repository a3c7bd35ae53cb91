/*
 * Static wrappers for the payment server's endpoints: product lookup, order creation and state
 * checks, payment creation for several channels, activity and point-card operations, logs, coupons
 * and subscription queries. Each method builds a URL from PAY_DOAMON plus path segments, puts its
 * fields into a string map, posts it through HttpClientUtils with a charset name and returns the
 * response body. Any exception is caught and printed, leaving the result null, and several methods
 * also return null without a request when required ids are empty. The session cookie is placed in
 * the form map under the key "Cookie". The constants at the end are image URLs for payment result
 * screens.
 */
package com.priritro.payment.manager.payment;

import android.text.TextUtils;
import android.util.Log;

import com.priritro.payment.utils.HttpClientUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付相关接口
 */
public class PaymengManager {

    /**
     * Read once when the class initializes: system property "ott.server", or a default host when
     * unset, plus "/ott"; setting the property afterwards does not change it.
     */
    public static final String PAY_DOAMON = System.getProperty("ott.server", "http://ott.appstore.example") + "/ott";

    /**
     * 通过渠道和版本号查询产品信息
     *
     * @param channelType
     * @param apkType
     * @param gradeId
     * @param platform
     * @param tvSize
     * @return
     */
    public static String findProduct(String channelType, String apkType, String gradeId, String platform, Integer tvSize) {
        // Stays null when the post throws, so callers must treat null as failure.
        String result = null;
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("gradeId", gradeId);
            params.put("platform", platform);
            // String concatenation turns a null tvSize into the text "null"; 32 becomes "32".
            params.put("tv_version", tvSize + "");
            // Example: channelType "A" and apkType "B" give PAY_DOAMON + "/product/v2/A/B".
            String url = PAY_DOAMON + "/product/v2/" + channelType + "/" + apkType;
            result = HttpClientUtils.post(url, "UTF-8", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /***
     * 生成待支付订单
     *
     * @param channelType
     * @param apkType
     * @param productId
     * @param orderFrom
     * @return
     */
    public static String insertorder(String channelType, String apkType, String productId, String orderFrom, String privilege, String openid, String Cookie) {
        String result = null;
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("orderFrom", orderFrom);
            // The openid argument is sent under the field name entityId.
            params.put("entityId", openid);
            params.put("Cookie", Cookie);
            params.put("privilege", privilege);
            // Channel, apk type and product id are all path segments; the other values go in the
            // form.
            String url = PAY_DOAMON + "/user/order/insert/" + channelType + "/" + apkType + "/" + productId;
            result = HttpClientUtils.post(url, "UTF-8", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 创建米购支付订单
     *
     * @param orderid
     * @param apkType
     * @return
     */
    public static String doMyPay(String orderid, String apkType, String payType) {
        // Only orderid and apkType are checked; a null payType becomes the segment "null".
        if (TextUtils.isEmpty(orderid) || TextUtils.isEmpty(apkType)) {
            return null;
        }
        String result = null;
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderid", orderid);
        params.put("apkType", apkType);
        // orderid and apkType are sent twice, once in the path and once as form fields.
        String url = PAY_DOAMON + "/direct/create/domy/" + orderid + "/" + apkType + "/" + payType;
        try {
            result = HttpClientUtils.post(url, "UTF-8", params);
        } catch (Exception e) {
            e.printStackTrace();
            // String.valueOf turns a null exception message into "null" so logging cannot throw.
            Log.i("TAG --> doMyPay:", String.valueOf(e.getMessage()));
        }
        return result;
    }

    /**
     * 创建微信支付订单
     *
     * @param orderid
     * @param apkType
     * @return
     */
    public static String wxPay(String orderid, String apkType) {
        if (TextUtils.isEmpty(orderid) || TextUtils.isEmpty(apkType)) {
            return null;
        }
        String result = null;
        try {
            String url = PAY_DOAMON + "/direct/wxpay/" + orderid + "/" + apkType;
            // A null map is passed, so this request carries no form fields.
            result = HttpClientUtils.post(url, "UTF-8", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 查询订单状态
     *
     * @param uCode
     * @param orderCode
     * @return
     */
    public static String yunOsPayOrderQuery(String uCode, String orderCode) {
        String result = null;
        try {
            // Both the device code and the order code travel only in the path.
            String url = PAY_DOAMON + "/payment/notify/yunOsPay/order/query/" + uCode + "/" + orderCode;
            result = HttpClientUtils.post(url, "UTF-8", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取营销活动信息
     *
     * @param channelType
     * @param apkType
     * @return
     */
    public static String findActivity(String channelType, String apkType) {
        String result = null;
        try {
            String url = PAY_DOAMON + "/act/findAct/" + channelType + "/" + apkType;
            result = HttpClientUtils.post(url, "UTF-8", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 领取积分卡
     *
     * @param activityListId
     * @param uCode
     * @param cookie
     * @return
     */
    public static String insertActList(String activityListId, String uCode, String cookie) {
        String result = null;
        try {
            Map<String, String> mapData = new HashMap<String, String>();
            // The cookie is the only form field; activity list id and device code are path
            // segments.
            mapData.put("Cookie", cookie);
            String url = PAY_DOAMON + "/act/insertActList/" + activityListId + "/" + uCode;
            result = HttpClientUtils.post(url, "UTF-8", mapData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 生成积分卡二维码
     *
     * @param actId
     * @param phoneUCode
     * @param craeteUrl
     * @param activityListId
     * @param cookie
     * @return
     */
    public static String crateQR(String actId, String phoneUCode, String craeteUrl, Integer activityListId, String cookie) {
        String result = null;
        try {
            Map<String, String> mapData = new HashMap<String, String>();
            mapData.put("actId", actId);
            mapData.put("uCode", phoneUCode);
            mapData.put(craeteUrl, craeteUrl);
            // Concatenation turns a null activityListId into "null".
            mapData.put("activityListId", activityListId + "");
            mapData.put("Cookie", cookie);
            String url = PAY_DOAMON + "/comm/qr/create";
            result = HttpClientUtils.post(url, "UTF-8", mapData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 记录操作日志
     *
     * @param logId
     * @param channelType
     * @param apkType
     * @param orderstate
     * @param cookie
     * @return
     */
    public static String editLogs(String logId, String channelType, String apkType, String orderstate, String cookie) {
        String result = null;
        try {
            Map<String, String> mapData = new HashMap<>();
            mapData.put("ID", logId);
            mapData.put("channelType", channelType);
            mapData.put("apkType", apkType);
            mapData.put("orderstate", orderstate);
            mapData.put("Cookie", cookie);
            String url = PAY_DOAMON + "/logs/editLogs";
            // Charset names are case-insensitive in Java, so "utf-8" and "UTF-8" select the same
            // encoding.
            result = HttpClientUtils.post(url, "utf-8", mapData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 检查订单状态
     *
     * @param orderid
     * @param cookie
     * @return
     */
    public static String checkOrderState(String orderid, String cookie) {
        String result = null;
        Map<String, String> mapData = new HashMap<String, String>();
        mapData.put("Cookie", cookie);
        try {
            String url = PAY_DOAMON + "/user/order/checkOrderState/" + orderid;
            result = HttpClientUtils.post(url, "UTF-8", mapData);
            // Returns the body directly on success; the fall-through return gives null after an
            // exception.
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 检查订单的支付类型
     *
     * @param orderid
     * @return
     */
    public static String checkOrder_payType(String orderid, String cookie) {
        String result = null;
        Map<String, String> mapData = new HashMap<String, String>();
        mapData.put("Cookie", cookie);
        try {
            String url = PAY_DOAMON + "/user/order/checkOrder_payType/" + orderid;
            result = HttpClientUtils.post(url, "UTF-8", mapData);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String createOneQR(String path, String apkType, String openid, String cookie) {
        // path, apkType and openid must be non-empty; the cookie is not checked.
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(apkType) || TextUtils.isEmpty(openid)) {
            return null;
        }
        String result = null;
        try {
            Map<String, String> mapData = new HashMap<String, String>();
            mapData.put("Cookie", cookie);
            String url = PAY_DOAMON + "/oneQRPay/createOneQR/" + path + "/" + apkType + "/" + openid;
            result = HttpClientUtils.post(url, "utf-8", mapData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * @param orderId
     * @param apkType
     * @param payType
     * @return
     */
    public static String appPay(String orderId, String apkType, String payType) {
        // Same guard as doMyPay: payType is not checked and may end up as "null" in the path.
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(apkType)) {
            return null;
        }
        String result = null;
        try {
            String url = PAY_DOAMON + "/direct/app/pay/" + orderId + "/" + apkType + "/" + payType;
            result = HttpClientUtils.post(url, "UTF-8", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 兑换积分卡
     *
     * @param cardCode
     * @param phoneNumber
     * @param cookie
     * @return
     */
    public static String updatePointCardListByCard(String cardCode, String phoneNumber, String cookie) {
        String result = null;
        try {
            Map<String, String> mapData = new HashMap<String, String>();
            mapData.put("Cookie", cookie);
            // The phoneNum field is added only when a number is given, so an empty number sends
            // the cookie alone.
            if (!TextUtils.isEmpty(phoneNumber)) {
                mapData.put("phoneNum", phoneNumber);
            }
            String url = PAY_DOAMON + "/act/updatePointCard/" + cardCode;
            result = HttpClientUtils.post(url, "utf-8", mapData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    public static String funTVQueryPayOrder(String opid, String ucode) {
        // Both ids form the path, so either being empty returns null without a request.
        if(TextUtils.isEmpty(opid)||TextUtils.isEmpty(ucode)){
            return null;
        }
        String result = null;
        try {
            Map<String, String> mapData = new HashMap<String, String>();
            String url = PAY_DOAMON + "/payment/notify/funTVPay/queryPayOrder/" + opid + "/" + ucode;
            result = HttpClientUtils.post(url, "utf-8", mapData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Sends the login id, password and phone number as form fields together with the cookie.
     */
    public static String insertUserFun(String fun_login_id, String fun_login_pwd, String ureNumber, String cookie) {
        String result = null;
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("fun_login_id", fun_login_id);
            params.put("fun_login_pwd", fun_login_pwd);
            params.put("phoneNumber", ureNumber);
            params.put("Cookie", cookie);
            String url = PAY_DOAMON + "/user/u/insert/userFun";
            result = HttpClientUtils.post(url, "utf-8", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Coupon number and order id are both form fields; the path carries no ids.
     */
    public static String getCoupon(String number, String orderid, String cookie) {
        String result = null;
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("number", number);
            params.put("orderid", orderid);
            params.put("Cookie", cookie);
            String url = PAY_DOAMON + "/app/user/order/getCoupon";
            result = HttpClientUtils.post(url, "utf-8", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    public static String queryYunOsPayOriginalOrderCode(String uCode, String apkType, String cookie) {
        String result = null;
        try {
            Map<String, String> params = new HashMap<String, String>();
            // Uses the field name "u_code" for the device code, where other methods pass it as a
            // path segment.
            params.put("u_code", uCode);
            params.put("apkType", apkType);
            params.put("Cookie", cookie);
            String url = PAY_DOAMON + "/payment/notify/getYunOSOrderCode";
            result = HttpClientUtils.post(url, "utf-8", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 获取运维接口取消用户订阅云解约接口
     *
     * @param uCode
     * @param apkType
     * @param cookie
     * @return
     */
    public static String yunOsPayUnsubscribe(String uCode, String apkType, String cookie) {
        // Same fields as queryYunOsPayOriginalOrderCode, posted to the yunOsTD endpoint instead.
        String result = null;
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("u_code", uCode);
            params.put("apkType", apkType);
            params.put("Cookie", cookie);
            String url = PAY_DOAMON + "/payment/notify/yunOsTD";
            result = HttpClientUtils.post(url, "utf-8", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Background, failure text and success text images for one payment result screen; the three
     * constants below form a second set for another screen.
     */
    public final static String OTT_3JD_HOME_HEAD_MENU_V2_PAYMENT_BG = "http://res.appstore.example/upload/pics/ott_3jd_v2/pay/v3/xx_tb/xxtbkt_order_bg.jpg";
    public final static String OTT_3JD_HOME_HEAD_MENU_V2_PAYMENT_FAIL_TEXT = "http://res.appstore.example/upload/pics/ott_3jd_v2/pay/v3/xx_tb/xxtb_order_fail_text.png";
    public final static String OTT_3JD_HOME_HEAD_MENU_V2_PAYMENT_SUCCESS_TEXT = "http://res.appstore.example/upload/pics/ott_3jd_v2/pay/v3/xx_tb/xxtb_order_success_text.png";

    public final static String V2_OTT_QYKT_HEAD_MENU_PAYMENT_BG = "http://res.appstore.example/upload/pics/ott_3jd_v2/pay/qykt/qykt_order_bg.jpg";
    public final static String V2_OTT_QYKT_HEAD_MENU_PAYMENT_FAIL_TEXT = "http://res.appstore.example/upload/pics/ott_3jd_v2/pay/qykt/qykt_order_fail_text.png";
    public final static String V2_OTT_QYKT_HEAD_MENU_PAYMENT_SUCCESS_TEXT = "http://res.appstore.example/upload/pics/ott_3jd_v2/pay/qykt/qykt_order_success_text.png";
}
