/*
 * Shows a grid of course videos for one configured entity, with a highlight frame that follows the
 * selected cell, and opens VideoAuthActivity when a cell is clicked. initViews reads the position
 * and Config from the fragment arguments, wires the grid and the highlight view, then starts a
 * background thread that fetches course data through the SDK. That thread posts the raw response
 * as message 201 to MyHandler, which calls changeData on the handler's thread to parse it into a
 * Course and attach a KangarooMomAdapter. The focus, selection and click callbacks share mOldView,
 * so each highlight move starts from the cell highlighted last.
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
import com.priritro.appstore.adapter.KangarooMomAdapter;
import com.priritro.appstore.pojo.Config;
import com.priritro.appstore.pojo.Course;
import com.priritro.appstore.pojo.CourseResultRes;
import com.priritro.appstore.utils.LogUtils;
import com.priritro.sdk.manager.SJDsdkManager;
import com.open.androidtvwidget.bridge.EffectNoDrawBridge;
import com.open.androidtvwidget.view.GridViewTV;
import com.open.androidtvwidget.view.MainUpView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalJson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KangarooMomFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, View.OnFocusChangeListener {

    private int position;
    private String pageNo = "1";
    private String channelType;
    private String apkType;
    private Config config;
    private List<Config> configsGridView;
    private GridViewTV gv_kangaroo_mom_fragment_gridview;
    private KangarooMomAdapter kangarooMomAdapter;
    private MainUpView mMainUpView;
    /**
     * Cell the highlight frame was last placed on, passed as the previous view to setFocusView and
     * replaced after every move.
     */
    private View mOldView;
    private EffectNoDrawBridge bridget;
    private String result;
    private MyHandler handler;
    /**
     * Set by changeData; onItemClick indexes its result list, so clicks depend on a response that
     * has already been parsed.
     */
    private Course course;

    @Override
    protected int setContentView() {
        return R.layout.fragment_kangaroo_mom;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        handler = new MyHandler(this);
        // The arguments must hold "position" and a Serializable "config"; initCourseData reads
        // config's entity id, so a missing config fails on the worker thread.
        position = getArguments().getInt("position");
        config = (Config) getArguments().getSerializable("config");
        gv_kangaroo_mom_fragment_gridview = (GridViewTV) findViewById(R.id.gv_kangaroo_mom_fragment_gridview);
        mMainUpView = (MainUpView) findViewById(R.id.mainUpView);
        mMainUpView.setEffectBridge(new EffectNoDrawBridge());
        bridget = (EffectNoDrawBridge) mMainUpView.getEffectBridge();
        bridget.setTranDurAnimTime(200);
        mMainUpView.setUpRectResource(R.drawable.white_light_10);
        // The same w_10 dimension is used on all four sides, so the highlight extends equally
        // around the focused cell.
        mMainUpView.setDrawUpRectPadding(new Rect((int) mActivity.getResources().getDimension(R.dimen.w_10), (int) mActivity.getResources().getDimension(R.dimen.w_10), (int) mActivity.getResources().getDimension(R.dimen.w_10), (int) mActivity.getResources().getDimension(R.dimen.w_10)));
        mMainUpView.bringToFront();
        // Pressing up from the grid moves focus to the view whose id is position plus 2184, for
        // example id 2186 when position is 2.
        gv_kangaroo_mom_fragment_gridview.setNextFocusUpId(position+2184);
        gv_kangaroo_mom_fragment_gridview.setOnItemClickListener(this);
        gv_kangaroo_mom_fragment_gridview.setOnItemSelectedListener(this);
        gv_kangaroo_mom_fragment_gridview.setOnFocusChangeListener(this);
        initCourseData();

    }

    private void initCourseData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The SDK call runs off the main thread; the literal arguments are passed through
                // unchanged, and the response is kept in the field as well as sent in the message.
                result = SJDsdkManager.course(config.getEntityId(), "1", "120", "video", preferencesManager.getAuthority());
                // The handler was created in initViews, so changeData runs on that thread's looper
                // rather than on this worker thread.
                handler.obtainMessage(201, result).sendToTarget();
            }
        }).start();
    }

    private void changeData(String result) {
        // A null or empty response leaves the grid with no adapter.
        if (!TextUtils.isEmpty(result)) {
            LogUtils.e("TAG changeData",result);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(result);
                // FinalJson maps the top-level fields into Course; the "result" array is parsed
                // item by item below and set with setResultRes.
                course = FinalJson.changeToObject(result, Course.class);
                if (jsonObject.has("result")) {
                    List<CourseResultRes> resultReses = new ArrayList<CourseResultRes>();
                    // The value is read back as a string and parsed as an array; if it is not an
                    // array, JSONException is caught below and no adapter is set.
                    JSONArray resultList = new JSONArray(jsonObject.getString("result"));
                    for (int i = 0; i < resultList.length(); i++) {
                        CourseResultRes resultRes = FinalJson.changeToObject(resultList.get(i).toString(), CourseResultRes.class);
                        resultReses.add(resultRes);
                    }
                    course.setResultRes(resultReses);
                    // The adapter is built only when "result" exists; without it course is still
                    // assigned, but the grid stays empty.
                    kangarooMomAdapter = new KangarooMomAdapter(getContext(), course);
                    gv_kangaroo_mom_fragment_gridview.setAdapter(kangarooMomAdapter);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void lazyLoad(View rootView) {

    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (view != null && view instanceof GridViewTV) {
            if (hasFocus) {
                // Each time the grid gains focus, selection and highlight return to the first
                // cell, whatever was selected before.
                if (((GridViewTV) view).getChildCount() > 0) {
                    mMainUpView.setFocusView(((GridViewTV) view).getChildAt(0), mOldView, 1.0f);// 底框移动
                    ((GridViewTV) view).setSelection(0);
                    mOldView = ((GridViewTV) view).getChildAt(0);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Focus and highlight move to the clicked cell before the video screen starts; position
        // indexes getResultRes, so the adapter's order must match that list.
        view.requestFocus();
        mMainUpView.setFocusView(view, mOldView, 1.0f);
        view.bringToFront();
        mOldView = view;
        Intent intentVideoAuthActivity = new Intent(mActivity, VideoAuthActivity.class);
        intentVideoAuthActivity.putExtra("course_play_video_id", course.getResultRes().get(position).getSourceid());
        intentVideoAuthActivity.putExtra("course_play_grade_id", course.getResultRes().get(position).getGrade());
        intentVideoAuthActivity.putExtra("is_free", course.getResultRes().get(position).getIs_free());
        mActivity.startActivity(intentVideoAuthActivity);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Selection can report a null view; in that case the highlight and mOldView stay as they
        // were.
        if (view != null) {
            view.bringToFront();
            mMainUpView.setFocusView(view, mOldView, 1.0f);
            mOldView = view;
        }
    }

    /**
     * Static with a weak reference, so a queued message does not keep the fragment reachable; if
     * the fragment has been collected, the message is dropped.
     */
    private static class MyHandler extends Handler {
        WeakReference<KangarooMomFragment> fragmentWeakReference;

        public MyHandler(KangarooMomFragment fragment) {
            fragmentWeakReference = new WeakReference<KangarooMomFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            KangarooMomFragment fragment = fragmentWeakReference.get();
            if (fragment != null) {
                switch (msg.what) {
                    // Only what 201 is acted on; any other message is ignored.
                    case 201:
                        fragment.changeData((String) msg.obj);
                        break;
                }
            }
        }
    }
}
