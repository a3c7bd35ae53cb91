/*
 * Shows one review topic group: a cover image, a title and note, a grid of courses and an optional
 * practice section. initViews reads the launch arguments and starts initTopicsById, whose reply
 * comes back to the handler as message 200. initTopicsByIdBack fills the text and starts two more
 * requests, "video" and "test", whose replies come back as message 201 tagged with their list
 * type. initTopicsListsBack then fills the course grid or the practice section. Worker threads
 * only fetch strings, while all view work runs on the main thread through the handler, and
 * onDestroy clears any pending messages.
 */
package com.priritro.appstore.activity.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priritro.appstore.R;
import com.priritro.appstore.adapter.TermReviewCurriculumAdapter;
import com.priritro.appstore.adapter.TermReviewPracticeAdapter;
import com.priritro.appstore.manager.view.CustomGridView;
import com.priritro.appstore.pojo.Course;
import com.priritro.appstore.pojo.CourseResultRes;
import com.priritro.appstore.pojo.Coursekind;
import com.priritro.appstore.pojo.TopicsRes;
import com.priritro.appstore.pojo.ZhztListQMRes;
import com.priritro.appstore.pojo.ZhztListQMVO;
import com.priritro.appstore.pojo.Ztgroup;
import com.priritro.sdk.manager.SJDsdkManager;
import com.open.androidtvwidget.view.GridViewTV;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalJson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TermReview_Fragment extends BaseFragment {

    //启动类型ztgroup
    private Ztgroup ztgroup;
    /**
     * Launch position, passed unchanged to the course grid adapter.
     */
    private int position;
    private String apkType;
    private String channelType;
    private String gradeId;
    private String zt_type;
    /**
     * Written by the worker thread in initTopicsById, just before it posts the value as message
     * 200.
     */
    private String result;
    private String grade_name;
    /**
     * Copied from ztgroup in initViews and handed to the course grid adapter.
     */
    private String group_type;
    /**
     * Set by the "test" reply and read by the UI runnable that fills the practice section.
     */
    private ZhztListQMVO zhztListQMVO;
    /**
     * Set by the "video" reply; its result list is rebuilt from raw JSON so each item carries its
     * coursekind.
     */
    private Course course;

    private ImageView mSubjectImageView;
    private TextView mTextViewTitle;
    private TextView mTextViewDescribe;
    private TextView mTextViewCurriculum;
    private TextView mTextViewPractice;
    private LinearLayout mCurriculumLlayout;
    private CustomGridView mGridViewPractice;
    private LinearLayout mPracticeLlayout;
    private GridViewTV mGridViewCurriculum;

    @Override
    protected int setContentView() {
        return R.layout.fragment_termreview;
    }

    /**
     * Left empty because all loading starts from initViews instead, once each time the view is
     * created.
     */
    @Override
    protected void lazyLoad(View view) {

    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        mSubjectImageView = (ImageView) view.findViewById(R.id.iv_termreview_fragment_imageview);
        mTextViewTitle = (TextView) view.findViewById(R.id.tv_termreview_fragment_title);
        mTextViewDescribe = (TextView) view.findViewById(R.id.tv_termreview_fragment_describe);
        mTextViewCurriculum = (TextView) view.findViewById(R.id.tv_termreview_fragment_curriculum);
        mTextViewPractice = (TextView) view.findViewById(R.id.tv_termreview_fragment_practice);
        mCurriculumLlayout = (LinearLayout) view.findViewById(R.id.llayout_termreview_fragment_curriculum);
        mGridViewCurriculum = (GridViewTV) view.findViewById(R.id.gv_termreview_fragment_curriculum);
        mPracticeLlayout = (LinearLayout) view.findViewById(R.id.llayout_termreview_fragment_practice);
        mGridViewPractice = (CustomGridView) view.findViewById(R.id.gv_termreview_fragment_practice);

        if (getArguments() != null) {
            ztgroup = (Ztgroup) getArguments().getSerializable("ztgroup");
            position = getArguments().getInt("position");
            gradeId = getArguments().getString("gradeId");
            apkType = getArguments().getString("apk_type");
            channelType = getArguments().getString("channel_type");
            zt_type = getArguments().getString("zt_type");
            grade_name = getArguments().getString("grade_name");
        }

        // ztgroup is read here with no null check, so callers must pass the "ztgroup" argument; it
        // also supplies the zhztinfoid used by every request below.
        group_type = ztgroup.getGroup_type();

        // The cover is shown only when its URL is non-empty; otherwise the view is GONE so it
        // takes no space in the layout.
        if (!TextUtils.isEmpty(ztgroup.getBook_cover())) {
            mSubjectImageView.setVisibility(View.VISIBLE);
            FinalBitmap.create(mActivity).display(mSubjectImageView, ztgroup.getBook_cover());
        } else {
            mSubjectImageView.setVisibility(View.GONE);
        }

        initTopicsById();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued 200 and 201 messages; a request still running posts later and is then
        // dropped by the isAdded and getView check in handleMessage.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Main-thread receiver for the worker threads: message 200 carries the topics JSON, and 201
     * carries a list JSON in obj with its list type in the message data.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A reply that comes after the fragment left its activity or lost its view is dropped.
            if (!isAdded() || getView() == null) {
                return;
            }
            switch (msg.what) {
                case 200:
                    String result_topicsById = (String) msg.obj;
                    initTopicsByIdBack(result_topicsById);
                    break;
                case 201:
                    String result_topicsLists = (String) msg.obj;
                    String listType = msg.getData().getString("listType");
                    initTopicsListsBack(result_topicsLists, listType);
                    break;
            }
        }
    };

    /**
     * 初始化Topics信息接口
     */
    public void initTopicsById() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread; the reply may be empty, and initTopicsByIdBack ignores
                // that case.
                result = SJDsdkManager.topics(ztgroup.getZhztinfoid(), apkType, channelType, preferencesManager.getAuthority());
                handler.obtainMessage(200, result).sendToTarget();
            }
        }).start();
    }

    /**
     * Topics信息返回结果后加载列表
     *
     * @param result
     */
    public void initTopicsByIdBack(String result) {
        // An empty reply leaves the title, note and both grids untouched and starts no list
        // request.
        if (!TextUtils.isEmpty(result)) {
            TopicsRes topicsRes = (TopicsRes) FinalJson.changeToObject(result, TopicsRes.class);

            mTextViewTitle.setText(topicsRes.getTitle());
            mTextViewDescribe.setText(topicsRes.getNote());

            // The two list requests run on separate threads, so their replies can arrive in either
            // order; each is handled by its listType alone, so the order has no effect.
            initTopicsLists("video");
            initTopicsLists("test");
        }
    }

    /**
     * 拉取Topics信息的列表
     */
    public void initTopicsLists(final String listType) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Uses the same topic id as initTopicsById, with fixed arguments plus the list
                // type that selects the course or practice list.
                String result = SJDsdkManager.course(ztgroup.getZhztinfoid(), "1", "12", listType, preferencesManager.getAuthority());

                Message message = new Message();
                message.what = 201;
                message.obj = result;
                Bundle bundle = new Bundle();
                bundle.putString("listType", listType);
                message.setData(bundle);

                // sendMessage queues the reply for handleMessage on the main thread, so it is
                // dropped by onDestroy or by the handler once the fragment is gone.
                handler.sendMessage(message);
            }
        }).start();
    }

    public void initTopicsListsBack(String result, String listType) {

        // Empty replies and any list type other than "video" or "test" change nothing.
        if (!TextUtils.isEmpty(result)) {
            if (TextUtils.equals(listType, "video")) {//专题配置课程
                JSONObject jsonObject = null;
                List<CourseResultRes> courseResultReses = new ArrayList<>();

                try {

                    jsonObject = new JSONObject(result);
                    // The whole reply is first mapped into Course, then its result list is
                    // replaced below by items built one by one from the raw JSON array.
                    course = (Course) FinalJson.changeToObject(result, Course.class);

                    if (jsonObject.has("result")) {
                        JSONArray resultArray = new JSONArray(jsonObject.getString("result"));
                        for (int i = 0; i < resultArray.length(); i++) {

                            CourseResultRes courseResultResstr = (CourseResultRes) FinalJson.changeToObject(resultArray.get(i).toString(), CourseResultRes.class);

                            JSONObject resultJson = resultArray.optJSONObject(i);
                            JSONObject coursekindObject = resultJson.optJSONObject("coursekind");

                            // A coursekind is attached only when the object exists and has a
                            // kindname; otherwise the item keeps what FinalJson mapped, and
                            // reading the kind name later may throw the NullPointerException
                            // caught below.
                            if (coursekindObject != null && coursekindObject.has("kindname")) {

                                Coursekind coursekind = (Coursekind) FinalJson.changeToObject(coursekindObject.toString(), Coursekind.class);
                                //set属性
                                courseResultResstr.setCoursekind(coursekind);
                            }

                            courseResultReses.add(courseResultResstr);
                        }
                        course.setResultRes(courseResultReses);

                        // This code already runs in handleMessage on the main thread, so
                        // runOnUiThread runs the runnable at once rather than queueing it.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (course != null) {
                                        Integer size = course.getResultRes().size();

                                        // The column count equals the number of courses, except
                                        // that two courses get three columns, leaving one cell
                                        // empty; four courses, for example, give four columns.
                                        if (size == 2) {
                                            size = 3;
                                        }

                                        mGridViewCurriculum.setNumColumns(size);
                                        mGridViewCurriculum.setAdapter(new TermReviewCurriculumAdapter(mActivity, course, zt_type, position, grade_name, group_type));

                                        List<CourseResultRes> resultResList = course.getResultRes();
                                        // The grid label is the first course's kind name; an empty
                                        // list throws IndexOutOfBoundsException and a missing kind
                                        // throws NullPointerException, both caught, so the label
                                        // keeps its layout text while the grid is already set.
                                        mTextViewCurriculum.setText(resultResList.get(0).getCoursekind().getKindname());
                                    }
                                } catch (NullPointerException e) {
                                } catch (IndexOutOfBoundsException e) {
                                }
                            }
                        });
                    }

                } catch (JSONException e) {
                    // Malformed JSON is only logged; it is parsed before any view changes, so the
                    // course grid stays as it was.
                    e.printStackTrace();
                }
            } else if (TextUtils.equals(listType, "test")) {//专题配置模拟专区
                // The practice reply is mapped straight into ZhztListQMVO, with no raw JSON pass.
                zhztListQMVO = (ZhztListQMVO) FinalJson.changeToObject(result, ZhztListQMVO.class);

                // The count is read by the UI runnable, so it must be final.
                final Integer size = (zhztListQMVO != null && zhztListQMVO.getResult() != null) ? zhztListQMVO.getResult().size() : 0;

                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (zhztListQMVO != null) {
                                //如果没有模拟阅卷数据，课程布局加上顶部边距
                                if (size == 0) {
                                    // The new params are MATCH_PARENT by WRAP_CONTENT with only a
                                    // top margin taken from the h_100 dimension, and they replace
                                    // the params from the layout file.
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    params.setMargins(0, (int) getResources().getDimension(R.dimen.h_100), 0, 0);
                                    mCurriculumLlayout.setLayoutParams(params);
                                } else {
                                    // The practice section is made visible only here, so with zero
                                    // items it keeps the visibility set in the layout.
                                    mPracticeLlayout.setVisibility(View.VISIBLE);
                                    mGridViewPractice.setAdapter(new TermReviewPracticeAdapter(mActivity, zhztListQMVO));

                                    ZhztListQMRes zhztListQMRes = zhztListQMVO.getResult().get(0);
                                    // The label comes from the first list entry of the first
                                    // result group; a missing or empty list is caught below and
                                    // the label stays unchanged.
                                    mTextViewPractice.setText(zhztListQMRes.getList().get(0).getCoursekind().getKindname());
                                }
                            }
                        } catch (NullPointerException e) {
                        } catch (IndexOutOfBoundsException e) {
                        }
                    }
                });
            }
        }
    }
}
