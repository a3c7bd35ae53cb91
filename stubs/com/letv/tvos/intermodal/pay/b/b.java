// Stand-in for the TV billing SDK's "request failed" dialog (the SDK can't be had).
package com.letv.tvos.intermodal.pay.b;

import android.app.AlertDialog;
import android.content.Context;

import com.letv.tvos.intermodal.pay.listener.OnCommonListener;

public class b {

    /** Type 1: the request failed; retry calls onConfirm(1), cancel (or back) calls onCancel(1). */
    public static void b(Context context, final OnCommonListener listener) {
        new AlertDialog.Builder(context)
                .setMessage("数据加载失败，是否重试？")
                .setPositiveButton("重试", (dialog, which) -> listener.onConfirm(1))
                .setNegativeButton("取消", (dialog, which) -> listener.onCancel(1))
                .setOnCancelListener(dialog -> listener.onCancel(1))
                .show();
    }
}
