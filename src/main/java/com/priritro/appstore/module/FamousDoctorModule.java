/*
 * Loads the ad and then the head menu for the famous doctor screen on worker threads, and returns
 * the results through a handler that holds the activity weakly. findAd posts code 2. findAdBack
 * passes a non-empty ad to the view and then always calls initData, so one findAd call makes both
 * requests in that order. initData posts code 1, and initDataBack turns the reply array into
 * Config objects for the view.
 */
package com.priritro.appstore.module;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.priritro.appstore.activity.FamousDoctorActivity;
import com.priritro.appstore.manager.sharePer.SharedPreferencesUtils;
import com.priritro.appstore.pojo.Config;
import com.priritro.appstore.utils.SystemUtils;
import com.priritro.sdk.manager.SJDsdkManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalJson;

import org.json.JSONArray;
import org.json.JSONException;

public class FamousDoctorModule {

    private FamousDoctorActivity activity;
    private FamousDoctorView view;
    private MyHandler handler;
    private String apkType, channelType;

    public FamousDoctorModule(FamousDoctorActivity activity, FamousDoctorView view) {
        this.activity = activity;
        this.view = view;
        this.handler = new MyHandler(activity);
        // Missing preferences default to empty strings; both are read once here and reused by both
        // requests.
        this.apkType = (String) SharedPreferencesUtils.getParam(this.activity, "apk_type", "");
        this.channelType = (String) SharedPreferencesUtils.getParam(this.activity, "channel_type", "");
    }

    /**
     * 查询菜单
     */
    public void initData() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String json;
                String vCode = SystemUtils.getVersionCode(activity);
                // Integer.parseInt throws NumberFormatException on this thread for a non-numeric
                // version code, and then no code 1 message is posted.
                json = SJDsdkManager.config("V2_OTT_JKMY_HEAD_MENU", apkType, channelType, null, null, Integer.parseInt(vCode), activity.preferencesManager.getAuthority());
                handler.obtainMessage(1, json).sendToTarget();
            }
        };
        new Thread(runnable).start();
    }

    private void initDataBack(String json) {
        try {
            // Empty replies, the literal text null and arrays with no elements never reach
            // initTitleImage; a malformed array throws JSONException, which is printed and
            // dropped.
            if (!TextUtils.isEmpty(json) && !"null".equals(json)) {
                JSONArray jsonArray = new JSONArray(json);
                List<Config> configList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element's JSON text is mapped to one Config, so the list keeps the
                    // array's order; for example, a three-element array yields three Configs.
                    String albumId = jsonArray.getString(i);
                    Config config = (Config) FinalJson.changeToObject(albumId, Config.class);
                    configList.add(config);
                }
                if (configList.size() > 0) view.initTitleImage(configList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询广告
     */
    public void findAd() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String json = SJDsdkManager.findAd(channelType, apkType, activity.preferencesManager.getAuthority());
                handler.obtainMessage(2, json).sendToTarget();
            }
        };
        new Thread(runnable).start();
    }

    private void findAdBack(String json) {
        if (!TextUtils.isEmpty(json)) {
            view.findAdBack(json);
        }
        // The menu load is chained after the ad reply whether or not an ad arrived.
        initData();
    }

    public void removeHandler() {
        handler.removeCallbacksAndMessages(null);
    }

    //回调接口
    public interface FamousDoctorView {

        /**
         * 菜单返回结果list回传给Activity
         *
         * @param jsons
         */
        void initTitleImage(List<Config> jsons);

        void findAdBack(String json);
    }

    //handler
    private static class MyHandler extends Handler {

        WeakReference<FamousDoctorActivity> weakReference;

        public MyHandler(FamousDoctorActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FamousDoctorActivity activity = weakReference.get();
            if (activity != null) {
                String json = (String) msg.obj;
                // Code 1 is the menu reply and 2 the ad reply; other codes are ignored.
                switch (msg.what) {
                    case 1:
                        activity.m.initDataBack(json);
                        break;
                    case 2:
                        activity.m.findAdBack(json);
                        break;
                }
            }
        }
    }
}
