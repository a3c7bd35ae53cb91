/*
 * Shows one page of courses in a four-column grid driven by D-pad keys, and opens video playback
 * when a cell's focus view is clicked. getView builds every cell from the page's CourseResultRes
 * list, binding poster, title and kind name, and wires focus and key handling. On page one,
 * top-row cells send Up focus to a view whose id comes from the tab position. Other cells get a
 * KeyDownListener, which hands Up or Down presses at the page edge to the
 * ItemKeyCourseFragmentListener along with the previous or next page from the Course.
 * setOnCourseKeyListener must be called before such presses arrive, because onKey calls the
 * listener directly.
 */
package com.priritro.appstore.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priritro.appstore.R;
import com.priritro.appstore.answer.activity.VideoAuthActivity;
import com.priritro.appstore.manager.listener.ItemKeyCourseFragmentListener;
import com.priritro.appstore.pojo.Course;
import com.priritro.appstore.pojo.CourseResultRes;
import com.priritro.appstore.utils.AnimUtils;
import com.priritro.appstore.utils.TencentStatUtils;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 专题详情
 */
public class CourseAdapter extends BaseAdapter {

    private ItemKeyCourseFragmentListener listener;
    private Context context;
    private Course course;// 全部课程资源信息
    /**
     * isAllPageDown takes its trigger indices from this count: gridNumber*(gridNumber-2) up to
     * gridNumber-1 above that, which is 8 to 11 for four columns.
     */
    private int gridNumber = 4;// 一行有四列
    /**
     * Holds the position of the last cell given a KeyDownListener; each listener keeps its own
     * copy, so later getView calls leave earlier listeners unchanged.
     */
    private int selected;
    private List<CourseResultRes> datas;
    private String gradeId;
    private String ztId;

    private String zt_type;
    private String fromType = "";

    /**
     * Tab index that, plus 2457, becomes the Up focus id of the first row on page one.
     */
    private int titlePosition;

    /**
     * A null course is replaced by an empty Course, so the adapter's later calls on course, such
     * as getPageNo, have an object to work on.
     */
    public CourseAdapter(Context context, Course course, int tabPosition, String grade_id, String zt_id, String fromType, String zt_type) {
        this.context = context;
        if (course == null) {
            course = new Course();
        }
        this.course = course;
        datas = course.getResultRes();
        this.titlePosition = tabPosition;
        this.gradeId = grade_id;
        this.ztId = zt_id;
        this.fromType = fromType;
        this.zt_type = zt_type;
    }


