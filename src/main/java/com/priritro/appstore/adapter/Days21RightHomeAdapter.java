/*
 * Fills one row per entry of a map whose keys run "v_t_1", "v_t_2" and so on, with position p
 * reading key "v_t_" plus p+1. Each row gets a background chosen by position and up to two image
 * buttons whose posters Glide loads from that key's course list. Clicking a button opens
 * VideoAuthActivity when the item's list type is "video" and TopicAnswerActivity otherwise, with
 * ids captured when the row was bound. Focus ids link the buttons to fixed views on the left and
 * below, and to a view above whose id comes from dayNum.
 */
package com.priritro.appstore.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priritro.appstore.R;
import com.priritro.appstore.activity.TopicAnswerActivity;
import com.priritro.appstore.answer.activity.VideoAuthActivity;
import com.priritro.appstore.pojo.CourseResultRes;

import java.util.List;
import java.util.Map;

/**
 * 21天提分右侧导航适配器
 */
public class Days21RightHomeAdapter
        extends BaseAdapter {

    private Context context;
    private Map<String, List<CourseResultRes>> mapLists;
    /**
     * Added to 2457 to form the Up focus id of each upper button; e.g. dayNum 5 gives 2462. A null
     * value would fail when unboxed.
     */
    private Integer dayNum;
    private String zt_type;
    private String grade_name;

    public Days21RightHomeAdapter(Context context, Map<String, List<CourseResultRes>> map, Integer dayNum, String zt_type, String grade_name) {
        this.context = context;
        this.mapLists = map;
        this.dayNum = dayNum;
        this.zt_type = zt_type;
        this.grade_name = grade_name;
    }

    @Override
    public int getCount() {
        // The count is the map size, so rows assume keys "v_t_1" through "v_t_" plus that size all
        // exist.
        return mapLists.size();
    }

    @Override
    public Object getItem(int position) {
        // E.g. position 0 returns the list stored under "v_t_1".
        return mapLists.get("v_t_" + (position+1));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // A new row is inflated on every call and the passed-in view is not reused; the holder set
        // as its tag is not read back here.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_days21_right_home, null);
        holder.mRlayout = (RelativeLayout)convertView.findViewById(R.id.item_fragment_days21_right_home_tv_rlayout);
        holder.mUpIB = (ImageButton) convertView.findViewById(R.id.item_fragment_days21_right_home_ib_up);
        holder.mUpIV  = (ImageView) convertView.findViewById(R.id.item_fragment_days21_right_home_iv_up);
        holder.mDownIB = (ImageButton) convertView.findViewById(R.id.item_fragment_days21_right_home_ib_down);
        holder.mDownIV = (ImageView) convertView.findViewById(R.id.item_fragment_days21_right_home_iv_down);
        holder.mJiangbeiTV = (ImageView) convertView.findViewById(R.id.item_fragment_days21_right_home_tv_jiangbei);
        convertView.setTag(holder);


        // The lower image's Up and Down focus go to this row's upper button and to a fixed view
        // outside the row.
        holder.mDownIV.setNextFocusUpId(R.id.item_fragment_days21_right_home_ib_up);
        holder.mDownIV.setNextFocusDownId(R.id.fragment_days21_right_home_sign_iv);

        // Positions 1 and 2 each have their own background; position 0 and any position from 3
        // upward share the third.
        if(position==1){
            holder.mRlayout.setBackgroundResource(R.drawable.days_21_right_home_xx);
        }else if(position==2){
            holder.mRlayout.setBackgroundResource(R.drawable.days_21_right_home_yy);
        }else{
            holder.mRlayout.setBackgroundResource(R.drawable.days_21_right_home_yw);
        }
        // Null when the key is missing, and the loop below then throws.
        List<CourseResultRes> list = mapLists.get("v_t_" + (position+1));
        // Item 0 goes to the upper button and every later item to the lower one, so with three
        // items the third replaces the second's poster and click target.
        for (int i = 0; i < list.size(); i++) {
            if(i == 0){
                // Glide is allowed to cache the poster both on disk and in memory.
                Glide.with(context).load(list.get(i).getPictureHd()).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).into(holder.mUpIB);

                holder.mUpIB.setBackgroundResource(R.drawable.days21_selector_bg);
                // Left focus leads to a fixed view outside the adapter, and Up goes to the id
                // dayNum+2457.
                holder.mUpIB.setNextFocusLeftId(R.id.act_days21_rili_iv);//焦点左键控制
                holder.mUpIB.setNextFocusUpId(dayNum+2457);
                // The listener copies the item's id, list type, source id, title, zhztinfoid and
                // grade at bind time.
                holder.mUpIB.setOnClickListener(new mIVOnClickListener(list.get(i).getId(),list.get(i).getList_type(),list.get(i).getSourceid(),list.get(i).getTitle(),list.get(i).getZhztinfoid(),list.get(i).getGrade()));

            }else{
                Glide.with(context).load(list.get(i).getPictureHd()).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).into(holder.mDownIB);

                holder.mDownIB.setBackgroundResource(R.drawable.days21_selector_bg);
                holder.mDownIB.setNextFocusLeftId(R.id.act_days21_rili_iv);//焦点左键控制
                holder.mDownIB.setNextFocusDownId(R.id.fragment_days21_right_home_sign_iv);
                holder.mDownIB.setOnClickListener(new mIVOnClickListener(list.get(i).getId(),list.get(i).getList_type(),list.get(i).getSourceid(),list.get(i).getTitle(),list.get(i).getZhztinfoid(),list.get(i).getGrade()));

            }
        }
        // Position 2 hides this image; other rows keep the layout's visibility, since each row is
        // freshly inflated.
        if(position==2){
            holder.mJiangbeiTV.setVisibility(View.GONE);
        }
        return convertView;
    }

    /*
   * 右侧图片点击事件
   * */
    public class mIVOnClickListener implements View.OnClickListener{
        private String listId;
        private String listType;
        private String sourceid;
        private String title;
        private String topicsId;
        private String gradeId;

        public mIVOnClickListener(String listId, String listType, String sourceid, String title, String topicsId, String gradeId){
            this.listId=listId;
            this.listType=listType;
            this.sourceid=sourceid;
            this.title=title;
            this.topicsId=topicsId;
            this.gradeId=gradeId;
        }

        /**
         * TextUtils.equals treats a null listType as unequal, so null falls to the answer branch;
         * both branches pass "day21" as fromType.
         */
        @Override
        public void onClick(View v) {
            if(TextUtils.equals("video",listType)){
                // The video launch also carries the adapter's zt_type and grade_name and an
                // orderFrom of "day21".
                Intent intent = new Intent(context, VideoAuthActivity.class);
                intent.putExtra("course_play_video_id", sourceid);
                intent.putExtra("course_play_grade_id", gradeId);
                intent.putExtra("play_video_list_course", topicsId);
                intent.putExtra("list_id", listId);
                intent.putExtra("fromType", "day21");
                intent.putExtra("orderFrom", "day21");
                intent.putExtra("zt_type", zt_type);
                intent.putExtra("grade_name", grade_name);
                context.startActivity(intent);
            }else{
                // The answer screen gets only the source id, title, list id and fromType.
                Intent intent = new Intent(context, TopicAnswerActivity.class);
                intent.putExtra("sourceid",sourceid);
                intent.putExtra("zhztTitle", title);
                intent.putExtra("list_id", listId);
                intent.putExtra("fromType", "day21");
                context.startActivity(intent);
            }
        }
    }


    /**
     * Child views of one row, filled in during each getView.
     */
    public static class ViewHolder{
        private RelativeLayout mRlayout;
        private ImageButton mUpIB;
        private ImageButton mDownIB;

        private ImageView mUpIV;
        private ImageView mDownIV;
        private ImageView mJiangbeiTV;
    }
}
