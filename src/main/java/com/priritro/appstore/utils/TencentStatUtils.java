package com.priritro.appstore.utils;

import android.content.Context;

/**
 * Statistics reporting is disabled; these methods do nothing.
 */
public class TencentStatUtils {

    public static void init(Context context, String channel, String appId) {
    }

    public static void StatClick(Context context, String eventStr, String properties) {
    }

}
