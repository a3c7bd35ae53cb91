/*
 * Binds a 21-day calendar grid. Each cell shows its day's group label and six subject icons, three
 * lessons and three tests, and each icon switches between a finished and an unfinished drawable
 * according to that day's user logs. Days past dayNum get a grey background and their subject row
 * is hidden. One reachable cell can be marked as selected through changeSelected, which repaints
 * the grid. Cells are recycled through a ViewHolder, which also keeps each cell's original
 * background so that a reused greyed cell can be restored.
 */
package com.priritro.appstore.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priritro.appstore.R;
import com.priritro.appstore.pojo.CourseResultRes;
import com.priritro.appstore.pojo.Day21UserLog;
import com.priritro.appstore.pojo.ZhztList21DayLogVO;

import java.util.List;

public class Days21RightHomeRiLiAdapter extends BaseAdapter{

	private Context mContext;
	/**
	 * One entry per calendar cell; the adapter position indexes it directly.
	 */
	private List<ZhztList21DayLogVO> days21_lists;
	/**
	 * Index of the last day reached; positions greater than this render as not yet reached, e.g.
	 * dayNum 5 shows cells 0 to 5 normally and greys 6 onward.
	 */
	private Integer dayNum;
	public Days21RightHomeRiLiAdapter(Context context, List<ZhztList21DayLogVO> days21_lists, Integer dayNum) {
		this.mContext = context;
		this.days21_lists = days21_lists;
		this.dayNum = dayNum;
	}
	@Override
	public int getCount() {
		return days21_lists.size();
	}

