// Stand-in for the TV billing SDK's payment list request parameters (the SDK can't be had).
package com.letv.tvos.intermodal.pay.http.parameter;

public class PaymentsParameter {

    /** The stand-in has no base parameters to add. */
    public PaymentsParameter combineBaseParams() {
        return this;
    }
}
