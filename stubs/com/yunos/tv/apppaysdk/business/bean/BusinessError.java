/* Stand-in for the YunOS AppPaySDK's business error. */
package com.yunos.tv.apppaysdk.business.bean;

public class BusinessError {
    public String errorMsg;

    public BusinessError(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
