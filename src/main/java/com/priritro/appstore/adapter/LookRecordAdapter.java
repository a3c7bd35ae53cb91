/*
 * Lists viewing records as rows of grade name, title and refresh time, with all three text sizes
 * taken from DimenUtils. A null list is turned into an empty one in the constructor, the inflater
 * is built once, and each bind reads the record at its position.
 */
package com.priritro.appstore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priritro.appstore.R;
import com.priritro.appstore.pojo.LookRecord;
import com.priritro.appstore.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

public class LookRecordAdapter extends BaseAdapter {

    private List<LookRecord> list;
    private LayoutInflater inflater;
    private DimenUtils dimenUtils;

    /**
     * The caller's list is kept as given, so getView reads its current contents whenever the list
     * redraws.
     */
    public LookRecordAdapter(List<LookRecord> list,Context context,DimenUtils dimenUtils) {
        if (list == null) {
            list = new ArrayList<LookRecord>();
        }
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        this.dimenUtils = dimenUtils;
    }

    @Override
    public int getCount() {
        // Same as list.size(), since a size is never negative.
        return list.size() > 0 ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // attachToRoot false keeps the row's layout parameters from the parent without adding
            // it to the list.
            convertView = inflater.inflate(R.layout.item_look_record_adapter, parent, false);
            // Setting the tag first works because the holder is the same object that is filled
            // just below.
            convertView.setTag(holder);
            holder.tv_look_record_item_grade_subjects = (TextView) convertView.findViewById(R.id.tv_look_record_item_grade_subjects);
            holder.tv_look_record_item_course_name = (TextView) convertView.findViewById(R.id.tv_look_record_item_course_name);
            holder.tv_look_record_item_look_time = (TextView) convertView.findViewById(R.id.tv_look_record_item_look_time);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The two checks are equivalent; they only pass when getCount is above zero.
        if (list.size() > 0 && !list.isEmpty()) {
            // All three texts use the same w_24 dimension, applied again on every bind.
            holder.tv_look_record_item_grade_subjects.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_24));
            holder.tv_look_record_item_course_name.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_24));
            holder.tv_look_record_item_look_time.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_24));

            // Values come straight from the record; a null getter result shows as empty text.
            holder.tv_look_record_item_grade_subjects.setText(list.get(position).getGrade_name());
            holder.tv_look_record_item_course_name.setText(list.get(position).getTitle());
            holder.tv_look_record_item_look_time.setText(list.get(position).getRefreshtime());
        }
        return convertView;
    }

    /**
     * A static holder caching the three text views of one row.
     */
    static class ViewHolder {
        TextView tv_look_record_item_grade_subjects;
        TextView tv_look_record_item_course_name;
        TextView tv_look_record_item_look_time;
    }
}
