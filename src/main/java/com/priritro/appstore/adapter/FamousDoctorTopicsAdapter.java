/*
 * Backs a list of course entries, drawing each row as a picture with a focus frame around one
 * selected position. The caller moves the highlight through changeSelected, which redraws only
 * when the position changes. getView then compares each row with the stored position and loads the
 * row's HD picture, falling back to the SD one. The list passed to the constructor is kept by
 * reference, so its contents are read again on each redraw.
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
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.priritro.appstore.R;
import com.priritro.appstore.pojo.CourseResultRes;

import java.util.List;

public class FamousDoctorTopicsAdapter extends BaseAdapter {

    private CourseResultRes resultRes;
    private Context context;
    /**
     * Index of the framed row. It starts at 0, the default for an int field, so the first row is
     * framed before changeSelected is ever called.
     */
    private int selected;
    private List<CourseResultRes> datas;

    public FamousDoctorTopicsAdapter(Context context, List<CourseResultRes> datas) {
        this.context = context;
        this.datas = datas;
    }

    /**
     * Passing the current position does nothing, which avoids redrawing every row when the
     * highlight has not moved.
     */
    public void changeSelected(int position){
        if(position != selected){
            selected = position;
            notifyDataSetChanged();
        }
    }


    @Override
    public int getCount() {
        // A null list given to the constructor is not replaced with an empty one, so this call
        // needs a non-null list.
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
        Viewholder viewholder;
        if(convertView==null){
            // The holder caches both child views on the tag, so recycled rows skip the
            // findViewById lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_famous_doctor_topics,null);
            viewholder = new Viewholder();
            viewholder.ivItemImageViewCourse = (ImageView) convertView.findViewById(R.id.iv_Item_ImageView_Course);
            viewholder.mFocusView = convertView.findViewById(R.id.view_item_course_datails_focus);
            convertView.setTag(viewholder);

        }else{
            // A recycled view keeps whatever the previous row set, so every field bound below is
            // set in both branches of each choice.
            viewholder = (Viewholder) convertView.getTag();
        }

        try{
            if(datas != null && datas.size() > 0){
                resultRes = datas.get(position);
                //选中
                if(selected == position){
                    // The else branch clears the frame with resource 0; without it, a recycled
                    // view that framed the old selected row would keep that frame on another row.
                    viewholder.mFocusView.setBackgroundResource(R.drawable.kuang_course_9);
                }else{
                    viewholder.mFocusView.setBackgroundResource(0);
                }
                //加载图片
                if(!TextUtils.isEmpty(resultRes.getPictureHd())){
                    // HD is tried first, then SD; when both are empty, loading null still replaces
                    // the picture the recycled view held.
                    Glide.with(context).load(resultRes.getPictureHd()).into(viewholder.ivItemImageViewCourse);
                }else if(!TextUtils.isEmpty(resultRes.getPictureSd())){
                    Glide.with(context).load(resultRes.getPictureSd()).into(viewholder.ivItemImageViewCourse);
                }else{
                    Glide.with(context).load((String) null).into(viewholder.ivItemImageViewCourse);
                }
            }
        }catch (NullPointerException e){
            // A NullPointerException in this row's binding is caught here: the stack trace is
            // printed, a short toast is shown, and the row view is returned as it stands. This
            // happens on every call that fails.
            e.printStackTrace();
            Toast.makeText(context,"该页面暂时没有数据，请稍后重试!",Toast.LENGTH_SHORT).show();
        }

        return convertView;
    }

    private class Viewholder {
        private ImageView ivItemImageViewCourse;
        private View mFocusView;
    }
}
