/* Stand-in for the YunOS AppPaySDK's cancel-subscription callback, as the app implements it. */
package com.yunos.tv.apppaysdk.business.listener;

import com.yunos.tv.apppaysdk.business.bean.BusinessError;

public interface CancelMonthlyOrderCallBack {
    void requestFailure(String errorMsg, Exception e);

    void cancelFailed(BusinessError error);

    void cancelSuccess(String orderNo);
}
