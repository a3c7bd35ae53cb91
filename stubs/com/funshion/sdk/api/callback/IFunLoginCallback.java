/* Stand-in for the Funshion account SDK's login callback, as the app implements it. */
package com.funshion.sdk.api.callback;

import com.funshion.sdk.api.GameAccount;

public interface IFunLoginCallback {
    void onLoginSuccess(GameAccount account);

    void onLoginFailed(int errCode, String msg);

    void onLoginCancel(int errCode);
}
