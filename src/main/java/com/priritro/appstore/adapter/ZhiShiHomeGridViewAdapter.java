/*
 * Backs a grid of course tiles, one per CourseResultRes in a Course, each showing one picture
 * loaded through FinalBitmap. getView reuses inflated tiles through a holder kept in the view tag,
 * then chooses the picture URL for the bound position.
 */
package com.priritro.appstore.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.priritro.appstore.R;
import com.priritro.appstore.pojo.Course;
import com.priritro.appstore.pojo.CourseResultRes;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ZhiShiHomeGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<CourseResultRes> courseresultres;
    /**
     * Holds only the holder from the latest getView call; it is reset at the start of each call,
     * so it carries no state between tiles.
     */
    private ZhiShiHomeGridViewAdapter.ViewHolder holder = null;

    /**
     * A null course is replaced by a new Course before its result list is read.
     */
    public ZhiShiHomeGridViewAdapter(Context mContext, Course course) {
        if (course == null)
            course = new Course();
        this.mContext = mContext;
        courseresultres = course.getResultRes();
    }

    @Override
    public int getCount() {
        // Returns the list size; the conditional gives the same value, since a size is never
        // negative.
        return courseresultres.size() > 0 ? courseresultres.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the course entry itself, with its position as the id, so an item click can fetch
        // the tile's data.
        return courseresultres.get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_zhishi_home_gridview, null);
            holder.mBigImageView = (ImageView) convertView.findViewById(R.id.iv_zhishi_Item_ImageView);
            holder.mRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.rl_zhishi_item_bg);
            convertView.setTag(holder);
        } else {
            holder = (ZhiShiHomeGridViewAdapter.ViewHolder) convertView.getTag();
        }
        // The HD picture is preferred and SD is the fallback. When both are empty the image view
        // is cleared, so a recycled view does not keep the picture it already had.
        if (!TextUtils.isEmpty(courseresultres.get(position).getPictureHd())) {
            // A FinalBitmap instance is requested on each bind and asked to display the chosen URL
            // in the tile image.
            FinalBitmap
                    .create(mContext)
                    .display(holder.mBigImageView,
                            courseresultres.get(position).getPictureHd());
        } else if (!TextUtils.isEmpty(courseresultres.get(position).getPictureSd())) {
            FinalBitmap
                    .create(mContext)
                    .display(holder.mBigImageView,
                            courseresultres.get(position).getPictureSd());
        } else {
            holder.mBigImageView.setImageDrawable(null);
        }
        return convertView;
    }

    static class ViewHolder {
        private ImageView mBigImageView;
        /**
         * Looked up when a tile is inflated but not used again in getView.
         */
        private RelativeLayout mRelativeLayout;
    }

}
