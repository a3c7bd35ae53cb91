/*
 * Shows one topic: it fetches the topic's groups from the server by the id in the intent and
 * builds a horizontal strip of radio-button tabs with a ViewPager of course pages, one page per
 * group. A background thread makes the request and posts the raw reply to the main-thread handler,
 * which parses it and calls initUi; initUi builds the tabs and then the pages, because the pages
 * are sized from the tab array. Tab checks, page changes and focus moves all go through
 * setRadioButtonCheckedTrue, which also keeps the tab strip scrolled using the shared offset
 * field.
 */
package com.priritro.tv.xxtbkt.activty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.priritro.appstore.answer.activity.BaseActivity;
import com.priritro.sdk.manager.SJDsdkManager;
import com.priritro.tv.xxtbkt.R;
import com.priritro.tv.xxtbkt.activty.fragment.CourseFragment;
import com.priritro.tv.xxtbkt.adapter.HomePageAdapter;
import com.priritro.appstore.manager.sharePer.SharedPreferencesUtils;
import com.priritro.appstore.pojo.Ztgroup;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalJson;
import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 课程详情
 */
public class CourseDatailsActivtiy extends BaseActivity {

	@ViewInject(id = R.id.vp_course_datails_viewpager)
	private ViewPager vpCourseList; // 课程详情ViewPager

	@ViewInject(id = R.id.hs_actvitiy_course_datails)
	private HorizontalScrollView scrollView;

	@ViewInject(id = R.id.rg_course_datails_title)
	private RadioGroup rgTitleNavigation; // 年级导航总体
	/**
	 * Button i, page i and group i share the same index; each button's id is i + 2457.
	 */
	private RadioButton[] rbButton; // 年级导航

	@ViewInject(id = R.id.ll_course_datails_activity)
	private LinearLayout llCourseDatails; // 背景

	@ViewInject(id = R.id.tv_Course_Datails_Title)
	private TextView tvCourseTitle; // 专题标题

	private ImageView view;// 线
	private HomePageAdapter pageAdapter;
	private List<Fragment> fragments;

	private String result;// 后台返回的json
	private String gradeId;// 年级选择id
	private String pictrue; // 背景图片地址

	private Intent intent; // 意图
	private String ztGroupId; //专题id

