/*
 * Keeps one shared PopupWindowUtils whose full-screen, focusable popup shows a given view anchored
 * below that same view. getInstance builds the instance on its first call only, so the context and
 * view passed on later calls are ignored. close dismisses the popup, drops it and clears the
 * shared instance, so the next getInstance builds a fresh one. show must not be called on an
 * instance after close, since its popup is then null.
 */
package com.priritro.appstore.answer.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

@Deprecated
public class PopupWindowUtils {

    private static PopupWindowUtils mPopupWindowUtils;

    private PopupWindow mPopupWindow1;

    public PopupWindowUtils(Context context, View view) {
        // Always null in a new instance, so the popup is always created here.
        if (mPopupWindow1 == null) {// 创建PopupWindow对象
            mPopupWindow1 = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
            mPopupWindow1.setTouchable(true);
            mPopupWindow1.setOutsideTouchable(true);
            mPopupWindow1.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
            // Lets the content view take focus in touch mode, so it can receive key events while
            // the popup is up.
            mPopupWindow1.getContentView().setFocusableInTouchMode(true);
            mPopupWindow1.getContentView().setFocusable(true);
        }
    }

    public static PopupWindowUtils getInstance(Context context, View view) {
        if (mPopupWindowUtils == null) {
            mPopupWindowUtils = new PopupWindowUtils(context, view);
        }
        return mPopupWindowUtils;
    }

    public void show(View mView) {
        // The same view serves as both content and anchor, and the popup is placed below it.
        setContentView(mView);
        showAsDropDown(mView);
    }

    /**
     * 为PopupWindow窗口设置View
     *
     * @param contentView
     */
    private void setContentView(View contentView) {
        if (contentView != null) {
            mPopupWindow1.setContentView(contentView);
        }
    }

    /**
     * 显示气泡框
     *
     * @param mview
     */
    private void showAsDropDown(View mview) {
        if (mPopupWindow1 != null) {
            mPopupWindow1.showAsDropDown(mview);
        }
    }

    /**
     * 隐藏气泡框
     */
    public void dismiss() {
        if (mPopupWindow1 != null && mPopupWindow1.isShowing()) {
            mPopupWindow1.dismiss();
        }
    }

    /**
     * 更新气泡框
     */
    public void updata() {
        if (mPopupWindow1 != null) {
            mPopupWindow1.update();
        }
    }

    /**
     * 释放气泡框
     */
    public void close() {
        if (mPopupWindow1 != null) {
            mPopupWindow1.dismiss();
            // Later dismiss and updata calls on this instance then do nothing.
            mPopupWindow1 = null;
        }
        // Clears the shared instance only if it is this one, so closing a separately built
        // instance leaves the shared one alone.
        if (mPopupWindowUtils == this) {
            mPopupWindowUtils = null;
        }
    }

}
