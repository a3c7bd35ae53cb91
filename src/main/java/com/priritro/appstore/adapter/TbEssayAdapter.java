/*
 * Shows a list of results as selectable rows. Each row has a title, an indented description, a
 * marker shown unless is_free is 1, and a focus image shown only on the selected row. The selected
 * index starts at 0. changeSelected updates it and calls notifyDataSetChanged only when the index
 * actually changes.
 */
package com.priritro.appstore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.priritro.appstore.R;
import com.priritro.appstore.pojo.ResultBack;

import java.util.List;

public class TbEssayAdapter extends BaseAdapter {

    private Context mContext;
    private List<ResultBack> rList;
    private int selected = 0;

    public TbEssayAdapter(Context context, List<ResultBack> rList) {
        this.mContext = context;
        // The list is stored as given and indexed directly by position, so it must not be null.
        this.rList = rList;
    }

    /**
     * 改变选中
     *
     * @param position
     */
    public void changeSelected(int position) {
        // Repeated positions are ignored. Selected 0 and changeSelected(1) stores 1 and redraws;
        // calling changeSelected(1) again does nothing.
        if (position != selected) {
            selected = position;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return rList.size();
    }

    @Override
    public Object getItem(int position) {
        return rList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler hodler = null;
        if (convertView == null) {
            hodler = new ViewHodler();
            // Inflates the composition item layout and looks up its four views once, keeping them
            // in the holder tag.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_tb_composition_adapter, null);
            hodler.mTextViewTitle = convertView.findViewById(R.id.tv_tb_composition_item_title);
            hodler.mTextViewContent = convertView.findViewById(R.id.tv_tb_composition_item_content);
            hodler.mImageViewFocus = convertView.findViewById(R.id.iv_tb_composition_focus_img);
            hodler.mImageViewFree = convertView.findViewById(R.id.iv_tb_composition_item_free);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }
        hodler.mTextViewTitle.setText(rList.get(position).getTitle());
        // Eight leading spaces indent the first line of the description.
        hodler.mTextViewContent.setText("        " + rList.get(position).getDescribes());
        // is_free equal to 1 hides the marker; any other value shows it.
        if (rList.get(position).getIs_free() == 1) {
            //免费
            hodler.mImageViewFree.setVisibility(View.GONE);
        } else {
            hodler.mImageViewFree.setVisibility(View.VISIBLE);
        }
        // The focus image is shown or hidden on every bind, so a recycled row cannot keep an old
        // highlight.
        if (selected == position) {
            hodler.mImageViewFocus.setVisibility(View.VISIBLE);
        } else {
            hodler.mImageViewFocus.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHodler {
        private TextView mTextViewTitle;//标题
        private TextView mTextViewContent;//内容
        private ImageView mImageViewFocus;//聚焦
        private ImageView mImageViewFree;//免费
    }
}
