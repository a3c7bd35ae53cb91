/*
 * Loads the ad and then the menu for the word home screen, each on its own worker thread, and
 * posts the JSON back through a handler that holds the activity weakly. findAd posts code 200.
 * findAdBack shows a non-empty ad and then always starts getMenu, so the menu request follows the
 * ad reply even when no ad came back. getMenu posts code 100, and setMenu parses that reply into a
 * Config list for the view. Channel and apk type are read once from shared preferences in the
 * constructor and reused by both requests.
 */
package com.priritro.appstore.module;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.priritro.appstore.activity.EnglishWord_Home_Activity;
import com.priritro.appstore.manager.sharePer.SharedPreferencesUtils;
import com.priritro.appstore.pojo.Config;
import com.priritro.appstore.utils.SystemUtils;
import com.priritro.sdk.manager.SJDsdkManager;

import java.lang.ref.WeakReference;
import java.util.List;

public class EnglishWordHomeModule {

    private EnglishWordHomeView englishWordHomeView;
    public EnglishWordHomeHandler englishWordHomeHandler;
    private EnglishWord_Home_Activity activity;
    private String channelType, apkType;

    public EnglishWordHomeModule(EnglishWordHomeView englishWordHomeView, EnglishWord_Home_Activity activity) {
        this.englishWordHomeView = englishWordHomeView;
        this.activity = activity;
        this.englishWordHomeHandler = new EnglishWordHomeHandler(activity);
        // Both values default to empty when the preference is missing, and the empty value is sent
        // as it is.
        this.channelType = (String) SharedPreferencesUtils.getParam(this.activity, "channel_type", "");//渠道
        this.apkType = (String) SharedPreferencesUtils.getParam(this.activity, "apk_type", "");
    }

    /**
     * 查询广告
     */
    public void findAd() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String json = SJDsdkManager.findAd(channelType, apkType, activity.preferencesManager.getAuthority());
                englishWordHomeHandler.obtainMessage(200, json).sendToTarget();
            }
        };
        new Thread(runnable).start();
    }

    private void findAdBack(String json) {
        //将json传回Activity展示广告
        if (!TextUtils.isEmpty(json)) {
            englishWordHomeView.onAdvertising(json);
        }
        // The menu load is chained here, so a single findAd call loads both; calling getMenu as
        // well would request the menu twice.
        getMenu();
    }

    public void getMenu() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String vCode = SystemUtils.getVersionCode(activity);
                // Integer.parseInt throws NumberFormatException on this worker thread if the
                // version code is not a decimal integer, and then no code 100 message is posted.
                String json = SJDsdkManager.config("OTT_TBDC_INDEX_MENU", apkType, channelType, null, null, Integer.parseInt(vCode), activity.preferencesManager.getAuthority());
                englishWordHomeHandler.obtainMessage(100, json).sendToTarget();
            }
        };
        new Thread(runnable).start();
    }

    private void setMenu(String json) {
        Log.e("TAG setMenu ", "asd :" + json);
        // Gson returns null for a null or empty reply, which is why the null check follows.
        // Malformed JSON is logged and no menu is shown.
        List<Config> configList;
        try {
            configList = new Gson().fromJson(json, new TypeToken<List<Config>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            Log.e("TAG setMenu ", "menu reply is not valid JSON", e);
            return;
        }

        if (null != configList) englishWordHomeView.onMenu(configList);
    }

    public void removeHandler() {
        // Removes pending replies only; the handler stays in place, so a request still in flight
        // can post after this call.
        englishWordHomeHandler.removeCallbacksAndMessages(null);
    }

    public interface EnglishWordHomeView {

        /**
         * @param json 广告Json
         */
        void onAdvertising(String json);

        //Menu
        void onMenu(List<Config> configList);
    }

    //handler
    private static class EnglishWordHomeHandler extends Handler {
        /**
         * Weak so that pending replies do not hold the activity; handleMessage skips messages once
         * it has been collected.
         */
        private final WeakReference<EnglishWord_Home_Activity> mActivity;

        public EnglishWordHomeHandler(EnglishWord_Home_Activity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            EnglishWord_Home_Activity activity = mActivity.get();
            if (activity != null) {
                String json = (String) msg.obj;
                // Code 200 routes to the ad step and code 100 to the menu step; other codes are
                // ignored.
                switch (msg.what) {
                    case 200:
                        activity.m.findAdBack(json);
                        break;
                    case 100:
                        activity.m.setMenu(json);
                        break;
                }
            }
        }
    }
}
