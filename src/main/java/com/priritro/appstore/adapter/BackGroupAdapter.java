/*
 * Feeds drawable ids into image cells for picking a background, and marks a cell with its overlay.
 * Before setViewIamge is first called, getView decides the mark by comparing against the stored
 * preference; after that, it compares against the stored index. Each call to setViewIamge redraws
 * every cell.
 */
package com.priritro.appstore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.priritro.appstore.R;
import com.priritro.appstore.manager.sharePer.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of background drawable ids. Until setViewIamge picks a cell, the cell whose id equals the
 * saved "app_backgroud" preference shows its ll_viewYinying overlay.
 */
public class BackGroupAdapter extends BaseAdapter {

    private Context context;
    private List<Integer> datas;
    /**
     * This field is overwritten on every getView call, so it only ever holds the holder of the
     * cell being bound.
     */
    Viewholder viewholder = null;
    /**
     * Once setViewIamge sets this flag, getView stops consulting the preference; selectedIndex
     * starts at -1, which matches no position.
     */
    private boolean hasSelection = false;
    private int selectedIndex = -1;

    public BackGroupAdapter(Context context, List<Integer> list) {

        this.context = context;
        // A null list becomes an empty one, so getCount returns 0.
        this.datas = list != null ? list : new ArrayList<Integer>();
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_backgroup_image, null);
            viewholder = new Viewholder();
            viewholder.ivRecord = (ImageView) convertView.findViewById(R.id.iv_item_record_record);
            viewholder.view = (RelativeLayout) convertView.findViewById(R.id.ll_viewYinying);
            convertView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) convertView.getTag();
        }

        viewholder.ivRecord.setImageResource(datas.get(position));

        // Both sides are compared as strings; with nothing stored, the default 0 is used, which
        // marks no cell unless an id equals 0.
        boolean shown = hasSelection
                ? position == selectedIndex
                : datas.get(position).toString().equals(SharedPreferencesUtils.getParam(context, "app_backgroud", 0).toString());
        // Both branches set visibility, because a recycled cell may still carry the other state.
        if (shown) {

            viewholder.view.setVisibility(View.VISIBLE);
        }else {
            viewholder.view.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * The argument is an adapter position, not a drawable id; a value outside the list's range
     * hides every overlay.
     */
    public void setViewIamge(int selected) {


        // 记录选中项，getView 中其他的项将Icon 隐藏
        hasSelection = true;
        selectedIndex = selected;
        System.out.println("view is true :" + selected);

        notifyDataSetChanged();
    }

    private class Viewholder {
        private RelativeLayout view;
        private ImageView ivRecord;
    }
}
