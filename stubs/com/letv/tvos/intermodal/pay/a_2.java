// Stand-in for the TV billing SDK's pay entry: the app's pay callback, which nothing in this program sets (the SDK can't be had).
package com.letv.tvos.intermodal.pay;

public class a_2 {

    public interface Callback {
        void onLePayFailure(int code, String message);
    }

    private static Callback callback;

    public static Callback c() {
        return callback;
    }

    /** Releases the callback when the pay screen closes. */
    public static void d() {
        callback = null;
    }
}
