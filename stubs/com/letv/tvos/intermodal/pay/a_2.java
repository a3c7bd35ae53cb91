// Stand-in for the TV billing SDK's pay entry: holds the app's pay callback (the SDK can't be had).
package com.letv.tvos.intermodal.pay;

public class a_2 {

    public interface Callback {
        void onLePayFailure(int code, String message);
    }

    private static Callback callback;

    /** Sets the callback that a payment reports to. */
    public static void a(Callback c) {
        callback = c;
    }

    public static Callback c() {
        return callback;
    }

    /** Releases the callback when the pay screen closes. */
    public static void d() {
        callback = null;
    }
}
