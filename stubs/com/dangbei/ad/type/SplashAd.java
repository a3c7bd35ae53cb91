/* Stand-in for the DangBei ad SDK's (com.dangbei.ad) splash ad: shows no ad and goes straight to the close callback. */
package com.dangbei.ad.type;

import android.app.Activity;

import com.dangbei.ad.listener.AdListener;

public class SplashAd {
    private AdListener listener;

    public SplashAd(Activity activity) {
    }

    public void setmListener(AdListener listener) {
        this.listener = listener;
    }

    public void open(boolean flag) {
        if (listener != null) {
            listener.onAdCloseed();
        }
    }
}
