/* Stand-in for the YunOS (aligame) billing SDK: no payment here, init and pay answer "not supported". */
package com.de.aligame.api;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.de.aligame.core.api.Listeners;

public class AliTvSdk {
    private static final String NOT_SUPPORTED = "不支持该支付方式";

    public static void logSwitch(boolean on) {
    }

    public static void init(Application app, String appKey, String appSecret, Listeners.IInitListener listener, Object other) {
        listener.onInitError(NOT_SUPPORTED);
    }

    public static void payFromServer(String name, String price, String orderCode, String notifyUrl, final Listeners.IPayListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError("AliTvSdk", NOT_SUPPORTED);
            }
        });
    }

    public static void destroy() {
    }
}
