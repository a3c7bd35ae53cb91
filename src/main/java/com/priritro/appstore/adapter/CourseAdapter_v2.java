/*
 * Feeds the course list of one Course page into reusable grid cells, drawing a frame around the
 * position set by changeSelected instead of relying on focus. Cells are recycled through a holder
 * kept in each view's tag. Each bind writes the title, kind name, poster through Glide and free
 * badge, and resets each of them so no value leaks between positions.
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
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.priritro.appstore.R;
import com.priritro.appstore.pojo.Course;
import com.priritro.appstore.pojo.CourseResultRes;

import java.util.List;

/**
 * 专题详情适配
 */
public class CourseAdapter_v2 extends BaseAdapter {

    private Context context;
    /**
     * Defaults to 0, so position 0 carries the frame before any call to changeSelected.
     */
    private int selected;
    private List<CourseResultRes> datas;
    /**
     * Shared by all getView calls and reassigned each time, so it refers to the last row bound.
     */
    private CourseResultRes resultRes;

    /**
     * A null course becomes an empty Course so getResultRes can still be called; the list is read
     * once, here.
     */
    public CourseAdapter_v2(Context context, Course course) {
        this.context = context;
        if (course == null) {
            course = new Course();
        }
        datas = course.getResultRes();
    }

    /**
     * notifyDataSetChanged runs only when the position differs from the current one, e.g. 0 to 5
     * redraws but 5 to 5 does not.
     */
    public void changeSelected(int positon) { //刷新方法
        if(positon != selected){
            selected = positon;
            notifyDataSetChanged();
        }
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


    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Viewholder vHolder;
        // New cells inflate the layout and store their looked-up views as the tag; reused cells
        // take the holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_course_datails_v2, null);
            vHolder = new Viewholder();
            vHolder.mLayoutBackgroup = (RelativeLayout)convertView.findViewById(R.id.rl_item_course_focus);
            vHolder.ivItemImageViewCourse = (ImageView) convertView.findViewById(R.id.iv_Item_ImageView_Course);
            vHolder.tvItemTextViewName = (TextView) convertView.findViewById(R.id.tv_Item_TextView_Name);
            vHolder.tvItemCourseName = (TextView) convertView.findViewById(R.id.tv_item_course_datails_name);
            vHolder.mFocusView = convertView.findViewById(R.id.view_item_course_datails_focus);
            vHolder.iv_free=(ImageView) convertView.findViewById(R.id.iv_free);
            //直接在tag中保存该单元视图的组成
            convertView.setTag(vHolder);
        } else {
            //tag中取出组成成分
            vHolder = (Viewholder) convertView.getTag();
        }

        try {
            // With an empty list nothing is bound and the cell is returned unchanged.
            if(datas!=null&&datas.size()>0){
                resultRes = datas.get(position);

                vHolder.tvItemTextViewName.setText(resultRes.getTitle());
                if(null!=resultRes.getCoursekind() && !TextUtils.isEmpty(resultRes.getCoursekind().getKindname())){ //科类名称
                    vHolder.tvItemCourseName.setText(resultRes.getCoursekind().getKindname());
                } else {
                    // Cleared because a reused cell could still hold the previous row's kind name.
                    vHolder.tvItemCourseName.setText("");
                }

                // Only the selected position gets the frame; resource 0 removes it from reused
                // cells.
                if (this.selected == position) {
                    vHolder.mFocusView.setBackgroundResource(R.drawable.kuang_course_9);
                } else {
                    vHolder.mFocusView.setBackgroundResource(0);
                }
                // The HD poster is preferred and SD is the fallback. If both are empty, the image is
                // cleared.
                if (!TextUtils.isEmpty(resultRes.getPictureHd())) {
                    Glide.with(context).load(resultRes.getPictureHd()).into(vHolder.ivItemImageViewCourse); //高清海报
                } else if (!TextUtils.isEmpty(resultRes.getPictureSd())) {
                    Glide.with(context).load(resultRes.getPictureSd()).into(vHolder.ivItemImageViewCourse); //标清海报
                } else {
                    Glide.with(context).load((String) null).into(vHolder.ivItemImageViewCourse);
                }
//                是否收费
                if(datas.get(position).getIs_free()!=1) {
                    // Any is_free value other than 1 shows the badge, e.g. 0 shows it and 1 hides
                    // it.
                    vHolder.iv_free.setVisibility(View.VISIBLE);
                }else{
                    vHolder.iv_free.setVisibility(View.GONE);
                }
            }
        }catch(NullPointerException e){
            // A NullPointerException during binding is printed, a toast appears, and the cell is
            // returned with whatever had been set.
            e.printStackTrace();
            Toast.makeText(context, "该页面暂时没有数据，请稍后重试!", Toast.LENGTH_SHORT).show();
        }

        return convertView;
    }

    /**
     * Holds the cell's child views so findViewById runs once per inflated view.
     */
    private class Viewholder {
        private RelativeLayout mLayoutBackgroup;
        private ImageView ivItemImageViewCourse;
        private TextView tvItemTextViewName;
        private TextView tvItemCourseName;
        private View mFocusView;
        private ImageView iv_free;
    }

}
