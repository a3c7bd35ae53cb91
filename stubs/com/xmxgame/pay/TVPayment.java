/* Stand-in for the ShaFa (xmxgame) billing SDK: no payment here, every order answers status -1 (not supported). */
package com.xmxgame.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TVPayment {
    public interface Callback {
        void onStatusChanged(int status, PayInfo payInfo);
    }

    public static void init(Context context) {
    }

    public static void create(final PayInfo info, final Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onStatusChanged(-1, info);
            }
        });
    }
}
