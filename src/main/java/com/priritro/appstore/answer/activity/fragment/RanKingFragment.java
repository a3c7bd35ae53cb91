/*
 * Fragment that shows a ranking screen: a top area with three portrait slots and two text labels
 * each, a scrolling list of further rows, a single row with its own portrait, name and number, and
 * an image hint for an empty list. lazyLoad looks up and sets up all the views, and BaseFragment
 * calls it once the view is created and visible. It reads an int "position" from the arguments,
 * shows the top area and the list, hides the hint, and gives the list a RuleKingListAdapter with
 * no data.
 */
package com.priritro.appstore.answer.activity.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.priritro.appstore.answer.R;
import com.priritro.appstore.answer.adapter.RuleKingListAdapter;
import com.priritro.appstore.answer.manager.view.RoundImageView;
import com.priritro.appstore.answer.utils.DimenUtils;

public class RanKingFragment extends BaseFragment {

    private LinearLayout mLinearLayoutTop;

    private ListView mListView;

    private RoundImageView mImageViewOne;

    private RoundImageView mImageViewTwo;

    private RoundImageView mImageViewThree;


    private TextView mTextViewNameOne;

    private TextView mTextViewNameTwo;

    private TextView mTextViewNameThree;

    private TextView mTextViewXbOne;

    private TextView mTextViewXbTwo;

    private TextView mTextViewXbThree;

    private TextView mTextViewRan;

    private TextView mTextViewNumber;

    private RoundImageView mImageViewMy;

    private TextView mTextViewName;

    private ImageView mImageViewNullHint;
    private int position = 0;

    @Override
    protected int setContentView() {
        return R.layout.fragment_rule_king;
    }

    @Override
    protected void lazyLoad(View view) {

        mLinearLayoutTop = (LinearLayout) view.findViewById(R.id.ll_rule_king_fragment_top_layout);
        mListView = (ListView) view.findViewById(R.id.lv_rule_king_fragment_list);
        mImageViewOne = (RoundImageView) view.findViewById(R.id.riv_rule_king_round_image_one);
        mImageViewTwo = (RoundImageView) view.findViewById(R.id.riv_rule_king_round_image_two);
        mImageViewThree = (RoundImageView) view.findViewById(R.id.riv_rule_king_round_image_three);
        mTextViewNameOne = (TextView) view.findViewById(R.id.tv_rule_king_one_name);
        mTextViewNameTwo = (TextView) view.findViewById(R.id.tv_rule_king_two_name);
        mTextViewNameThree = (TextView) view.findViewById(R.id.tv_rule_king_three_name);
        mTextViewXbOne = (TextView) view.findViewById(R.id.tv_rule_king_one_xb);
        mTextViewXbTwo = (TextView) view.findViewById(R.id.tv_rule_king_two_xb);
        mTextViewXbThree = (TextView) view.findViewById(R.id.tv_rule_king_three_xb);
        // These four lookups use ids from the list item layout and run on the fragment root. Each
        // one therefore resolves to the first view in the inflated tree that carries that id. No
        // list rows exist yet at this point, because the adapter is set only at the end of this
        // method.
        mTextViewNumber = (TextView) view.findViewById(R.id.tv_item_rule_king_number);
        mTextViewName = (TextView) view.findViewById(R.id.tv_item_rule_king_name);
        mImageViewMy = (RoundImageView) view.findViewById(R.id.riv_item_rule_king_image_view_photo);
        mTextViewRan = (TextView) view.findViewById(R.id.tv_item_rule_king_my_number);
        mImageViewNullHint = (ImageView) view.findViewById(R.id.iv_ran_king_fragment_null);

        // Text sizes come from dimension resources through DimenUtils built on the host activity.
        // The three name labels get w_30 and the three secondary labels get w_20.
        DimenUtils dimenUtils = new DimenUtils(mActivity);

        mTextViewNameOne.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_30));
        mTextViewNameTwo.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_30));
        mTextViewNameThree.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_30));
        mTextViewXbOne.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_20));
        mTextViewXbTwo.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_20));
        mTextViewXbThree.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_20));


        // The arguments Bundle must be set before the fragment loads; Bundle.getInt returns 0 when
        // the "position" key is absent.
        Bundle bundle = getArguments();
        position = bundle.getInt("position");

        // The top area and the list are always shown and the empty hint hidden, whatever the
        // adapter holds.
        mLinearLayoutTop.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.VISIBLE);
        mImageViewNullHint.setVisibility(View.GONE);

        // Passing null makes the adapter fall back to an empty list; its rows are filled from the
        // row index alone.
        RuleKingListAdapter adapter = new RuleKingListAdapter(mActivity, null);
        mListView.setAdapter(adapter);
    }
}
