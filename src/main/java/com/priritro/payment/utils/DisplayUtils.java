/*
 * Caches the full physical screen size in static fields on first use and serves it afterwards;
 * both getters call tryInit first, so either may be called first.
 */
package com.priritro.payment.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public class DisplayUtils {
    //屏幕的宽和高
    public static int sWidthPixels;
    public static int sHeightPixels;
    private static boolean sIsInit;

    /**
     * 尝试初始化
     */
    public static void tryInit(Context context) {

        // After the first init the size is never re-read, so a later rotation or display change is
        // not reflected.
        if (sIsInit) {
            return;
        }

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        // getRealSize reports the whole display including system bars, unlike getSize.
        windowManager.getDefaultDisplay().getRealSize(size);
        sWidthPixels = size.x;
        sHeightPixels = size.y;
        sIsInit = true;
    }

    /**
     * 获取屏幕的高度
     */

    public static int getScreenHeight(Context context) {
        tryInit(context);
        return sHeightPixels;
    }

    /**
     * 获取屏幕的宽度
     */

    public static int getScreenWidth(Context context) {
        tryInit(context);
        return sWidthPixels;
    }
}