	private int scrollViewWidth;
	/**
	 * Running total of how far this code has scrolled the tab strip, so the visible range is
	 * [offset, offset + scrollViewWidth]; it is kept here rather than read back from the scroll
	 * view.
	 */
	private int offset = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The pages are built again from the server's reply, with values that only this screen hands them, so the
		// system doesn't restore saved ones through their no-argument constructors.
		super.onCreate(null);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_course_datails);

		// Handed to every CourseFragment when the pages are built.
		gradeId = getIntent().getStringExtra("course_play_grade_id");
		initData();
	}

	/**
	 * 初始化fragment
	 */
	private void initFragment(List<Ztgroup> ztmblist) {
		fragments = new ArrayList<>();
		// Sized by rbButton, so initTitle must already have run on the same list; otherwise this
		// throws.
		for (int i = 0; i < rbButton.length; i++) {
			fragments.add(new CourseFragment(ztmblist.get(i), i, gradeId, preferencesManager));
		}

		pageAdapter = new HomePageAdapter(getSupportFragmentManager(), fragments);
		vpCourseList.setAdapter(pageAdapter);
		vpCourseList.setCurrentItem(0);
		vpCourseList.addOnPageChangeListener(new PageListener());
		// ViewPager raises values below 1 to its default of 1, so one neighbour page on each side
		// stays built.
		vpCourseList.setOffscreenPageLimit(0);
		setViewPagerScrollSpeed(vpCourseList, 1000);
		scrollView.setSmoothScrollingEnabled(true);
		// Only the tab whose id equals the requested topic id is selected and shown; if none
		// match, every tab stays unchecked and the pager stays on page 0.
		for (int i = 0; i < ztmblist.size(); i++) {
			if (ztmblist.get(i).getZhztinfoid().equals(ztGroupId)) {
				rbButton[i].setChecked(true);
				rbButton[i].requestFocus(i);
				rbButton[i].setTextColor(getResources().getColor(R.color.title_backgroup));
				vpCourseList.setCurrentItem(i);
				final int index = i;
				// Posted so it runs after layout, when getWidth and getRight return real sizes.
				scrollView.post(new Runnable() {
					public void run() {
						scrollViewWidth = scrollView.getWidth();
						// Example: width 800, offset 0, tab right edge 1000: scroll right by 200,
						// and offset becomes 200.
						if (scrollViewWidth + offset < rbButton[index].getRight()) {
							scrollView.smoothScrollBy(rbButton[index].getRight() - (scrollViewWidth + offset), 0);
							offset += rbButton[index].getRight() - (scrollViewWidth + offset);
						}
						// Example: offset 200, tab left edge 100: scroll by -100, and offset
						// becomes 100, so the tab's left edge is in view.
						if (offset > rbButton[index].getLeft()) {
							scrollView.smoothScrollBy(rbButton[index].getLeft() - offset, 0);
							offset += rbButton[index].getLeft() - offset;
						}
					}
				});
			} else {
				rbButton[i].setChecked(false);
				rbButton[i].setTextColor(getResources().getColor(R.color.home_title_color));
			}
		}
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		intent = getIntent();
		// 专题id
		ztGroupId = intent.getStringExtra("start_activity_zt_id");
		// Background image URL stored by an earlier screen; it defaults to an empty string.
		pictrue = SharedPreferencesUtils.getParam(this, "home_to_course_backgroup", ""); // 背景图片地址

		// With no topic id, only a log line is written: no request is made and the screen stays
		// empty.
		if (TextUtils.isEmpty(ztGroupId)) {
			System.out.println("专题id：为空");
		} else {
			showDialog();
			// The network call stays off the main thread; the reply comes back as message 200 to
			// the handler below.
			new Thread(new Runnable() {
				public void run() {
					result = SJDsdkManager.ztgroup(ztGroupId, "xxtbkt", preferencesManager.getAuthority());
					handler.obtainMessage(200, result).sendToTarget();
				}
			}).start();
		}
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {

				case 200: {
					canelDialog();
					// A blank reply or the literal text "null" only closes the dialog; a JSON
					// error is printed and nothing is built either.
					if (!TextUtils.isEmpty((String) msg.obj) && !"null".equals(msg.obj)) {
						try {
							JSONArray jsonArray = new JSONArray((String) msg.obj);
							List<Ztgroup> ztgroups = new ArrayList<>();
							for(int i = 0 ; i < jsonArray.length() ; i++){
								// Each array element is parsed from its own JSON text into a
								// Ztgroup.
								Ztgroup ztgroup = (Ztgroup) FinalJson.changeToObject(jsonArray.getString(i), Ztgroup.class);
								ztgroups.add(ztgroup);
							}
							initUi(ztgroups);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	};

	/**
	 * 初始化UI
	 * 
	 */
	private void initUi(List<Ztgroup> ztgroups) {
		if (ztgroups != null && ztgroups.size() > 0) {
			tvCourseTitle.setVisibility(View.VISIBLE);
			// The heading is the first group's title; the heading also works as a back button
			// through the listeners below.
			tvCourseTitle.setText(ztgroups.get(0).getGroup_title());
			tvCourseTitle.setOnKeyListener(new BackButtonListener());
			tvCourseTitle.setOnFocusChangeListener(new BackButtonFocusChangeListener());
			// 设置背景图片
			initImage(llCourseDatails, pictrue);
			// 初始化标题导航
			initTitle(ztgroups);
			// 初始化VP
			initFragment(ztgroups);
		} else {
			// An empty list hides the heading and shows a toast.
			tvCourseTitle.setVisibility(View.GONE);
			Toast.makeText(CourseDatailsActivtiy.this, R.string._data_is_null, Toast.LENGTH_LONG).show();
		}
	}

	@SuppressLint("InflateParams")
	private void initTitle(List<Ztgroup> ztgroups) {
		rbButton = new RadioButton[ztgroups.size()];
		for (int i = 0; i < ztgroups.size(); i++) {
			rbButton[i] = (RadioButton) LayoutInflater.from(this).inflate(R.layout.radio_button_course, null);
			rbButton[i].setText(ztgroups.get(i).getZhztinfo_title());
			// Offset ids map a tab back to its index and are reused as the heading's down-focus
			// target.
			rbButton[i].setId(i + 2457);// 2457 postion
			rbButton[i].setBackgroundResource(R.drawable.conrse_radiobutton_bg);
			rbButton[i].setOnFocusChangeListener(new RadioFocusChangeListener());
			rgTitleNavigation.addView(rbButton[i]);

			// Adds a divider between tabs, but not after the last tab.
			if (i != ztgroups.size() - 1) {
				view = new ImageView(this);
				int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
				int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
				// Measured with unspecified specs before layout, so the 3-px-wide divider matches
				// the tab's natural height.
				rbButton[i].measure(w, h);
				int height = rbButton[i].getMeasuredHeight();
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(3, height);
				view.setLayoutParams(params);
				view.setImageResource(R.drawable.title_line);
				view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				rgTitleNavigation.addView(view);
			}
		}
		rgTitleNavigation.setOnCheckedChangeListener(new RadioGroupCheckedListener(rbButton));

	}

	/**
	 * 默认选择哪个标题导航
	 * 
	 * @param CurrentButton
	 *            要选中的标题
	 */
	private void setRadioButtonCheckedTrue(RadioButton CurrentButton) {
		for (int i = 0; i < rbButton.length; i++) {
			// Compared by id; a null button unchecks every tab.
			if (CurrentButton != null && CurrentButton.getId() == rbButton[i].getId()) {
				rbButton[i].setChecked(true);
				rbButton[i].setTextColor(getResources().getColor(R.color.title_backgroup));
				// Pressing down from the heading lands on the selected tab.
				tvCourseTitle.setNextFocusDownId(i + 2457); // 2457 postion
				// Listeners call each other here, but the cycle ends: setting an already-checked
				// tab, or the page already shown, fires no listener again.
				vpCourseList.setCurrentItem(i);
				// Same scrolling rule as the posted runnable in initFragment, done at once because
				// layout has already happened.
				scrollViewWidth = scrollView.getWidth();
				if (scrollViewWidth + offset < rbButton[i].getRight()) {
					scrollView.smoothScrollBy(rbButton[i].getRight() - (scrollViewWidth + offset), 0);
					offset += rbButton[i].getRight() - (scrollViewWidth + offset);
				}
				if (offset > rbButton[i].getLeft()) {
					scrollView.smoothScrollBy(rbButton[i].getLeft() - offset, 0);
					offset += rbButton[i].getLeft() - offset;
				}

			} else {
				rbButton[i].setChecked(false);
				rbButton[i].setTextColor(getResources().getColor(R.color.home_title_color));
			}
		}
	}

	// VP滑动监听
	private class PageListener implements ViewPager.OnPageChangeListener {
		// 当页面状态改变时调用
		// state 当前滑动状态：0空闲，1拖动中，2自动滑动中
		public void onPageScrollStateChanged(int state) {

		}

		// 当页面正在滚动时
		// position 当前页面，及你点击滑动的页面
		// positionOffset 当前页面偏移的百分比
		// positionOffsetPixels 当前页面偏移的像素位置
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		// 当前滚动的pager
		public void onPageSelected(int position) {
			// Selects the tab with the page's index; a position outside the tabs changes nothing.
			for (int i = 0; i < rbButton.length; i++) {
				if (position == i) {
					setRadioButtonCheckedTrue(rbButton[i]);
				}
			}
		}

	}

	// RadioGroup 点击事件
	private class RadioGroupCheckedListener implements RadioGroup.OnCheckedChangeListener {

		private RadioButton[] rbButtons;

		public RadioGroupCheckedListener(RadioButton[] rbButton) {
			rbButtons = rbButton;
		}

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			for (int i = 0; i < rbButtons.length; i++) {
				if (rbButtons[i].getId() == checkedId) {
					// rbButtons is the array passed in at 296, so indexing rbButton gives the same
					// button.
					setRadioButtonCheckedTrue(rbButton[i]);
				}
			}
		}
	}

	// 标签焦点监听
	private class RadioFocusChangeListener implements View.OnFocusChangeListener {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Skipped before the tabs exist and when focus is lost.
			if (rbButton == null || !hasFocus) {
				return;
			}
			for (int i = 0; i < rbButton.length; i++) {
				if (rbButton[i].getId() == v.getId()) {
					// Moving focus onto a tab turns to its page; onPageSelected then checks the
					// tab.
					vpCourseList.setCurrentItem(i);
				}
			}
		}
	}

	// 返回按钮焦点监听
	private class BackButtonFocusChangeListener implements View.OnFocusChangeListener {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				// Yellow text marks the heading as focused.
				tvCourseTitle.setTextColor(getResources().getColor(R.color.focus_yellow));
			} else {
				tvCourseTitle.setTextColor(Color.WHITE);
			}
		}
	}

	private class BackButtonListener implements View.OnKeyListener {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			boolean isConsume = false;
			switch (keyCode) {
				case KeyEvent.KEYCODE_DPAD_CENTER:
					// Acts on the key release, not the press, and closes the screen; only then is
					// the event consumed, so every other key passes through.
					if (event.getAction() != KeyEvent.ACTION_DOWN) {
						CourseDatailsActivtiy.this.finish();
						isConsume = true;
					}
					break;
			}
			return isConsume;
		}
	};

}
