/* Stand-in for the XiaoMi billing SDK's pay callback, as the app implements it. */
package com.xiaomi.mitv.osspay.sdk.proxy;

import com.xiaomi.mitv.osspay.sdk.data.PayOrder;

public interface PayCallback {
    void onSuccess(PayOrder order);

    void onError(int error, String message);
}
