/*
 * Makes every scroll it starts take a fixed duration, ignoring the one the caller passes.
 */
package com.priritro.appstore.answer.manager.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * ViewPager 的滚动器：每次翻页都用 setDuration 设定的时长
 */
public class ViewPagerScroller extends Scroller {

    /**
     * Milliseconds used for each scroll until setDuration changes it.
     */
    private int duration = 1000;

    public ViewPagerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is replaced by the stored value.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
