/*
 * Binds groups to rows that show a small picture and a five-star rating. Glide loads the picture
 * and caches the result on disk. On every bind the star container is emptied and refilled with new
 * ImageViews, because the holder keeps only the container. In each row the first getKind() stars
 * are yellow and the rest are white.
 */
package com.priritro.appstore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priritro.appstore.R;
import com.priritro.appstore.pojo.Ztgroup;

import java.util.List;

public class SchoolOpensRightHomeAdapter extends BaseAdapter {

    private Context mContext;
    private List<Ztgroup> ztgroups;
    /**
     * Number of stars drawn per row. A kind larger than this still fills only these five stars.
     */
    private Integer starNum = 5;                         //星星总数
    public SchoolOpensRightHomeAdapter(Context context, List<Ztgroup> ztgroups) {
        this.mContext = context;
        this.ztgroups = ztgroups;
    }

    @Override
    public int getCount() {
        // Returns the list size, which is 0 for an empty list.
        return ztgroups.size() > 0 ? ztgroups.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return ztgroups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SchoolOpensRightHomeAdapter.ViewHolder holder = null;
        if (convertView == null) {
            holder = new SchoolOpensRightHomeAdapter.ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_schoolopens_right_home, null);
            holder.iv_item_schoolopens_right = (ImageView) convertView.findViewById(R.id.iv_item_schoolopens_right);
            holder.tv_item_schoolopens_right_master = (TextView) convertView.findViewById(R.id.tv_item_schoolopens_right_master);
            holder.mStarLlayout = (LinearLayout) convertView.findViewById(R.id.l_item_schoolopens_stars);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Glide.with(mContext).load(ztgroups.get(position).getPicture_small()).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.iv_item_schoolopens_right);
        // Clearing first matters for recycled rows: without it, each bind would add five more
        // stars after the ones already there.
        holder.mStarLlayout.removeAllViews();//每次删除之前移出所有的星星
        //显示课程星级
        ImageView[] starIvs = new ImageView[starNum];                           //小星星数组
        // Each pass builds one star: an image scaled to fill, a w_15 square with w_2 side margins
        // and a w_3 top margin, all read from resources in pixels.
        for (int starIndex = 0; starIndex < starNum; starIndex++) {
            starIvs[starIndex] = new ImageView(mContext);
            starIvs[starIndex].setScaleType(ImageView.ScaleType.FIT_XY);
            // Within a row the stars get ids 1193046 to 1193050, one per index. Every row reuses
            // the same five ids.
            starIvs[starIndex].setId(1193046 + starIndex);
            LinearLayout.LayoutParams params;
            Integer w = (int) mContext.getResources().getDimension(R.dimen.w_15);
            Integer h = (int) mContext.getResources().getDimension(R.dimen.w_15);
            params = new LinearLayout.LayoutParams(w, h);
            params.setMargins(
                    (int) mContext.getResources().getDimension(R.dimen.w_2),
                    (int) mContext.getResources().getDimension(R.dimen.w_3),
                    (int) mContext.getResources().getDimension(R.dimen.w_2), 0);
            starIvs[starIndex].setLayoutParams(params);
            Integer tempRId = R.drawable.star_white;
            //颜色填充
            if (starIndex < ztgroups.get(position).getKind()) {
                tempRId = R.drawable.star_yellow;
            }
            // Glide also loads the drawable resource into the star, the same way it loads the row
            // picture.
            Glide.with(mContext).load(tempRId).into(starIvs[starIndex]);
            holder.mStarLlayout.addView(starIvs[starIndex]);
        }
        return convertView;
    }

    /**
     * 普通的ViewHolder，配置
     */
    static class ViewHolder {
        ImageView iv_item_schoolopens_right;            //图片
        LinearLayout mStarLlayout;                      //星星布局
        TextView tv_item_schoolopens_right_master;
    }
}
