/*
 * Shows watch-history records as rows of title and refresh time, with text sizes taken from the
 * DimenUtils passed in. A null list becomes empty, and each bind reads the record at its position.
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

public class InternationalClassHistoryAdapter extends BaseAdapter {

    private List<LookRecord> list;
    private LayoutInflater inflater;
    private DimenUtils dimenUtils;

    /**
     * The inflater is created once from the context and reused for every row.
     */
    public InternationalClassHistoryAdapter(List<LookRecord> list,Context context,DimenUtils dimenUtils) {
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
            // Inflating against the parent with attachToRoot false applies the layout's own
            // parameters without adding the view to the list.
            convertView = inflater.inflate(R.layout.item_international_class_history_adapter, parent, false);
            // The tag is set before the fields are filled; it holds the same holder object, so the
            // fields assigned after this are still found on recycle.
            convertView.setTag(holder);
            holder.tv_history_item_course_name = (TextView) convertView.findViewById(R.id.tv_history_item_course_name);
            holder.tv_history_item_look_time = (TextView) convertView.findViewById(R.id.tv_history_item_look_time);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both conditions test the same thing; rows are filled only for a non-empty list, which
        // holds whenever getCount is above zero.
        if (list.size() > 0 && !list.isEmpty()) {
            // Text size is set again on every bind, so it always follows the current DimenUtils
            // value.
            holder.tv_history_item_course_name.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_24));
            holder.tv_history_item_look_time.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_24));
            holder.tv_history_item_course_name.setText(list.get(position).getTitle());
            holder.tv_history_item_look_time.setText(list.get(position).getRefreshtime());
        }
        return convertView;
    }

    /**
     * A static holder, so it keeps no reference to the adapter.
     */
    static class ViewHolder {
        TextView tv_history_item_course_name;
        TextView tv_history_item_look_time;
    }
}
