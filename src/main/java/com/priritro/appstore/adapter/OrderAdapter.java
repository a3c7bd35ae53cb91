/*
 * Shows a grid of images, one per address in the list, loaded through FinalBitmap. It points the
 * grid's up-focus at the view with id titlePosition + 2184.
 */
package com.priritro.appstore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 套餐价格图片网格：每格一张图片（地址列表）；按上键回到第 titlePosition 个标题（id 为 titlePosition + 2184）
 */
public class OrderAdapter extends BaseAdapter {

    private Context context;
    private List<String> datas;
    private int titlePosition;

    public OrderAdapter(Context context, List<String> datas, int position) {
        this.context = context;
        this.datas = datas;
        this.titlePosition = position;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are always ImageViews created below, so the cast holds.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Full cell width with wrap height and adjusted bounds lets each image's height follow
            // its aspect ratio.
            imageView.setAdjustViewBounds(true);
        }
        // Set on the grid itself on every bind with the same value; e.g. titlePosition 1 gives id
        // 2185.
        parent.setNextFocusUpId(titlePosition + 2184);
        FinalBitmap.create(context).display(imageView, datas.get(position));
        return imageView;
    }
}
