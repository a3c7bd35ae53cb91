/*
 * Gathers device and app facts: version code and name from the package manager, brand and model
 * from Build, a TV, PAD or PHONE device class from the resource configuration, and the eth0 MAC
 * address. The package and network lookups catch their failures and return "0" or "" instead of
 * throwing.
 */
package com.priritro.appstore.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;

import java.net.NetworkInterface;

/**
 * 设备与应用信息
 */
public class SystemUtils {

    /** 版本号（versionCode），取不到时为 "0" */
    public static String getVersionCode(Context context) {
        try {
            // Looking up the app's own package name does not normally fail, but the checked
            // NameNotFoundException must still be caught.
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    /** 版本名（versionName） */
    public static String getAppVersionName(Context context) {
        try {
            // versionName itself can be null when the app declares none, so callers may get null
            // here as well as "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** 手机厂商 */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /** 手机型号 */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /** 设备类型：电视 "TV"，平板 "PAD"，其它 "PHONE" */
    public static String isPadOrPhone(Context context) {
        // Masking keeps only the type bits of uiMode, which also holds night-mode bits. The TV
        // check comes first, so a large-screen television is reported as TV rather than PAD.
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK;
        if (uiMode == Configuration.UI_MODE_TYPE_TELEVISION) {
            return "TV";
        }
        return isPad(context) ? "PAD" : "PHONE";
    }

    /** 大屏幕（large 及以上）即为平板 */
    public static boolean isPad(Context context) {
        // Screen size values rise from small through normal and large to xlarge, so >= LARGE
        // covers both large and xlarge.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** 有线网卡 eth0 的 MAC 地址（aa:bb:cc:dd:ee:ff），没有时为 "" */
    public static String getLocalEthMacAddress() {
        try {
            NetworkInterface eth = NetworkInterface.getByName("eth0");
            // getByName returns null when there is no eth0, and getHardwareAddress can also return
            // null. Both cases end in the empty string.
            byte[] mac = eth == null ? null : eth.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                // %02x writes each byte as two lower-case hex digits and treats negative bytes as
                // unsigned. For example, the bytes 0, 17 and -85 produce "00:11:ab".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // Catching Exception also covers the SocketException the interface lookup can throw.
            return "";
        }
    }
}
