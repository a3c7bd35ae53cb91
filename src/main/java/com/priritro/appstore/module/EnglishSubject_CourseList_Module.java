/*
 * Fetches the group list for a course category on a background thread. The response is posted to a
 * handler under what code 1. The handler passes it to the module held by the activity's m field,
 * which parses the JSON array element by element into GroupList objects and hands them to the
 * view. Channel and app id are read from preferences once at construction.
 */
package com.priritro.appstore.module;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.priritro.appstore.activity.EnglishSubjectCourseListActivity;
import com.priritro.appstore.manager.sharePer.SharedPreferencesUtils;
import com.priritro.appstore.pojo.GroupList;
import com.priritro.sdk.manager.SJDsdkManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalJson;

import org.json.JSONArray;
import org.json.JSONException;

public class EnglishSubject_CourseList_Module {

    private EnglishSubjectCourseListView view;
    private EnglishSubjectCourseListActivity activity;

    //定义 各种handle
    private MyHandler handler;

    private String channel;//渠道
    private String apkType;//应用ID
    private List<GroupList> list;


    public EnglishSubject_CourseList_Module(EnglishSubjectCourseListView view, EnglishSubjectCourseListActivity activity) {
        this.view = view;
        this.activity = activity;

        channel = (String) SharedPreferencesUtils.getParam(activity, "channel_type", "");
        apkType = (String) SharedPreferencesUtils.getParam(activity, "apk_type", "");

        // The handler binds to the constructing thread's looper, which is where setGroupList later
        // runs.
        handler = new MyHandler(activity);

    }

    public void getGroupList(final String categorykind) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sends the category, app id and session authority; the channel read in the
                // constructor is not part of this request.
                String result = SJDsdkManager.getGroupList(categorykind, apkType, activity.preferencesManager.getAuthority());
                Message obtain = handler.obtainMessage(1, result);
                obtain.sendToTarget();
            }
        }).start();
    }


    private void setGroupList(String result) {
        try {

            // A missing body, or the literal text "null", skips parsing and leaves the view
            // untouched.
            if (!TextUtils.isEmpty(result) && !"null".equals(result)) {

                // The top-level body must be a JSON array; other text throws JSONException, lands
                // in the catch, and the view is not called.
                JSONArray jsonArray = new JSONArray(result);
                // A fresh list is made for each response, so any list the view already holds is
                // not changed. A body with two objects yields two entries, and "[]" yields an
                // empty list that is still passed on.
                list = new ArrayList<>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    // optString gives each element's text, which FinalJson converts to a
                    // GroupList.
                    GroupList resultsBean = (GroupList) FinalJson.changeToObject(jsonArray.optString(i), GroupList.class);
                    list.add(resultsBean);
                }

                if (list != null) {
                    view.parsingGroupList(list);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void removeHandler(){
        handler.removeCallbacksAndMessages(null);
    }

    /*
         * 第一步： 创建出视图所需要操作的方法的接口
         */
    public interface EnglishSubjectCourseListView {

        //进行一层抽象，视觉提供的统一的接口 ，进而可以操作数据
        void parsingGroupList(List<GroupList> list);

    }

    /**
     * 第二步：
     * 创建出自己的Handler，并创建成为静态内部类，然后通过构造方法拿到Activity
     */
    private static class MyHandler extends Handler {

        /**
         * Weak, so a response arriving after the activity is collected is dropped instead of
         * keeping the activity alive.
         */
        WeakReference<EnglishSubjectCourseListActivity> weakReference;

        public MyHandler(EnglishSubjectCourseListActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            EnglishSubjectCourseListActivity activity = weakReference.get();
            if (activity != null) {
                String result = (String) msg.obj;
                switch (msg.what) {
                    case 1:
                        //请求handler请求回来所有数据进行处理
                        ((EnglishSubject_CourseList_Module) activity.m).setGroupList(result);
                        break;
                }
            }
        }
    }
}
