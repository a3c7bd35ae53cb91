/*
 * Re-exports the RoundImageView_QYKT view under this package with only the XML-inflation
 * constructor, which passes the context and attributes unchanged to the superclass.
 */
package com.priritro.app.manager;

import android.content.Context;
import android.util.AttributeSet;

import com.priritro.appstore.manager.view.RoundImageView_QYKT;

/**
 * 圆角图片
 */
public class RoundImageView extends RoundImageView_QYKT {

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
