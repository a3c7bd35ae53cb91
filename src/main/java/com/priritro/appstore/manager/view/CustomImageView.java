/*
 * Clips an ImageView, background included, to a rounded rectangle. setRadiusDp converts a dp
 * radius to pixels and requests a redraw, and draw applies the clip before normal drawing whenever
 * the radius is positive.
 */
package com.priritro.appstore.manager.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片（背景一起裁成圆角）
 */
public class CustomImageView extends ImageView {

    private final Path path = new Path();
    private final RectF rect = new RectF();
    private float radius;

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadiusDp(int radiusDp) {
        // Example: 8 dp on a screen with density 2.0 gives a 16 px radius.
        radius = radiusDp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // The radius field starts at zero, so until setRadiusDp is called no clip is set and the
        // view draws like a plain ImageView.
        if (radius > 0) {
            path.reset();
            rect.set(0, 0, getWidth(), getHeight());
            path.addRoundRect(rect, radius, radius, Path.Direction.CW);
            // super.draw runs after this clip, so everything it paints is limited to the path.
            canvas.clipPath(path);
        }
        super.draw(canvas);
    }
}
