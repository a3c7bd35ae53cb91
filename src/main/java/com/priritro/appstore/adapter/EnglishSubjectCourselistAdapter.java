/*
 * Binds the course grid of the English subject page. Each cell shows a cover image, two test
 * buttons and a badge that appears when the course is not free. Every click goes back to the
 * owning fragment through isPlay, with the cell position and a type string: "100" for the cover,
 * "1" for the word test and "2" for the sentence test. The cover's focus target for the up key is
 * derived from the positions value given at construction.
 */
package com.priritro.appstore.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priritro.appstore.R;
import com.priritro.appstore.activity.fragment.EnglishSubjectCourseListFragment;
import com.priritro.appstore.pojo.CourseData;
import com.priritro.appstore.pojo.GroupList;

import java.util.ArrayList;
import java.util.List;

/**
 * 英语学科页-课程页面适配器
 */

public class EnglishSubjectCourselistAdapter extends BaseAdapter {
    private Context mContext;
    private List<CourseData.ResultBean> list;
    private String zt_type;
    private EnglishSubjectCourseListFragment fragment;
    /**
     * Offset used to compute the up-key focus target of each cover image.
     */
    private int positions;
    private GroupList groupList;
    /**
     * Type strings passed to the fragment by the word-test and sentence-test buttons.
     */
    private String word_word_type="1";
    private String sentence_word_type="2";
    public EnglishSubjectCourselistAdapter(Context mContext, List<CourseData.ResultBean> list, String zt_type, EnglishSubjectCourseListFragment fragment, int positions, GroupList groupData) {
        this.mContext = mContext;
        this.list =  list==null?new ArrayList<>() : list;
        this.zt_type =zt_type;
        this.fragment=fragment;
        this.positions=positions;
        // A null group becomes an empty GroupList.
        this.groupList=groupData==null?new GroupList():groupData;
    }

    @Override
    public int getCount() {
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

    private ViewHolder holder =  null;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so layout parameters from the item's root element are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_englishsubjectcourselist_adapter, null);
            holder.iv_item_englishsubjectcourselist_image = (ImageView) convertView.findViewById(R.id.iv_item_englishsubjectcourselist_image);
            holder.iv_item_englishsubjectcourselist_word_test = (ImageView) convertView.findViewById(R.id.iv_item_englishsubjectcourselist_word_test);
            holder.iv_item_englishsubjectcourselist_measure_sentences = (ImageView) convertView.findViewById(R.id.iv_item_englishsubjectcourselist_measure_sentences);
            holder.iv_free= (ImageView) convertView.findViewById(R.id.iv_free);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (list != null && list.size() > 0) {
            // Uses the SD picture when the HD value is null or empty, otherwise the HD one.
            if (TextUtils.isEmpty(list.get(position).getPictureHd())){
                Glide.with(mContext)
                        .load(list.get(position).getPictureSd())
                        .diskCacheStrategy(DiskCacheStrategy.RESULT) //设置图片优先读取缓存
                        .into(holder.iv_item_englishsubjectcourselist_image);
            }else {
                Glide.with(mContext)
                        .load(list.get(position).getPictureHd())
                        .diskCacheStrategy(DiskCacheStrategy.RESULT) //设置图片优先读取缓存
                        .into(holder.iv_item_englishsubjectcourselist_image);
            }

            // Every cover gets the same target id, e.g. positions 2 gives id 275, so pressing up
            // from any cover moves focus to the view with that id.
            holder.iv_item_englishsubjectcourselist_image.setNextFocusUpId(positions+273);//设置按向上键时,跳到指定的View
            // Listeners are recreated on every bind so a recycled cell reports its current
            // position.
            holder.iv_item_englishsubjectcourselist_image.setOnClickListener(new mIVVideoOnClickListener(position));
            holder.iv_item_englishsubjectcourselist_word_test.setOnClickListener(new mIVTestOnClickListener(position,word_word_type));
            holder.iv_item_englishsubjectcourselist_measure_sentences.setOnClickListener(new mIVTestOnClickListener(position,sentence_word_type));
            // The badge is hidden only when getIs_free returns 1; any other value shows it.
            if(list.get(position).getIs_free()!=1){
                holder.iv_free.setVisibility(View.VISIBLE);
            }else {
                holder.iv_free.setVisibility(View.GONE);
            }

        }
        return convertView;
    }

    /**
     * 优化的图片布局
     */
    static class ViewHolder {
        //图片
        private ImageView iv_item_englishsubjectcourselist_image;
        private ImageView iv_item_englishsubjectcourselist_word_test;
        private ImageView iv_item_englishsubjectcourselist_measure_sentences;
        private ImageView iv_free;
    }


    /**
     * 视频监听器
     */
    public class mIVVideoOnClickListener implements View.OnClickListener {
        private  int position;
        public mIVVideoOnClickListener(int position){
            this.position=position;
        }
        @Override
        public void onClick(View v) {
            // The fixed type "100" tells isPlay that the cover was clicked rather than a test
            // button.
            fragment.isPlay(position,"100");
        }
    }
    /**
     * 测试监听器
     */
    public class mIVTestOnClickListener implements View.OnClickListener {
        private  int position;
        private String word_type;
        public mIVTestOnClickListener(int position,String word_type){
            this.position=position;
            this.word_type=word_type;
        }
        @Override
        public void onClick(View v) {
            // Sends "1" or "2" depending on which test button this listener was attached to.
            fragment.isPlay(position,word_type);
        }
    }
}
