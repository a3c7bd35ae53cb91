/*
 * Converts a dimension resource from pixels back into density-independent units, using 160 as the
 * baseline dpi. Some methods read the Activity and others the Context, so each works only with the
 * matching constructor. The dpi comes from the display, from the caller, or from the "densityDpi"
 * preference.
 */
package com.priritro.appstore.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;

import com.priritro.appstore.manager.sharePer.SharedPreferencesUtils;

public class DimenUtils {

    private Activity activity;
    private Context context;
    /**
     * Static, so it is shared across instances; it is overwritten on each call to
     * dimenOfFloat(int).
     */
    private static int densityDpi;

    public DimenUtils(Activity activity) {
        this.activity = activity;
    }

    public DimenUtils(Context context) {
        this.context = context;
    }


    /**
     * 横向尺寸缩放比例
     * @param dims
     * @return
     */
    public float dimenOfFloat(int dims){
        float size =activity.getResources().getDimension(dims);
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        defaultDisplay.getMetrics(dm);
        densityDpi = dm.densityDpi;
        // getDimension returns pixels, so, for example, 30px at 480 dpi gives 160*30/480 = 10.
        float v = 160 * size / densityDpi;
        return v;
    }

    /**
     * 尺寸根据dpi比例缩放
     * @param densityDpi
     * @param dims
     * @return
     */
    public float dimenOfFloat(float densityDpi,int dims){
        // Requires the Context constructor; the Activity constructor leaves context null.
        float size =context.getResources().getDimension(dims);
        float v = 160 * size / densityDpi;
        return v;
    }

    /**
     * 根据当前dpi真实的缩放比例
     * @param densityDpi
     * @param dims
     * @return
     */
    public float dimenOfFloatAct(float densityDpi, int dims) {
        float size = activity.getResources().getDimension(dims);
        float v = 160 * size / densityDpi;
        return v;
    }


    /**
     * 根据当前dpi真实的缩放比例
     * @param dims
     * @return
     */
    public float dimenOfFloatAct(int dims) {
        float size = activity.getResources().getDimension(dims);
        // If the "densityDpi" preference is absent, the default 160 makes the result equal to the
        // raw pixel size.
        float v = 160 * size / ((int)(SharedPreferencesUtils.getParam(activity, "densityDpi",160)));
        return v;
    }

}
