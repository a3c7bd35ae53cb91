/*
 * Flattens the practice groups of a ZhztListQMVO into one list of CourseResultRes. Each entry is
 * shown as an image button that opens TopicAnswerActivity for its source id.
 */
package com.priritro.appstore.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import com.priritro.appstore.R;
import com.priritro.appstore.activity.TopicAnswerActivity;
import com.priritro.appstore.pojo.CourseResultRes;
import com.priritro.appstore.pojo.ZhztListQMRes;
import com.priritro.appstore.pojo.ZhztListQMVO;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 学期复习-模拟练习：各组练习依次排开，点击进入答题
 */
public class TermReviewPracticeAdapter extends BaseAdapter {

    private Activity activity;
    private List<CourseResultRes> datas = new ArrayList<>();

    public TermReviewPracticeAdapter(Activity activity, ZhztListQMVO zhztListQMVO) {
        this.activity = activity;
        // Keeps group order and skips groups with a null list; groups of 2, null and 3 entries
        // give 5 cells.
        for (ZhztListQMRes res : zhztListQMVO.getResult()) {
            if (res.getList() != null) {
                datas.addAll(res.getList());
            }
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_termreview_curriculum, parent, false);
        }
        final CourseResultRes res = datas.get(position);
        ImageButton imageButton = (ImageButton) convertView.findViewById(R.id.iv_item_termreview_curriculum);
        FinalBitmap.create(activity).display(imageButton, res.getPictureHd());
        // Background selector for the button's pressed and focused states.
        imageButton.setBackgroundResource(R.drawable.termreviewpractice_bg_shape_selector);
        // A fresh listener on every bind captures this position's entry, so a recycled button
        // opens the right practice.
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, TopicAnswerActivity.class);
                // TopicAnswerActivity uses sourceid as the topic id when no start_activity_zt_id
                // extra is present.
                intent.putExtra("sourceid", res.getSourceid());
                intent.putExtra("zhztTitle", res.getTitle());
                intent.putExtra("list_id", res.getId());
                activity.startActivity(intent);
            }
        });
        return convertView;
    }
}
