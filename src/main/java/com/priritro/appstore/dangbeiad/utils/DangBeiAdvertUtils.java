/*
 * Shows a splash advert and tells the caller's Handler when it ends. init first sets up the ad
 * manager with the app id, key and channel, then creates a splash container for the activity,
 * attaches a listener and opens the container.
 */
package com.priritro.appstore.dangbeiad.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;

import com.dangbei.euthenia.manager.DangbeiAdManager;
import com.dangbei.euthenia.manager.OnAdDisplayListener;
import com.dangbei.euthenia.ui.IAdContainer;

public class DangBeiAdvertUtils {
    /**
     * The application argument is not read, and handler must be non-null because the listener
     * posts to it.
     */
    public static void init(final Handler handler, Application application, Activity activity, String appId, String appKey, String channel) {
        DangbeiAdManager.init(activity, appId, appKey, channel);
        IAdContainer container = DangbeiAdManager.getInstance().createSplashAdContainer(activity);
        container.setOnAdDisplayListener(new OnAdDisplayListener() {
            @Override
            public void onTriggered() {
            }

            @Override
            public void onDisplaying() {
            }

            @Override
            public void onFinished() {
                // Finished, failed and closed each send the same message 1004 to the handler, so
                // the caller gets one signal whether the advert played through, failed or was
                // closed; the other callbacks do nothing.
                handler.obtainMessage(1004).sendToTarget();
            }

            @Override
            public void onFailed(Throwable throwable) {
                handler.obtainMessage(1004).sendToTarget();
            }

            @Override
            public void onTerminated() {
            }

            @Override
            public void onClosed() {
                handler.obtainMessage(1004).sendToTarget();
            }

            @Override
            public void onSkipped() {
            }
        });
        if (container != null) {
            // Opened only after the listener is attached, so its callbacks are in place before
            // display starts.
            container.openedNoRemove();
        }
    }
}