    public void setOnCourseKeyListener(ItemKeyCourseFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored, so no text, image or
        // listener carries over from another position; the lint warning for this is suppressed
        // above.
        View v = LayoutInflater.from(context).inflate(R.layout.item_course_datails, null);
        Viewholder vHolder = new Viewholder();
        vHolder.rlItemcoursefocus = (RelativeLayout)v.findViewById(R.id.rl_item_course_focus);
        vHolder.ivItemImageViewCourse = (ImageView) v.findViewById(R.id.iv_Item_ImageView_Course);
        vHolder.tvItemTextViewName = (TextView) v.findViewById(R.id.tv_Item_TextView_Name);
        vHolder.tvItemCourseName = (TextView) v.findViewById(R.id.tv_item_course_datails_name);
        vHolder.mFocusView = v.findViewById(R.id.view_item_course_datails_focus);
        final CourseResultRes resultRes = datas.get(position);

        AnimUtils.setAnim(vHolder.rlItemcoursefocus,1.05f);

        vHolder.mFocusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no course kind the stat label reads "null:" plus the title, since string
                // concatenation prints a null reference as null.
                String kindName = resultRes.getCoursekind() != null ? resultRes.getCoursekind().getKindname() : null;
                TencentStatUtils.StatClick(context, "播放课程", kindName + ":" + resultRes.getTitle());

                //获取焦点
                v.requestFocus();

                Intent intent = new Intent(context, VideoAuthActivity.class);
                intent.putExtra("course_play_video_id", resultRes.getSourceid());
                intent.putExtra("course_play_grade_id", gradeId);
                intent.putExtra("subjectId", resultRes.getSubject());
                intent.putExtra("play_video_list_course", ztId);
                intent.putExtra("play_video_list_course", ztId);
                intent.putExtra("zt_type", zt_type);
                intent.putExtra("is_free", resultRes.getIs_free());
                context.startActivity(intent);
            }
        });
        // The HD poster wins over SD; with neither, nothing is loaded and the new image view keeps
        // its layout default.
        if (!TextUtils.isEmpty(resultRes.getPictureHd())) {
            FinalBitmap.create(context).display(vHolder.ivItemImageViewCourse, resultRes.getPictureHd());
        }else if (!TextUtils.isEmpty(resultRes.getPictureSd())) {
            FinalBitmap.create(context).display(vHolder.ivItemImageViewCourse, resultRes.getPictureSd());
        }
        vHolder.tvItemTextViewName.setText(resultRes.getTitle());
        // The kind name is set only when present; otherwise the freshly inflated text view keeps
        // its layout text.
        if(null!=resultRes.getCoursekind() && !TextUtils.isEmpty(resultRes.getCoursekind().getKindname())){
            vHolder.tvItemCourseName.setText(resultRes.getCoursekind().getKindname());
        }

        vHolder.mFocusView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    vHolder.mFocusView.setBackgroundResource(R.drawable.kuang_course_9);
                } else {
                    vHolder.mFocusView.setBackgroundResource(0);
                }
            }
        });

        //判断是否是第一行的焦点,设置上一页id
        if(position<4&&course.getPageNo()==1) {
            // Only positions 0 to 3 on page one take this path, so they never get a key listener;
            // e.g. titlePosition 2 gives Up focus id 2459. Every other cell, including the top row
            // of later pages, goes to the else branch.
            vHolder.mFocusView.setNextFocusUpId(titlePosition + 2457);// 设置第一行的上键的焦点对象
        }else{
            selected =position;
            vHolder.mFocusView.setOnKeyListener(new KeyDownListener(selected));
        }
        //加载默认焦点
        if(position==0){
            // Position 0 asks for focus each time it is bound, so the first cell takes the default
            // focus whenever it is built.
            vHolder.mFocusView.requestFocus();
        }
        return v;
    }


    private class KeyDownListener implements View.OnKeyListener {
        private int selected;

        public KeyDownListener(int selected) {
            this.selected = selected;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only ACTION_DOWN counts, so key-up events pass through. Down on positions 8 to 11
            // with a next page sends the next page and direction 0; Up on positions 0 to 3 off
            // page one sends the previous page and direction 1. The listener's return value
            // decides whether the key is consumed, and all other keys return false so normal focus
            // movement runs.
            if (isAllPageDown(selected) && keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                return listener.setOnItemKeyListener(v, course.getNextPage(), event, selected, 0);
            } else
            if (isAllPageUp(selected) && keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                return listener.setOnItemKeyListener(v, course.getPrePage(), event, selected, 1);
            }
            return false;
        }
    }
    /**
     * Groups one row's child views for a single getView call; it is never stored as a tag.
     */
    private class Viewholder {
        private RelativeLayout rlItemcoursefocus;
        private ImageView ivItemImageViewCourse;
        private TextView tvItemTextViewName;
        private TextView tvItemCourseName;
        private View mFocusView;
    }

    /**
     * True for positions 0 to 3 on any page but page one; e.g. position 2 on page 3 gives true,
     * position 4 gives false.
     */
    private boolean isAllPageUp(int position) {
        if(course.getPageNo()==1) {
            return false;
        }
        if (position == 0) {
            return true;
        }
        if (position == 1) {
            return true;
        }
        if (position == 2) {
            return true;
        }
        if (position == 3) {
            return true;
        }
        return false;
    }

    /**
     * Compares the position with 8+i for i from 0 to 3 and also needs course.isHasNext(); e.g.
     * position 10 matches at i=2, while position 12, or any position on a page without a next
     * page, gives false.
     */
    private boolean isAllPageDown(int position) {
        for (int i = 0; i < gridNumber; i++) {
            if (position == gridNumber * (gridNumber - 2) + i && course.isHasNext()) {
                return true;
            }
        }
        return false;
    }

}
