/*
 * Extends GridView without adding behaviour, so layout XML can inflate it through the
 * context-and-attributes constructor.
 */
package com.priritro.appstore.manager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 布局中使用的网格控件
 */
public class CustomGridView extends GridView {

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
