/*
 * Shows a grid of video items for one config entity and loads every page of them one after another
 * on background threads. Each reply is posted to the handler with what 201 and parsed into a
 * Course whose result entries hold every page so far, and a new adapter is then set on the grid.
 * While a newly parsed reply reports a next page, the handler raises page and asks again without
 * user input. A MainUpView frame follows the selected cell through the focus, selection and click
 * callbacks, with mOldView holding the cell framed before. Clicking a cell opens VideoAuthActivity
 * with that item's source id, grade and free flag.
 */
package com.priritro.appstore.activity.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.priritro.appstore.R;
import com.priritro.appstore.answer.activity.VideoAuthActivity;
import com.priritro.appstore.adapter.BaoBeiHomeGridViewAdapter;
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

public class BaoBei_Home_Fragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, View.OnFocusChangeListener {
    private GridViewTV mGridViewTV;
    private BaoBeiHomeGridViewAdapter mBaoBeiHomeGridViewAdapter;
    private MainUpView mMainUpView;
    private EffectNoDrawBridge bridget;
    /**
     * The cell framed last; passed to setFocusView as the old view so the frame moves from it to
     * the new one.
     */
    private View mOldView;

    private int preIndexGrid = 0;
    private boolean isInitLoad = true;
    private boolean isInfo = true;
    private List<Config> configsGridView;
    private Config config;
    /**
     * Latest parsed page, holding the items of every page loaded so far; onItemClick reads its
     * items by grid position.
     */
    private Course course;
    private int position;
    /**
     * Page number sent with the next request; set back to 1 in initViews before loading starts.
     */
    private int page = 1;

    @Override
    protected int setContentView() {
        return R.layout.baobei_fragment_home;
    }

    /**
     * Reads position and config from the arguments, points up-focus at the id position + 2184,
     * installs the frame effect with a 200 ms move, and starts loading from page 1.
     */
    @Override
    protected void initViews(View view) {
        super.initViews(view);
        mGridViewTV = (GridViewTV) view.findViewById(R.id.gv_baobei_home_fragment_gridview);
        mMainUpView = (MainUpView) view.findViewById(R.id.mainUpView);
        position = getArguments().getInt("position");
        config = (Config) getArguments().getSerializable("config");
        mGridViewTV.setNextFocusUpId(position + 2184);
        mGridViewTV.setOnItemClickListener(this);
        mGridViewTV.setOnItemSelectedListener(this);
        mGridViewTV.setOnFocusChangeListener(this);
        mMainUpView.setEffectBridge(new EffectNoDrawBridge());
        bridget = (EffectNoDrawBridge) mMainUpView.getEffectBridge();
        mMainUpView.setUpRectResource(R.drawable.focu_image);
        bridget.setTranDurAnimTime(200);
        mMainUpView.bringToFront();
        page = 1;
        initCourseData();
    }

    /**
     * Written on the worker thread; the handler reads the copy carried in the message instead.
     */
    private String result;

    private void initCourseData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Requests the current page with up to "120" video items.
                result = SJDsdkManager.course(config.getEntityId(), String.valueOf(page), "120", "video"
                        , preferencesManager.getAuthority());
                handler.obtainMessage(201, result).sendToTarget();
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String result = (String) msg.obj;
            switch (msg.what) {

                // 主页列表数据
                case 201:
                    // Kept so the check below can tell whether changeData put a new object in
                    // course.
                    Course before = course;
                    changeData(result);
                    // A response with hasNext set starts a fetch of the next page. A reply that
                    // left course as it was (empty text or no JSON) ends the paging.
                    if (course != null && course != before && course.isHasNext()) {
                        page++;
                        initCourseData();
                    }
                    break;
                default:
                    break;
            }
        }

        // FinalJson maps the whole reply to Course, while the "result" array is read with org.json
        // and each element is mapped to CourseResultRes. From page 2 on, the previous items come
        // first, so 120 items on page 1 plus 30 on page 2 give a grid of 150. A reply without
        // "result" still replaces course but leaves the grid's adapter as it was.
        private void changeData(String result) {
            if (TextUtils.isEmpty(result))
                return;
            try {
                JSONObject jsonObject = new JSONObject(result);
                Course previous = course;
                course = (Course) FinalJson.changeToObject(result, Course.class);
                if (jsonObject.has("result")) {
                    List<CourseResultRes> resultRes = new ArrayList<CourseResultRes>();
                    if (page > 1 && previous != null && previous.getResultRes() != null) {
                        resultRes.addAll(previous.getResultRes());
                    }
                    JSONArray jsonArray = new JSONArray(jsonObject.getString("result"));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        resultRes.add((CourseResultRes) FinalJson.changeToObject(
                                jsonArray.get(i).toString(), CourseResultRes.class));
                    }
                    course.setResultRes(resultRes);
                    // A new adapter is built on each page, so the grid shows the whole collected
                    // list each time.
                    mBaoBeiHomeGridViewAdapter = new BaoBeiHomeGridViewAdapter(mActivity,course);
                    mGridViewTV.setAdapter(mBaoBeiHomeGridViewAdapter);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void lazyLoad(View view) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // When the grid gains focus, the frame moves to its first visible child and position 0 is
        // selected.
        if (v != null && v instanceof GridViewTV) {
            GridViewTV grid = (GridViewTV) v;
            if (hasFocus) {//如果获取焦点
                if (grid.getChildCount() > 0) {
                    grid.getChildAt(0).bringToFront();
                    mMainUpView.setFocusView(grid.getChildAt(0), mOldView, 1.0f);
                    grid.setSelection(0);
                    mOldView = grid.getChildAt(0);
                }
            }
        }
    }

    /**
     * Moves the frame to the newly selected cell and records that cell and its index.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {
        if (view != null) {
            view.bringToFront();
            mMainUpView.setFocusView(view, mOldView, 1.0f);
            mOldView = view;
            preIndexGrid = position;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A clicked cell whose root has this id is framed as if it were selected, before the
        // screen opens.
        if (view.getId() == R.id.rl_baobei_item_course_focus){
            view.requestFocus();
            mMainUpView.setFocusView(view, mOldView, 1.0f);
            view.bringToFront();
            mOldView = view;
            preIndexGrid = position;
        }
        view.requestFocus();
        // isFree is true whenever is_free is anything but 1; for example 0 gives true and 1 gives
        // false.
        boolean isFree = course.getResultRes().get(position).getIs_free() != 1;

        Intent authIntent = new Intent(mActivity, VideoAuthActivity.class);
        authIntent.putExtra("course_play_video_id",course.getResultRes().get(position).getSourceid());
        authIntent.putExtra("course_play_grade_id",course.getResultRes().get(position).getGrade());
        authIntent.putExtra("isFree",isFree);
        authIntent.putExtra("orderFrom","zhhktPage");
        mActivity.startActivity(authIntent);
    }
}
