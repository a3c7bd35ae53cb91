/*
 * A plain View with only the XML-inflation constructor and no drawing of its own.
 */
package com.priritro.appstore.answer.manager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 弹幕层（答题页上方，当前隐藏）
 */
public class BarrageView extends View {

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
