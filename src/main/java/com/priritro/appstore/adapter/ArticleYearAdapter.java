/*
 * Lists the names of Article.Result entries in reusable item_article_list rows. The list is held
 * by reference, so a change to it shows after the adapter is notified.
 */
package com.priritro.appstore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priritro.appstore.R;
import com.priritro.appstore.pojo.Article;

import java.util.List;

/**
 * 范文年份列表
 */
public class ArticleYearAdapter extends BaseAdapter {

    private Context context;
    private List<Article.Result> datas;

    public ArticleYearAdapter(Context context, List<Article.Result> datas) {
        this.context = context;
        this.datas = datas;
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
        // Rows are inflated only when there is no recycled view; the name text is reset on every
        // bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_article_list, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_item_article_list)).setText(datas.get(position).getName());
        return convertView;
    }
}
