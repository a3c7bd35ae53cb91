// Stand-in for the TV billing SDK's voucher fragment of PayActivity: an empty Fragment (the SDK can't be had).
package com.letv.tvos.intermodal.pay.activity;

import android.support.v4.app.Fragment;

public class a extends Fragment {

    /** Fragment tag. */
    public static final String a_4 = "voucher";

    public static a a() {
        return new a();
    }
}
