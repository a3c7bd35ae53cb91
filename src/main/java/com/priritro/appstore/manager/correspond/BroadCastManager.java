/*
 * Wraps the support library's LocalBroadcastManager behind one shared instance, so in-app
 * broadcasts can be registered, unregistered and sent by action string without leaving the
 * process. A receiver registered for an action gets every intent sent with that action, until it
 * is unregistered with the same receiver object.
 */
package com.priritro.appstore.manager.correspond;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * @ClassName: BroadCastManager
 * @Description: 应用内本地广播的注册、注销与发送
 */

public class BroadCastManager {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static BroadCastManager manager = new BroadCastManager();

    public static BroadCastManager getInstance() {
        return manager;
    }

    //注册广播
    public void registerReceiver(Context context, BroadcastReceiver receiver, String action) {
        // Each call filters on exactly one action, so a receiver that needs several actions must
        // be registered once per action.
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    //注销广播
    public void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    //发送广播
    public void sendBroadcast(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
