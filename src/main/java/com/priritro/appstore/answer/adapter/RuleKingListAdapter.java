/*
 * List adapter for ranking rows, where each row shows a rank number, a portrait, a name and a
 * score line. The row count is fixed at 50, and getView builds each row's content from its index
 * rather than from the stored list. Rows are inflated once and recycled through a ViewHolder kept
 * in the view tag, so getView rewrites every field on each call.
 */
package com.priritro.appstore.answer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priritro.appstore.answer.R;
import com.priritro.appstore.answer.manager.view.RoundImageView;
import com.priritro.appstore.answer.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜单Adapter
 */
public class RuleKingListAdapter extends BaseAdapter {
    private List<?> data;
    private Context mContext;
    private DimenUtils dimenUtils;
    public RuleKingListAdapter(Context mContext, List<?> list) {
        // A null list becomes an empty ArrayList, so data is never null.
        if (list == null) {
            list = new ArrayList<>();
        }
        this.data = list;
        this.mContext = mContext;
        dimenUtils = new DimenUtils(mContext);
    }

    @Override
    public int getCount() {
        // Fixed count: the ListView asks for 50 rows whatever the size of data.
        return 50;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHodler;
        if (convertView == null) {
            viewHodler = new ViewHolder();
            // Inflating with a null parent means the item root's layout params are not applied.
            // The holder caches the four child views so that recycled rows skip findViewById.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_rule_king, null);
            viewHodler.mTextViewNumber = (TextView) convertView.findViewById(R.id.tv_item_rule_king_number);
            viewHodler.rivPhotoImage = (RoundImageView) convertView.findViewById(R.id.riv_item_rule_king_image_view_photo);
            viewHodler.mTextViewName = (TextView) convertView.findViewById(R.id.tv_item_rule_king_name);
            viewHodler.mTextViewXb = (TextView) convertView.findViewById(R.id.tv_item_rule_king_xb);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHolder) convertView.getTag();

        }
        // Ranks start at 4: position 0 shows "4" and position 49 shows "53".
        viewHodler.mTextViewNumber.setText((position +4 ) + "");

        viewHodler.rivPhotoImage.setImageResource(R.drawable.zscd_photo);
        viewHodler.mTextViewName.setText("UserName"+ position);
        viewHodler.mTextViewXb.setText("学币：100");

        viewHodler.mTextViewNumber.setTextSize(dimenUtils.dimenOfFloat(R.dimen.w_20));
        viewHodler.mTextViewName.setTextSize(dimenUtils.dimenOfFloat(R.dimen.w_20));
        viewHodler.mTextViewXb.setTextSize(dimenUtils.dimenOfFloat(R.dimen.w_20));

        return convertView;
    }

    private class ViewHolder {

        private TextView mTextViewNumber;

        private RoundImageView rivPhotoImage;

        private TextView mTextViewName;

        private TextView mTextViewXb;
    }
}
