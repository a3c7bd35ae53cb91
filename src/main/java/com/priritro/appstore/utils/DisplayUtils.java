/*
 * Caches the full screen size in static fields the first time either getter runs, then returns the
 * same values on every later call. The Context passed to later calls is ignored.
 */
package com.priritro.appstore.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

/**
 * 获取屏幕宽高工具类
 */
public class DisplayUtils {

    private static boolean sIsInit;
    public static int sWidthPixels;
    public static int sHeightPixels;
    public static void tryInit(Context context){
        // Once initialised, the display is never read again, so values from the first call are
        // returned thereafter.
        if(sIsInit == true){
            return;
        }
        WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        Point point = new Point();
        // getRealSize includes system decoration areas such as the navigation bar, unlike getSize.
        wm.getDefaultDisplay().getRealSize(point);
        sWidthPixels = point.x;
        sHeightPixels = point.y;

        sIsInit = true;
    }

    /**
     * 获取屏幕高度
     *
     * @param context
     * @return
     */
    public static int getScreenHeight(Context context) {
        tryInit(context);
        return sHeightPixels;
    }

    /**
     * 获取屏幕宽度
     *
     * @param context
     * @return
     */
    public static int getScreenWidth(Context context) {
        tryInit(context);
        return sWidthPixels;
    }
}