	@Override
	public Object getItem(int position) {
		return days21_lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	static class ViewHolder {
		private TextView mTextView_RiLi;
		private ImageView mImageView_RiLi_bg;

		private RelativeLayout rili_item_rlayot_bg;
		/**
		 * Background captured when the cell is first inflated, so a recycled cell that was greyed
		 * can be given its normal look again.
		 */
		private Drawable rili_item_rlayot_bg_default;

		private LinearLayout ll_day21_right_home_rili_subject;
		private ImageView iv_rili_item_chinese;
		private ImageView iv_rili_item_chinese_ceshi;
		private ImageView iv_rili_item_math;
		private ImageView iv_rili_item_math_ceshi;
		private ImageView iv_rili_item_english;
		private ImageView iv_rili_item_english_ceshi;
	}

	/**
	 * Starts at 0, so the first cell shows the selection image until changeSelected picks another.
	 */
	private int selected;

	/**
	 * Only repaints when the position really changes, so repeated calls for the same day do not
	 * rebind every cell.
	 */
	public void changeSelected(int positon){ //刷新方法
		if(positon != selected){
			selected = positon;
			notifyDataSetChanged();
		}
	}

	/**
	 * Comma-joined displayorder values seen so far in one cell's log loop, e.g. "1,4,"; it is
	 * emptied after each cell's loop.
	 */
	private String nums = "";
	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		final ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.item_days21_right_home_rili,viewGroup,false);
			holder.mTextView_RiLi = (TextView) view.findViewById(R.id.tv_day21_right_home_rili);
			holder.mImageView_RiLi_bg = (ImageView) view.findViewById(R.id.iv_day21_right_home_rili_bg);
			holder.rili_item_rlayot_bg = view.findViewById(R.id.rili_item_rlayot_bg);
			// Must be read before any setBackgroundResource call on this layout, or the saved
			// drawable would be the grey one.
			holder.rili_item_rlayot_bg_default = holder.rili_item_rlayot_bg.getBackground();
			holder.ll_day21_right_home_rili_subject = view.findViewById(R.id.ll_day21_right_home_rili_subject);
			holder.iv_rili_item_chinese = view.findViewById(R.id.iv_rili_item_chinese);
			holder.iv_rili_item_chinese_ceshi = view.findViewById(R.id.iv_rili_item_chinese_ceshi);
			holder.iv_rili_item_math = view.findViewById(R.id.iv_rili_item_math);
			holder.iv_rili_item_math_ceshi = view.findViewById(R.id.iv_rili_item_math_ceshi);
			holder.iv_rili_item_english = view.findViewById(R.id.iv_rili_item_english);
			holder.iv_rili_item_english_ceshi = view.findViewById(R.id.iv_rili_item_english_ceshi);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Comparison is strict, so the cell whose position equals dayNum still counts as reached.
		if (position > dayNum) {//尚未到达的天数
			holder.rili_item_rlayot_bg.setBackgroundResource(R.drawable.rili_item_nofinish_bg);
			holder.ll_day21_right_home_rili_subject.setVisibility(View.GONE);
		} else {
			// Restores the saved background because the view may come back from a greyed position.
			holder.rili_item_rlayot_bg.setBackground(holder.rili_item_rlayot_bg_default);
			holder.ll_day21_right_home_rili_subject.setVisibility(View.VISIBLE);
			// The selection image is only managed for reached days; greyed cells keep whatever
			// visibility the view had.
			if(selected == position){
				holder.mImageView_RiLi_bg.setVisibility(View.VISIBLE);
			}else{
				holder.mImageView_RiLi_bg.setVisibility(View.GONE);
			}

			ZhztList21DayLogVO day21LogListBean = days21_lists.get(position);

			// The cell text is the group label from the day's CourseResultRes.
			CourseResultRes groupLists = day21LogListBean.getGroupLists();
			holder.mTextView_RiLi.setText(groupLists.getList_group());

			List<Day21UserLog> userLogLists = day21LogListBean.getUserLogLists();
			// A null or empty log list falls through to the else branch, which marks all six icons
			// unfinished.
			if (userLogLists != null && userLogLists.size() != 0) {
				for (Day21UserLog userLogListsBean:userLogLists) {
					if(userLogListsBean != null){
						Integer displayorder = userLogListsBean.getDisplayorder();
						// A log without an order resets all six icons to unfinished, and logs
						// later in the list can mark them finished again, so the list order
						// matters.
						if (userLogListsBean.getDisplayorder() == null) {
							holder.iv_rili_item_chinese.setImageResource(R.drawable.rili_item_chinese_nofinish);
							holder.iv_rili_item_math.setImageResource(R.drawable.rili_item_math_nofinish);
							holder.iv_rili_item_english.setImageResource(R.drawable.rili_item_english_nofinish);
							holder.iv_rili_item_chinese_ceshi.setImageResource(R.drawable.rili_item_ceshi_nofinish);
							holder.iv_rili_item_math_ceshi.setImageResource(R.drawable.rili_item_ceshi_nofinish);
							holder.iv_rili_item_english_ceshi.setImageResource(R.drawable.rili_item_ceshi_nofinish);
						} else {
							// Orders 1, 2 and 3 mark the Chinese, math and English lessons, and 4,
							// 5 and 6 mark their tests; any other value changes no icon but is
							// still recorded in nums.
							if (userLogListsBean.getDisplayorder() == 1) {
								holder.iv_rili_item_chinese.setImageResource(R.drawable.rili_item_chinese_finish);
							} else if (userLogListsBean.getDisplayorder() == 2) {
								holder.iv_rili_item_math.setImageResource(R.drawable.rili_item_math_finish);
							} else if (userLogListsBean.getDisplayorder() == 3) {
								holder.iv_rili_item_english.setImageResource(R.drawable.rili_item_english_finish);
							}else if (userLogListsBean.getDisplayorder() == 4) {
								holder.iv_rili_item_chinese_ceshi.setImageResource(R.drawable.rili_item_ceshi_finish);
							}else if (userLogListsBean.getDisplayorder() == 5) {
								holder.iv_rili_item_math_ceshi.setImageResource(R.drawable.rili_item_ceshi_finish);
							}else if (userLogListsBean.getDisplayorder() == 6) {
								holder.iv_rili_item_english_ceshi.setImageResource(R.drawable.rili_item_ceshi_finish);
							}

							// For example, logs with orders 1 and 4 leave nums as "1,4,".
							nums += displayorder+",";

						}
					}else {

						// For a null log entry, each icon whose order number has not yet appeared
						// in nums is set back to unfinished.
						if(!nums.contains("1")){
							holder.iv_rili_item_chinese.setImageResource(R.drawable.rili_item_chinese_nofinish);
						}
						if(!nums.contains("2")){
							holder.iv_rili_item_math.setImageResource(R.drawable.rili_item_math_nofinish);
						}
						if(!nums.contains("3")){
							holder.iv_rili_item_english.setImageResource(R.drawable.rili_item_english_nofinish);
						}
						if(!nums.contains("4")){
							holder.iv_rili_item_chinese_ceshi.setImageResource(R.drawable.rili_item_ceshi_nofinish);
						}
						if(!nums.contains("5")){
							holder.iv_rili_item_math_ceshi.setImageResource(R.drawable.rili_item_ceshi_nofinish);
						}
						if(!nums.contains("6")){
							holder.iv_rili_item_english_ceshi.setImageResource(R.drawable.rili_item_ceshi_nofinish);
						}
					}
				}
				// Cleared so the next cell does not see this day's orders.
				nums = "";
			} else {
				holder.iv_rili_item_chinese.setImageResource(R.drawable.rili_item_chinese_nofinish);
				holder.iv_rili_item_math.setImageResource(R.drawable.rili_item_math_nofinish);
				holder.iv_rili_item_english.setImageResource(R.drawable.rili_item_english_nofinish);
				holder.iv_rili_item_chinese_ceshi.setImageResource(R.drawable.rili_item_ceshi_nofinish);
				holder.iv_rili_item_math_ceshi.setImageResource(R.drawable.rili_item_ceshi_nofinish);
				holder.iv_rili_item_english_ceshi.setImageResource(R.drawable.rili_item_ceshi_nofinish);
			}
		}

		return view;
	}

}
