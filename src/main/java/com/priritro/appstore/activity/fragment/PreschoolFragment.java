/*
 * Shows a two-pane TV screen: a column of title buttons built from a config request, and a grid of
 * video courses for the focused title. Network calls run on plain background threads and pass
 * their JSON back through MyHandler, which applies it on the handler's thread: what 1 builds the
 * titles, what 2 fills the grid, and what 3 records the focused title index. The focused title's
 * entity id drives both the fetch and the check that drops replies for a title no longer in focus.
 * Parsed courses are cached in a map so that revisiting a title can skip the request. Clicking a
 * video opens VideoAuthActivity with the item's ids and the whole course.
 */
package com.priritro.appstore.activity.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.priritro.appstore.R;
import com.priritro.appstore.answer.activity.VideoAuthActivity;
import com.priritro.appstore.adapter.PreschoolVideoAdapter;
import com.priritro.appstore.manager.sharePer.SharedPreferencesUtils;
import com.priritro.appstore.pojo.Config;
import com.priritro.appstore.pojo.Course;
import com.priritro.appstore.pojo.CourseResultRes;
import com.priritro.appstore.pojo.Coursekind;
import com.priritro.appstore.utils.SystemUtils;
import com.priritro.sdk.manager.SJDsdkManager;
import com.open.androidtvwidget.view.GridViewTV;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalJson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreschoolFragment extends BaseFragment implements View.OnFocusChangeListener, AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {


    private Config config;

    private PreschoolVideoAdapter videoAdapter;
    /**
     * Index taken from the arguments, 0 when none are given; used only to compute the up-focus
     * target id.
     */
    private int position;
    /**
     * Course currently shown in the grid, passed whole to the player screen on click.
     */
    private Course course;

    private GridViewTV gv_preschool_right_video;
    private RadioGroup rg_preschool_left_title;
    private MyHandler handler;
    private List<Config> configs;
    /**
     * Backing list handed to videoAdapter; it is refilled in place rather than replaced, so the
     * adapter keeps seeing the same instance.
     */
    private List<CourseResultRes> courseResultRes;
    /**
     * Title buttons, index-aligned with configs; button i has view id i + 1092.
     */
    private RadioButton[] mRadioButton;
    /**
     * Index of the title button that last had focus, -1 until any button gains focus.
     */
    private int hasfous = -1;
    /**
     * Index of the focused title, set through what 3; video replies for any other title are
     * discarded.
     */
    private int titlePosition;
    /**
     * Cache of parsed courses keyed by the first 12 characters of an item's zhzt_coursekind_id,
     * but looked up by a title's entity id, so a hit needs the two to match.
     */
    private HashMap<String, Course> map;
    private String channelType;
    private String apkType;
    private String vCode;


    @Override
    protected int setContentView() {
        return R.layout.fragment_preschool;
    }

    @Override
    protected void lazyLoad(View rootView) {

    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        channelType = SharedPreferencesUtils.getParam(getActivity(), "channel_type", "");
        apkType = SharedPreferencesUtils.getParam(mActivity, "apk_type", "");
        vCode = SystemUtils.getVersionCode(mActivity);
        // Without arguments, config stays null and position stays 0.
        if (getArguments() != null) {
            config = (Config) getArguments().getSerializable("config");
            position = getArguments().getInt("position");
        }

        // Created here so it binds to the looper of the thread running initViews; the worker
        // threads post their replies to it.
        handler = new MyHandler(this);
        configs = new ArrayList<>();
        courseResultRes = new ArrayList<>();
        map = new HashMap<>();


        gv_preschool_right_video = (GridViewTV) findViewById(R.id.gv_preschool_right_video);
        rg_preschool_left_title = (RadioGroup) findViewById(R.id.rg_preschool_left_title);
        gv_preschool_right_video.setOnFocusChangeListener(this);
        gv_preschool_right_video.setOnItemSelectedListener(this);
        gv_preschool_right_video.setOnItemClickListener(this);


        videoAdapter = new PreschoolVideoAdapter(mActivity, courseResultRes);
        gv_preschool_right_video.setAdapter(videoAdapter);
        // Moving down from the grid's last row targets the grid itself, so focus stays inside it.
        gv_preschool_right_video.setNextFocusDownId(R.id.gv_preschool_right_video);
        // Moving up from the grid and from the first title both go to the view with id position +
        // 2184.
        gv_preschool_right_video.setNextFocusUpId(position + 2184);

        getLeftTitleData();
    }


    /**
     * 获取幼儿园左侧导航条数据
     */
    private void getLeftTitleData() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the handler thread; Integer.parseInt throws if vCode is not numeric,
                // which ends this thread without posting anything.
                String config = SJDsdkManager.config("bk_xq", apkType, channelType, "1", "100", Integer.parseInt(vCode), preferencesManager.getAuthority());
                // what 1 passes the raw response, possibly null or empty, to setLeftTitleData.
                handler.obtainMessage(1, config).sendToTarget();
            }
        }).start();

    }

    /**
     * 数据加载左侧导航条
     */
    private void setLeftTitleData(String data) {
        // A null or empty response leaves the titles unbuilt.
        if (TextUtils.isEmpty(data) || "".equals(data)) {

        } else {
            try {
                JSONObject object = new JSONObject(data);
                JSONArray array = object.getJSONArray("result");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        // Each element is re-serialised and mapped to a Config, then appended to
                        // configs; that order sets the button order.
                        Config config2 = (Config) FinalJson.changeToObject(array.optString(i), Config.class);
                        configs.add(config2);
                    }
                    setLeftTitle(configs);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 添加左侧导航条
     */
    private void setLeftTitle(List<Config> data) {
        if (data != null && data.size() > 0) {

            mRadioButton = new RadioButton[data.size()];


            for (int i = 0; i < data.size(); i++) {

                mRadioButton[i] = (RadioButton) LayoutInflater.from(mActivity).inflate(
                        R.layout.radio_button_composition_title, null);

                RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams((int) mActivity.getResources().getDimension(R.dimen.w_255),
                        (int) mActivity.getResources().getDimension(R.dimen.h_80));
                mRadioButton[i].setLayoutParams(layoutParams);
                // Ids are offset by 1092 so that onItemSelected can send left focus back to button
                // titlePosition + 1092; with three titles the ids are 1092, 1093 and 1094.
                mRadioButton[i].setId(i + 1092);
                mRadioButton[i].setOnFocusChangeListener(new focusListener(i));
                initImage(mRadioButton[i], configs.get(i).getBtn_default());
                rg_preschool_left_title.addView(mRadioButton[i]);
            }

            // requestFocus can fire focusListener for index 0, which may fetch by itself; the
            // fetch below is issued either way.
            mRadioButton[0].setChecked(true);
            mRadioButton[0].requestFocus();
            mRadioButton[0].setNextFocusUpId(position + 2184);
            getRightVideoData(data.get(0).getEntityId());
        }
    }


    /**
     * 获取幼儿园右侧视频数据
     */
    private void getRightVideoData(String entityId) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The entity id travels in the message bundle so the handler can compare it with
                // the title that is focused when the reply arrives.
                String data1 = SJDsdkManager.course(entityId, "1", "100", "video", preferencesManager.getAuthority());
                Message message = handler.obtainMessage(2, data1);
                message.getData().putString("entityId", entityId);
                message.sendToTarget();
            }
        }).start();

    }

    /**
     * 加载幼儿园右侧视频数据
     */
    private void setRightVideoData(String data) {
        if (TextUtils.isEmpty(data) || "".equals(data)) {

        } else {
            try {
                JSONObject object = new JSONObject(data);
                // The whole response is mapped to a Course, and its result list is then rebuilt by
                // hand below.
                Course course1 = (Course) FinalJson.changeToObject(data, Course.class);
                if (object.has("result")) {
                    JSONArray array = object.optJSONArray("result");
                    List<CourseResultRes> course = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        CourseResultRes courseResultRes = (CourseResultRes) FinalJson.changeToObject(array.optString(i), CourseResultRes.class);
                        // The coursekind is mapped separately, and only when it carries kindname;
                        // otherwise the item keeps whatever the mapping produced.
                        JSONObject object1 = array.optJSONObject(i).optJSONObject("coursekind");
                        if (object1 != null && object1.has("kindname")) {
                            Coursekind coursekind = (Coursekind) FinalJson.changeToObject(object1.toString(), Coursekind.class);
                            courseResultRes.setCoursekind(coursekind);
                        }

                        course.add(courseResultRes);

                        // The growing list is set on course1 on every pass and setGridViewVideo
                        // also runs on every pass, so the grid is refilled after each item and
                        // ends up showing all of them.
                        course1.setResultRes(course);

                        if (course.size() > 0) {
                            // Index i is the item just added to the list.
                            String zhztCoursekindId = course1.getResultRes().get(i).getZhzt_coursekind_id();
                            // Ids shorter than 12 characters are not cached; for a longer id, only
                            // its 12-character prefix becomes the key, and it points at the whole
                            // course1.
                            if (zhztCoursekindId != null && zhztCoursekindId.length() >= 12) {
                                String substring = zhztCoursekindId.substring(0, 12);
                                map.put(substring, course1);
                            }
                        }

                        setGridViewVideo(course1);
                    }
                    // An empty result never enters the loop, so the grid is cleared here with an
                    // empty list.
                    if (array.length() == 0) {
                        course1.setResultRes(course);
                        setGridViewVideo(course1);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * 向右侧视频播放控件添加数据
     */
    private void setGridViewVideo(Course course) {
        this.course = course;

        if (courseResultRes != null) {
            // Clearing and then adding keeps the adapter's list instance, which
            // notifyDataSetChanged needs in order to show the new rows.
            courseResultRes.clear();
        }

        courseResultRes.addAll(course.getResultRes());
        videoAdapter.notifyDataSetChanged();
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // When the grid gains focus, the selection jumps to the first item and that item is
        // highlighted.
        if (hasFocus) {
            gv_preschool_right_video.setSelection(0);
            videoAdapter.changeSelected(0);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (view != null) {
            // The highlight follows the selection, and moving left from the grid returns to the
            // focused title's button; titlePosition 2 gives id 1094.
            videoAdapter.changeSelected(position);
            gv_preschool_right_video.setNextFocusLeftId(titlePosition + 1092);
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent1 = new Intent(mActivity, VideoAuthActivity.class);
        // position indexes the list the adapter shows, so every extra comes from the clicked item.
        intent1.putExtra("course_play_video_id", courseResultRes.get(position).getSourceid());
        intent1.putExtra("course_play_grade_id", courseResultRes.get(position).getGrade());
        intent1.putExtra("play_video_list_course", courseResultRes.get(position).getZhztinfoid());
        intent1.putExtra("course", course);
        intent1.putExtra("is_free", courseResultRes.get(position).getIs_free());
        mActivity.startActivity(intent1);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued replies so none of them is applied after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * 左侧导航条焦点改变监听
     */
    private class focusListener implements View.OnFocusChangeListener {
        /**
         * Index of this button in mRadioButton and configs.
         */
        private int number;

        public focusListener(int number) {
            this.number = number;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {

                Message message = Message.obtain();
                message.what = 3;
                message.arg1 = number;
                // dispatchMessage runs handleMessage at once on this thread, so titlePosition is
                // already updated before any reply is checked against it.
                handler.dispatchMessage(message);

                // Puts the previously focused button back to its default image before highlighting
                // this one.
                if (hasfous != -1) {
                    initImage(mRadioButton[hasfous], configs.get(hasfous).getBtn_default());
                }
                initImage(mRadioButton[number], configs.get(number).getBtn_focused());
                hasfous = number;

                // -1 clears the grid highlight while focus is on the titles.
                videoAdapter.changeSelected(-1);
                // A cache hit shows the stored course without a request; a miss fetches it.
                if (map.get(configs.get(number).getEntityId()) != null) {
                    setGridViewVideo(map.get(configs.get(number).getEntityId()));
                } else {
                    getRightVideoData(configs.get(number).getEntityId());
                }
            } else {
                // When focus leaves the title that was focused last, its button switches to the
                // btn_current image.
                if (hasfous == number) {
                    initImage(mRadioButton[number], configs.get(number).getBtn_current());
                }
            }
        }
    }


    /**
     * Static with a weak reference so that queued messages do not keep the fragment alive; once
     * the fragment is collected, every message does nothing.
     */
    private static class MyHandler extends Handler {
        WeakReference<PreschoolFragment> weakReference;

        public MyHandler(PreschoolFragment weakReference) {
            this.weakReference = new WeakReference<>(weakReference);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PreschoolFragment reference = weakReference.get();
            if (reference != null) {
                String data = (String) msg.obj;
                switch (msg.what) {
                    case 1:
                        reference.setLeftTitleData(data);
                        break;
                    case 2:
                        // Applies a video reply only when its entity id matches the title focused
                        // now, so late replies for earlier titles are ignored.
                        if (TextUtils.equals(msg.getData().getString("entityId"),
                                reference.configs.get(reference.titlePosition).getEntityId())) {
                            reference.setRightVideoData(data);
                        }
                        break;
                    case 3:
                        reference.titlePosition = msg.arg1;
                        break;
                }
            }
        }
    }
}
