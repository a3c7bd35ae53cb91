/*
 * Builds the rows of a list of topic entries, each with a picture, a title and a separate counter
 * text. Two pieces of state drive every redraw. One is the selected row index, changed through
 * changeSelected. The other is a single number set through item, written into every row but
 * visible only on the selected one. The selected row gets the highlighted background and a
 * selected title; the others get the plain background and an invisible counter.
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
import com.priritro.appstore.pojo.InternationalClassEntity;

import java.util.List;

public class InternationalClassAdapter extends BaseAdapter {
    private Context context;

    /**
     * Holder of the row bound most recently; reassigned at the start of each getView call.
     */
    private HomeViewHolder viewHolder = null;
    private int selected = 0;
    /**
     * Starts at -1, so until item is called each row's counter text reads "-1".
     */
    private int item = -1;
    private List<InternationalClassEntity.ZhztListBean> ztList;




    public InternationalClassAdapter(Context context, List<InternationalClassEntity.ZhztListBean> ztList){
        this.ztList = ztList;
        this.context = context;
    }
    @Override
    public int getCount() {
        return ztList.size();
    }

    /**
     * Redraws only when the index changes.
     */
    public void changeSelected(int position) { //刷新方法
        if (position != selected) {
            selected = position;
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike changeSelected, this redraws even when the value is unchanged.
     */
    public void item(int item){
        this.item = item;
        notifyDataSetChanged();
    }


    @Override
    public Object getItem(int position) {
        return ztList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // A row's id is its position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            viewHolder = new HomeViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_international_class, null);
            viewHolder.item_class_bg = (ImageView) convertView.findViewById(R.id.item_class_bg);
            viewHolder.item_class_context = (ImageView) convertView.findViewById(R.id.item_class_context);
            viewHolder.internartional_item_text = (TextView) convertView.findViewById(R.id.internartional_item_text);
            viewHolder.internartional_text = (TextView) convertView.findViewById(R.id.internartional_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HomeViewHolder) convertView.getTag();
        }


        // These requests skip Glide's disk cache, so an image is fetched again unless it is still
        // in the memory cache; skipMemoryCache(false) keeps that memory cache in use.
        if (!TextUtils.isEmpty(ztList.get(position).getPictureHd())) {
            Glide.with(context).load(ztList.get(position).getPictureHd()).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE).into(viewHolder.item_class_context);
        } else if (!TextUtils.isEmpty(ztList.get(position).getPictureSd())) {

            Glide.with(context).load(ztList.get(position).getPictureSd()).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE).into(viewHolder.item_class_context);
        } else {
            // With no picture address, loading null replaces whatever the recycled view showed.
            Glide.with(context).load((String) null).into(viewHolder.item_class_context);
        }
        // The value is turned into text by concatenation, and every row gets the same value.
        viewHolder.internartional_item_text.setText(item+"");


        // An empty title clears the text the row view already held.
        if(!TextUtils.isEmpty(ztList.get(position).getTitle())){
            viewHolder.internartional_text.setText(ztList.get(position).getTitle());
        } else {
            viewHolder.internartional_text.setText("");
        }
        // Both branches set the background, the counter visibility and the title's selected state,
        // so a recycled view carries nothing over from its previous row.
        if (selected == position){
            viewHolder.item_class_bg.setBackgroundResource(R.drawable.item_class_true);
            viewHolder.internartional_item_text.setVisibility(View.VISIBLE);
            viewHolder.internartional_text.setSelected(true);
        }else {
            viewHolder.item_class_bg.setBackgroundResource(R.drawable.item_class_false);
            viewHolder.internartional_item_text.setVisibility(View.INVISIBLE);
            viewHolder.internartional_text.setSelected(false);
        }
        return convertView;
    }


    /**
     * Caches the four child views of a row, so recycled rows skip the lookups.
     */
    private class HomeViewHolder{
            private ImageView item_class_bg;
            private ImageView item_class_context;
            private TextView internartional_item_text;
            private TextView internartional_text;

    }
    

}
