/*
 * Lists article titles from the given ArticleApkVo list, inflating item_article_list rows. The
 * first row's up key points at the view with id titlePosition + 2184.
 */
package com.priritro.appstore.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priritro.appstore.R;
import com.priritro.appstore.pojo.ArticleApkVo;

import java.util.List;

/**
 * 范文标题列表，第一行按上键回到标题栏（position + 2184）
 */
public class ArticleTitleAdapter extends BaseAdapter {

    private Activity activity;
    private List<ArticleApkVo> datas;
    private int titlePosition;

    public ArticleTitleAdapter(Activity activity, List<ArticleApkVo> datas, int position) {
        this.activity = activity;
        this.datas = datas;
        this.titlePosition = position;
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
            convertView = activity.getLayoutInflater().inflate(R.layout.item_article_list, parent, false);
        }
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_item_article_list);
        tvTitle.setText(datas.get(position).getTitle());
        // For titlePosition 2 the first row moves up to id 2186. Other rows are reset to NO_ID
        // because a recycled first-row view would otherwise keep that target.
        convertView.setNextFocusUpId(position == 0 ? titlePosition + 2184 : View.NO_ID);
        return convertView;
    }
}
