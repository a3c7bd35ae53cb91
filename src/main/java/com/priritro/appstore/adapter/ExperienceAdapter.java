/*
 * Shows a list of config entries, each as a picture loaded with afinal's FinalBitmap plus a title.
 * The constructor takes the list out of a ConfigResultRes and replaces a null result or a null
 * list with empty ones, so getCount returns 0 instead of failing.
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

import com.priritro.appstore.R;
import com.priritro.appstore.pojo.Config;
import com.priritro.appstore.pojo.ConfigResultRes;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ExperienceAdapter extends BaseAdapter {
    private Context context;
    private List<Config> configs;

    public ExperienceAdapter(Context context, ConfigResultRes resultRes){
        this.context=context;
        if (resultRes == null) {
            resultRes = new ConfigResultRes();
        }
        configs = resultRes.getConfigs();
        if (configs == null) {
            configs = new ArrayList<>();
        }
    }
    @Override
    public int getCount() {
        return configs.size();
    }

    @Override
    public Object getItem(int i) {
        return configs.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Viewholder viewholder;
        if (view ==null){
            viewholder = new Viewholder();
            view = LayoutInflater.from(context).inflate(R.layout.item_experience, null);
            viewholder.ivItemImageViewCourse = (ImageView) view.findViewById(R.id.iv_Item_ImageView_Course);
            viewholder.tvItemTextViewName = (TextView) view.findViewById(R.id.tv_Item_TextView_Name);
            view.setTag(viewholder);
        }else{
            viewholder = (Viewholder) view.getTag();
        }

        Config config = configs.get(i);
        // An empty picture clears the image, so a recycled row does not keep the previous row's
        // picture.
        if (!TextUtils.isEmpty(config.getPicture())){
            // A FinalBitmap instance is created on every bind with a picture.
            FinalBitmap load = FinalBitmap.create(context);
            load.display(viewholder.ivItemImageViewCourse,config.getPicture());
        } else {
            viewholder.ivItemImageViewCourse.setImageDrawable(null);
        }

        viewholder.tvItemTextViewName.setText(config.getTitle());

        return view;
    }

    /**
     * Holds the two views of a row so findViewById runs only when a row is first inflated.
     */
    private class Viewholder {
        private ImageView ivItemImageViewCourse;
        private TextView tvItemTextViewName;
    }
}
