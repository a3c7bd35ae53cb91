/*
 * Installs a focus listener that animates a view's scale to the given factor on focus and back to
 * 1.0 on losing focus, over 200 ms each way.
 */
package com.priritro.appstore.utils;

import android.view.View;

/**
 * 焦点动画：获得焦点时放大到 scale，失去焦点时还原
 */
public class AnimUtils {

    public static void setAnim(View view, final float scale) {
        // A View holds only one focus-change listener, so this replaces any listener already set
        // on the view.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                float s = hasFocus ? scale : 1.0f;
                v.animate().scaleX(s).scaleY(s).setDuration(200).start();
            }
        });
    }
}
