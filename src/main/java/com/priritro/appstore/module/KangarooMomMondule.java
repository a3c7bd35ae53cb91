/*
 * Fetches an ad and the header menu configs for the activity on background threads and delivers
 * the results through a Handler. findAd's worker posts message 2, and findAdBack forwards a
 * non-empty reply to KangarooMomView.findAdBack and then calls initData. initData's worker posts
 * message 1, which initDataBack parses into Config objects for initTitleImage. So calling findAd
 * also triggers the menu load afterwards, whether or not an ad came back.
 */
package com.priritro.appstore.module;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.priritro.appstore.activity.KangarooMomActivity;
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

public class KangarooMomMondule {

    private KangarooMomActivity activity;
    private KangarooMomView view;
    //apk类型
    private String apkType;
    //渠道类型
    private String channelType;
    /**
     * It is built in the constructor on the constructing thread's Looper, so findAdBack and
     * initDataBack run there.
     */
    private MyHandler handler ;

    public KangarooMomMondule(KangarooMomActivity activity, KangarooMomView view) {
        this.activity = activity;
        this.view = view;
        this.handler = new MyHandler(activity);
        this.apkType = (String) SharedPreferencesUtils.getParam(activity, "apk_type", "");
        this.channelType = (String) SharedPreferencesUtils.getParam(activity, "channel_type", "");
    }

    public void initData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String versionCode = SystemUtils.getVersionCode(activity);

                // If versionCode is not a decimal integer, parseInt throws on this worker thread
                // and no message 1 is posted.
                String backDataJson = SJDsdkManager.config("DSMM_HEAD_MENU", apkType, channelType, null, null, Integer.parseInt(versionCode),activity.preferencesManager.getAuthority());
                handler.obtainMessage(1,backDataJson).sendToTarget();
            }
        }).start();
    }

    private void initDataBack(String backDataJson) {
        try {
            // Empty text and the literal "null" both mean no menu; a JSON error anywhere in the
            // array drops the whole list, and an empty array skips the view call.
            if (!TextUtils.isEmpty(backDataJson) && !("null").equals(backDataJson)) {
                List<Config> configList = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(backDataJson);
                for (int i = 0; i < jsonArray.length(); i++) {
                    Config config = (Config) FinalJson.changeToObject(jsonArray.getString(i), Config.class);
                    configList.add(config);
                }
                if (configList.size() > 0) {
                    view.initTitleImage(configList);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void findAd() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String backDataJson = SJDsdkManager.findAd(channelType, apkType,activity.preferencesManager.getAuthority());
                handler.obtainMessage(2,backDataJson).sendToTarget();
            }
        }).start();
    }

    private static class MyHandler extends Handler{

        WeakReference<KangarooMomActivity> weakReference;

        public MyHandler(KangarooMomActivity activity){
            weakReference = new WeakReference<KangarooMomActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the activity was collected while the request ran, the reply is discarded.
            KangarooMomActivity kangarooMomActivity = weakReference.get();

            if (kangarooMomActivity != null){

                String backDataJson = (String) msg.obj;

                switch (msg.what){
                    case 1:
                        // 初始化 title头像
                        ((KangarooMomMondule)kangarooMomActivity.m).initDataBack(backDataJson);
                        break;
                    case 2:
                        ((KangarooMomMondule)kangarooMomActivity.m).findAdBack(backDataJson);
                        break;
                }
            }
        }
    }

    private void findAdBack(String backDataJson) {

        // Unlike the menu path, only emptiness is checked here, so a literal "null" reply is still
        // passed to the view as raw text.
        if (!TextUtils.isEmpty(backDataJson)) {
            view.findAdBack(backDataJson);
        }
        // This runs even when the ad reply is empty, so the menu request always follows the ad
        // request; each findAd call starts one more initData.
        initData();
    }

    public interface KangarooMomView{
        void initTitleImage(List<Config> configList);
        void findAdBack(String backDataJson);
    }
}
