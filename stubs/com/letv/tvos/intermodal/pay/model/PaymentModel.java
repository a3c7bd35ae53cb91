// Stand-in for the TV billing SDK's payment method item (the SDK can't be had).
package com.letv.tvos.intermodal.pay.model;

public class PaymentModel {

    /** WX, ALI, CNY or VC. */
    public String code;

    public String name;
}
