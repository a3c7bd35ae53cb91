/*
 * Shows one topic group's courses as pages of a four-column grid inside a ViewFlipper, loading
 * them one page at a time. The first time the fragment becomes visible with no course loaded,
 * getData requests page 1 on a worker thread and posts the response to the handler as message 201.
 * The handler parses it into course, adds one grid page through initView, and requests the next
 * page while the response reports more pages. The adapter reports key presses through
 * setOnItemKeyListener, which flips between pages and then puts focus on the first course of the
 * page now shown.
 */
package com.priritro.tv.xxtbkt.activty.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ViewFlipper;

import com.priritro.sdk.manager.SJDsdkManager;
import com.priritro.tv.xxtbkt.R;
import com.priritro.appstore.adapter.CourseAdapter;
import com.priritro.appstore.manager.listener.ItemKeyCourseFragmentListener;
import com.priritro.appstore.pojo.Course;
import com.priritro.appstore.pojo.CourseResultRes;
import com.priritro.appstore.pojo.Coursekind;
import com.priritro.appstore.pojo.Ztgroup;
import com.priritro.payment.manager.sharePre.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalJson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"ValidFragment", "InflateParams"})
public class CourseFragment  extends BaseFragment implements ItemKeyCourseFragmentListener {

    private GridView gridViews;
    private  CourseAdapter courseAdapter;
    private Ztgroup ztgroup;
    private View view;
    private Course course;
    private String result;
    private int position;
    private String gradeId;
    private boolean isHandler = true;
    private SharedPreferencesManager preferencesManager;

    private ViewFlipper flipper;
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            String result = (String) msg.obj;
            switch (msg.what){
                case 201:
                    // The previous object is kept so the chain continues only when changeData
                    // replaced course with a new parse. If the result is empty or is not valid
                    // JSON, course keeps its old object and no further page is requested, so the
                    // loop ends.
                    Course before = course;
                    changeData(result);
                    if(course != null && course != before && course.isHasNext()){
                        // The next page number comes from the parsed response itself, and getData
                        // sends it to the query as a string.
                        int nextPage = course.getNextPage();
                        getData((nextPage) +"",201);
                    }
                    break;
            }
        }

        private void changeData(String result) {
            JSONObject dataJson = null;
            if(!TextUtils.isEmpty(result)){
                try {
                    Log.i("TAG",""+result.toString());
                    dataJson = new JSONObject(result);
                    // course is assigned from the whole response before the array is handled, so
                    // its top-level fields, such as hasNext, are set even when the response has no
                    // "result" key and no grid is added.
                    course = FinalJson.changeToObject(result, Course.class);
                    if (dataJson.has("result")) { // 判断key值
                        List<CourseResultRes> resultResList = new ArrayList<CourseResultRes>();
                        // The array is read back as a string and parsed again. Each element
                        // becomes a CourseResultRes. A nested coursekind object is converted
                        // separately and set on the element only when it has a kindname key;
                        // otherwise the element keeps what FinalJson produced.
                        JSONArray resultJsonArray = new JSONArray(dataJson.getString("result"));
                        // 获取列表 //获得每个列表的数据
                        for (int i = 0; i < resultJsonArray.length(); i++) {
                            CourseResultRes coursekind = FinalJson.changeToObject(resultJsonArray.get(i)
                                    .toString(),CourseResultRes.class);
                            JSONObject infoJson = null;
                            infoJson = resultJsonArray.optJSONObject(i).optJSONObject("coursekind");
                            // 获取其中列表中的对象，转换成 Coursekind
                            if (infoJson != null) {
                                if(infoJson.has("kindname")){
                                    Coursekind so = FinalJson.changeToObject(infoJson.toString(),Coursekind.class);
                                    coursekind.setCoursekind(so);
                                }
                            }
                            // 添加到列表中
                            resultResList.add(coursekind);
                        }
                        // Each parsed page gets its own grid, so three responses of 12 courses
                        // each leave three grids in the flipper.
                        course.setResultRes(resultResList);
                        initView();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    };
    // ztgroup supplies the id used in the course query and passed to the adapter; position and
    // gradeId are only passed on to the adapter.
    public CourseFragment(Ztgroup ztgroup,int position, String gradeId, SharedPreferencesManager preferencesManager) {
        this.ztgroup = ztgroup;
        this.position = position;
        this.gradeId = gradeId;
        this.preferencesManager = preferencesManager;
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached, so if onCreateView runs again, the flipper and the grid
        // pages already added to it are kept.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_course_datails, container, false);
            flipper = (ViewFlipper)view.findViewById(R.id.vf_course_datails_viewflipper);
        }
        return view;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only the first visible call with no course starts loading. isHandler is then cleared, so
        // later visibility changes never start a second chain, even while course is still null.
        if(isVisibleToUser&&isHandler && course == null){
            getData("1",201);
            isHandler = false;
        }else{
            System.out.println("无需重新加载"+position);
        }
    }
    /*
    * 获取课程数据
    * */
    private void getData(final String page,final int what) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The query asks for the given page with a page size of "12" and type "video",
                // using the stored authority.
                result = SJDsdkManager.course(ztgroup.getZhztinfoid(), page, "12", "video", preferencesManager.getAuthority());
                // The response is handed to the main thread, where the handler reads it from
                // msg.obj.
                handler.obtainMessage(what, result).sendToTarget();
            }
        }).start();
    }
    private void initView() {
        LayoutInflater li = LayoutInflater.from(getActivity());
        // Each call inflates a new grid with no parent, because it is added to the flipper right
        // afterwards.
        gridViews = (GridView) li.inflate(R.layout.course_datails_gridview, null);
        // The adapter is built from the course just parsed, so each grid shows only its own page.
        courseAdapter = new CourseAdapter(getContext(),course,position,gradeId,ztgroup.getZhztinfoid(),null,null);
        courseAdapter.setOnCourseKeyListener(this);
        gridViews.setNumColumns(4);
         gridViews.setAdapter(courseAdapter);
        flipper.addView(gridViews);
    }

    // Down on the last row of a page (direction 0) and up on the first row (direction 1) from the
    // adapter flip between pages.
    @Override
    public boolean setOnItemKeyListener(View view, int KeyCode, KeyEvent event, int seletor,int direction) {
            // Direction 0 shows the next page and any other value shows the previous one.
            // ViewFlipper wraps around, so pressing next on the last page returns to the first.
            if (direction == 0) {
                flipper.showNext();

            } else {
                flipper.showPrevious();
            }
        // 隐藏的一页把焦点交给了页首标题：排版后把焦点交回显示的这一页的第一个课程
        final View page = flipper.getCurrentView();
        // Posting delays the focus request until the page now shown has been laid out. If no view
        // with that id is found, focus stays where it is.
        page.post(new Runnable() {
            @Override
            public void run() {
                View first = page.findViewById(R.id.view_item_course_datails_focus);
                if (first != null) {
                    first.requestFocus();
                }
            }
        });
        // Returning true reports the key as handled.
        return true;
    }
}
