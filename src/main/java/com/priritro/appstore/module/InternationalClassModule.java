/*
 * Loads header menu configs and a video URL for the activity on background threads and hands each
 * back through a Handler. initData and initVideo each start a worker thread that calls
 * SJDsdkManager and posts the raw JSON as message 1 or 2. MyHandler then routes that text to
 * setInitData or setVideo on the module reached through the activity, and these parse it and call
 * InternationalClassView. The two requests are independent and may finish in either order.
 */
package com.priritro.appstore.module;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.priritro.appstore.activity.InternationalClassActivity;
import com.priritro.appstore.manager.sharePer.SharedPreferencesUtils;
import com.priritro.appstore.pojo.Config;
import com.priritro.appstore.utils.LogUtils;
import com.priritro.appstore.utils.SystemUtils;
import com.priritro.sdk.manager.SJDsdkManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalJson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InternationalClassModule {

    private InternationalClassActivity activity;
    private InternationalClassView view;
    /**
     * It is created in the constructor without a Looper, so it delivers on the Looper of the
     * thread that builds the module; the parse methods and the view calls run there, not on the
     * worker threads.
     */
    private MyHandler handler ;
    //apk类型
    private String apkType;
    //渠道类型
    private String channelType;
    public InternationalClassModule(InternationalClassActivity activity, InternationalClassView view) {
        this.activity = activity;
        this.view = view;
        this.handler = new MyHandler(activity);
        // Both values are read once here and reused by every later request; an unset key gives the
        // empty string.
        this.apkType = (String) SharedPreferencesUtils.getParam(activity, "apk_type", "");
        this.channelType = (String) SharedPreferencesUtils.getParam(activity, "channel_type", "");
    }

    public void initData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String versionCode = SystemUtils.getVersionCode(activity);
                // versionCode must be a decimal integer string, or parseInt throws on this worker
                // thread and message 1 is never sent.
                String backDataJson = SJDsdkManager.config("OTT_GJB_HEAD_MENU", apkType, channelType, null, null, Integer.parseInt(versionCode), activity.preferencesManager.getAuthority());
                handler.obtainMessage(1,backDataJson).sendToTarget();
            }
        }).start();
    }

    private void setInitData(String backDataJson) {
        LogUtils.e("TAG setInitData ", "setInitData :" + backDataJson);
        try {
            // An empty reply and the literal text "null" both count as no data, so the view is
            // left untouched.
            if (!TextUtils.isEmpty(backDataJson) && !("null").equals(backDataJson)) {
                List<Config> configList = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(backDataJson);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element is converted on its own, but a JSONException from any element
                    // abandons the whole list, so the view gets nothing rather than a partial
                    // list; an empty array also skips the view.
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

    private void setVideo(String  backDataJson) {
        if (!TextUtils.isEmpty(backDataJson) && !("null").equals(backDataJson)) {
            try {
                JSONObject jsonObject = new JSONObject(backDataJson);
                // getString throws if "video_url" is absent, which lands in the catch and skips
                // initVideo.
                String videoUrl = jsonObject.getString("video_url");
                view.initVideo(videoUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    public void initVideo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String backDataJson = SJDsdkManager.getGjbVideo("V1_OTT_GJB_VIDEO", apkType);
                 handler.obtainMessage(2,backDataJson).sendToTarget();
            }
        }).start();
    }

    private static class MyHandler extends Handler{

       WeakReference<InternationalClassActivity> weakReference;

        public MyHandler(InternationalClassActivity activity){
            weakReference = new WeakReference<InternationalClassActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The weak reference lets the activity be collected while a request is in flight; if
            // it already has been, the reply is dropped.
            InternationalClassActivity internationalClassActivity = weakReference.get();
             if (internationalClassActivity != null){

                 String backDataJson = (String) msg.obj;

                 switch (msg.what){
                     case 1:
                         ((InternationalClassModule)internationalClassActivity.m).setInitData(backDataJson);
                         break;
                     case 2:
                         ((InternationalClassModule)internationalClassActivity.m).setVideo(backDataJson);
                         break;
                 }
             }
        }
    }

    public interface InternationalClassView{
        void initTitleImage(List<Config> configList);
        void initVideo(String videoUrl);
    }
}
