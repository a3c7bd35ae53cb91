/*
 * Shows a topic's course videos in a four-column grid and its mock tests in a list, with two check
 * boxes switching which one is visible. Every network call runs on its own new thread and posts
 * its raw reply to the handler, keyed by a message code: 201 is a course page, 301 is the test
 * list, 401 is a test's items, 501 is its result counts, and 601 is a final refresh. The handler
 * parses the reply on the handler's thread and then updates the shared course, pageVo and
 * adapters. For tests the replies chain: 301 starts one item query per test, and each 401 starts
 * one stat query for the same index. lazyLoad must bind the views before any reply arrives.
 */
package com.priritro.appstore.activity.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;

import com.priritro.appstore.R;
import com.priritro.appstore.answer.activity.VideoAuthActivity;
import com.priritro.appstore.adapter.CourseAdapter_v2;
import com.priritro.appstore.adapter.TestCourseAdapter;
import com.priritro.appstore.manager.sharePer.SharedPreferencesManager;
import com.priritro.appstore.pojo.Course;
import com.priritro.appstore.pojo.CourseResultRes;
import com.priritro.appstore.pojo.Coursekind;
import com.priritro.appstore.pojo.ExamListVo;
import com.priritro.appstore.pojo.StatResultNum;
import com.priritro.appstore.pojo.TestCenter;
import com.priritro.appstore.pojo.Ztgroup;
import com.priritro.appstore.utils.DimenUtils;
import com.priritro.appstore.utils.TencentStatUtils;
import com.priritro.sdk.manager.SJDsdkManager;
import com.open.androidtvwidget.view.ListViewTV;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalJson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseFragment_v2 extends BaseFragment implements View.OnClickListener, View.OnFocusChangeListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
    private ListViewTV mListViewTV;
    private CheckBox mCheckBoxCourse;
    private CheckBox mCheckBoxTest;
    private GridView mGridViewCourse;
    private Ztgroup ztgroup;
    /**
     * Index of this fragment among its siblings. It is used for the views' up-focus ids and is
     * passed to TestCourseAdapter.
     */
    private int position;
    private String gradeId;
    private Course course;
    /**
     * Written by the worker thread in getData. The handler reads the copy carried in msg.obj, not
     * this field.
     */
    private String result;
    private CourseAdapter_v2 mAdapterGrid;
    private TestCourseAdapter mAdapterList;
    private DimenUtils dimenUtils;
    /**
     * Built with the no-argument constructor, so messages run on the Looper of the thread that
     * constructs the fragment. For 401 and 501, arg1 carries the index of the test in pageVo's
     * result list.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            String result = (String) msg.obj;

            switch (msg.what) {
                case 201:
                    // changeData reassigns course, so the hasNext check below reads the page just
                    // parsed. Each page is added to the earlier ones and the grid adapter rebuilt,
                    // and paging continues until the server reports no next page, or a reply
                    // leaves course as it was (empty text or no JSON).
                    Course before = course;
                    changeData(result);

                    if(course != null && course != before && course.isHasNext()){
                        getData(course.getNextPage() + "", 201);
                    }

                    break;

                case 301:
                    if(!TextUtils.isEmpty(result)){
                        // Replaces pageVo and rebuilds the list adapter with it. Item queries then
                        // start for each test, each tagged with its index i so its reply lands on
                        // the right entry.
                        pageVo = (ExamListVo) FinalJson.changeToObject(result, ExamListVo.class);
                        mAdapterList = new TestCourseAdapter(mActivity, pageVo, position, dimenUtils);
                        mListViewTV.setAdapter(mAdapterList);
                        // When parsing yields nothing, no item queries are started.
                        if(pageVo == null)
                            return;
                        for(int i = 0; i < pageVo.getResult().size(); i++){
                            findItemId(pageVo.getResult().get(i).getId() + "", i);
                        }
                    }
                    break;

                case 401:
                    if(!TextUtils.isEmpty(result)){
                        try {
                            // Only the first object of the reply array is used. It is attached to
                            // the test at arg1, and its id starts the stat query. Any exception,
                            // such as a null first element from an empty array, is printed and
                            // that test gets no stats.
                            JSONArray array = new JSONArray(result);
                            TestCenter testCenter = (TestCenter) FinalJson.changeToObject(array.optJSONObject(0).toString(), TestCenter.class);
                            pageVo.getResult().get(msg.arg1).setTestCenters(testCenter);
                            statResult(msg.arg1, testCenter.getId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                case 501:
                    if(!TextUtils.isEmpty(result)){
                        // Stores the counts on the test at arg1 and redraws the list, so rows fill
                        // in as each reply arrives.
                        StatResultNum num = (StatResultNum) FinalJson.changeToObject(result, StatResultNum.class);
                        pageVo.getResult().get(msg.arg1).setStatResultNums(num);
                        mAdapterList.notifyDataSetChanged();
                    }
                    break;

                case 601:
                    // Refreshes the list once more after the last index's stats request.
                    mAdapterList.notifyDataSetChanged();
                    break;
            }
        }

        // Replaces course with the parsed page, then rebuilds its result list by hand from the raw
        // JSON, merging in earlier pages.
        private void changeData(String result) {
            if(!TextUtils.isEmpty(result)){
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    Course previous = course;
                    course = (Course) FinalJson.changeToObject(result, Course.class);

                    // Without a "result" key, course is still replaced but the grid keeps its old
                    // adapter.
                    if(jsonObject.has("result")){
                        List<CourseResultRes> results = new ArrayList<>();
                        // Earlier entries are carried over only when the previous page reported a
                        // next page. For example, a first page of 60 with hasNext, then a page of
                        // 20, gives 80 entries. The first call has no previous page, so it starts
                        // empty.
                        if (previous != null && previous.isHasNext() && previous.getResultRes() != null) {
                            results.addAll(previous.getResultRes());
                        }

                        JSONArray jsonArray = new JSONArray(jsonObject.getString("result"));

                        for (int i = 0; i < jsonArray.length(); i++) {
                            CourseResultRes courseResultRes = (CourseResultRes) FinalJson.changeToObject(jsonArray.get(i).toString(), CourseResultRes.class);
                            // The nested coursekind is converted on its own and set only when it
                            // contains a kindname.
                            JSONObject optJSONObject = jsonArray.optJSONObject(i).optJSONObject("coursekind");
                            if (optJSONObject != null) {
                                if (optJSONObject.has("kindname")) {
                                    Coursekind coursekind = (Coursekind) FinalJson.changeToObject(optJSONObject.toString(), Coursekind.class);
                                    courseResultRes.setCoursekind(coursekind);
                                }
                            }
                            results.add(courseResultRes);
                        }

                        course.setResultRes(results);

                        mAdapterGrid = new CourseAdapter_v2(getContext(), course);
                        mGridViewCourse.setNumColumns(4);
                        mGridViewCourse.setAdapter(mAdapterGrid);
                        // Runs after setAdapter so the newly built grid starts with no selected
                        // cell.
                        settleUnselected(mGridViewCourse);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Passed through unchanged to the player activity.
     */
    private String zt_type;
    /**
     * Only read by getMockTest and never changed here, so one page of tests is requested.
     */
    private int pageNo = 1;

    private ExamListVo pageVo;

    /**
     * Leaves ztgroup and preferencesManager null, in which case getData returns without a request.
     */
    public CourseFragment_v2(){}

    public CourseFragment_v2(Ztgroup ztgroup, int position, String gradeId, SharedPreferencesManager preferencesManager, String zt_type) {
        this.ztgroup = ztgroup;
        this.position = position;
        this.gradeId = gradeId;
        // Assigns the preferencesManager field, which is not declared in this class.
        this.preferencesManager = preferencesManager;
        this.zt_type = zt_type;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_course_datails_v2;
    }

    @Override
    protected void lazyLoad(View view) {
        mGridViewCourse = (GridView) view.findViewById(R.id.gv_home_fragment_gridview_v2);
        mListViewTV = (ListViewTV) view.findViewById(R.id.lv_home_fragment_listview_v2);
        mCheckBoxCourse = (CheckBox) view.findViewById(R.id.iv__fragment_course_datails_v2_course);
        mCheckBoxTest = (CheckBox) view.findViewById(R.id.iv__fragment_course_datails_v2_test);
        // The up-focus target id is position plus 2457; for position 3 that gives id 2460.
        mGridViewCourse.setNextFocusUpId(position + 2457);
        mCheckBoxCourse.setNextFocusUpId(position + 2457);
        mGridViewCourse.setOnItemClickListener(this);
        mGridViewCourse.setOnItemSelectedListener(this);
        mCheckBoxTest.setOnClickListener(this);
        mCheckBoxCourse.setOnClickListener(this);
        mCheckBoxTest.setOnFocusChangeListener(this);
        mCheckBoxCourse.setOnFocusChangeListener(this);

        // An empty ExamListVo gives the list an adapter before the 301 reply replaces it.
        pageVo = new ExamListVo();
        mAdapterList = new TestCourseAdapter(mActivity, pageVo, position, dimenUtils);
        mListViewTV.setAdapter(mAdapterList);
        mListViewTV.setItemsCanFocus(true);

        // The course tab starts checked and the grid starts visible.
        mCheckBoxCourse.setChecked(true);
        mCheckBoxCourse.bringToFront();
        mGridViewCourse.setVisibility(View.VISIBLE);
        mListViewTV.setVisibility(View.GONE);

        // Both requests run at the same time, so the course and test replies can arrive in either
        // order.
        getData("1", 201);
        getMockTest();
    }

    private void getData(final String page, final int what) {
        new Thread(new Runnable() {
            public void run() {
                if(ztgroup == null || preferencesManager == null)
                    return;
                // The reply is posted even when empty or null; the handler's empty-text checks
                // skip it.
                result = SJDsdkManager.course(ztgroup.getZhztinfoid(), page, "60", "video", preferencesManager.getAuthority());
                handler.obtainMessage(what, result).sendToTarget();
            }
        }).start();
    }

    private void getMockTest() {
        new Thread(new Runnable() {
            public void run() {
                // Asks for page pageNo, with 60 per page, under the fixed id "273".
                String listVo = SJDsdkManager.findTreeListPage("273", 60, pageNo, preferencesManager.getAuthority());
                handler.obtainMessage(301, listVo).sendToTarget();
            }
        }).start();
    }

    //根据模拟测试的id查询试题
    public void findItemId(final String examVoId, final int position) {

        new Thread(new Runnable() {
            public void run() {
                String findItemList = SJDsdkManager.findItemList(examVoId, preferencesManager.getAuthority());
                handler.obtainMessage(401, position, 0, findItemList).sendToTarget();
            }
        }).start();

    }

    //根据查询到的试题信息,来查询成绩分析
    public void statResult(final int position, final String itemId) {
        new Thread(new Runnable() {
            public void run() {
                String resultNum = SJDsdkManager.statisticalResult(itemId, preferencesManager.getAuthority());
                handler.obtainMessage(501, position, 0, resultNum).sendToTarget();
                // On this thread, 601 is queued after this test's 501. Stat replies for other
                // tests, from other threads, may still arrive after it.
                if(pageVo.getResult().size() - 1 == position)
                    handler.obtainMessage(601).sendToTarget();
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        // Only swaps which view is visible. The clicked CheckBox toggles its own checked state.
        v.bringToFront();
        if(v.getId() == R.id.iv__fragment_course_datails_v2_course){
            mGridViewCourse.setVisibility(View.VISIBLE);
            mListViewTV.setVisibility(View.GONE);
        } else if(v.getId() == R.id.iv__fragment_course_datails_v2_test){
            mGridViewCourse.setVisibility(View.GONE);
            mListViewTV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus swaps the visible view and keeps exactly one box checked. Losing focus
        // only brings the view to the front.
        v.bringToFront();
        if(hasFocus && v.getId() == R.id.iv__fragment_course_datails_v2_course){
            mGridViewCourse.setVisibility(View.VISIBLE);
            mListViewTV.setVisibility(View.GONE);
            mCheckBoxCourse.setChecked(true);
            mCheckBoxTest.setChecked(false);
        } else if(hasFocus && v.getId() == R.id.iv__fragment_course_datails_v2_test){
            mGridViewCourse.setVisibility(View.GONE);
            mListViewTV.setVisibility(View.VISIBLE);
            mCheckBoxCourse.setChecked(false);
            mCheckBoxTest.setChecked(true);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if(view != null){
            // mAdapterGrid exists only after a course page with a "result" key has been parsed.
            mAdapterGrid.changeSelected(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A missing kind gives an empty prefix, so kind "A" and title "B" give the label "A:B",
        // and no kind gives ":B".
        Coursekind kind = course.getResultRes().get(position).getCoursekind();
        TencentStatUtils.StatClick(getContext(), "播放课程", (kind != null ? kind.getKindname() : "") + ":" + course.getResultRes().get(position).getTitle());
        view.requestFocus();
        Intent intent = new Intent(mActivity, VideoAuthActivity.class);
        // The player gets the chosen entry's sourceid, its position and the whole course, so it
        // can play the entry in the context of its list.
        intent.putExtra("course_play_video_id", ((CourseResultRes) course.getResultRes().get(position)).getSourceid());
        intent.putExtra("course_play_grade_id", gradeId);
        intent.putExtra("play_video_list_course", ztgroup.getZhztinfoid());
        intent.putExtra("orderFrom", "topicsPage");
        intent.putExtra("position", position);
        // putExtra accepts a Course only because it is Serializable or Parcelable.
        intent.putExtra("course", course);
        intent.putExtra("zt_type", zt_type);
        mActivity.startActivity(intent);
    }

    // Clears the grid's initial selection via the hidden GridView.setSelectionInt
    public void settleUnselected(View v) {
        Class<?> cls;

        try {
            // Every declared method named setSelectionInt is invoked with -1. Any reflection
            // failure is printed and the selection is left unchanged.
            cls = Class.forName("android.widget.GridView");
            Method[] methodArr = cls.getDeclaredMethods();
            for (Method method : methodArr) {
                if ("setSelectionInt".equals(method.getName())) {
                    method.setAccessible(true);
                    method.invoke(v, -1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
