/*
 * Shows three rule pages in a view pager and keeps them in step with three radio-button tabs in
 * both directions. A tab that is checked, or that gains focus, moves the pager to its page. When
 * the pager settles on a page, the matching tab is checked. Tabs and pages share fixed indices 0,
 * 1 and 2, and these must match the order in which the fragments are added in onCreate. Listeners
 * are registered before the initial state is set, so checking the first tab is what selects page
 * 0.
 */
package com.priritro.appstore.answer.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.priritro.appstore.answer.R;
import com.priritro.appstore.answer.activity.fragment.RuleFragment;
import com.priritro.tv.xxtbkt.adapter.HomePageAdapter;

import java.util.ArrayList;

/**
 * Holds the three tab buttons so that page changes can check the matching one; the activity is
 * both the checked-change and the focus listener.
 */
public class RuleActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnFocusChangeListener {

    private ViewPager mViewPager;
    private HomePageAdapter pageAdapter;
    private RadioGroup mRadioGroup;
    private RadioButton mRadioButtonHint1;
    private RadioButton mRadioButtonHint2;
    private RadioButton mRadioButtonHint3;
    private ArrayList<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule);
        mViewPager = (ViewPager) findViewById(R.id.vp_rule_activity_view_pager);
        mRadioGroup = (RadioGroup)findViewById(R.id.rg_rule_activity_radio_group_layout);
        mRadioButtonHint1 = (RadioButton)findViewById(R.id.rb_rule_activity_hint_1);
        mRadioButtonHint2 = (RadioButton)findViewById(R.id.rb_rule_activity_hint_2);
        mRadioButtonHint3 = (RadioButton)findViewById(R.id.rb_rule_activity_hint_3);
        // With focus listeners on all three tabs, moving focus across them with a remote or
        // keyboard checks each tab in turn. That check then switches the page through
        // onCheckedChanged.
        mRadioButtonHint1.setOnFocusChangeListener(this);
        mRadioButtonHint2.setOnFocusChangeListener(this);
        mRadioButtonHint3.setOnFocusChangeListener(this);
        mRadioGroup.setOnCheckedChangeListener(this);

        //设置fragment
        fragments=new ArrayList<>();
        // Builds exactly three fragments, indices 0 to 2. Each one receives its index under
        // "position", and that index matches the tab that points to it.
        for(int i = 0; i <3; i++){
            RuleFragment ruleFragment = new RuleFragment();
            Bundle bundle=new Bundle();
            bundle.putInt("position", i);
            ruleFragment.setArguments(bundle);
            fragments.add(ruleFragment);
        }

        //适配器
        pageAdapter=new HomePageAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pageAdapter);
        mViewPager.setOnPageChangeListener(new PageListener());
        // A limit of 3 is more than the two other pages, so all three rule pages stay attached
        // once they are created.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setCurrentItem(0);
        // Checking the first tab fires onCheckedChanged, which sets page 0. requestFocus then
        // gives that tab focus as well.
        mRadioButtonHint1.setChecked(true);
        mRadioButtonHint1.requestFocus();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Tab id to page index: hint_1 goes to 0, hint_2 to 1 and hint_3 to 2; any other id is
        // ignored.
        if(checkedId == R.id.rb_rule_activity_hint_1){
            mViewPager.setCurrentItem(0);
        }else if(checkedId == R.id.rb_rule_activity_hint_2){
            mViewPager.setCurrentItem(1);
        }else if(checkedId == R.id.rb_rule_activity_hint_3){
            mViewPager.setCurrentItem(2);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus acts. For example, focus moving to hint_2 checks it, and the checked
        // change then shows page 1.
        if(hasFocus){
            if(v.getId() == R.id.rb_rule_activity_hint_1){
                mRadioButtonHint1.setChecked(true);
            }else if(v.getId() == R.id.rb_rule_activity_hint_2){
                mRadioButtonHint2.setChecked(true);
            }else if(v.getId() == R.id.rb_rule_activity_hint_3){
                mRadioButtonHint3.setChecked(true);
            }
        }
    }

    //设置page切换监听器
    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int page) {
            //当前page页
            mViewPager.setCurrentItem(page);
            // Page index to tab: for example, swiping to page 2 checks hint_3, and
            // onCheckedChanged then asks for page 2, which is already the current page.
            if(page == 0){
                mRadioButtonHint1.setChecked(true);
            }else if(page == 1){
                mRadioButtonHint2.setChecked(true);
            }else if(page == 2){
                mRadioButtonHint3.setChecked(true);
            }
        }
    }

}
