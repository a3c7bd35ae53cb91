/*
 * Adapter for a row of price options where the selected item is drawn large with its big picture
 * and every other item narrow with its small picture. changeSelected updates the selected index
 * and triggers a full redraw only when it changes; the first item starts selected. Pictures come
 * from each SetPriceRes's apk object and are loaded by Glide with both disk and memory caching
 * turned off, so every bind fetches the image again.
 */
package com.priritro.payment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priritro.payment.R;
import com.priritro.payment.pojo.SetPriceRes;

import java.util.List;

public class Product_V2_Adapter extends BaseAdapter {
    private Context mContext;
    private List<SetPriceRes> datas;
    /**
     * Starts at 0, so the first option is drawn selected before changeSelected is ever called.
     */
    private int mSelect = 0; //选中项

    public Product_V2_Adapter(Context mContext, List<SetPriceRes> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    //刷新方法
    public void changeSelected(int positon) {
        // Skipping an unchanged index avoids a redraw of every row when focus returns to the same
        // item.
        if (positon != mSelect) {
            mSelect = positon;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // The list passed to the constructor is used as is and must be non-null.
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        viewHolder holder;
        if (view == null) {
            holder = new viewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_payment_view_v2_iv, null);
            holder.ivImageView = (ImageView) view.findViewById(R.id.item_payment_v2_iv);
            view.setTag(holder);
        } else {
            holder = (viewHolder) view.getTag();
        }

        // The load inside the branch below targets the same ImageView and replaces this request in
        // Glide, so the branch decides the picture that is shown.
        Glide.with(mContext)
                .load(datas.get(position).getApk().getSetprice_apk_big_prcture())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(holder.ivImageView);
        if (mSelect == position) {
            // RelativeLayout params assume the item layout's parent is a RelativeLayout; selected
            // size comes from dimens w_770 by h_520.
            holder.ivImageView.setLayoutParams(new RelativeLayout.LayoutParams((int) mContext.getResources().getDimension(R.dimen.w_770), (int) mContext.getResources().getDimension(R.dimen.h_520)));
            Glide.with(mContext)
                    .load(datas.get(position).getApk().getSetprice_apk_big_prcture())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(holder.ivImageView);
        } else {
            // Unselected items shrink to w_150 by h_400 and switch to the small picture.
            holder.ivImageView.setLayoutParams(new RelativeLayout.LayoutParams((int) mContext.getResources().getDimension(R.dimen.w_150), (int) mContext.getResources().getDimension(R.dimen.h_400)));
            Glide.with(mContext)
                    .load(datas.get(position).getApk().getSetprice_apk_small_prcture())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(holder.ivImageView);
        }
        // A new listener is attached on each bind, replacing the one from the row's previous
        // position.
        holder.ivImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(mContext, "22222", Toast.LENGTH_LONG).show();
            }
        });
        return view;
    }

    private class viewHolder {
        private ImageView ivImageView;
    }
}
