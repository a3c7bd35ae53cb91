/*
 * A CustomImageView whose corners are rounded to 8 dp as soon as it is constructed, so it needs no
 * further setup.
 */
package com.priritro.appstore.manager.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆角海报
 */
public class RoundImageView_QYKT extends CustomImageView {

    public RoundImageView_QYKT(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRadiusDp(8);
    }
}
