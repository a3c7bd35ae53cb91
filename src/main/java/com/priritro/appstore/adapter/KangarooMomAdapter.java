/*
 * Fills a grid with the course results of one Course object. Each cell loads a picture, preferring
 * the HD address over the SD one, and shows or hides a badge based on the entry's is_free flag. A
 * null Course is replaced by a new one. The result list reference is taken once, in the
 * constructor.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priritro.appstore.R;
import com.priritro.appstore.pojo.Course;
import com.priritro.appstore.pojo.CourseResultRes;

import java.util.List;

public class KangarooMomAdapter extends BaseAdapter {

    private Context mContext;
    private List<CourseResultRes> courseresultres;
    /**
     * Shared holder field, overwritten at the start of each getView call.
     */
    private ViewHolder holder = null;

    public KangarooMomAdapter(Context context,Course course) {
        if (course == null) {
            course = new Course();
        }
        mContext = context;
        courseresultres = course.getResultRes();
    }

    @Override
    public int getCount() {
        // The conditional gives plain size(), so it needs a non-null list from the Course.
        return courseresultres.size() > 0 ? courseresultres.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return courseresultres.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The field is cleared, then set in either branch before use.
        holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_kangaroo_mom_gridview, null);
            holder.mBigImageView = (ImageView) convertView.findViewById(R.id.iv_kangaroo_Item_ImageView);
            holder.mRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.rl_kangaroo_item_bg);
            holder.iv_kangaroo_free = (ImageView)convertView.findViewById(R.id.iv_kangaroo_free);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (!TextUtils.isEmpty(courseresultres.get(position).getPictureHd())) {
            // Disk caching is off for these requests while the memory cache stays on; with neither
            // address set, loading null clears the recycled picture.
            Glide.with(mContext).load(courseresultres.get(position).getPictureHd()).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.mBigImageView);
        } else if (!TextUtils.isEmpty(courseresultres.get(position).getPictureSd())) {
            Glide.with(mContext).load(courseresultres.get(position).getPictureSd()).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.mBigImageView);
        } else {
            Glide.with(mContext).load((String) null).into(holder.mBigImageView);
        }
        // is_free 0 shows the badge and 1 hides it; any other value leaves the visibility the
        // recycled view already had.
        if(courseresultres.get(position).getIs_free() == 0){
            holder.iv_kangaroo_free.setVisibility(View.VISIBLE);
        }else if(courseresultres.get(position).getIs_free() == 1){
            holder.iv_kangaroo_free.setVisibility(View.GONE);
        }
        return convertView;
    }
    /**
     * The RelativeLayout is looked up with the two images when a row is first inflated.
     */
    static class ViewHolder {
        private ImageView mBigImageView,iv_kangaroo_free;
        private RelativeLayout mRelativeLayout;
    }
}
