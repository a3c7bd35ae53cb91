/*
 * Shows a grid of courses for one topic group taken from the fragment arguments and opens the
 * video activity for a clicked item. The course list is fetched page by page on a background
 * thread. The thread posts the raw response to a static Handler that holds the fragment weakly. On
 * the main thread the handler parses the JSON, merges it with earlier pages, rebuilds the adapter,
 * and lays out the grid with or without a cover image. A focus listener posts a delayed message
 * that selects the first cell while isInfo is still set. The thread, the handler and the listeners
 * all share the fields page, course and isInfo.
 */
package com.priritro.appstore.activity.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.priritro.appstore.R;
import com.priritro.appstore.answer.activity.VideoAuthActivity;
import com.priritro.appstore.adapter.CourseAdapter_v2;
import com.priritro.appstore.pojo.Course;
import com.priritro.appstore.pojo.CourseResultRes;
import com.priritro.appstore.pojo.Coursekind;
import com.priritro.appstore.pojo.Ztgroup;
import com.priritro.appstore.utils.TencentStatUtils;
import com.priritro.sdk.manager.SJDsdkManager;
import com.open.androidtvwidget.view.GridViewTV;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalJson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemSelectedListener, View.OnFocusChangeListener {

    private GridViewTV mGridViewCourse;
    private CourseAdapter_v2 mAdapterGrid;

    private ImageView mImageViewCover;

    private Course course;

    private Ztgroup ztgroup;
    /**
     * Page number sent with each request. It is reset to 1 in initViews and raised by the handler
     * while the server reports more pages.
     */
    private int page = 1;
    private int position;
    private String result;

    private CourseFragmentHandler courseFragmentHandler;

    private String gradeId;
    private String zt_type;
    private String fromType;
    private String grade_name;

    /**
     * Cleared when the delayed select-first-cell message is handled, so later focus gains keep the
     * user's current selection.
     */
    private boolean isInfo = true;

    @Override
    protected int setContentView() {
        return R.layout.fragment_course_datails;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        courseFragmentHandler = new CourseFragmentHandler(this);
        mGridViewCourse = (GridViewTV) view.findViewById(R.id.gv_home_fragment_gridview);
        mImageViewCover = (ImageView) view.findViewById(R.id.iv_course_datails_fragment_imageview);
        if (getArguments() != null){
            ztgroup = (Ztgroup) getArguments().getSerializable("ztgroup");
            position = getArguments().getInt("position");
            gradeId = getArguments().getString("gradeId");
            fromType = getArguments().getString("fromType");
            zt_type = getArguments().getString("zt_type");
            grade_name = getArguments().getString("grade_name");
        }
        // Up focus goes to the view whose id is position + 2457; for example, position 0 gives
        // 2457 and position 3 gives 2460. The offset must agree with the ids set on those views.
        mGridViewCourse.setNextFocusUpId(position + 2457);//请保持ID的唯一性DonotchangethisID!!!
        mGridViewCourse.setOnItemClickListener(this);
        mGridViewCourse.setOnItemSelectedListener(this);
        mGridViewCourse.setOnFocusChangeListener(this);
        // Restarts paging so the first reply replaces the list; changeData keeps earlier items
        // only when page is above 1.
        page = 1;
        initCourseData();
    }

    private void initCourseData(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs the course request off the main thread. page is read when the thread runs,
                // so the handler must raise it before starting the next fetch.
                result = SJDsdkManager.course(ztgroup.getZhztinfoid(),String.valueOf(page),"100","video",preferencesManager.getAuthority());
                // Message 201 carries the raw reply, which may be null or empty, to the handler on
                // the main thread.
                courseFragmentHandler.obtainMessage(201,result).sendToTarget();
            }
        }).start();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (view != null){
            // Highlights the newly selected cell in the adapter; view is null when the grid has no
            // selected child.
            mAdapterGrid.changeSelected(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the merged list of every page loaded so far, not just the last page.
        Coursekind kind = course.getResultRes().get(position).getCoursekind();
        // The statistics label joins the kind name and the title with a colon, using an empty kind
        // name when the item has no coursekind.
        TencentStatUtils.StatClick(getContext(),"播放课程",(kind != null ? kind.getKindname() : "") + ":" + course.getResultRes().get(position).getTitle());
        view.requestFocus();
        Intent intent = new Intent(mActivity, VideoAuthActivity.class);
        intent.putExtra("course_play_video_id",((CourseResultRes) course.getResultRes().get(position)).getSourceid());
        intent.putExtra("course_play_grade_id",gradeId);
        intent.putExtra("play_video_list_course",ztgroup.getZhztinfoid());
        intent.putExtra("orderFrom",fromType + "topicsPage");
        intent.putExtra("position",position);
        // The whole Course, holding all merged pages, is passed along with the clicked position.
        intent.putExtra("course",course);
        intent.putExtra("zt_type",zt_type);
        intent.putExtra("is_free",((CourseResultRes) course.getResultRes().get(position)).getIs_free());
        intent.putExtra("list_id",((CourseResultRes) course.getResultRes().get(position)).getId());
        intent.putExtra("grade_name",grade_name);
        intent.putExtra("group_type",ztgroup.getGroup_type());
        mActivity.startActivity(intent);
    }

    @Override
    protected void lazyLoad(View view) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus){
            if (isInfo){
                // The delayed select-first runs for the first three tabs when a cover image
                // exists, or only for the first tab when there is none. For example, position 2
                // qualifies with a cover but not without one.
                if ((position < 3 && !TextUtils.isEmpty(ztgroup.getBook_cover())) || (position < 1 && TextUtils.isEmpty(ztgroup.getBook_cover()))){
                    // The Timer fires on its own thread, so it only posts message 202 after 100
                    // ms. The grid changes are left to the handler on the main thread.
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            courseFragmentHandler.obtainMessage(202).sendToTarget();
                        }
                    },100);
                }
            }
        }
    }

    public static class CourseFragmentHandler extends Handler{

        /**
         * A weak reference lets a destroyed fragment be collected while messages are still queued;
         * messages that arrive after that are dropped.
         */
        private final WeakReference<CourseFragment> mActivity;

        public CourseFragmentHandler(CourseFragment activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CourseFragment fragment = mActivity.get();
            if (fragment != null){
                // For message 202 obj is null, so result is null and unused.
                String result = (String)msg.obj;
                switch (msg.what){
                    case 201:
                        // Kept so the handler can tell whether changeData replaced course; an
                        // empty or unparsable reply leaves it unchanged.
                        Course before = fragment.course;
                        changeData(result,fragment);
                        // When hasNext is true, the next page is fetched. Each response appends
                        // its items to the earlier pages and rebuilds the adapter. A reply that
                        // left course as it was (empty text or no JSON) ends the paging.
                        if (fragment.course != null  && fragment.course != before && fragment.course.isHasNext()){
                            fragment.page++;
                            fragment.initCourseData();
                        }
                        break;
                    case 202:
                        // Selects and highlights the first cell, then turns off further
                        // focus-triggered resets.
                        fragment.mGridViewCourse.setSelection(0);
                        fragment.mAdapterGrid.changeSelected(0);
                        fragment.isInfo = false;
                        break;
                }
            }
        }

        private void changeData(String result,CourseFragment fragment){
            if (!TextUtils.isEmpty(result)){
                try {
                    JSONObject resultRes = new JSONObject(result);
                    // Taken before course is overwritten below. Earlier items are kept only when
                    // page is above 1 and a course exists; on page 1 the list starts empty.
                    List<CourseResultRes> previous = fragment.page > 1 && fragment.course != null ? fragment.course.getResultRes() : null;
                    // Replaces course with this page's top-level fields, including hasNext; its
                    // result list is rebuilt below.
                    fragment.course = (Course) FinalJson.changeToObject(result,Course.class);
                    if (resultRes.has("result")){
                        List<CourseResultRes> resultResList = new ArrayList<>();
                        if (previous != null){
                            resultResList.addAll(previous);
                        }
                        JSONArray jsonArray = new JSONArray(resultRes.getString("result"));
                        for (int i = 0; i < jsonArray.length(); i++){
                            CourseResultRes courseResultRes = (CourseResultRes) FinalJson.changeToObject(jsonArray.get(i).toString(),CourseResultRes.class);
                            // coursekind is parsed separately and set only when it contains
                            // kindname.
                            JSONObject jsonObject = jsonArray.optJSONObject(i).optJSONObject("coursekind");
                            if (jsonObject != null && jsonObject.has("kindname")){
                                courseResultRes.setCoursekind((Coursekind) FinalJson.changeToObject(jsonObject.toString(),Coursekind.class));
                            }
                            resultResList.add(courseResultRes);
                        }
                        fragment.course.setResultRes(resultResList);
                        // A new adapter holding the merged list is created for each page that is
                        // received.
                        fragment.mAdapterGrid = new CourseAdapter_v2(fragment.getActivity(),fragment.course);
                        // With a cover, the grid uses three columns and the cover is shown.
                        // Without one, it uses four columns and the cover is hidden.
                        if (!TextUtils.isEmpty(fragment.ztgroup.getBook_cover())){
                            fragment.mImageViewCover.setVisibility(View.VISIBLE);
                            fragment.mGridViewCourse.setNumColumns(3);
                            Glide.with(fragment.mActivity)
                                    .load(fragment.ztgroup.getBook_cover())
                                    .priority(Priority.HIGH)
                                    .into(fragment.mImageViewCover);
                        } else {
                            fragment.mGridViewCourse.setNumColumns(4);
                            fragment.mImageViewCover.setVisibility(View.GONE);
                        }
                        fragment.mGridViewCourse.setAdapter(fragment.mAdapterGrid);
                        fragment.mAdapterGrid.notifyDataSetChanged();
                        // Passing -1 clears any highlighted cell after the rebuild.
                        fragment.mAdapterGrid.changeSelected(-1);

                    }
                } catch (JSONException e){
                    // A malformed reply is only logged. If parsing fails before course is
                    // replaced, course stays unchanged and paging stops.
                    e.printStackTrace();
                }
            }
        }


    }


    @Override
    public void onDestroyView() {
        // Drops queued 201 and 202 messages before the view is torn down, so they are not handled
        // against the destroyed grid.
        courseFragmentHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
