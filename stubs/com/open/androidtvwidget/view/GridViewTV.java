/*
 * Stand-in for AndroidTVWidget's GridViewTV (com.open.androidtvwidget, not served by a registry): a
 * GridView that draws its selected child last, so a scaled, focused item lies over its neighbours.
 */
package com.open.androidtvwidget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.GridView;

public class GridViewTV extends GridView {

    public GridViewTV(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        return drawingOrder(this, childCount, i);
    }

    /** The selected child is drawn last, the others in their order (ListViewTV draws the same way). */
    static int drawingOrder(AdapterView<?> view, int childCount, int i) {
        int selected = view.getSelectedItemPosition() - view.getFirstVisiblePosition();
        if (selected < 0 || selected >= childCount) {
            return i;
        }
        if (i == childCount - 1) {
            return selected;
        }
        return i < selected ? i : i + 1;
    }
}
