/*
 * Lays out one course's results as image buttons whose size depends on how many there are. The
 * count is taken once in the constructor. Three or fewer get the widest size, four or five a
 * narrower one, and more than five keep the default. Each button loads its HD picture with
 * FinalBitmap. A click opens VideoAuthActivity with that item's ids plus the zt_type, grade name
 * and group type the whole adapter shares.
 */
package com.priritro.appstore.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.priritro.appstore.R;
import com.priritro.appstore.answer.activity.VideoAuthActivity;
import com.priritro.appstore.pojo.Course;
import com.priritro.appstore.pojo.CourseResultRes;

import net.tsz.afinal.FinalBitmap;

/**
 * 学期复习
 */
public class TermReviewCurriculumAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Item count fixed at construction. getCount and the size choice both use it, not the list's
     * current size.
     */
    private Integer numColumns;

    private Course course;
    private String zt_type;
    /**
     * Used only to set the up-focus target shared by every button in this adapter.
     */
    private int positions;
    private String grade_name;
    private String group_type;

    public TermReviewCurriculumAdapter(Context context, Course course, String zt_type, int position,String grade_name,String group_type) {
        this.mContext = context;
        this.course = course;
        // course and its result list must be non-null here, since the size is read straight away.
        this.numColumns = course.getResultRes().size();
        this.zt_type = zt_type;
        this.positions = position;
        this.grade_name=grade_name;
        this.group_type=group_type;
    }

    @Override
    public int getCount() {
        return numColumns;
    }

    @Override
    public Object getItem(int position) {
        return course.getResultRes().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_termreview_curriculum, null);
            holder.imageView = (ImageButton) convertView.findViewById(R.id.iv_item_termreview_curriculum);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Size example: 3 items use w_274 by h_154, 4 or 5 use w_171 by h_161, and 6 or more keep
        // w_140 by h_161.
        Integer w = (int) mContext.getResources().getDimension(R.dimen.w_140);
        Integer h = (int) mContext.getResources().getDimension(R.dimen.h_161);
        if (numColumns <= 3) {
            w = (int) mContext.getResources().getDimension(R.dimen.w_274);
            h = (int) mContext.getResources().getDimension(R.dimen.h_154);
        } else if (numColumns == 4) {
            w = (int) mContext.getResources().getDimension(R.dimen.w_171);
            h = (int) mContext.getResources().getDimension(R.dimen.h_161);
        } else if (numColumns == 5) {
            w = (int) mContext.getResources().getDimension(R.dimen.w_171);
            h = (int) mContext.getResources().getDimension(R.dimen.h_161);
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w, h);
        // Size and background are set again on every bind, so recycled buttons match the current
        // count.
        holder.imageView.setLayoutParams(layoutParams);
        FinalBitmap.create(mContext).display(holder.imageView, course.getResultRes().get(position).getPictureHd());
        holder.imageView.setBackgroundResource(R.drawable.termreviewpractice_bg_shape_selector);
        // Each item is cast to CourseResultRes. The listener copies this position's source id,
        // zhztinfoid, grade and id.
        holder.imageView.setOnClickListener(new mIVOnClickListener(((CourseResultRes) course.getResultRes().get(position)).getSourceid(), ((CourseResultRes) course.getResultRes().get(position)).getZhztinfoid(), ((CourseResultRes) course.getResultRes().get(position)).getGrade(),((CourseResultRes) course.getResultRes().get(position)).getId()));
        // Pressing up from any button moves focus to the view with id positions + 2457, so
        // positions 1 gives 2458.
        holder.imageView.setNextFocusUpId(positions + 2457);
        return convertView;
    }

    /**
     * Holds one item's ids. A click sends them with the adapter's shared strings to
     * VideoAuthActivity.
     */
    public class mIVOnClickListener implements View.OnClickListener {
        private String topicsId;//专题id
        private String gradeId;//年级id
        private String sourceid;//视频cetid
        private String listId;//排序列表listId

        public mIVOnClickListener(String sourceid, String topicsId, String gradeId,String listId) {
            this.topicsId = topicsId;
            this.gradeId = gradeId;
            this.sourceid = sourceid;
            this.listId=listId;
        }

        @Override
        public void onClick(View v) {
            // Uses the same extra keys as the course-row video listener. list_id carries the
            // item's id for the receiving screen.
            Intent intent = new Intent(mContext, VideoAuthActivity.class);
            intent.putExtra("course_play_video_id", sourceid);//视频cetid
            intent.putExtra("course_play_grade_id", gradeId);//年级id
            intent.putExtra("play_video_list_course", topicsId);//专题id
            intent.putExtra("zt_type", zt_type);
            intent.putExtra("list_id", listId);
            intent.putExtra("grade_name", grade_name);
            intent.putExtra("group_type",group_type);
            mContext.startActivity(intent);
        }
    }


    private class ViewHolder {
        private ImageButton imageView;
    }
}
