/*
 * Fragment that shows one of three rule detail images, chosen by the int "position" argument when
 * BaseFragment triggers lazyLoad.
 */
package com.priritro.appstore.answer.activity.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.priritro.appstore.answer.R;

public class RuleFragment extends BaseFragment {

    private ImageView mImageView;

    private int position = 0;

    @Override
    protected int setContentView() {
        return R.layout.fragment_rule;
    }

    @Override
    protected void lazyLoad(View view) {
        mImageView = (ImageView) view.findViewById(R.id.iv_rule_fragment_image_view);
        Bundle bundle = getArguments();
        position = bundle.getInt("position");
        // Only 0, 1 and 2 pick an image, and any other value leaves whatever the layout sets. A
        // missing key reads as 0 and shows the first image.
        switch (position){
            case 0:
                mImageView.setImageResource(R.drawable.rule_1_datails);
                break;
            case 1:
                mImageView.setImageResource(R.drawable.rule_2_datails);
                break;
            case 2:
                mImageView.setImageResource(R.drawable.rule_3_datails);
                break;
        }
    }
}
