/*
 * Fills a list of English topic videos. Each row shows a thumbnail, a title and a practice button:
 * the thumbnail opens VideoAuthActivity and the practice button opens TopicAnswerActivity. The two
 * inner OnClickListener classes capture the row's ids when the row is bound and send them as
 * Intent extras, the video one together with the adapter's topic type. Rows without a question id
 * get a disabled practice button with a different background.
 */
package com.priritro.appstore.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import com.priritro.appstore.activity.TopicAnswerActivity;
import com.priritro.appstore.answer.activity.VideoAuthActivity;
import com.priritro.appstore.pojo.CourseData;

import java.util.ArrayList;
import java.util.List;

/**
 * 英语专题-视频列表适配器
 */

public class EnglishProjectVideoAdapter extends BaseAdapter {
    private Context mContext;
    private List<CourseData.ResultBean> list;

    private String zt_type;//专题类型
    private String entityId;//课程id
    public EnglishProjectVideoAdapter(Context mContext, List<CourseData.ResultBean> list, String zt_type, String entityId) {
        this.mContext = mContext;
        // A null list becomes an empty one, so getCount and getView can call size without a null
        // check.
        this.list = list==null ? new ArrayList<>() : list;
        this.zt_type = zt_type;
        this.entityId = entityId;
    }

    @Override
    public int getCount() {
        // A size is never negative, so this always equals list.size().
        return list.size() > 0 ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Shared by all getView calls but only meaningful inside the current call.
     */
    private ViewHolder holder = null;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_english_project_video_left_home, parent, false);
            holder.ll_item_video_left_bg = (LinearLayout) convertView.findViewById(R.id.ll_item_english_project_video_left_bg);
            holder.iv_item_video_left = (ImageView) convertView.findViewById(R.id.iv_item_english_project_video_left_image);
            holder.tv_item_video_left_bigtitle = (TextView) convertView.findViewById(R.id.tv_item_english_project_video_left_bigtitle);
            holder.iv_item_video_left_practice = (ImageView) convertView.findViewById(R.id.iv_item_english_project_video_left_practice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (list!=null && list.size() > 0){
            // New listeners are set on every bind, so a recycled row opens the item now at this
            // position rather than the one it showed before.
            holder.iv_item_video_left.setOnClickListener(new EnglishProject_Left_Video(list.get(position).getSourceid(),entityId,list.get(position).getGrade()));
            holder.iv_item_video_left_practice.setOnClickListener(new EnglishProject_Left_Practice(list.get(position).getItem_id(),list.get(position).getItem_question_name()));
            // Prefers the HD picture and falls back to the SD one when the HD value is null or
            // empty.
            if (TextUtils.isEmpty(list.get(position).getPictureHd())){
                Glide.with(mContext)
                        .load(list.get(position).getPictureSd())
                        .diskCacheStrategy(DiskCacheStrategy.RESULT) //设置图片优先读取缓存
                        .into(holder.iv_item_video_left);
            }else {
                Glide.with(mContext)
                        .load(list.get(position).getPictureHd())
                        .diskCacheStrategy(DiskCacheStrategy.RESULT) //设置图片优先读取缓存
                        .into(holder.iv_item_video_left);
            }

            holder.tv_item_video_left_bigtitle.setText(list.get(position).getTitle());

            //如果题目id为空则没有练习
            if (TextUtils.isEmpty(list.get(position).getItem_id())){
                // All four flags are cleared so the button can neither be tapped nor reached by
                // key focus; the listener set above stays attached.
                holder.iv_item_video_left_practice.setBackgroundResource(R.drawable.no_evaluation_practice_image);
                holder.iv_item_video_left_practice.setClickable(false);
                holder.iv_item_video_left_practice.setEnabled(false);
                holder.iv_item_video_left_practice.setFocusable(false);
                holder.iv_item_video_left_practice.setFocusableInTouchMode(false);
            }else {
                // Each flag is set back explicitly because a recycled row may still carry the
                // disabled state from a row without a question.
                holder.iv_item_video_left_practice.setClickable(true);
                holder.iv_item_video_left_practice.setEnabled(true);
                holder.iv_item_video_left_practice.setFocusable(true);
                holder.iv_item_video_left_practice.setFocusableInTouchMode(true);
                holder.iv_item_video_left_practice.setBackgroundResource(R.drawable.english_project_video_iv_item_practice_selector);
            }
        }
        return convertView;
    }


    static class ViewHolder {
        LinearLayout ll_item_video_left_bg;
        ImageView iv_item_video_left;
        TextView tv_item_video_left_bigtitle;
        ImageView iv_item_video_left_practice;
    }


    //左边视频监听器
    public class EnglishProject_Left_Video implements View.OnClickListener{
        /**
         * Video id, course id and grade captured for one row at bind time.
         */
        private String sourceid;//视频id
        private String entityId;  //课程id
        private String gradeId;

        public EnglishProject_Left_Video(String sourceid,String entityId,String gradeId){
            this.sourceid=sourceid;
            this.entityId=entityId;
            this.gradeId=gradeId;
        }

        @Override
        public void onClick(View v) {
            // Sends the video id, grade, course id and the adapter's topic type under these extra
            // keys.
            Intent intent=new Intent(mContext,VideoAuthActivity.class);
            intent.putExtra("course_play_video_id",sourceid);//视频id
            intent.putExtra("course_play_grade_id",gradeId);
            intent.putExtra("play_video_list_course",entityId);
            intent.putExtra("zt_type",zt_type);
            mContext.startActivity(intent);
        }
    }
    //左边练习监听器
    public class EnglishProject_Left_Practice implements View.OnClickListener{
        private String title;
        /**
         * Question id of the row, taken from getItem_id when the row is bound.
         */
        private String sourceid;//题目id

        public EnglishProject_Left_Practice(String sourceid,String title){
            this.sourceid=sourceid;
            this.title=title;
        }

        @Override
        public void onClick(View v) {
            // Only the question id and its title are passed; the topic type is not.
            Intent intent=new Intent(mContext,TopicAnswerActivity.class);
            intent.putExtra("sourceid",sourceid);
            intent.putExtra("zhztTitle",title);
            mContext.startActivity(intent);
        }
    }
}
