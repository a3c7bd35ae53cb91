/*
 * Centers an image of a set width and height inside the view by padding it evenly. When focused,
 * it draws a frame drawable around the image area, widened by the margins. onMeasure computes the
 * padding, frameRect reads it back, and onDraw paints the frame only while focus is held.
 */
package com.priritro.appstore.manager.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 图片按设定的宽高显示在控件中间，获得焦点时在图片外画一层边框（topImage）
 */
public class CenterImage extends ImageView {

    private Drawable topImage;
    private int imageWidth;
    private int imageHeight;
    private int mWidthMargin;
    private int mHeightMargin;

    public CenterImage(Context context) {
        super(context);
    }

    public CenterImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 获得焦点时显示的边框图
     */
    public void setTopImageId(int drawableId) {
        // Only the drawable is stored; it is bounded and drawn in onDraw.
        topImage = getResources().getDrawable(drawableId);
        invalidate();
    }

    /**
     * 图片的宽高，控件多出的部分留白
     */
    public void setImageWH(int width, int height) {
        imageWidth = width;
        imageHeight = height;
        // The padding is computed in onMeasure, so a new size needs a layout pass and not just a
        // redraw.
        requestLayout();
    }

    /**
     * 边框超出图片的宽度（负数缩进）
     */
    public void setmWidthMargin(int widthMargin) {
        mWidthMargin = widthMargin;
        invalidate();
    }

    public void setmHeightMargin(int heightMargin) {
        mHeightMargin = heightMargin;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 图片比控件小的一边，两侧平分留白；未设宽高或图片更大时铺满
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // A side pads only when the image is smaller than the view; width 300 with image 200 gives
        // 50 on each side.
        int padX = imageWidth > 0 && imageWidth < w ? (w - imageWidth) / 2 : 0;
        int padY = imageHeight > 0 && imageHeight < h ? (h - imageHeight) / 2 : 0;
        setPadding(padX, padY, padX, padY);
    }

    /**
     * 边框的位置：图片区域向外扩 mWidthMargin / mHeightMargin
     */
    Rect frameRect() {
        // With padding 50 and margin 10 the frame starts at x 40; negative margins pull it inside
        // the image.
        return new Rect(getPaddingLeft() - mWidthMargin, getPaddingTop() - mHeightMargin,
                getWidth() - getPaddingRight() + mWidthMargin, getHeight() - getPaddingBottom() + mHeightMargin);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The frame is drawn over the image and only while focused.
        if (topImage != null && isFocused()) {
            topImage.setBounds(frameRect());
            topImage.draw(canvas);
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Redraws so the frame appears or disappears as focus changes.
        invalidate();
    }
}
