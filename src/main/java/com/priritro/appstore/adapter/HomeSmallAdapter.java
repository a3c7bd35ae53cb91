/*
 * Binds the small image tiles of a grid, one per Config entry. Each tile gets a frame image and a
 * focus scale. The constructor reads the stored screen width and height once, and getView uses
 * them to pick the zoom factor. A click launches the detail screen with the tile's entity id, then
 * saves the picture of the Config passed as metro, when it has one, to shared preferences. Tiles
 * in the first row get an upward focus target computed from the position passed in.
 */
package com.priritro.appstore.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.priritro.appstore.R;
import com.priritro.tv.xxtbkt.activty.CourseDatailsActivtiy;
import com.priritro.appstore.manager.sharePer.SharedPreferencesUtils;
import com.priritro.appstore.manager.view.CenterImage;
import com.priritro.appstore.pojo.Config;
import com.priritro.appstore.utils.AnimUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * Grid of small home tiles, read from contents starting at the third entry. Clicking a tile opens
 * the topic page (CourseDatailsActivtiy) for that entry.
 */
public class HomeSmallAdapter extends BaseAdapter{
	
	//数据源
    private List<Config> datas;
    private Context context;
    /**
     * Index passed by the caller; it is used only to compute the upward focus id of first-row
     * tiles.
     */
    private int titlePosition;
    /**
     * Tiles per row; grid positions below this count are in the first row.
     */
    private int gridNumber;
    private Config con;
    /**
     * Screen size read from shared preferences. When nothing was stored it is 0, which matches
     * neither size range in getView.
     */
    private int width;
    private int height;

	/**
	 * Reassigned on each click and shared by every tile of this adapter.
	 */
	private Intent intent;

    //每行多少个
    public HomeSmallAdapter(Context context, Config metro, List<Config> contents, int position, int gridNum) {
        if(contents == null){
            contents = new ArrayList<>();
        }
        this.con = metro;
        this.datas = contents;
        this.context = context;
        this.titlePosition = position;
        this.gridNumber = gridNum;
        width = (int) SharedPreferencesUtils.getParam(context, "tv_width", 0);
        height = (int) SharedPreferencesUtils.getParam(context, "tv_height", 0);
    }

    @Override
    public int getCount() {
        // Positions are offset by two, so grid position 0 shows datas[2]. For example, 5 entries
        // give a count of 3, and fewer than 3 give none.
        return Math.max(datas.size() - 2, 0);
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position + 2);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Viewholder viewholder;
        if (convertView==null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_image,null);
            viewholder = new Viewholder();
            viewholder.ivSmallImage = (CenterImage) convertView.findViewById(R.id.iv_item_home_image);

            convertView.setTag(viewholder);
        }else{
            viewholder = (Viewholder) convertView.getTag();
        }
        final Config config = datas.get(position+2);
        viewholder.ivSmallImage.setTopImageId(R.drawable.xiaobg1_05);
        FinalBitmap.create(context).display(viewholder.ivSmallImage, config.getPicture());

        // The default focus scale is 1.05. A height from 901 to 1199 with a width above 1800, for
        // example 1920 by 1080, passes 1.07 instead. The second range passes 1.05, the same factor
        // as the default call.
        AnimUtils.setAnim(viewholder.ivSmallImage,1.05f);
        if(height < 1200 && height > 900 && width > 1800){
            AnimUtils.setAnim(viewholder.ivSmallImage,1.07f);
        }else if(width < 1350 && width > 1100 && height > 650){
            AnimUtils.setAnim(viewholder.ivSmallImage,1.05f);
        }
        viewholder.ivSmallImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus moves to the clicked tile before the detail screen starts.
                v.requestFocus();
                intent = new Intent(context, CourseDatailsActivtiy.class);
                intent.putExtra("start_activity_zt_id", config.getEntityId());
                context.startActivity(intent);
                // The metro picture is saved only when non-empty, so an empty one leaves the
                // previously stored value in place.
                if(!TextUtils.isEmpty(con.getPicture())){
                    SharedPreferencesUtils.setParam(context,"home_to_course_backgroup",con.getPicture());
                }
            }
        });
        // Size and scale type are set on every bind, so recycled views always get the same tile
        // dimensions.
        viewholder.ivSmallImage.setImageWH((int)context.getResources().getDimension(R.dimen.w_200),(int)context.getResources().getDimension(R.dimen.h_205));
        viewholder.ivSmallImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Only first-row tiles get an upward focus target; for titlePosition 1 the id is 1 + 2184
        // = 2185.
        if (position < gridNumber) {
        	viewholder.ivSmallImage.setNextFocusUpId(titlePosition + 2 * 1092);
        }
        return convertView;
    }

    private class Viewholder {
        private CenterImage ivSmallImage;
    }
}
