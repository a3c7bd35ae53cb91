/*
 * Shares one DialogUtil instance and one static ProgressDialog. getInstace replaces the dialog
 * with a new one for the given context. showProgressDialog then configures that dialog and returns
 * it without showing it. The class also offers a long toast placed near the bottom.
 */
package com.priritro.appstore.answer.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Toast;

public class DialogUtil {

    private static DialogUtil dialogUtil = new DialogUtil();
    private static ProgressDialog dialog;


    public DialogUtil() {
    }

    public static DialogUtil getInstace(Context context) {
        // Each call discards the previous dialog, so the shared instance always works on the
        // dialog of the latest context.
        dialog = new ProgressDialog(context);
        return dialogUtil;
    }

    public static void toast(Context context, String msg) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        toast.setDuration(Toast.LENGTH_LONG);
        // The y offset moves the toast 300 pixels up from the bottom edge.
        toast.setGravity(Gravity.BOTTOM, 0, 300);// 相对于整个屏幕的显示位置
        toast.show();
    }

    public Dialog showProgressDialog(String s, boolean cancelabl) {
        dialog.setMessage(s);
        dialog.setIndeterminate(true);
        dialog.setCancelable(cancelabl);
        // Not shown yet; the caller must call show on the result.
        return dialog;
    }

}
