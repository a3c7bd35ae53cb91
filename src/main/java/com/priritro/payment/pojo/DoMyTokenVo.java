/*
 * Groups the payment parameters for one checkout as strings: amount, product and charging names,
 * duration, partner id, token, package name and extra attributes.
 */
package com.priritro.payment.pojo;

/**
 * 盒子收银台支付参数
 */
public class DoMyTokenVo {
    /**
     * The amount is text, so it must be parsed before any arithmetic or numeric comparison.
     */
    private String cashAmt;
    private String productName;
    private String chargingName;
    private String chargingDuration;
    private String partnerId;
    private String token;
    private String packageName;
    private String appendAttr;

    public String getCashAmt() {
        return cashAmt;
    }

    public String getProductName() {
        return productName;
    }

    public String getChargingName() {
        return chargingName;
    }

    public String getChargingDuration() {
        return chargingDuration;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getToken() {
        return token;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppendAttr() {
        return appendAttr;
    }
}
