/*
 * Stand-in for AndroidTVWidget's MainUpView (com.open.androidtvwidget, not served by a registry): a
 * view laid over a screen that draws a frame (the up-rect drawable, grown by a padding) around the
 * focused view, moving it there and scaling the focused view in the bridge's animation time.
 */
package com.open.androidtvwidget.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.open.androidtvwidget.bridge.EffectNoDrawBridge;

public class MainUpView extends View {

    private EffectNoDrawBridge bridge = new EffectNoDrawBridge();
    private Drawable upRect;
    private final Rect padding = new Rect();
    private final Rect frame = new Rect();
    private ValueAnimator animator;

    public MainUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEffectBridge(EffectNoDrawBridge bridge) {
        this.bridge = bridge;
    }

    public EffectNoDrawBridge getEffectBridge() {
        return bridge;
    }

    public void setUpRectResource(int resId) {
        upRect = getResources().getDrawable(resId);
        invalidate();
    }

    public void setDrawUpRectPadding(Rect rect) {
        padding.set(rect);
        invalidate();
    }

    /** Frames view (scaled by scale about its centre) and scales it; oldView goes back to its size. */
    public void setFocusView(View view, View oldView, float scale) {
        if (view == null) {
            return;
        }
        int[] mine = new int[2];
        int[] its = new int[2];
        getLocationInWindow(mine);
        view.getLocationInWindow(its);
        int w = (int) (view.getWidth() * scale);
        int h = (int) (view.getHeight() * scale);
        int x = its[0] - mine[0] - (w - view.getWidth()) / 2;
        int y = its[1] - mine[1] - (h - view.getHeight()) / 2;
        setFocusView(view, oldView, x, y, w, h, scale);
    }

    /** Frames the given rectangle (in this view's coordinates) and scales view. */
    public void setFocusView(View view, View oldView, int x, int y, int w, int h, float scale) {
        if (oldView != null && oldView != view) {
            setUnFocusView(oldView);
        }
        if (view != null) {
            view.animate().scaleX(scale).scaleY(scale).setDuration(bridge.getTranDurAnimTime()).start();
        }
        moveFrame(new Rect(x - padding.left, y - padding.top, x + w + padding.right, y + h + padding.bottom));
    }

    public void setUnFocusView(View view) {
        if (view != null) {
            view.animate().scaleX(1f).scaleY(1f).setDuration(bridge.getTranDurAnimTime()).start();
        }
    }

    private void moveFrame(final Rect to) {
        if (animator != null) {
            animator.cancel();
        }
        if (frame.isEmpty()) {
            frame.set(to);
            invalidate();
            return;
        }
        final Rect from = new Rect(frame);
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(bridge.getTranDurAnimTime());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                frame.set(from.left + (int) ((to.left - from.left) * f), from.top + (int) ((to.top - from.top) * f),
                        from.right + (int) ((to.right - from.right) * f), from.bottom + (int) ((to.bottom - from.bottom) * f));
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (upRect != null && !frame.isEmpty()) {
            upRect.setBounds(frame);
            upRect.draw(canvas);
        }
    }
}
