/*
 * Supplies grid cells that each show one Config's picture, loaded by Glide into a single ImageView
 * kept in a ViewHolder. A null list given to the constructor becomes an empty list, so the grid
 * shows nothing instead of failing.
 */
package com.priritro.appstore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.priritro.appstore.R;
import com.priritro.appstore.pojo.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * 名医首页
 */

public class FamousDoctorHomeAdapter extends BaseAdapter {
    private Context mContext;
    private List<Config> configs;

    /**
     * The given list is kept as is, so later changes to it appear after notifyDataSetChanged.
     */
    public FamousDoctorHomeAdapter(Context mContext, List<Config> config) {
        //如果为空
        if (config == null) {
            configs = new ArrayList<>();
        }else {
            configs = config;
        }
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return configs.size();
    }

    @Override
    public Object getItem(int position) {
        return configs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeViewHolder homeViewHolder;
        if (convertView == null) {
            homeViewHolder = new HomeViewHolder();
            // Inflated without a parent, so layout parameters from the item's root element are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_famous_doctor_gv, null);
            homeViewHolder.mImageView = (ImageView) convertView.findViewById(R.id.iv_famous_item_imageview_gridview);
            convertView.setTag(homeViewHolder);
        } else {
            homeViewHolder = (HomeViewHolder) convertView.getTag();
        }

        // Glide binds a new request to the reused ImageView on every call, replacing the one
        // started for the cell's previous position.
        Glide.with(mContext)
                .load(configs.get(position).getPicture())
                .into(homeViewHolder.mImageView);

        return convertView;
    }

    private class HomeViewHolder {
        private ImageView mImageView;
    }
}
