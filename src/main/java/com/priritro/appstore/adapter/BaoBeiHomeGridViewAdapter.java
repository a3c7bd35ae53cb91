/*
 * Shows the result items of one Course in grid cells, each with a title, a play count, a tag whose
 * visibility depends on is_free, and a picture. The item list is taken from the course once, at
 * construction. changeSelected stores a position and refreshes the grid only when that position
 * differs from the stored one.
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
import android.widget.TextView;

import com.priritro.appstore.R;
import com.priritro.appstore.pojo.Course;
import com.priritro.appstore.pojo.CourseResultRes;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class BaoBeiHomeGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<CourseResultRes> courseresultres;
    private int selected;

    public BaoBeiHomeGridViewAdapter(Context context, Course course) {
        // A null course is replaced by a default-constructed Course, so the list is still read
        // from an object.
        course = course != null ? course : new Course();
        this.mContext = context;
        this.courseresultres = course.getResultRes();
    }

    /**
     * selected starts at 0, so a first call with 0 neither changes it nor refreshes.
     */
    public void changeSelected(int position) {
        if (position != selected) {
            selected = position;
            notifyDataSetChanged();
        }

    }

    @Override
    public int getCount() {
        return courseresultres.size();
    }

    @Override
    public Object getItem(int position) {
        return courseresultres.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // The cell layout is inflated without a parent.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_baobei_home_gridview, null);
            holder.mBigImageView = (ImageView) view.findViewById(R.id.iv_baobei_Item_ImageView_Course);
            holder.mRelativeLayout = (RelativeLayout) view.findViewById(R.id.rl_baobei_item_course_focus);
            holder.mTextView_number = (TextView) view.findViewById(R.id.tv_baobei_item_course_datails_name);
            holder.mTextView_name = (TextView) view.findViewById(R.id.tv_baobei_Item_TextView_Name);
            /*免费标签*/
            holder.mFreeImageView = (ImageView) view.findViewById(R.id.iv_baobei_item_free);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // 设置名称
        holder.mTextView_name.setText(courseresultres.get(position).getTitle());
        // The count is followed by the character 次; for example, 35 is shown as "35次".
        holder.mTextView_number.setText(courseresultres.get(position).getShow_play_count() + "次");
        // An is_free value of 1 hides the tag, and any other value, including 0, shows it.
        if (courseresultres.get(position).getIs_free() == 1) {
            holder.mFreeImageView.setVisibility(View.GONE);
        } else {
            holder.mFreeImageView.setVisibility(View.VISIBLE);
        }

        // The HD picture is preferred and the SD picture is the fallback. When both are empty, the
        // image view is cleared, so it does not keep what it displayed before recycling.
        if (!TextUtils.isEmpty(courseresultres.get(position).getPictureHd())) {
            FinalBitmap.create(mContext).display(holder.mBigImageView, courseresultres.get(position).getPictureHd());
        } else if (!TextUtils.isEmpty(courseresultres.get(position).getPictureSd())) {
            FinalBitmap.create(mContext).display(holder.mBigImageView, courseresultres.get(position).getPictureSd());
        } else {
            holder.mBigImageView.setImageDrawable(null);
        }

        return view;
    }

    static class ViewHolder {
        private ImageView mBigImageView;
        private RelativeLayout mRelativeLayout;
        /*次数的显示*/
        private TextView mTextView_number;
        /*名称的显示*/
        private TextView mTextView_name;
        /*是否免费*/
        private ImageView mFreeImageView;
    }
}
