/*
 * Holds the string keys the app uses for stored settings; ApkUtils reads APK_TYPE to prefix the
 * names of downloaded APK files.
 */
package com.priritro.appstore.utils;

public class ConfigUtils {
    public final static String IS_LOGIN = "is_login"; // 是否登录
    public final static String APK_TYPE = "apk_type";// 电视类型
    public final static String CHANNEL_TYPE = "channel_type";// 渠道号
    public final static String IS_FREE_TYPE = "isFree";// 是否是免费版
    public final static String DAYS = "days";// 免费时长
    public final static String PACKAGENAME = "packageName";  //包名

    public static final String WXAPPID = "wx_app_id";//微信
    public static final String WXAPPSECRET = "wx_app_secret"; //微信
}
