/*
 * Binds a list of CourseResultRes items to adapter cells that each show one rounded image and a
 * title. Views are recycled through a ViewHolder kept in the view tag, and the image loads through
 * FinalBitmap from the HD picture URL, falling back to the SD one.
 */
package com.priritro.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priritro.appstore.pojo.CourseResultRes;
import com.priritro.app.manager.RoundImageView;
import com.priritro.app.player.R;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class PlayerAdapter extends BaseAdapter {
	private Context context;
	private List<CourseResultRes> datas;
	private float densityDpi;

	public PlayerAdapter(Context context, List<CourseResultRes> datas, float densityDpi) {
		this.context = context;
		// A null list becomes an empty one, so getCount returns 0 instead of failing.
		this.datas = datas == null ? new ArrayList<CourseResultRes>() : datas;
		this.densityDpi = densityDpi;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int postion, View convertview, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertview == null) {
			convertview = LayoutInflater.from(context).inflate(R.layout.item_image, null);//显示一张图片
			viewHolder = new ViewHolder();
			viewHolder.mCourseImage = (RoundImageView) convertview.findViewById(R.id.iv_item_image);
			viewHolder.mCourseName = (TextView) convertview.findViewById(R.id.tv_item_course_datails_name);
			// getDimension returns pixels while setTextSize takes sp, so the value is scaled by
			// 160/densityDpi; a 33px dimension at densityDpi 240 gives 33*160/240 = 22.
			viewHolder.mCourseName.setTextSize(context.getResources().getDimension(R.dimen.w_22) * 160 / densityDpi);
			
			convertview.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertview.getTag();
		}
		
		CourseResultRes courseResult = datas.get(postion);
		// HD is preferred and SD is the fallback; with neither, the image is cleared so a recycled
		// cell does not keep the previous course's picture.
		if(!TextUtils.isEmpty(courseResult.getPictureHd())) {
			FinalBitmap.create(context).display(viewHolder.mCourseImage, courseResult.getPictureHd());
		} else if(!TextUtils.isEmpty(courseResult.getPictureSd())) {
			FinalBitmap.create(context).display(viewHolder.mCourseImage, courseResult.getPictureSd());
		} else {
			viewHolder.mCourseImage.setImageDrawable(null);
		}
		viewHolder.mCourseName.setText(courseResult.getTitle());
		return convertview;
	}

	private class ViewHolder {
		private RoundImageView mCourseImage;
		private TextView mCourseName;
	}
}
