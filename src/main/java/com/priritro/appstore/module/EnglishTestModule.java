/*
 * Drives an English word test. getEnglishInsertWord fetches a question; on code "0000" it stores
 * the question's id and text, shows the text and immediately requests a QR code image path.
 * getEnglishPollingWord then asks the server every 5 seconds for the current question and updates
 * the view only when the text changes. The timer is cancelled by the first non-empty response that
 * arrives more than 5 minutes after polling started. Every network call runs off the main thread
 * and reports through a handler under what codes 100, 200 and 300, which routes back to the module
 * in the activity's m field.
 */
package com.priritro.appstore.module;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.priritro.appstore.activity.EnglishTestActivity;
import com.priritro.appstore.manager.sharePer.SharedPreferencesUtils;
import com.priritro.sdk.manager.SJDsdkManager;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 英语单词测试
 */

public class EnglishTestModule {

    private EnglishTestActivity activity;

    private String apkType;
    private String uCode;
    private EnglishTestView view;

    private Timer timer;
    private long startTime;
    private String item_id;

    private String content;

    private EnglishTestHandler handler;

    /**
     * getEnglishWordQRCode skips its request only when this equals "0002".
     */
    private String isfree = "0000";

    /**
     * Becomes true only after a question loads with code "0000", and false on any other code;
     * getPollingWord reports it.
     */
    private boolean isPollingWord = false;
    private String word_type;

    private int displayorder;

    public EnglishTestModule(EnglishTestActivity activity, EnglishTestView view) {

        this.activity = activity;
        this.view = view;
        apkType = SharedPreferencesUtils.getParam(activity, "apk_type", "");
        uCode = SharedPreferencesUtils.getParam(activity, "uCode", "");
        handler = new EnglishTestHandler(activity);
    }

    public void getEnglishInsertWord(final String category, final String wordType) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The session authority here comes from the activity's taskUtils rather than a
                // preferences manager.
                String result = SJDsdkManager.englishInsertWord(category, apkType, wordType, activity.taskUtils.authority());
                if (handler != null) {
                    Message obtain = handler.obtainMessage(100, result);
                    obtain.sendToTarget();
                }
            }
        }).start();
    }

    private void setEnglishInsertWord(String result) {
        Log.e("TAG  单词测试 ", "asd ：" + result);
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Only code "0000" counts as success; any other code shows the server's msg text
                // as a toast.
                if ("0000".equals(jsonObject.getString("code"))) {

                    JSONObject meTestQuestion = jsonObject.getJSONObject("meTestQuestion");
                    item_id = meTestQuestion.getString("item_id");
                    // Stored as the baseline that setEnglishPollingWord compares against, so
                    // polling should start only after a question has loaded.
                    content = meTestQuestion.getString("content_tv");
                    view.onEnglishTest(meTestQuestion.getString("content_tv"));

                    isPollingWord = true;
                    // The QR request is chained here, so it is issued only after a question loads
                    // successfully.
                    getEnglishWordQRCode();

                } else {
                    isPollingWord = false;
                    Toast.makeText(activity, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void getEnglishWordQRCode() {
        if (!"0002".equals(isfree)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String result = SJDsdkManager.englishWordQRCode(uCode, apkType, activity.taskUtils.authority());
                    if (handler != null) {
                        Message obtain = handler.obtainMessage(200, result);
                        obtain.sendToTarget();
                    }
                }
            }).start();
        }
    }

    private void setEnglishWordQRCode(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if ("0000".equals(jsonObject.getString("code"))) {
                    view.onEnglishQRCode(jsonObject.getString("path"));

                } else {
                    // On failure the toast shows the response code itself, not a message.
                    Toast.makeText(activity, jsonObject.getString("code"), Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void getEnglishPollingWord() {
        // Resetting the start time on each call restarts the 5-minute window.
        startTime = System.currentTimeMillis();
        // An existing timer is reused; cancel paths set the field to null, so the next call builds
        // a new one.
        if (timer == null) {
            timer = new Timer();
        }
        // A delay of 0 fires the first poll at once, then one every 5000 ms.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (handler != null) {
                    //每5秒轮询一次，超过五分钟后在结果处理中关闭时钟器
                    String result = SJDsdkManager.englishPollingWord(apkType, activity.taskUtils.authority());
                    Message obtain = handler.obtainMessage(300, result);
                    obtain.sendToTarget();
                }
            }
        }, 0, 5 * 1000);
    }

    public boolean getPollingWord() {
        return isPollingWord;
    }

    private void setEnglishPollingWord(String result) {

        try {
            if (!TextUtils.isEmpty(result) && !"null".equals(result)) {
                // 5 * 60 * 1000 is 300000 ms: a response 299000 ms after start is applied, while
                // one at 301000 ms cancels the timer instead.
                if (System.currentTimeMillis() - startTime < 5 * 60 * 1000) {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject meTestQuestion = jsonObject.getJSONObject("meTestQuestion");
                    // getString throws if item_id is missing, which sends the response to the
                    // catch before the text is compared.
                    meTestQuestion.getString("item_id");
                    String content_tv = meTestQuestion.getString("content_tv");
                    // Only changed text reaches the view, so a repeated question is not redrawn.
                    if (!content.equals(content_tv)) {
                        content = content_tv;
                        view.onEnglishTest(content);
                    }
                } else {
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The timer is cancelled before the queue is cleared, so the polling task is no longer
     * scheduled once pending results are dropped.
     */
    public void removeHandler() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        handler.removeCallbacksAndMessages(null);
    }

    /*
     * 第一步： 创建出视图所需要操作的方法的接口
     */
    public interface EnglishTestView {
        void onEnglishTest(String result);

        void onEnglishQRCode(String src);
    }

    /**
     * 第二步：
     * 创建出自己的Handler，并创建成为静态内部类，然后通过构造方法拿到Activity
     */
    private static class EnglishTestHandler extends Handler {
        /**
         * Weak, so the timer and request threads do not keep a finished activity alive; their
         * results are ignored once it is collected.
         */
        private final WeakReference<EnglishTestActivity> mActivity;

        public EnglishTestHandler(EnglishTestActivity activity) {
            mActivity = new WeakReference<EnglishTestActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            EnglishTestActivity activity = mActivity.get();
            if (activity != null) {
                String result = (String) msg.obj;
                // 100 insert word, 200 QR code, 300 polling result.
                switch (msg.what) {
                    case 100:
                        // The activity's m field is typed as this module here, so no cast is
                        // needed.
                        activity.m.setEnglishInsertWord(result);
                        break;
                    case 200:
                        activity.m.setEnglishWordQRCode(result);
                        break;
                    case 300:
                        activity.m.setEnglishPollingWord(result);
                        break;
                }
            }
        }
    }
}
