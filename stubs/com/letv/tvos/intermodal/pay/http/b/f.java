// Stand-in for the TV billing SDK's payment list request: no network; billing is not supported here,
// so it always answers with an error code (the SDK can't be had).
package com.letv.tvos.intermodal.pay.http.b;

import android.content.Context;
import android.os.Handler;

import com.letv.coresdk.a.d;
import com.letv.tvos.intermodal.pay.http.parameter.PaymentsParameter;
import com.letv.tvos.intermodal.pay.model.Response;

public class f {

    /** Code of the answer: billing not supported (10000 would be success). */
    public static final int NOT_SUPPORTED = -1;

    private final Handler handler;
    private final d callback;

    public f(Context context, d callback) {
        this.handler = new Handler(context.getMainLooper());
        this.callback = callback;
    }

    /** Requests the payment list; answers on the main thread. */
    public void b(PaymentsParameter parameter) {
        handler.post(() -> {
            String message = "不支持支付";
            callback.callback(NOT_SUPPORTED, message, null, new Response(NOT_SUPPORTED, null));
        });
    }
}
