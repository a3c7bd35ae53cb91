/*
 * Shows a list of CourseResultRes videos as rows with a cover loaded through Glide, a title and a
 * play count. One position, stored in selected, gets a focus frame. changeSelected moves that
 * frame and rebinds the list.
 */
package com.priritro.appstore.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priritro.appstore.R;
import com.priritro.appstore.manager.view.RoundImageView_QYKT;
import com.priritro.appstore.pojo.CourseResultRes;

import java.util.ArrayList;
import java.util.List;

public class PreschoolVideoAdapter extends BaseAdapter{

    private  Context mContext;
    private  LayoutInflater inflater;
    private  List<CourseResultRes> courseResultRes;

    public PreschoolVideoAdapter(Context context, List<CourseResultRes> courses) {

        this.mContext = context;
        this.inflater=LayoutInflater.from(mContext);
        // A null list becomes empty so getCount, getItem and getView work on it.
        if(courses ==null) courses = new ArrayList<>();
        this.courseResultRes=courses;



    }

    @Override
    public int getCount() {
        return courseResultRes.size()>0?courseResultRes.size():0;
    }

    @Override
    public Object getItem(int position) {
        return courseResultRes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }
    /**
     * Starts at 0, so the first row shows the focus frame until changeSelected picks another
     * position.
     */
    private int selected;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if(convertView==null){
            holder=new ViewHolder();
            // Inflating against the parent without attaching applies the parent's layout params to
            // the row.
            convertView=inflater.inflate(R.layout.preschool_item_video_adapter, parent, false);
            holder.iv_preschool_item_video_image= convertView.findViewById(R.id.iv_preschool_item_video_image);
            holder.tv_preschool_item_video_title= convertView.findViewById(R.id.tv_preschool_item_video_title);
            holder.tv_preschool_item_video_plays= convertView.findViewById(R.id.tv_preschool_item_video_plays);
            holder.tv_preschool_item_video_playtime=convertView.findViewById(R.id.tv_preschool_item_video_playtime);
            holder.mFocusView = convertView.findViewById(R.id.view_item_course_datails_focus);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        if(courseResultRes!=null && courseResultRes.size()>0){
            // The HD picture is used unless empty, then the SD one; DiskCacheStrategy.RESULT makes
            // Glide cache the final resized image on disk.
            if(TextUtils.isEmpty(courseResultRes.get(position).getPictureHd()))
                Glide.with(mContext)
                        .load(courseResultRes.get(position).getPictureSd())
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(holder.iv_preschool_item_video_image);
            else
            Glide.with(mContext)
                    .load(courseResultRes.get(position).getPictureHd())
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(holder.iv_preschool_item_video_image);
            // The background is set on every bind, so a recycled row loses a frame it showed for
            // another position.
            if (selected == position) {

                holder.mFocusView.setBackgroundResource(R.drawable.preschool_focus_box);
            } else {
                holder.mFocusView.setBackgroundResource(0);
            }
            holder.tv_preschool_item_video_title.setText(courseResultRes.get(position).getTitle());
            // The count is shown with "次" appended.
            holder.tv_preschool_item_video_plays.setText(courseResultRes.get(position).getShow_play_count()+"次");
        }

        return convertView;
    }
    public void changeSelected(int positon) {
        // Equal positions do nothing, which avoids a full rebind. For example, with selected 2,
        // changeSelected(2) is a no-op, while changeSelected(3) rebinds the visible rows and moves
        // the frame to row 3.
        if (positon != selected) {
            selected = positon;//当前获取焦点的位置 赋值
            notifyDataSetChanged();
        }
    }

    static class ViewHolder{
        RoundImageView_QYKT iv_preschool_item_video_image;
        TextView  tv_preschool_item_video_title;
        TextView tv_preschool_item_video_plays;
        TextView tv_preschool_item_video_playtime;
        ImageView mFocusView;
    }

}
