/*
 * Lays radio buttons out in rows that wrap, instead of one line. onMeasure measures every non-GONE
 * child, then calls flow without placing anything to learn the content size. onLayout calls flow
 * again with the final width to position the children. Both passes use the same wrapping rule, so
 * the rows match the measured size when the final width equals the width used during measure.
 */
package com.priritro.appstore.manager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

/**
 * 自动换行的单选组：按钮从左到右排列，一行放不下时换到下一行
 */
public class CustomRadioGroup extends RadioGroup {

    public CustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured first because flow reads their measured sizes and margins.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != GONE) {
                measureChildWithMargins(getChildAt(i), widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
        }
        // Under UNSPECIFIED there is no width limit, so every child stays in one row. Otherwise
        // the row limit is the spec size minus horizontal padding.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int[] size = flow(maxWidth, false);
        // resolveSize reconciles the wanted size with the parent's spec. Under EXACTLY the spec
        // size wins, and under AT_MOST the smaller of the two wins.
        setMeasuredDimension(resolveSize(size[0] + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size[1] + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Wrapping follows the width actually assigned, minus padding.
        flow(r - l - getPaddingLeft() - getPaddingRight(), true);
    }

    /**
     * 按行排列已测量的按钮（layout 为 true 时把它们放到位），返回所占的宽和高
     */
    private int[] flow(int maxWidth, boolean layout) {
        int x = 0, y = 0, rowHeight = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The x > 0 check keeps a child wider than maxWidth alone on its row instead of first
            // pushing an empty row. Example: with maxWidth 300 and three children 120 wide, the
            // third gives 240 + 120 = 360 > 300, so it starts a new row at y = first row height.
            if (x > 0 && x + cw > maxWidth) {
                y += rowHeight;
                x = 0;
                rowHeight = 0;
            }
            if (layout) {
                int left = getPaddingLeft() + x + lp.leftMargin;
                int top = getPaddingTop() + y + lp.topMargin;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
            x += cw;
            rowHeight = Math.max(rowHeight, ch);
            width = Math.max(width, x);
        }
        // The height is all finished rows plus the last row. With no visible children the result
        // is {0, 0}.
        return new int[]{width, y + rowHeight};
    }
}
