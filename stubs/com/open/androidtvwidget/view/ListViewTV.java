/*
 * Stand-in for AndroidTVWidget's ListViewTV (com.open.androidtvwidget, not served by a registry): a
 * ListView that draws its selected child last, so a scaled, focused item lies over its neighbours.
 */
package com.open.androidtvwidget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewTV extends ListView {

    public ListViewTV(Context context) {
        this(context, null);
    }

    public ListViewTV(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChildrenDrawingOrderEnabled(true);
    }

    public ListViewTV(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        int selected = getSelectedItemPosition() - getFirstVisiblePosition();
        if (selected < 0 || selected >= childCount) {
            return i;
        }
        if (i == childCount - 1) {
            return selected;
        }
        return i < selected ? i : i + 1;
    }
}
