/*
 * Supplies the image rows of a home-screen list of Config entries. Each row's size and picture
 * depend on a stored channel setting, on the package type given at construction, and on which row
 * is selected. For the channel value "HuanWang", every row gets the same w_286 by h_100 box and
 * selection is ignored. Otherwise the selected row grows to h_166 and shows its picture, while the
 * other rows shrink to h_83. changeSelected moves the selection and redraws, so two rows swap
 * sizes.
 */
package com.priritro.appstore.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.priritro.appstore.R;
import com.priritro.appstore.pojo.Config;
import com.priritro.appstore.manager.sharePer.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class HomeListViewAdapter extends BaseAdapter {

    private List<Config> configs;
    private Context mContext;
    /**
     * Selected row index; row 0 starts selected.
     */
    private int mSelect = 0;
    private String apkType;

    public HomeListViewAdapter(Context mContext, List<Config> configs, String apkType){
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        if (configs == null) {
            configs = new ArrayList<Config>();
        }
        this.configs = configs;
        this.mContext = mContext;
        this.apkType = apkType;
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
        return 0;
    }

    @SuppressLint({"InflateParams", "ViewHolder"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ListViewHolder holder;
        if (convertView == null) {
            holder = new ListViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_listview, null);
            holder.ivImageView = (ImageView) convertView.findViewById(R.id.iv_home_fragment_item_imageview_list);
            convertView.setTag(holder);
        } else {
            holder = (ListViewHolder) convertView.getTag();
        }
        // The channel value is read from shared preferences on every bind, with an empty default,
        // so a missing setting takes the non-HuanWang branch.
        if ("HuanWang".equals(SharedPreferencesUtils.getParam(mContext, "channel_type", ""))){
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) mContext.getResources().getDimension(R.dimen.w_286), (int)mContext.getResources().getDimension(R.dimen.h_100));
            holder.ivImageView.setLayoutParams(lp);
            // The three v3 package types show the relational picture; any other type, including
            // null, shows the link-rule image.
            if (TextUtils.equals("v3_xcg_tbkt",apkType) || TextUtils.equals("v3_cz_tbkt",apkType) || TextUtils.equals("v3_gz_tbkt",apkType)){
                FinalBitmap.create(mContext).display(holder.ivImageView, configs.get(position).getRelationalpic());
            }else {
                FinalBitmap.create(mContext).display(holder.ivImageView, configs.get(position).getLinkrule());
            }
        } else {
            // This link-rule request is followed below by a second display call on the same view,
            // chosen by selection and package type.
            FinalBitmap.create(mContext).display(holder.ivImageView, configs.get(position).getLinkrule());
            // Selected row: a taller h_166 box showing the Config picture.
            if (mSelect == position) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) mContext.getResources().getDimension(R.dimen.w_286), (int)mContext.getResources().getDimension(R.dimen.h_166));
                holder.ivImageView.setLayoutParams(lp);
                FinalBitmap.create(mContext).display(holder.ivImageView, configs.get(position).getPicture());
            } else {
                // Unselected row: a short h_83 box. Here the package type qykt joins the three v3
                // types in using the relational picture, unlike the HuanWang branch.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) mContext.getResources().getDimension(R.dimen.w_286), (int)mContext.getResources().getDimension(R.dimen.h_83));
                holder.ivImageView.setLayoutParams(lp);
                if (TextUtils.equals("v3_xcg_tbkt", apkType) || TextUtils.equals("v3_cz_tbkt", apkType) ||TextUtils.equals("v3_gz_tbkt", apkType) || TextUtils.equals("qykt", apkType)) {
                    FinalBitmap.create(mContext).display(holder.ivImageView, configs.get(position).getRelationalpic());
                } else {
                    FinalBitmap.create(mContext).display(holder.ivImageView, configs.get(position).getLinkrule());
                }
            }
        }
        return convertView;
    }

    /**
     * Caches the single image view, so recycled rows skip findViewById.
     */
    private class ListViewHolder {
        private ImageView ivImageView;
    }

    /**
     * A repeated index is ignored; otherwise the index is stored and the list redraws, so the old
     * and new selected rows swap sizes.
     */
    public void changeSelected(int position) { //刷新方法
        if (position != mSelect) {
            mSelect = position;
            notifyDataSetChanged();
        }
    }
}
