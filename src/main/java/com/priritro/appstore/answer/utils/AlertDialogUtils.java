/*
 * Wraps a full-screen, title-less, non-cancelable Dialog around a caller-supplied view, and lets
 * that view be swapped, shown and dismissed. The constructor builds the dialog only when the
 * activity is not finishing. Otherwise mDialog stays null, every later method does nothing, and
 * show falls back to a toast. Before a swap or a dismiss, the current view is detached from its
 * parent so it can be attached again later.
 */
package com.priritro.appstore.answer.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.priritro.appstore.answer.R;

public class AlertDialogUtils {

    private View mView;
    private Dialog mDialog;
    private Activity act;

    public AlertDialogUtils(Activity act, View view) {
        this.act = act;
        // mDialog is always null here in a new instance, so only the finishing check decides
        // whether a dialog is built.
        if (mDialog == null && !act.isFinishing()) {
            mView = view;
            mDialog = new Dialog(act, R.style.translucent);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(mView);
            mDialog.setCancelable(false);
            // Zero dim and a transparent background make the window itself invisible, so only the
            // content view is seen.
            mDialog.getWindow().setDimAmount(0);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
            /**
             * 设置dialog的宽高为屏幕的宽高；
             */
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mDialog.getWindow().setAttributes(layoutParams);
        }
    }

    public void setView(View view) {
        if (mDialog != null) {
            // An Android view that still has a parent cannot be added to another one, so the old
            // view is detached first.
            if (mView != null && mView.getParent() != null) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
            mDialog.setContentView(view);
            mView = view;
        }
    }

    public void show() {
        if (mDialog != null && !act.isFinishing()) {
            mDialog.show();
        } else {
            // Reached when the constructor skipped building the dialog, or when the activity has
            // since started finishing.
            Toast.makeText(act, "初始化失败，请重新进入应用", Toast.LENGTH_SHORT).show();
        }
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            if (mView != null && mView.getParent() != null) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
            mDialog.cancel();
        }
    }

    public boolean isShowing() {
        return mDialog != null ? mDialog.isShowing() : false;
    }

}
