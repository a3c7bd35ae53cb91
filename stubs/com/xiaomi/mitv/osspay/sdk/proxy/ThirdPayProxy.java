/* Stand-in for the XiaoMi billing SDK: this device does not support it, and an order answers an error. */
package com.xiaomi.mitv.osspay.sdk.proxy;

import android.content.Context;

public class ThirdPayProxy {
    public static ThirdPayProxy instance(Context context) {
        return new ThirdPayProxy();
    }

    public boolean isSupportFeature() {
        return false;
    }

    public void setUsePreview(boolean usePreview) {
    }

    public void createOrderAndPay(long appId, String orderCode, String productName, long price, String desc, String extra, PayCallback callback) {
        callback.onError(-1, "不支持该支付方式");
    }
}
