package com.priritro.appstore.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.priritro.appstore.R;
import com.priritro.appstore.pojo.Config;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 首页宫格（module_v2 / grade_*），每格一张配置图片
 */
public class HomeGridView2Adapter extends BaseAdapter {

    private Activity activity;
    private List<Config> configs;

    public HomeGridView2Adapter(Activity activity, List<Config> configs) {
        this.activity = activity;
        this.configs = configs == null ? new ArrayList<Config>() : configs;
    }

    @Override
    public int getCount() {
        return configs.size();
    }

    @Override
    public Object getItem(int position) {
        return configs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_gridview_home_fragment, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_item_gridview_home_fragment);
        FinalBitmap.create(activity).display(imageView, configs.get(position).getPicture());
        return convertView;
    }
}
