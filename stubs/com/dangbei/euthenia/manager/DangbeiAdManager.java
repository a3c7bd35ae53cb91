/* Stand-in for the DangBei (euthenia) ad SDK's manager: no ads here; it hands out splash containers that show none. */
package com.dangbei.euthenia.manager;

import android.app.Activity;

import com.dangbei.euthenia.ui.IAdContainer;

public class DangbeiAdManager {
    private static final DangbeiAdManager INSTANCE = new DangbeiAdManager();

    public static void init(Activity activity, String appId, String appKey, String channel) {
    }

    public static DangbeiAdManager getInstance() {
        return INSTANCE;
    }

    public IAdContainer createSplashAdContainer(Activity activity) {
        return new IAdContainer() {
            private OnAdDisplayListener listener;

            @Override
            public void setOnAdDisplayListener(OnAdDisplayListener listener) {
                this.listener = listener;
            }

            @Override
            public void openedNoRemove() {
                // no ad to show: straight to the finish callback
                if (listener != null) {
                    listener.onFinished();
                }
            }
        };
    }
}
