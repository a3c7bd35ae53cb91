/*
 * Loads a course catalogue into a TV grid and opens the video screen for the item that is clicked.
 * initViews reads position and config from the arguments, sets up the MainUpView highlight frame
 * and starts a worker thread. The worker's reply comes back as message 201 and is parsed into a
 * Course, which gets a new grid adapter. Item selection, grid focus and clicks all move the
 * highlight from mOldView to the new view and then store the new view in mOldView. Clicks read
 * from course, which is only set once a reply has been parsed.
 */
package com.priritro.appstore.activity.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.priritro.appstore.R;
import com.priritro.appstore.answer.activity.VideoAuthActivity;
import com.priritro.appstore.adapter.ZhiShiHomeGridViewAdapter;
import com.priritro.appstore.pojo.Config;
import com.priritro.appstore.pojo.Course;
import com.priritro.appstore.pojo.CourseResultRes;
import com.priritro.sdk.manager.SJDsdkManager;
import com.open.androidtvwidget.bridge.EffectNoDrawBridge;
import com.open.androidtvwidget.view.GridViewTV;
import com.open.androidtvwidget.view.MainUpView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalJson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhiShi_Home_Fragment extends BaseFragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemSelectedListener, View.OnFocusChangeListener {

    private GridViewTV mGridViewTV_ZhiShi;
    private ZhiShiHomeGridViewAdapter mAdapter_ZhiShi;
    private MainUpView mMainUpView;
    private EffectNoDrawBridge bridget;
    /**
     * This is the view the highlight last sat on; setFocusView moves the frame from it to the new
     * view, and it starts as null.
     */
    private View mOldView;

    private int position;
    /**
     * Written on the worker thread and passed to the main thread only inside the message.
     */
    private String result;
    private Course course;
    private Config config;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, and it
     * reacts only to code 201.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 201:
                    changeData((String) msg.obj);
                    break;
            }
        }
    };


    @Override
    protected int setContentView() {
        return R.layout.fragment_zhishi_home;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // Unlike the optional arguments elsewhere, the arguments here are required: a null bundle
        // throws at this line, and a missing config makes the worker throw on getEntityId.
        position = getArguments().getInt("position");

        config = (Config) getArguments().getSerializable("config");
        mGridViewTV_ZhiShi = (GridViewTV) findViewById(R.id.gv_zhishi_home_fragment_gridview);
        mMainUpView = (MainUpView) findViewById(R.id.mainUpView);

        mMainUpView.setEffectBridge(new EffectNoDrawBridge());
        bridget = (EffectNoDrawBridge) mMainUpView.getEffectBridge();
        bridget.setTranDurAnimTime(200);
        mMainUpView.setUpRectResource(R.drawable.white_light_10);
        // Padding around the focused view, in the order left, top, right, bottom; the right side
        // uses w_3, while the others use w_10.
        mMainUpView.setDrawUpRectPadding(new Rect(
                (int) mActivity.getResources().getDimension(R.dimen.w_10),
                (int) mActivity.getResources().getDimension(R.dimen.w_10),
                (int) mActivity.getResources().getDimension(R.dimen.w_3),
                (int) mActivity.getResources().getDimension(R.dimen.w_10)
        ));

        // Bringing the view to the front makes the highlight frame draw above the grid cells.
        mMainUpView.bringToFront();
        // 设置监听
        mGridViewTV_ZhiShi.setNextFocusUpId(2184 + position);
        mGridViewTV_ZhiShi.setOnItemClickListener(this);
        mGridViewTV_ZhiShi.setOnItemSelectedListener(this);
        mGridViewTV_ZhiShi.setOnFocusChangeListener(this);

        // The request starts as soon as the views are built, because lazyLoad is empty.
        initCourseData();
    }

    @Override
    protected void lazyLoad(View rootView) {

    }

    //请求知识数据
    private void initCourseData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                result = SJDsdkManager.course(config.getEntityId(), "1", "120", "video", preferencesManager.getAuthority());
                // The reply is posted as it is, even if it is empty; changeData filters empty
                // replies.
                Message message = handler.obtainMessage(201, result);
                message.sendToTarget();
            }
        }).start();
    }

    private void changeData(String data) {
        // An empty reply leaves the grid without an adapter.
        if (TextUtils.isEmpty(data)) return;
        JSONObject object;
        JSONArray jsonArray_zhishi;
        List<CourseResultRes> temp;
        try {
            object = new JSONObject(data);
            // The whole reply is mapped to Course first, and the "result" array is then parsed
            // separately and set as its resultRes.
            course = (Course) FinalJson.changeToObject(data, Course.class);
            if (object.has("result")) {
                temp = new ArrayList<>();
                // A "result" value that is not an array throws here and is caught below, which
                // leaves course set but attaches no adapter.
                jsonArray_zhishi = new JSONArray(object.getString("result"));
                for (int i = 0; i < jsonArray_zhishi.length(); i++) {
                    temp.add((CourseResultRes) FinalJson.changeToObject(jsonArray_zhishi.get(i).toString(), CourseResultRes.class));
                }
                course.setResultRes(temp);

                // A fresh adapter is built on each reply from the course whose list was just
                // replaced.
                mAdapter_ZhiShi = new ZhiShiHomeGridViewAdapter(getContext(), course);
                mGridViewTV_ZhiShi.setAdapter(mAdapter_ZhiShi);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // When focus enters the grid, the highlight jumps to the first visible child and the
        // selection resets to item 0, whatever was selected before.
        if (null != v && v instanceof GridViewTV) {
            if (hasFocus) {
                GridViewTV gridViewTV = (GridViewTV) v;
                // If nothing has loaded yet the grid has no children, so focusing it does nothing.
                if (gridViewTV.getChildCount() > 0) {
                    gridViewTV.getChildAt(0).bringToFront();
                    mMainUpView.setFocusView(gridViewTV.getChildAt(0), mOldView, 1.0f);
                    gridViewTV.setSelection(0);
                    mOldView = gridViewTV.getChildAt(0);
                }
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A null view is skipped, which leaves the highlight and mOldView as they were.
        if (view != null) {
            view.bringToFront();
            mMainUpView.setFocusView(view, mOldView, 1.0f);
            mOldView = view;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * item 点击监听
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The highlight is moved before the new screen starts, so it already sits on this cell
        // when focus returns.
        view.requestFocus();
        mMainUpView.setFocusView(view, mOldView, 1.0f);
        view.bringToFront();
        mOldView = view;

        Intent intent = new Intent(mActivity, VideoAuthActivity.class);
        // Positions index straight into course.getResultRes(), the same list the current adapter
        // was built from.
        intent.putExtra("course_play_video_id", course.getResultRes().get(position).getSourceid());//是哪一个视频播放
        intent.putExtra("course_play_grade_id", course.getResultRes().get(position).getGrade());
        intent.putExtra("is_free",course.getResultRes().get(position).getIs_free());
        mActivity.startActivity(intent);
    }

}
