// Stand-in for the TV billing SDK's pay fragment of PayActivity: an empty Fragment (the SDK can't be had).
package com.letv.tvos.intermodal.pay.activity;

import android.support.v4.app.Fragment;

public class b extends Fragment {

    /** Fragment tag. */
    public static final String a = "pay";

    public static b a() {
        return new b();
    }
}
