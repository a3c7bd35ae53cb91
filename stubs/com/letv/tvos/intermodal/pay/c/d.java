// Stand-in for the TV billing SDK's list helper (the SDK can't be had).
package com.letv.tvos.intermodal.pay.c;

import java.util.List;

public class d {

    /** True when the list is null or empty. */
    public static boolean a(List<?> list) {
        return list == null || list.isEmpty();
    }
}
