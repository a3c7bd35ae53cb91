/*
 * Shows a page number in one text view; the number is set by the constructor and written to the
 * view once lazyLoad finds the view in the inflated layout.
 */
package com.priritro.appstore.activity.fragment;

import android.view.View;
import android.widget.TextView;

import com.priritro.appstore.R;

public class Home_v3_Fragment extends BaseFragment {
    private int number;
    private TextView mTextView;

    public Home_v3_Fragment(int number) {
        this.number = number;
        if(mTextView != null) mTextView.setText("第" + number + "页");
    }

    /**
     * With this constructor number stays 0, so lazyLoad writes page 0 into the text.
     */
    public Home_v3_Fragment() {
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_home_v3;
    }

    @Override
    protected void lazyLoad(View view) {
        mTextView = (TextView) view.findViewById(R.id.textview);
        if(mTextView != null) mTextView.setText("第" + number + "页");
    }
}
