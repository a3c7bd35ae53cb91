/*
 * Shows a topic group as a row of radio-button tabs above a course grid. Loading starts with the
 * group containing the start_activity_zt_id extra. Focusing a tab calls showTopic, which asks the
 * module for that topic's courses only when the topic changes; initCourseDataList then rebuilds
 * the grid. Clicking a course opens VideoAuthActivity with the course, the current topic and its
 * type id.
 */
package com.priritro.appstore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.priritro.appstore.R;
import com.priritro.appstore.adapter.FamousDoctorTopicsAdapter;
import com.priritro.appstore.answer.activity.BaseActivity;
import com.priritro.appstore.answer.activity.VideoAuthActivity;
import com.priritro.appstore.manager.sharePer.SharedPreferencesUtils;
import com.priritro.appstore.module.FamousDoctorTopicsModule;
import com.priritro.appstore.pojo.Course;
import com.priritro.appstore.pojo.CourseResultRes;
import com.priritro.appstore.pojo.Ztgroup;

import java.util.List;

/**
 * 名医专题：上方是专题所在分组的各个专题，下方是选中专题的课程，点击课程去播放（鉴权）
 */
public class FamousDoctorTopicsActivity extends BaseActivity implements FamousDoctorTopicsModule.FamousDoctorTopicsView,
        AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {

    public FamousDoctorTopicsModule m;

    private RadioGroup rgTitle;
    private GridView gvCourse;
    private FamousDoctorTopicsAdapter adapter;

    /**
     * Used only to pick the tab that is selected first.
     */
    private String ztId;//打开的专题
    /**
     * Starts null, so the first showTopic call always loads courses; later calls for the same
     * topic skip the reload.
     */
    private String zhztinfoid;//当前显示课程的专题
    /**
     * The type id delivered with the latest course data; it is passed on as zt_type.
     */
    private String zttypeId;
    private List<CourseResultRes> courses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_famous_doctor_topics);
        rgTitle = (RadioGroup) findViewById(R.id.rg_famous_doctor_topics_title);
        gvCourse = (GridView) findViewById(R.id.gv_famous_doctor_topics_gridview);
        gvCourse.setOnItemClickListener(this);
        gvCourse.setOnItemSelectedListener(this);
        ztId = getIntent().getStringExtra("start_activity_zt_id");
        m = new FamousDoctorTopicsModule(this, this);
        // initTitleImage is called back with the group.
        m.ztGroupByZtId(ztId);
    }

    @Override
    public void initTitleImage(final List<Ztgroup> ztgroups) {
        // Clears old tabs so a repeated callback does not duplicate them.
        rgTitle.removeAllViews();
        for (int i = 0; i < ztgroups.size(); i++) {
            final Ztgroup ztgroup = ztgroups.get(i);
            RadioButton rb = (RadioButton) LayoutInflater.from(this).inflate(R.layout.radio_button_course, null);
            // Tab ids are the index plus 2457, and showTopic is called with the same offset; index
            // 2 gets id 2459.
            rb.setId(i + 2457);
            rb.setText(ztgroup.getZhztinfo_title());
            rb.setBackgroundResource(R.drawable.conrse_radiobutton_bg);
            // 标签获得焦点时切换到该专题的课程
            rb.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Only gaining focus switches topics; losing focus is ignored.
                    if (hasFocus) {
                        showTopic(v.getId(), ztgroup.getZhztinfoid());
                    }
                }
            });
            rgTitle.addView(rb);
        }
        // 先显示打开的专题，分组里没有它时显示第一个
        int index = 0;
        // If the opened topic appears more than once, the last match wins. It is compared with
        // equals on the group item, so a null zhztinfoid there would throw.
        for (int i = 0; i < ztgroups.size(); i++) {
            if (ztgroups.get(i).getZhztinfoid().equals(ztId)) {
                index = i;
            }
        }
        // An empty group shows no tab and loads no courses.
        if (ztgroups.size() > 0) {
            showTopic(index + 2457, ztgroups.get(index).getZhztinfoid());
        }
    }

    private void showTopic(int id, String zhztinfoid) {
        rgTitle.check(id);
        // Pressing up from the grid returns focus to the checked tab.
        gvCourse.setNextFocusUpId(id);
        // Focus moves on a tab can fire repeatedly; this check prevents reloading the topic
        // already shown.
        if (!zhztinfoid.equals(this.zhztinfoid)) {
            this.zhztinfoid = zhztinfoid;
            m.initCourseData(zhztinfoid);
        }
    }

    @Override
    public void initCourseDataList(Course course, String zttypeId) {
        this.zttypeId = zttypeId;
        // Replaces the list that onItemClick indexes into, keeping it in step with the new
        // adapter.
        courses = course.getResultRes();
        adapter = new FamousDoctorTopicsAdapter(this, courses);
        gvCourse.setAdapter(adapter);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Highlights the grid item that has focus.
        adapter.changeSelected(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CourseResultRes res = courses.get(position);
        Intent intent = new Intent(this, VideoAuthActivity.class);
        intent.putExtra("course_play_video_id", res.getSourceid());
        intent.putExtra("course_play_grade_id", res.getGrade());
        // Passes the topic currently shown, not the one the activity was opened with.
        intent.putExtra("play_video_list_course", zhztinfoid);
        intent.putExtra("is_free", res.getIs_free());
        intent.putExtra("zt_type", zttypeId);
        // The stored fromType, or an empty string, with "topicsPage" appended.
        intent.putExtra("orderFrom", SharedPreferencesUtils.getParam(this, "fromType", "") + "topicsPage");
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        m.removeHandler();
    }
}
