/*
 * Shows the courses of one subject group in a grid and, when an item is picked, asks the server
 * whether it may be played before opening a video, a test or an authorisation screen. Both server
 * calls run on plain background threads and return their raw JSON through MyHandler, so parsing,
 * list updates and activity launches happen on the handler's thread. The course list is one
 * ArrayList shared by reference with the adapter, so it is refilled in place and followed by
 * notifyDataSetChanged. initViews must create the handler before the first fetch starts, and
 * onDestroy clears the handler so late replies are dropped.
 */
package com.priritro.appstore.activity.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;

import com.priritro.appstore.R;
import com.priritro.appstore.activity.EnglishTestActivity;
import com.priritro.appstore.activity.EnglishVideoActivity;
import com.priritro.appstore.answer.activity.VideoAuthActivity;
import com.priritro.appstore.adapter.EnglishSubjectCourselistAdapter;
import com.priritro.appstore.manager.sharePer.SharedPreferencesUtils;
import com.priritro.appstore.pojo.CourseData;
import com.priritro.appstore.pojo.GroupList;
import com.priritro.appstore.utils.LogUtils;
import com.priritro.appstore.utils.SystemUtils;
import com.priritro.appstore.utils.TaskUtils;
import com.priritro.appstore.manager.view.CustomGridView;
import com.priritro.payment.utils.ToolUtils;
import com.priritro.sdk.manager.SJDsdkManager;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalJson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnglishSubjectCourseListFragment extends BaseFragment {

    private CustomGridView mGridView;

    private EnglishSubjectCourselistAdapter mAdapter;

    /**
     * Same instance handed to the adapter in initViews; it is never replaced, only cleared and
     * refilled, so the adapter keeps seeing current data.
     */
    private List<CourseData.ResultBean> courseDataList;

    private String subjectId;

    private TaskUtils taskUtils = null;

    /**
     * This fragment's own position from its arguments, passed to the adapter; it is not the item
     * index p used by isPlay.
     */
    private int position;

    private GroupList group;

    private String zt_type;

    private String gradeId;

    /**
     * Set just before each launch and sent as the "isFree" extra; it is false only on the
     * authorisation path.
     */
    private boolean isFree = true;

    private String apkType;

    private String channelType;

    private String uniqueStr;

    private String deviceName;

    private  MyHandler handler;

    /**
     * True only while an automatic re-authorise-and-retry of the play check is in flight;
     * isPlayDataBack sets and clears it.
     */
    private boolean unloginedRetried;

    @Override
    protected int setContentView() {
        return R.layout.fragment_courselist_english_subject;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initViews(final View v) {
        super.initViews(v);
        courseDataList = new ArrayList<>();

        // These device and channel values are read once here and reused by every play check in
        // isPlay.
        apkType = SharedPreferencesUtils.getParam(getContext(), "apk_type", "");

        channelType = SharedPreferencesUtils.getParam(getContext(), "channel_type", "");

        uniqueStr = ToolUtils.createUniqueID(mActivity);
        deviceName = SystemUtils.isPadOrPhone(mActivity);

        taskUtils = new TaskUtils(mActivity);

        // The "groupLists" argument is required in practice: initCourseData and the launch paths
        // read group without a null check.
        if (getArguments() != null) {
            position = getArguments().getInt("position");
            group = (GroupList) getArguments().getSerializable("groupLists");
            zt_type = getArguments().getString("zt_type");
            gradeId = getArguments().getString("gradeId");
        }

        mGridView = (CustomGridView) findViewById(R.id.gv_english_subject_courselist_content_bg);
        // The adapter receives the shared list and this fragment, which lets it call isPlay for a
        // chosen item.
        mAdapter = new EnglishSubjectCourselistAdapter(mActivity,courseDataList,zt_type,this,position,group);
        mGridView.setAdapter(mAdapter);

        // Must exist before initCourseData runs, because its worker thread reads handler when the
        // reply is ready.
        handler = new MyHandler(this);

        initCourseData();
     }

    @Override
    protected void lazyLoad(View v) {

    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep a destroyed
     * fragment alive; once the fragment is collected, messages are ignored.
     */
    private static class MyHandler extends Handler {
        WeakReference<EnglishSubjectCourseListFragment> fragmentWeakReference;

        public MyHandler(EnglishSubjectCourseListFragment fragment) {
            fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            EnglishSubjectCourseListFragment englishSubjectCourseListFragment = fragmentWeakReference.get();
            if (englishSubjectCourseListFragment != null) {
                // what 1 carries the course-list JSON; what 2 carries a play-check reply with the
                // item index in arg1 and the word type in the data bundle.
                if (msg.what == 1) {
                    englishSubjectCourseListFragment.setCourseData((String) msg.obj);
                } else if (msg.what == 2){
                    int position = msg.arg1;
                    String word_type = null;
                    if (msg.getData() != null) {
                        word_type = msg.getData().getString("word_type");
                    }
                    englishSubjectCourseListFragment.isPlayDataBack((String) msg.obj, position, word_type);
                }
            }
        }
    }

    /**
     * 初始化课程列表数据
     */
    public void initCourseData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Requests page "1" with size "100" of "video" courses for the group's id; the
                // blocking call runs off the main thread.
                String courseData = SJDsdkManager.course(group.getZhztinfoid(),
                        "1",
                        "100",
                        "video",
                        preferencesManager.getAuthority());

                // Reads the field once, so the null check and the send see the same value even if
                // onDestroy clears it meanwhile.
                MyHandler h = handler;
                if (h != null) {
                    h.obtainMessage(1, courseData).sendToTarget();
                }
            }
        }).start();
    }

    private void setCourseData(String courseData) {
        try {
            // An empty reply or the literal "null" leaves the list as it was, but the adapter is
            // still notified.
            if (!TextUtils.isEmpty(courseData) && !"null".equals(courseData)) {

                LogUtils.e("TAG setCourseData", "setCourseData :" + courseData);

                if (courseDataList != null) {
                    courseDataList.clear();
                }

                JSONObject jsonObject = new JSONObject(courseData);

                // A reply without "result" leaves the list cleared, so the grid shows no items.
                if (jsonObject.has("result")) {
                    JSONArray result = jsonObject.optJSONArray("result");
                    for (int i = 0; i < result.length(); i++) {
                        // Each array element is turned back into a string and mapped to a
                        // ResultBean on its own.
                        CourseData.ResultBean courseData1 = (CourseData.ResultBean) FinalJson.changeToObject
                                (result.optString(i), CourseData.ResultBean.class);
                        courseDataList.add(courseData1);
                    }
                }

            }

            mAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 课程列表内容跳转接口访问
     *
     * @param p
     */
    public void isPlay(final int p,final String word_type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String isPlay = null;
                String preName = (String) SharedPreferencesUtils.getParam(mActivity, "dicname", "");
                // A non-empty "dicname" preference selects the longer call that also sends
                // channel, unique id and device name; otherwise the shorter form with grade, apk
                // type, subject and zt_type is used.
                if (!TextUtils.isEmpty(preName)) {
                    isPlay = SJDsdkManager.isPlay(
                            gradeId,
                         channelType,
                            apkType,
                            uniqueStr,
                            deviceName,
                            subjectId,
                            zt_type,
                            preferencesManager.getAuthority());

                } else {
                    isPlay = SJDsdkManager.isPlay(gradeId,
                           apkType,
                            subjectId,
                            zt_type,
                            preferencesManager.getAuthority());
                }

                // p and word_type travel with the reply so the callback knows which item and which
                // branch to take.
                Message message = Message.obtain();
                message.obj = isPlay;
                message.what = 2;
                message.arg1 = p;

                Bundle bundle = new Bundle();
                bundle.putString("word_type", word_type);

                message.setData(bundle);
                MyHandler h = handler;
                if (h != null) {
                    h.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * 跳转接口的回调
     *
     * @param playData
     * @param p
     */
    private void isPlayDataBack(final String playData, final int p, final String word_type) {
        // The flag is read and cleared before parsing, so it applies only to the very next reply
        // handled here; any other reply re-arms the single retry.
        boolean retried = unloginedRetried;
        unloginedRetried = false;
        try {
            if (!TextUtils.isEmpty(playData) && !TextUtils.equals("null", playData)) {
                JSONObject jsonObject = new JSONObject(playData);
                // A reply with "unlogined" re-runs authorisation and then repeats the same check
                // on a new thread. This happens once; an "unlogined" reply to the repeated check
                // ends there.
                if (jsonObject.has("unlogined")) {
                    //返回未登录的重新登录并进行播放列表接口访问
                    if (!retried) {
                    unloginedRetried = true;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Authorisation runs on this worker thread first, and isPlay then
                            // starts its own thread for the repeated check.
                            taskUtils.authority();
                            isPlay(p,word_type);
                        }
                    }).start();
                    }
                } else if ("100".equals(word_type)) {
                    // getString throws when "result" is missing; the catch below then swallows it
                    // and nothing opens.
                    String result = jsonObject.getString("result");
                    // An empty list opens nothing; otherwise p must be a valid index into it.
                    if (courseDataList != null && courseDataList.size() > 0) {

                    if (courseDataList.get(p).getIs_free() != 1) {
                        isFree = true;
                        Intent section_intent = new Intent(mActivity, EnglishVideoActivity.class);
                        // The player gets the whole list, the index and the raw reply rather than
                        // a single course.
                        section_intent.putExtra("courseDataList", (Serializable) courseDataList);
                        section_intent.putExtra("position", p);
                        section_intent.putExtra("result", playData);
                        mActivity.startActivity(section_intent);

                    } else if (TextUtils.equals("false", result)) {
                        isFree = false;
                        Intent exclusiveto_intent = new Intent(mActivity, VideoAuthActivity.class);
                        exclusiveto_intent.putExtra("course_play_grade_id", gradeId);
                        exclusiveto_intent.putExtra("play_video_list_course", group.getZhztinfoid());
                        exclusiveto_intent.putExtra("isFree", isFree);
                        exclusiveto_intent.putExtra("zt_type", zt_type);
                        mActivity.startActivity(exclusiveto_intent);
                    } else {
                        isFree = true;
                        Intent section_intent = new Intent(mActivity, EnglishVideoActivity.class);
                        section_intent.putExtra("courseDataList", (Serializable) courseDataList);
                        section_intent.putExtra("position", p);
                        section_intent.putExtra("result", playData);
                        mActivity.startActivity(section_intent);
                    }

                    }
                } else {

                    String result = jsonObject.getString("result");

                    // Unlike the video branch, this branch stores the reply's "result" under
                    // "permissions" before deciding.
                    SharedPreferencesUtils.setParam(mActivity, "permissions", result);

                    if (courseDataList != null && courseDataList.size() > 0) {

                    if (courseDataList.get(p).getIs_free() != 1) {
                        isFree = true;
                        Intent section_intent = new Intent(mActivity, EnglishTestActivity.class);
                        section_intent.putExtra("list_id", courseDataList.get(p).getId());
                        section_intent.putExtra("word_type", word_type);
                        section_intent.putExtra("course_play_grade_id", gradeId);
                        section_intent.putExtra("play_video_list_course", group.getZhztinfoid());
                        section_intent.putExtra("isFree", isFree);
                        section_intent.putExtra("zt_type", zt_type);
                        mActivity.startActivity(section_intent);

                    } else if (TextUtils.equals("false", result)) {
                        isFree = false;
                        Intent exclusiveto_intent = new Intent(mActivity, VideoAuthActivity.class);
                        exclusiveto_intent.putExtra("course_play_grade_id", gradeId);
                        exclusiveto_intent.putExtra("play_video_list_course", group.getZhztinfoid());
                        exclusiveto_intent.putExtra("isFree", isFree);
                        exclusiveto_intent.putExtra("zt_type", zt_type);
                        mActivity.startActivity(exclusiveto_intent);
                    } else {
                        isFree = true;
                        Intent section_intent = new Intent(mActivity, EnglishTestActivity.class);
                        section_intent.putExtra("list_id", courseDataList.get(p).getId());
                        section_intent.putExtra("word_type", word_type);
                        section_intent.putExtra("course_play_grade_id", gradeId);
                        section_intent.putExtra("play_video_list_course", group.getZhztinfoid());
                        section_intent.putExtra("isFree", isFree);
                        section_intent.putExtra("zt_type", zt_type);
                        mActivity.startActivity(section_intent);
                    }

                    }

                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued course and play replies, and the null lets worker threads that finish later
        // skip sending.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
