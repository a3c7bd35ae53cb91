/*
 * Adapter for a popup list of questions, where each row shows "第N道题", the item's title and its
 * picture, and one row is marked as selected. selected starts at 0, so the first row is
 * highlighted until changeSelected picks another index. changeSelected redraws the list only when
 * the index actually changes. Rows are recycled through a ViewHolder in the view tag, and each
 * bind resets the highlight and reloads the picture with FinalBitmap.
 */
package com.priritro.appstore.answer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priritro.appstore.answer.R;
import com.priritro.appstore.answer.pojo.ZsCdVListVO;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ZscdAnswerPopupAdapter extends BaseAdapter {

    private List<ZsCdVListVO> datas;
    private Context mContext;
    /**
     * Index of the highlighted row; it is not checked against the list size, so an out-of-range
     * value highlights no row.
     */
    private int selected = 0;

    public ZscdAnswerPopupAdapter(Context context, List<ZsCdVListVO> zsCdVListVOList) {
        this.mContext = context;
        // A null list is replaced by an empty one, so getCount returns 0 rather than failing.
        this.datas = null == zsCdVListVOList ? new ArrayList<ZsCdVListVO>() : zsCdVListVOList;
    }


    public void changeSelected(int positon){ //刷新方法
        // The same index skips notifyDataSetChanged and avoids a redraw that would change nothing.
        if(positon != selected){
            selected = positon;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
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


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHodler;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_answer_popup_num, null);
            viewHodler = new ViewHolder();
            viewHodler.mLayoutBackgroup = (RelativeLayout) convertView.findViewById(R.id.rl_item_course_focus);
            viewHodler.ivItemImageViewCourse = (ImageView) convertView.findViewById(R.id.iv_Item_ImageView_Course);
            viewHodler.tvItemTextViewName = (TextView) convertView.findViewById(R.id.tv_Item_TextView_Name);
            viewHodler.tvItemCourseName = (TextView) convertView.findViewById(R.id.tv_item_course_datails_name);
            viewHodler.mFocusView = convertView.findViewById(R.id.view_item_course_datails_focus);
            viewHodler.mTextViewTitle = (TextView) convertView.findViewById(R.id.tv_item_answer_popup_num_title);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHolder) convertView.getTag();
        }

        ZsCdVListVO resultRes = datas.get(position);

        viewHodler.tvItemTextViewName.setText(resultRes.getTitle());

        // Numbers are 1-based, so position 2 shows "第3道题".
        viewHodler.mTextViewTitle.setText("第" + (position + 1) + "道题");
        // Both branches are needed because a recycled view may still carry the highlight of the
        // row it showed before, and setBackgroundResource(0) removes it.
        if(selected == position){
            viewHodler.mFocusView.setBackgroundResource(R.drawable.answer_popup_num_focus);
        }else{
            viewHodler.mFocusView.setBackgroundResource(0);
        }
        // A FinalBitmap is obtained on every bind and loads getPicture() into the row's image
        // view, replacing any picture left from a recycled row.
        FinalBitmap fb = FinalBitmap.create(mContext);
        fb.display(viewHodler.ivItemImageViewCourse,resultRes.getPicture());

        return convertView;
    }

    private class ViewHolder {

        private RelativeLayout mLayoutBackgroup;

        private View mFocusView;

        private ImageView ivItemImageViewCourse;

        private TextView tvItemTextViewName;

        private TextView tvItemCourseName;

        private TextView mTextViewTitle;
    }
}
