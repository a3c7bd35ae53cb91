/*
 * Holds string key constants; TaskUtils uses CHANNEL_TYPE and APK_TYPE as preference keys.
 */
package com.priritro.appstore.answer.utils;

public class ConfigUtils {

    public static final String APK_TYPE = "apk_type";// 应用类型
    public static final String DAYS = "days";// 包时长
    public static final String CHANNEL_TYPE = "channel_type";// 渠道号
    public static final String IS_FREE_TYPE = "isFree";// 是否免费
    public static final String PACKAGENAME = "packageName";// 进入应用的包名
    public static final String WXAPPID = "wx_app_id";// 微信端appId
}
