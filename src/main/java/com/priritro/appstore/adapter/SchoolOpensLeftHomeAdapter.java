/*
 * Binds a list of course results to list rows. Each row shows a picture loaded by FinalBitmap, a
 * kind name, a play count, a title and an item name, and has two click targets. The row background
 * opens VideoAuthActivity with that row's ids plus the three strings given to the constructor,
 * which every row shares. The item text opens TopicAnswerActivity for the row's item, and it is
 * disabled when the row has no item id. Rows are recycled through a holder stored as the view's
 * tag.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priritro.appstore.R;
import com.priritro.appstore.activity.TopicAnswerActivity;
import com.priritro.appstore.answer.activity.VideoAuthActivity;
import com.priritro.appstore.pojo.CourseResultRes;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class SchoolOpensLeftHomeAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * getCount and getItem read this list directly, and each position is used as an index into it,
     * so the list must not be null.
     */
    private List<CourseResultRes> list;
    /**
     * Reassigned on every getView call, so it only refers to the holder of the row currently being
     * bound.
     */
    private com.priritro.appstore.adapter.SchoolOpensLeftHomeAdapter.ViewHolder holder;
    /**
     * zt_type, grade_name and group_type are read only by the video listener, which adds them to
     * every intent unchanged.
     */
    private String zt_type;
    private String grade_name;
    private String group_type;

    public SchoolOpensLeftHomeAdapter(Context context, List<CourseResultRes> list, String zt_type,String grade_name,String group_type) {
        this.mContext = context;
        this.list = list;
        this.zt_type=zt_type;
        this.grade_name=grade_name;
        this.group_type=group_type;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = null;
        // A null convertView means there is no recycled row. The code inflates the layout, looks
        // up the six child views once and stores them as the tag, so reused rows skip
        // findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_schoolopens_left_home, null);
            holder.rl_item_schoolopens_left_bg = (RelativeLayout) convertView.findViewById(R.id.rl_item_schoolopens_left_bg);
            holder.iv_item_schoolopens_left = (ImageView) convertView.findViewById(R.id.iv_item_schoolopens_left);
            holder.tv_item_schoolopens_left_smalltitle = (TextView) convertView.findViewById(R.id.tv_item_schoolopens_left_smalltitle);
            holder.tv_item_schoolopens_left_playnumber = (TextView) convertView.findViewById(R.id.tv_item_schoolopens_left_playnumber);
            holder.tv_item_schoolopens_left_bigtitle = (TextView) convertView.findViewById(R.id.tv_item_schoolopens_left_bigtitle);
            holder.tv_item_schoolopens_left = (TextView) convertView.findViewById(R.id.tv_item_schoolopens_left);
            convertView.setTag(holder);
        } else {
            holder = (com.priritro.appstore.adapter.SchoolOpensLeftHomeAdapter.ViewHolder) convertView.getTag();
        }

        // Both listeners are created again on every bind because a recycled row may have shown
        // another position. Each one copies that position's values when it is created, not when it
        // is clicked.
        holder.rl_item_schoolopens_left_bg.setOnClickListener(new SchoolOpens_Left_Video(list.get(position).getSourceid(), list.get(position).getZhztinfoid(), list.get(position).getGrade(),list.get(position).getId()));
        holder.tv_item_schoolopens_left.setOnClickListener(new SchoolOpens_Left_Practice(list.get(position).getItem_id(), list.get(position).getItem_question_name()));
        FinalBitmap.create(mContext).display(holder.iv_item_schoolopens_left, list.get(position).getPictureHd());
        holder.tv_item_schoolopens_left_smalltitle.setText(list.get(position).getCoursekind().getKindname());
        // The count is followed by the unit 次, so a count of 120 shows as "120次".
        holder.tv_item_schoolopens_left_playnumber.setText(list.get(position).getShow_play_count() + "次");
        holder.tv_item_schoolopens_left_bigtitle.setText(list.get(position).getTitle());
        holder.tv_item_schoolopens_left.setText(list.get(position).getItem_name());

        // A null or empty item id means the row has no practice. The button gets the no-subject
        // background and is made unclickable, disabled and unfocusable. The else branch sets the
        // background, clickable, enabled and focusable states back on, because this view may be
        // recycled from such a row.
        if (TextUtils.isEmpty(list.get(position).getItem_id())) {
            holder.tv_item_schoolopens_left.setBackgroundResource(R.drawable.schoolopens_item_left_tv_selector_nosubject_bg);
            holder.tv_item_schoolopens_left.setClickable(false);
            holder.tv_item_schoolopens_left.setEnabled(false);
            holder.tv_item_schoolopens_left.setFocusable(false);
            holder.tv_item_schoolopens_left.setFocusableInTouchMode(false);
        } else {
            holder.tv_item_schoolopens_left.setBackgroundResource(R.drawable.schoolopens_item_left_tv_selector_bg);
            holder.tv_item_schoolopens_left.setClickable(true);
            holder.tv_item_schoolopens_left.setEnabled(true);
            holder.tv_item_schoolopens_left.setFocusable(true);
        }
        return convertView;
    }

    /**
     * 普通的ViewHolder，配置
     */
    static class ViewHolder {
        RelativeLayout rl_item_schoolopens_left_bg;
        ImageView iv_item_schoolopens_left;
        TextView tv_item_schoolopens_left_smalltitle;
        TextView tv_item_schoolopens_left_playnumber;
        TextView tv_item_schoolopens_left_bigtitle;
        TextView tv_item_schoolopens_left;
    }

    /**
     * Holds one row's source id, zhztinfoid (as topicsId), grade and id. A click turns these into
     * intent extras.
     */
    public class SchoolOpens_Left_Video implements View.OnClickListener {
        private String sourceid;
        private String topicsId;
        private String gradeId;
        private String list_id;

        public SchoolOpens_Left_Video(String sourceid, String topicsId, String gradeId, String list_id) {
            this.sourceid = sourceid;
            this.topicsId = topicsId;
            this.gradeId = gradeId;
            this.list_id = list_id;
        }

        @Override
        public void onClick(View v) {
            // The extra keys below are how the row's ids reach VideoAuthActivity. The activity is
            // started from mContext directly.
            Intent intent = new Intent(mContext, VideoAuthActivity.class);
            intent.putExtra("course_play_video_id", sourceid);//视频cetid
            intent.putExtra("course_play_grade_id", gradeId);//年级id
            intent.putExtra("play_video_list_course", topicsId);//专题id
            // These three values come from the adapter, not the row, so every row sends the same
            // ones.
            intent.putExtra("zt_type", zt_type);
            intent.putExtra("grade_name", grade_name);
            intent.putExtra("group_type", group_type);
            intent.putExtra("list_id", list_id);
            mContext.startActivity(intent);
        }
    }

    /**
     * The constructor takes the source id first and the title second. getView passes the item id
     * and the item question name in that order.
     */
    public class SchoolOpens_Left_Practice implements View.OnClickListener {
        private String title;
        private String sourceid;

        public SchoolOpens_Left_Practice(String sourceid, String title) {
            this.title = title;
            this.sourceid = sourceid;
        }

        @Override
        public void onClick(View v) {
            //跳转题目页面
            Intent intent = new Intent(mContext, TopicAnswerActivity.class);
            // sourceid here carries the row's item id, not its video source id.
            intent.putExtra("sourceid", sourceid);
            intent.putExtra("zhztTitle", title);
            mContext.startActivity(intent);
        }
    }
}
