/*
 * Shows a list of Notice objects as rows with name, date and a "阅读" label that shows the same text
 * as a long toast when tapped.
 */
package com.priritro.appstore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.priritro.appstore.R;
import com.priritro.appstore.pojo.Notice;

import java.util.ArrayList;
import java.util.List;

public class NoticeAdapter extends BaseAdapter {
    private Context context;
    private List datas;

    public NoticeAdapter(Context context, List datas) {
        // A null list is swapped for an empty one, so getCount returns 0 instead of throwing.
        if(datas == null){
            datas = new ArrayList<>();
        }
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the raw element; getView casts it to Notice, so every element has to be a Notice
        // or binding throws ClassCastException.
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Viewholder viewholder = null;
        if (view == null) {
            viewholder = new Viewholder();
            view = LayoutInflater.from(context).inflate(R.layout.item_notice, null);
            viewholder.tvName = (TextView) view.findViewById(R.id.tv_item_notice_fragment_name);
            viewholder.tvDate = (TextView) view.findViewById(R.id.tv_item_notice_fragment_date);
            viewholder.tvRead = (TextView) view.findViewById(R.id.tv_item_notice_fragment_read);
            view.setTag(viewholder);
        } else {
            viewholder = (Viewholder) view.getTag();
        }

        Notice notice = (Notice) datas.get(i);
        viewholder.tvName.setText(notice.getName());
        viewholder.tvDate.setText(notice.getDate());
        // Visibility and the click listener are set again on every bind, so a recycled row never
        // keeps an earlier state.
        viewholder.tvRead.setVisibility(View.VISIBLE);
        viewholder.tvRead.setText("阅读");
        viewholder.tvRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context, "阅读", Toast.LENGTH_LONG).show();
            }
        });
        return view;
    }

    class Viewholder {
        private TextView tvName;
        private TextView tvDate;
        private TextView tvRead;
    }
}
