/* Stand-in for the Funshion account SDK's init callback, as the app implements it. */
package com.funshion.sdk.api.callback;

public interface IFunInitCallback {
    void onInitSuccess(String msg);

    void onInitFailed(int errCode, String msg);
}
