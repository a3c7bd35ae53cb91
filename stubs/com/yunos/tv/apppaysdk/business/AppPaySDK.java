/* Stand-in for the YunOS AppPaySDK: not available on this device; init answers false and a cancel request fails. */
package com.yunos.tv.apppaysdk.business;

import android.app.Application;

import com.yunos.tv.apppaysdk.business.bean.BusinessError;
import com.yunos.tv.apppaysdk.business.listener.CancelMonthlyOrderCallBack;
import com.yunos.tv.apppaysdk.business.parameters.CancelMonthlyOrderParams;

public class AppPaySDK {
    private static final AppPaySDK INSTANCE = new AppPaySDK();

    public static boolean init(Application app, String appKey, String appSecret) {
        return false;
    }

    public static AppPaySDK getInstance() {
        return INSTANCE;
    }

    public void cancelMonthlyOrder(CancelMonthlyOrderParams params, CancelMonthlyOrderCallBack callBack) {
        callBack.cancelFailed(new BusinessError("不支持该服务"));
    }
}
