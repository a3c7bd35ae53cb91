/*
 * Fetches a topic's group list and a course list for the famous doctor topics screen, each on a
 * worker thread, and returns the JSON through a handler on the thread that created the module.
 * ztGroupByZtId shows the activity's dialog and posts code 1. ztGroupByResult cancels the dialog,
 * shows a toast for an empty reply and otherwise maps the array into Ztgroup objects.
 * initCourseData posts code 2, and initCourseDataResult builds a Course whose result list is
 * parsed separately, then reports the first item's course kind ID. The handler holds the activity
 * weakly and drops replies once it is gone.
 */
package com.priritro.appstore.module;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.priritro.appstore.R;
import com.priritro.appstore.activity.FamousDoctorTopicsActivity;
import com.priritro.appstore.manager.sharePer.SharedPreferencesUtils;
import com.priritro.appstore.pojo.Course;
import com.priritro.appstore.pojo.CourseResultRes;
import com.priritro.appstore.pojo.Ztgroup;
import com.priritro.sdk.manager.SJDsdkManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalJson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FamousDoctorTopicsModule {

    private FamousDoctorTopicsActivity activity;
    private FamousDoctorTopicsView view;
    private MyHandler handler;

    private String apkType;

    public FamousDoctorTopicsModule(FamousDoctorTopicsActivity activity, FamousDoctorTopicsView view) {
        this.activity = activity;
        this.view = view;
        this.handler = new MyHandler(activity);
        this.apkType = SharedPreferencesUtils.getParam(this.activity, "apk_type", "");
    }

    /**
     * ztGroup 获取专题目录信息
     *
     * @param ztGroupId
     */
    public void ztGroupByZtId(final String ztGroupId) {
        activity.showDialog();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String json = SJDsdkManager.ztgroup(ztGroupId, apkType, activity.preferencesManager.getAuthority());
                handler.obtainMessage(1, json).sendToTarget();
            }
        };
        new Thread(runnable).start();
    }

    private void ztGroupByResult(String json) {
        // The dialog is cancelled before any check, so it closes for empty, null and malformed
        // replies alike.
        activity.canelDialog();
        try {
            if (TextUtils.isEmpty(json) || "null".equals(json)) {
                // The literal text null counts as no data, the same as an empty reply.
                Toast.makeText(activity, R.string._data_is_null, Toast.LENGTH_SHORT).show();
                return;
            }
            JSONArray json_array = new JSONArray(json);
            List<Ztgroup> ztgroups = new ArrayList<Ztgroup>();
            for (int i = 0; i < json_array.length(); i++) {
                String result = json_array.getString(i);
                Ztgroup ztgroup = (Ztgroup) FinalJson.changeToObject(result, Ztgroup.class);
                ztgroups.add(ztgroup);
            }
            // Also called for an empty array, and then with an empty list.
            view.initTitleImage(ztgroups);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取课程信息
     *
     * @param entityId
     */
    public void initCourseData(final String entityId) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The arguments 1, 120 and video are fixed and are sent unchanged for every
                // entity.
                String json = SJDsdkManager.course(entityId, "1", "120", "video", activity.preferencesManager.getAuthority());
                handler.obtainMessage(2, json).sendToTarget();
            }
        };
        new Thread(runnable).start();
    }

    private void initCourseDataResult(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // Course is mapped from the whole reply, and its result list is then set to the
                // items parsed below.
                Course course = (Course) FinalJson.changeToObject(json, Course.class);
                String zttypeId = "";
                if (jsonObject.has("result")) {
                    List<CourseResultRes> resultRes = new ArrayList<>();
                    JSONArray array = new JSONArray(jsonObject.getString("result"));
                    for (int i = 0; i < array.length(); i++) {
                        Object object = array.get(i);
                        // array.get may return a nested object or a string; toString gives its
                        // JSON text for FinalJson.
                        CourseResultRes res = (CourseResultRes) FinalJson.changeToObject(object.toString(), CourseResultRes.class);
                        // Only the first item can supply zttypeId, and only if its ID is
                        // non-empty. IDs "7" then "9" give "7"; IDs "" then "7" leave it as "".
                        if (i == 0 && !TextUtils.isEmpty(res.getZhzt_coursekind_id())) {
                            zttypeId = res.getZhzt_coursekind_id();
                        }
                        resultRes.add(res);
                    }
                    course.setResultRes(resultRes);
                    // The view is called only when the reply has a result key; a reply without
                    // one, or malformed JSON, reaches no callback.
                    view.initCourseDataList(course, zttypeId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void removeHandler() {
        handler.removeCallbacksAndMessages(null);
    }

    //回调接口
    public interface FamousDoctorTopicsView {

        void initTitleImage(List<Ztgroup> ztgroups);

        void initCourseDataList(Course course, String zttypeId);
    }

    //handler
    private static class MyHandler extends Handler {

        WeakReference<FamousDoctorTopicsActivity> weakReference;

        public MyHandler(FamousDoctorTopicsActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FamousDoctorTopicsActivity activity = weakReference.get();
            if (activity != null) {
                String json = (String) msg.obj;
                // Code 1 is the topic group reply and 2 the course reply; other codes are ignored.
                switch (msg.what) {
                    case 1:
                        activity.m.ztGroupByResult(json);
                        break;
                    case 2:
                        activity.m.initCourseDataResult(json);
                        break;
                }
            }
        }
    }
}
