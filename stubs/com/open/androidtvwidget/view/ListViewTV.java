/*
 * Stand-in for AndroidTVWidget's ListViewTV (com.open.androidtvwidget, not served by a registry): a
 * ListView that draws its selected child last, so a scaled, focused item lies over its neighbours.
 */
package com.open.androidtvwidget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewTV extends ListView {

    public ListViewTV(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        return GridViewTV.drawingOrder(this, childCount, i);
    }
}
