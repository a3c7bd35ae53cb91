/*
 * Loads the data for a course video screen: a course list, a right-side group list and left-side
 * topic titles. Each is fetched through the SDK on its own new thread. The raw response is posted
 * to a handler under a distinct what code (1, 2 or 3). The handler routes it to the module held by
 * the activity's m field, which parses it and passes the result to the view interface. Channel and
 * app id are read from preferences once in the constructor and reused by the requests.
 */
package com.priritro.appstore.module;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.priritro.appstore.activity.EnglishProjectVideoActivity;
import com.priritro.appstore.manager.sharePer.SharedPreferencesUtils;
import com.priritro.appstore.pojo.CourseData;
import com.priritro.appstore.pojo.TopicsRes;
import com.priritro.appstore.pojo.Ztgroup;
import com.priritro.sdk.manager.SJDsdkManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalJson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 基本课程源代码
 */

public class EnglishProjectVideoModule {

    private EnglishProjectVideoView view;
    private EnglishProjectVideoActivity activity;

    //定义 各种handle
    private MyHandler handler;

    private String channel;//渠道
    private String apkType;//应用ID

    /**
     * Reused across responses and cleared before each parse, so the view receives the same list
     * object every time.
     */
    private List<CourseData.ResultBean> courseDataList;

    public EnglishProjectVideoModule(EnglishProjectVideoView view, EnglishProjectVideoActivity activity) {
        this.view = view;
        this.activity = activity;

        channel = (String) SharedPreferencesUtils.getParam(activity, "channel_type", "");
        apkType = (String) SharedPreferencesUtils.getParam(activity, "apk_type", "");

        // The handler binds to the looper of the thread that builds the module, so results are
        // handled on that thread, normally the main thread.
        handler = new MyHandler(activity);

        courseDataList = new ArrayList<>();

    }

    public void getVideoLists(final String categorykind) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Asks for page "1" with "60" items of kind "video"; the SDK returns the body
                // directly, so the call runs off the main thread.
                String result = SJDsdkManager.course(categorykind, "1", "60", "video", activity.preferencesManager.getAuthority());
                Message obtain = handler.obtainMessage(1, result);
                obtain.sendToTarget();
            }
        }).start();
    }

    private void setVideoLists(String result) {
        try {

            // A missing body, or the literal text "null", is dropped without calling the view.
            if (!TextUtils.isEmpty(result) && !"null".equals(result)) {
                JSONObject jsonObject = new JSONObject(result);
                // When the "result" array is absent the list is not cleared, and the view still
                // receives its earlier contents.
                if (jsonObject.optJSONArray("result") != null) {

                    JSONArray jsonArray = jsonObject.optJSONArray("result");
                    courseDataList.clear();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each array element is taken as text and converted to a ResultBean by
                        // FinalJson.
                        CourseData.ResultBean resultsBean = (CourseData.ResultBean) FinalJson.changeToObject(jsonArray.optString(i), CourseData.ResultBean.class);
                        courseDataList.add(resultsBean);
                    }
                }

                view.parsingVideoLists(courseDataList);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void getRightData(final String categorykind) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = SJDsdkManager.ztgroup(categorykind, apkType, activity.preferencesManager.getAuthority());
                Message obtain = handler.obtainMessage(2, result);
                obtain.sendToTarget();
            }
        }).start();
    }

    private void setRightData(String result) {
        if (!TextUtils.isEmpty(result) && !"null".equals(result)) {
            // Gson reads the body as a JSON array of Ztgroup objects through the TypeToken's
            // generic list type.
            Gson gson = new Gson();
            Type type = new TypeToken<List<Ztgroup>>() {
            }.getType();
            List<Ztgroup> listBook = gson.fromJson(result, type);
            view.parsingRightData(listBook);
        }
    }

    /**
     * 封装一个topics的接口去请求数据
     */
    public void getLeftTitleData(final String categorykind) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Unlike the other two requests, the topics call also sends the channel.
                String result = SJDsdkManager.topics(categorykind, apkType, channel, activity.preferencesManager.getAuthority());
                Message obtain = handler.obtainMessage(3, result);
                obtain.sendToTarget();
            }
        }).start();
    }

    private void setLeftTitleData(String result) {
        if (!TextUtils.isEmpty(result) && !"null".equals(result)) {
            TopicsRes jsonResult = (TopicsRes) FinalJson.changeToObject(result, TopicsRes.class);
            view.parsingLeftTitleData(jsonResult);//接着调用顶层方法
        }
    }

    /**
     * Removes every queued message and callback; null matches all tokens, so results still waiting
     * in the queue never reach the view.
     */
    public void removeHandler(){
        handler.removeCallbacksAndMessages(null);
    }

    /*
         * 第一步： 创建出视图所需要操作的方法的接口
         */
    public interface EnglishProjectVideoView {

        //进行一层抽象，视觉提供的统一的接口 ，进而可以操作数据
        void parsingVideoLists(List<CourseData.ResultBean> courseDataList);

        void parsingRightData(List<Ztgroup> listBook);

        void parsingLeftTitleData(TopicsRes jsonResult);
    }

    /**
     * 第二步：
     * 创建出自己的Handler，并创建成为静态内部类，然后通过构造方法拿到Activity
     */
    private static class MyHandler extends Handler {

        /**
         * The weak reference lets the activity be collected while a request is in flight;
         * handleMessage then drops the result.
         */
        WeakReference<EnglishProjectVideoActivity> videoActivityWeakReference;

        public MyHandler(EnglishProjectVideoActivity activity) {
            videoActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            EnglishProjectVideoActivity videoActivity = videoActivityWeakReference.get();
            if (videoActivity != null) {
                String result = (String) msg.obj;
                switch (msg.what) {
                    case 1:
                        //请求handler请求回来所有数据进行处理
                        ((EnglishProjectVideoModule) videoActivity.m).setVideoLists(result);
                        break;
                    case 2://右侧导航数据操作

                        ((EnglishProjectVideoModule) videoActivity.m).setRightData(result);
                        break;
                    case 3:
                        ((EnglishProjectVideoModule) videoActivity.m).setLeftTitleData(result);
                        break;
                }
            }
        }
    }
}
