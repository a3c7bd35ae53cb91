/*
 * Lists course items as numbered titles, one row per CourseResultRes in a Course. The text is
 * sized from a screen density value the caller passes in, and rows reuse a ViewHolder kept in the
 * view tag.
 */
package com.priritro.appstore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priritro.appstore.R;
import com.priritro.appstore.pojo.Course;
import com.priritro.appstore.pojo.CourseResultRes;
import com.priritro.appstore.utils.DimenUtils;

public class ZtDatailsAdapter extends BaseAdapter {
    private Course course;
    /**
     * Passed to dimenOfFloat together with the w_30 dimension to size the title text.
     */
    private float densityDpi;
    private Context context;
    private DimenUtils dimenUtils;

    public ZtDatailsAdapter(Context context, Course course, float densityDpi) {
        this.context = context;
        // A null course is replaced by a new Course, so getCount and getView can read from it
        // without a null check.
        if (course == null)
            course = new Course();
        this.course = course;
        this.densityDpi = densityDpi;
        dimenUtils = new DimenUtils(context);
    }

    @Override
    public int getCount() {
        return course.getResultRes().size();
    }

    @Override
    public Object getItem(int i) {
        return course.getResultRes().get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, while getItem returns the list entry at that index.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.features_lv_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tvTitle = (TextView) view.findViewById(R.id.features_lv_item_tv);
            // 修改字体大小
            viewHolder.tvTitle.setTextSize(dimenUtils.dimenOfFloat(densityDpi, R.dimen.w_30));
            // The size is set only on inflation because it is the same for every row and stays on
            // recycled views.
            view.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) view.getTag();
        // Index 0 with the title Intro shows 1. Intro, so numbering starts at 1.
        viewHolder.tvTitle.setText(i + 1 + ". " + course.getResultRes().get(i).getTitle());
        return view;
    }

    // 内部类
    private class ViewHolder {
        private TextView tvTitle;
    }
}
