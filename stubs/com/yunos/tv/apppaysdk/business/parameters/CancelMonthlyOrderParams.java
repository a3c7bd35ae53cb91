/* Stand-in for the YunOS AppPaySDK's cancel-subscription parameters (chained setters). */
package com.yunos.tv.apppaysdk.business.parameters;

/**
 * Collects the fields of a subscription cancel request; each setter stores one value and returns
 * this, so calls can be chained.
 */
public class CancelMonthlyOrderParams {
    private String buyer, orderNo, productId, productName, callbackUrl, originalOrderNo;

    public CancelMonthlyOrderParams setBuyer(String buyer) {
        this.buyer = buyer;
        return this;
    }

    public CancelMonthlyOrderParams setOrderNo(String orderNo) {
        this.orderNo = orderNo;
        return this;
    }

    public CancelMonthlyOrderParams setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public CancelMonthlyOrderParams setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    public CancelMonthlyOrderParams setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
        return this;
    }

    public CancelMonthlyOrderParams setOriginalOrderNo(String originalOrderNo) {
        this.originalOrderNo = originalOrderNo;
        return this;
    }
}
