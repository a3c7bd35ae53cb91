/* Stand-in for the DangBei ad SDK's set-up (com.dangbei.ad): no ads here, so there is nothing to set up. */
package com.dangbei.ad;

import android.app.Application;

public class AdSystem {
    private static final AdSystem INSTANCE = new AdSystem();

    public static AdSystem getInstance(Application application) {
        return INSTANCE;
    }

    public static void setLogState(boolean log) {
    }

    public void init(String appKey, String appSecret, String channel) {
    }
}
