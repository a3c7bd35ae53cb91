/*
 * Shows a row of topic tabs above a grid of course videos, built for remote-control focus
 * navigation. initViews reads the arguments and builds the grid, then fetches the group list on a
 * worker thread, by group type when a menu argument exists and by group id otherwise. The JSON
 * comes back through TbClassroomHandler on the main thread, where setZtGroup parses it and initUi
 * adds one tab per group. Focusing a tab makes it current and either shows its cached courses or
 * starts initCourseData, whose reply is cached and shown only if that tab still has focus.
 * Clicking a grid cell opens VideoAuthActivity for that course.
 */
package com.priritro.appstore.activity.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.priritro.appstore.R;
import com.priritro.appstore.answer.activity.VideoAuthActivity;
import com.priritro.appstore.adapter.CourseAdapter_New_v2;
import com.priritro.appstore.manager.sharePer.SharedPreferencesUtils;
import com.priritro.appstore.pojo.Course;
import com.priritro.appstore.pojo.CourseResultRes;
import com.priritro.appstore.pojo.Coursekind;
import com.priritro.appstore.pojo.ZhztInfoMenu;
import com.priritro.appstore.pojo.Ztgroup;
import com.priritro.appstore.utils.LogUtils;
import com.priritro.appstore.utils.SystemUtils;
import com.priritro.appstore.utils.TaskUtils;
import com.priritro.appstore.utils.TencentStatUtils;
import com.priritro.payment.utils.ToolUtils;
import com.priritro.sdk.manager.SJDsdkManager;
import com.open.androidtvwidget.view.GridViewTV;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalJson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TbClassroomFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, View.OnFocusChangeListener {

    /**
     * Brings worker-thread results back to the thread that created it; it must exist before any
     * fetch thread starts.
     */
    private TbClassroomHandler handler;

    private ImageView view_composition_bg;
    private RadioGroup rg_course_datails_title;

    private GridViewTV mGridViewCourse;
    private CourseAdapter_New_v2 mAdapterGrid;
    /**
     * Filled by display() and used in initUi to scale tab text; it must be set before initUi runs.
     */
    public int densityDpi;
    public float density;
    /**
     * The adapter's backing list; setResultRes clears and refills this same instance so the
     * adapter sees the change.
     */
    private List<CourseResultRes> datas;
    private ImageView mImageViewCover;
    private String zt_type;

    private String ztGroupId;

    private String result;

    private TextView tvCourseTitle;
    private HorizontalScrollView scrollView;
    private RadioGroup rgTitleNavigation;
    /**
     * One button per group, with the same index as ztgroups; each id is index + 2457, so a
     * button's index can be recovered from its id.
     */
    private RadioButton[] rbButton;
    private ImageView imageView;
    private boolean isRb = false;
    private String fromType;
    /**
     * Cache of parsed courses keyed by zhztinfoid, filled by setGridView and read when a tab gains
     * focus; entries are never removed, so each tab is fetched at most once per view.
     */
    private Map<String, Course> map;
    /**
     * The course shown in the grid; onItemClick indexes its result list, so it must always be
     * replaced together with datas.
     */
    private Course course;
    private String gradeId;
    private int width;
    private int height;
    private String uniqueStr;
    private String deviceName;
    private TaskUtils taskUtils = null;
    private String apkType;
    private int position;
    private ZhztInfoMenu zhztInfoMenu;
    private List<Ztgroup> ztgroups;
    /**
     * The focused tab's id, set before any load starts so a late reply can be checked against it.
     */
    private String currentZhztinfoid;
    /**
     * The id whose courses the grid is showing; it can lag behind currentZhztinfoid while a load
     * is pending, and it is what gets passed to the player.
     */
    private String courseZhztinfoid;


    @Override
    protected int setContentView() {
        return R.layout.fragment_tb_classroom;
    }

    @Override
    protected void lazyLoad(View rootView) {

    }

    /**
     * Order matters here: datas must exist before setFindView hands it to the adapter, display()
     * must fill densityDpi before initUi sizes text, and the handler must exist before the fetch
     * thread posts to it.
     */
    @Override
    protected void initViews(View view) {
        super.initViews(view);
        datas = new ArrayList<>();
        map = new HashMap<>();
        display();
        handler = new TbClassroomHandler(this);
        uniqueStr = ToolUtils.createUniqueID(mActivity);
        deviceName = SystemUtils.isPadOrPhone(mActivity);
        taskUtils = new TaskUtils(mActivity);
        apkType = SharedPreferencesUtils.getParam(mActivity, "apk_type", "");
        if (getArguments() != null) {
            zhztInfoMenu = (ZhztInfoMenu) getArguments().getSerializable("zhztInfoMenus");
            position = getArguments().getInt("position");
            gradeId = getArguments().getString("gradeId");
            fromType = getArguments().getString("fromType");
            ztGroupId = getArguments().getString("ztGroupId");
            zt_type = getArguments().getString("zt_type");
        }
        setFindView();
        if (null!=zhztInfoMenu){
            ztGroupByGroupId(zhztInfoMenu.getGroup_type());
        } else {
            ztGroupByZtId(ztGroupId);
        }
    }

    private void setFindView() {

        mGridViewCourse = (GridViewTV) view.findViewById(R.id.gv_home_fragment_gridview);

        mAdapterGrid = new CourseAdapter_New_v2(getActivity(), datas);
        // Starts with three columns; the tab focus listener switches between three and four
        // depending on whether a cover image exists.
        mGridViewCourse.setNumColumns(3);
        mGridViewCourse.setAdapter(mAdapterGrid);


        mImageViewCover = (ImageView) view.findViewById(R.id.iv_course_datails_fragment_imageview);
        tvCourseTitle = (TextView) findViewById(R.id.tv_Course_Datails_Title);
        scrollView = (HorizontalScrollView) findViewById(R.id.hs_actvitiy_course_datails);
        rgTitleNavigation = (RadioGroup) findViewById(R.id.rg_course_datails_title);

        mGridViewCourse.setOnItemClickListener(this);
        mGridViewCourse.setOnItemSelectedListener(this);
        mGridViewCourse.setOnFocusChangeListener(this);


    }

    /**
     * Runs the SDK call off the main thread and posts the raw JSON as message 200. The parameter
     * shadows the ztGroupId field, so initUi still matches tabs against the field.
     */
    public void ztGroupByGroupId(final String ztGroupId){
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = SJDsdkManager.ztgroupByGroupId(ztGroupId, apkType,
                        preferencesManager.getAuthority());
                handler.obtainMessage(200, json).sendToTarget();
            }
        }).start();
    }

    /**
     * Same as ztGroupByGroupId but looks groups up by id; both post message 200, so setZtGroup
     * handles either reply.
     */
    public void ztGroupByZtId(final String ztGroupId){
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = SJDsdkManager.ztgroup(ztGroupId, apkType,
                        preferencesManager.getAuthority());
                handler.obtainMessage(200, json).sendToTarget();
            }
        }).start();
    }

    /**
     * Runs on the main thread. A blank reply, the text "null", bad JSON or an empty array each
     * show the same toast; otherwise every array element is converted to a Ztgroup and the tabs
     * are built.
     */
    private void setZtGroup(String json){
        LogUtils.e("TAG setZtGroup", " setZtGroup :" + json);

        try {
            if (TextUtils.isEmpty(json) || "null".equals(json)) {
                Toast.makeText(getActivity(), R.string._data_is_null, Toast.LENGTH_SHORT).show();
            } else {
                JSONArray jsonArray = new JSONArray(json);
                List<Ztgroup> ztgroupList = new ArrayList<>();
                for (int i=0; i< jsonArray.length(); i++){
                    String resultjson = jsonArray.getString(i);
                    Ztgroup ztgroup = FinalJson.changeToObject(resultjson, Ztgroup.class);
                    ztgroupList.add(ztgroup);
                }
                if (ztgroupList.isEmpty()) {
                    Toast.makeText(getActivity(), R.string._data_is_null, Toast.LENGTH_SHORT).show();
                } else {
                    this.initUi(ztgroupList);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), R.string._data_is_null, Toast.LENGTH_SHORT).show();
        }
    }

    // 获取课程数据
    private void initCourseData(final String zhztinfoid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> courseMap = new HashMap<String, String>();
                String json = SJDsdkManager.course(zhztinfoid, "1", "100", "video",
                        preferencesManager.getAuthority());
                // The requested id travels with the response, so the result is cached under the
                // tab that asked for it. Only a response for the tab that currently has focus is
                // shown.
                courseMap.put("zhztinfoid", zhztinfoid);
                courseMap.put("json", json);
                handler.obtainMessage(201, courseMap).sendToTarget();
            }
        }).start();
    }
    /**
     * Handles message 201. Nothing changes unless the JSON parses and has a "result" key, so a bad
     * reply leaves the grid on its earlier content. Each element becomes a CourseResultRes, and
     * its coursekind is attached only when that object has a "kindname".
     */
    private void changeData(Map<String, String> courseMap) {
        String json = courseMap.get("json");
        LogUtils.e("TAG changeData", "asd :" + json);
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObj = new JSONObject(json);
                String zhztinfoid = courseMap.get("zhztinfoid");
                Course c = FinalJson.changeToObject(json, Course.class);
                if (jsonObj.has("result")) {
                    List<CourseResultRes> list = new ArrayList<CourseResultRes>();
                    JSONArray arr = new JSONArray(jsonObj.getString("result"));
                    for (int i = 0; i < arr.length(); i++) {
                        CourseResultRes cr = FinalJson.changeToObject(arr.get(i).toString(),
                                CourseResultRes.class);
                        JSONObject jsonObj1 = arr.optJSONObject(i).optJSONObject("coursekind");
                        if (jsonObj1 != null && jsonObj1.has("kindname")) {
                            Coursekind type = FinalJson.changeToObject(jsonObj1.toString(),
                                    Coursekind.class);
                            cr.setCoursekind(type);
                        }

                        list.add(cr);
                    }
                    c.setResultRes(list);
                    setGridView(c, zhztinfoid);
                    // Clears the highlighted cell, because the list under it may just have been
                    // replaced.
                    mAdapterGrid.changeSelected(-1);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Sets course and datas together so click positions in the grid match entries in course.
     */
    private void setResultRes(Course c) {
        this.course = c;
        if (datas != null) {
            datas.clear();
        }
        datas.addAll(c.getResultRes());
        mAdapterGrid.notifyDataSetChanged();
    }
    /**
     * Caches every reply but shows it only for the focused tab. For example, the user focuses tab
     * A, a load starts, then moves to tab B; A's reply is stored under A, while the grid waits for
     * B.
     */
    private void setGridView(Course c, String zhztinfoid) {
        LogUtils.e("setGridView ", " setGridView :" + zhztinfoid);
        map.put(zhztinfoid, c);
        if (TextUtils.equals(zhztinfoid, currentZhztinfoid)) {
            courseZhztinfoid = zhztinfoid;
            setResultRes(c);
        }
    }



    /**
     * Builds the tab row from the groups; the title text comes from the first group only.
     */
    private void initUi(List<Ztgroup> list) {
        this.ztgroups = list;
        tvCourseTitle.setVisibility(View.VISIBLE);
        // 设置顶部布局menu
        tvCourseTitle.setText(list.get(0).getGroup_title());
        rbButton = new RadioButton[list.size()];

        for (int i = 0; i < list.size(); i++) {

            View v = LayoutInflater.from(getActivity()).inflate(R.layout.radio_button_course, null);

            rbButton[i] = (RadioButton) v.findViewById(R.id.rb_course_datails_title);
            rbButton[i].setText(list.get(i).getZhztinfo_title());
            rbButton[i].setId(i + 2457);
            // Pressing up from any tab moves focus to the view whose id is position + 1911.
            rbButton[i].setNextFocusUpId(position + 1911);
            // getDimension returns pixels while setTextSize takes scaled units, so pixels are
            // scaled by 160 / densityDpi; at 240 dpi, 36 px gives 36 × 160 / 240 = 24.
            rbButton[i].setTextSize(getResources().getDimension(R.dimen.w_24) * DisplayMetrics.DENSITY_DEFAULT
                    / densityDpi);
            rbButton[i].setOnFocusChangeListener(new RadioFocusChangeListener(i));
            rbButton[i].setBackgroundResource(R.drawable.conrse_radiobutton_bg);

            rgTitleNavigation.addView(v);
            // Measuring with UNSPECIFIED gives the button's natural height before layout, so each
            // divider can match it.
            int t = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int z = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            rbButton[i].measure(t, z);
            int height = rbButton[i].getMeasuredHeight();

            // divider between neighbouring tabs
            if (i != list.size() - 1) {
                // A 3-pixel-wide line goes after every tab except the last, so the row alternates
                // tab, divider, tab.
                imageView = new ImageView(getActivity());
                LinearLayout.LayoutParams s = new LinearLayout.LayoutParams(3, height);
                imageView.setLayoutParams(s);
                imageView.setImageResource(R.drawable.course_line);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                rgTitleNavigation.addView(imageView);
            }

        }

        // Selects the tab whose id matches ztGroupId. requestFocus fires RadioFocusChangeListener,
        // and that is what starts loading its courses.
        for (int i=0;i<list.size();i++){
            if (list.get(i).getZhztinfoid().equals(ztGroupId)){
                rbButton[i].setChecked(true);
                rbButton[i].requestFocus();
                setCurrentPageTrue(rbButton[i]);
            }
        }
        // With no id given, the first tab is selected and focused instead; an id that matches no
        // tab leaves every tab unchecked and loads nothing.
        if (TextUtils.isEmpty(ztGroupId)){
            rbButton[0].setChecked(true);
            rbButton[0].requestFocus();
            setCurrentPageTrue(rbButton[0]);
        }
    }


    /**
     * Holds the tab's index so focus events can reach the right group, button and cache entry.
     */
    private class RadioFocusChangeListener implements View.OnFocusChangeListener {

        private int number;

        public RadioFocusChangeListener(int number) {
            this.number = number;
        }

        @Override
        public void onFocusChange(View view, boolean b) {
            if (rbButton != null){
                if (b) {
                    mGridViewCourse.setNextFocusUpId(number + 2457);
                    mGridViewCourse.setNextFocusLeftId(number + 2457);
                    mGridViewCourse.setNextFocusRightId(number + 2457);
                    if (number < rbButton.length) {
                        setCurrentPageTrue(rbButton[number]);
                    }
                    if (!TextUtils.isEmpty(ztgroups.get(number).getBook_cover())) {
                        mImageViewCover.setVisibility(View.VISIBLE);
                        mGridViewCourse.setNumColumns(3);
                        Glide.with(getActivity()).load(ztgroups.get(number).getBook_cover())
                                .priority(Priority.HIGH).into(mImageViewCover);
                    } else {
                        mGridViewCourse.setNumColumns(4);
                        mImageViewCover.setVisibility(View.GONE);
                    }

                    LogUtils.e("TAG number ",ztgroups.get(number).getZhztinfoid());
                    // Set before the cache check, so setGridView can tell whether a later reply
                    // still belongs to the focused tab.
                    currentZhztinfoid = ztgroups.get(number).getZhztinfoid();
                    // use cached course data when available, otherwise load it
                    if (map.get(ztgroups.get(number).getZhztinfoid())!=null){
                        courseZhztinfoid = currentZhztinfoid;
                        setResultRes(map.get(ztgroups.get(number).getZhztinfoid()));
                    } else {
                        initCourseData(ztgroups.get(number).getZhztinfoid());
                    }

                    mAdapterGrid.changeSelected(-1);
                }
            }


        }

    }

    // 只选中与给定按钮id相同的单选按钮
    private void setCurrentPageTrue(RadioButton rb) {
        for (int i = 0; i < rbButton.length; i++) {
            if(rbButton[i] != null){
                if (rbButton[i].getId() == rb.getId()) {
                    rbButton[i].setChecked(true);
                } else {
                    rbButton[i].setChecked(false);
                }
            }

        }
    }



    /**
     * Highlights the cell that has focus in the adapter; a null view means no cell to mark.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        if (view != null){
            mAdapterGrid.changeSelected(i);
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
    }

    // 播放显示的页面
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

        Coursekind kind = course.getResultRes().get(position).getCoursekind();
        // Logs a click event labelled "kind:title", using an empty kind name when the course has
        // none.
        TencentStatUtils.StatClick(getContext(),"播放课程",(kind != null ? kind.getKindname() : "")+":"+course.getResultRes().get(position).getTitle());

        view.requestFocus();
        Intent intent = new Intent(mActivity, VideoAuthActivity.class);
        intent.putExtra("course_play_video_id", course.getResultRes().get(position).getSourceid()); // 视频id
        intent.putExtra("course_play_grade_id", gradeId); // 课程年级id
        // Passes the id of the tab whose courses are shown, not the focused one, so it matches the
        // clicked item.
        intent.putExtra("play_video_list_course", courseZhztinfoid); // 课程专题名id

        intent.putExtra("orderFrom", fromType + "topicsPage");
        intent.putExtra("position", position);
        intent.putExtra("course", course);
        intent.putExtra("zt_type", zt_type);
        mActivity.startActivity(intent);
    }

    /**
     * Reads the default display's size and density; only densityDpi is used in the code shown
     * here.
     */
    public void display() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        density = metrics.density;
        densityDpi = metrics.densityDpi;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops results still queued after the view is gone. The worker threads themselves keep
        // running, and anything they post later is dropped by the handler.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Keeps only a weak reference, so queued messages do not hold the fragment alive.
     */
    public static class TbClassroomHandler extends Handler {
        private final WeakReference<TbClassroomFragment> mActivity;

        public TbClassroomHandler(TbClassroomFragment activity) {
            mActivity = new WeakReference<TbClassroomFragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            TbClassroomFragment activity = mActivity.get();
            // Drops a message if the fragment was collected, is detached or has no view, since
            // every handler path touches views.
            if (activity != null && activity.isAdded() && activity.getView() != null) {
                switch (msg.what) {
                    case 200:
                        activity.setZtGroup((String) msg.obj);
                        break;
                    case 201:
                        // The instanceof check guards the unchecked cast of the message object
                        // before it reaches changeData.
                        if (msg.obj instanceof Map) {
                            activity.changeData((Map<String, String>) msg.obj);
                        }
                        break;
                }
            }
        }
    }

}
