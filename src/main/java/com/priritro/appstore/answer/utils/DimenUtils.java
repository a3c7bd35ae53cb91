/*
 * Converts a dimension resource from pixels to dp with dp = px * 160 / densityDpi. The density
 * comes from the display, from a saved preference, or from the caller. dimenOfFloat(float,int)
 * reads the static context, and the other methods read the static activity. Each of these is set
 * only by its matching constructor and is shared by all instances.
 */
package com.priritro.appstore.answer.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;

import com.priritro.appstore.manager.sharePer.SharedPreferencesUtils;

public class DimenUtils {

    private static Activity activity;
    private static Context context;

    public DimenUtils(Activity activity) {
        DimenUtils.activity = activity;
    }

    public DimenUtils(Context activity) {
        DimenUtils.context = activity;
    }

    private static int densityDpi;



    /**
     * 传入尺寸id，返回以dpi为单位的尺寸
     *
     * @param absId 传入的尺寸ID
     * @return 返回适配后的尺寸，单位dpi
     */
    public float dimenOfFloat(int absId) {
        float size = activity.getResources().getDimension(absId);
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        densityDpi = dm.densityDpi;
        // E.g. 48 px on a 320 dpi screen gives 160 * 48 / 320 = 24.
        return (160f * size) / (float) densityDpi;
    }

    /**
     * 传入尺寸id，返回以dpi为单位的尺寸
     *
     * @param absId 传入的尺寸ID
     * @return 返回适配后的尺寸，单位dpi
     */
    public float dimenOfFloat(float densityDpi, int absId) {
        float size = context.getResources().getDimension(absId);
        // This is float division, so a zero densityDpi yields Infinity or NaN rather than an
        // exception.
        return (160f * size) / densityDpi;
    }

    public  float dimenOfFloatAct(int absId){
        float size = activity.getResources().getDimension(absId);
        // Falls back to 160 when no density was saved, which returns the pixel size unchanged.
        int densityDpi = (int) SharedPreferencesUtils.getParam(activity, "densityDpi", 160);
        return (160f * size) / (float) densityDpi;
    }

    public  float dimenOfFloatAct(float densityDpi, int absId){
        float size = activity.getResources().getDimension(absId);
        return (160f * size) / densityDpi;
    }
}
