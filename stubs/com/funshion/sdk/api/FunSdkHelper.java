/* Stand-in for the Funshion account and billing SDK: not available on this device, so init and login answer "not supported". */
package com.funshion.sdk.api;

import android.app.Activity;

import com.funshion.sdk.api.callback.IFunInitCallback;
import com.funshion.sdk.api.callback.IFunLoginCallback;

public class FunSdkHelper {
    private static final FunSdkHelper INSTANCE = new FunSdkHelper();
    private static final String NOT_SUPPORTED = "不支持该服务";

    public static FunSdkHelper getInstance() {
        return INSTANCE;
    }

    public void testDebug(boolean debug) {
    }

    public void funInit(Activity activity, IFunInitCallback callback) {
        callback.onInitFailed(-1, NOT_SUPPORTED);
    }

    public UserAccount funGetDefAccount() {
        return null;
    }

    public void funVistorLogin(IFunLoginCallback callback) {
        callback.onLoginFailed(-1, NOT_SUPPORTED);
    }

    public void funUserLogin(UserAccount account, IFunLoginCallback callback, boolean auto) {
        callback.onLoginFailed(-1, NOT_SUPPORTED);
    }
}
