/*
 * Converts dimension resources, which Android resolves to pixels, into dp values by multiplying by
 * 160 and dividing by a density. Each constructor sets only one of activity or context, so
 * dimenOfFloat(int) and dimenOfFloatAct need the Activity constructor and dimenOfFloat(float, int)
 * needs the Context one; calling the other kind hits a null field.
 */
package com.priritro.payment.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;

public class DimenUtils {
    private Activity activity;
    private Context context;
    /**
     * Static, so the density recorded by the latest dimenOfFloat(int) call is shared by all
     * instances.
     */
    private static int densityDpi;

    public DimenUtils(Activity activity) {
        this.activity = activity;
    }

    public DimenUtils(Context context) {
        this.context = context;
    }


    /**
     * 把尺寸资源按屏幕的densityDpi换算为dp值
     */
    public float dimenOfFloat(int id) {
        float idpi = 1.0f;
        float width = 1.0f;
        width = activity.getResources().getDimension(id);
        //获得显示对象
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        //显示对象包含了width,height,density,densityDpi
        DimenUtils.densityDpi = metrics.densityDpi;
        // dp = px * 160 / dpi; e.g. a 96 px dimension on a 320 dpi screen gives 96 * 160 / 320 =
        // 48.
        idpi = (160 * width) / metrics.densityDpi;
        return idpi;
    }

    /**
     * 把尺寸资源按给定的dpi换算为dp值
     */
    public float dimenOfFloat(float dimx, int id) {
        float idpi = 1.0f;
        float width = 1.0f;
        width = context.getResources().getDimension(id);
        // dimx is the caller's dpi; a value of 0 makes this float division yield infinity or NaN
        // rather than throwing.
        idpi = (160 * width) / dimx;
        return idpi;
    }

    /**
     * 把尺寸资源按给定的dpi换算为dp值
     */
    public float dimenOfFloatAct(float dimx, int id) {
        float idpi = 1.0f;
        float width = 1.0f;
        width = activity.getResources().getDimension(id);
        idpi = (160 * width) / dimx;
        return idpi;
    }
}
