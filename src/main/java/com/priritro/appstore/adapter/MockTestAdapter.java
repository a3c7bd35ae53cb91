/*
 * Binds one page of exams from an ExamListVo to list rows that show the exam name and a fixed
 * five-star rating. A click opens TestCenterActivity with that exam and may store the config's
 * picture in shared preferences. Rows in the first row and near the end of the list get a key
 * listener that checks page edges with pageVo's page number and hasNext flag. On a D-pad press at
 * an edge, it passes the previous or next page number to the ItemKeyCourseFragmentListener, so
 * that listener has to be set before such keys arrive.
 */
package com.priritro.appstore.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priritro.appstore.R;
import com.priritro.appstore.activity.TestCenterActivity;
import com.priritro.appstore.manager.listener.ItemKeyCourseFragmentListener;
import com.priritro.appstore.manager.sharePer.SharedPreferencesUtils;
import com.priritro.appstore.pojo.Config;
import com.priritro.appstore.pojo.ExamListVo;
import com.priritro.appstore.pojo.ExamVo;
import com.priritro.appstore.utils.SoundPoolUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MockTestAdapter extends BaseAdapter {
    private ExamListVo pageVo;
    private List<ExamVo> examVos;
    private Context context;
    private int listSize;
    private SoundPoolUtils soundPoolUtils;
    private Config config;
    private int titlePoint;

    public MockTestAdapter(Context context, ExamListVo examListRes, Config config, int titlePoint) {
        super();
        this.context = context;
        this.config = config;
        this.titlePoint = titlePoint;
        this.pageVo = examListRes;
        // A null result list is replaced inside the page object itself, so pageVo and examVos
        // share one list and getCount returns 0 instead of failing.
        if (examListRes.getResult() == null) {
            this.pageVo.setResult(new ArrayList<ExamVo>());
        }
        this.examVos = examListRes.getResult();
        soundPoolUtils = new SoundPoolUtils();
    }

    /**
     * Called only from KeyDownListener on page-edge D-pad presses; whatever it returns decides
     * whether the key event counts as consumed.
     */
    private ItemKeyCourseFragmentListener listener;

    public void setOnItemKeyTestListener(ItemKeyCourseFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return examVos.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each new row view is inflated once and its children are cached in the tag; recycled rows
        // reuse them through getTag.
        ViewHolder mViewHolder = null;
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mock_test, null);
            mViewHolder.mRelativeLayout = convertView.findViewById(R.id.rl_mock_test_layout);
            mViewHolder.mTextViewName = convertView.findViewById(R.id.tv_mock_test_item_name);
            mViewHolder.mRatingBar = convertView.findViewById(R.id.rb_mock_test_item_ratingBar);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        mViewHolder.mTextViewName.setText(examVos.get(position).getName());
        mViewHolder.mRatingBar.setRating(5f);
        // A fresh click listener is bound each time because a recycled row may now stand for a
        // different position.
        mViewHolder.mRelativeLayout.setOnClickListener(new ItemClickListener(position));

        // Positions 0 to 2 send upward focus to the view with id titlePoint + 2184 (titlePoint 1
        // gives 2185); other rows are reset to NO_ID so a recycled top-row view loses that link.
        if (position < 3) {
            mViewHolder.mRelativeLayout.setNextFocusUpId(titlePoint + 2184);
        } else {
            mViewHolder.mRelativeLayout.setNextFocusUpId(View.NO_ID);
        }
        if (position == 0) {
            mViewHolder.mRelativeLayout.requestFocus();
        }
        // Only the first three and the last four positions get a key handler, and the rest are
        // cleared so a recycled view drops a stale one; with 15 items that is positions 0-2 and
        // 11-14.
        if (position >= examVos.size() - 4 || position < 3) {
            mViewHolder.mRelativeLayout.setOnKeyListener(new KeyDownListener(position));
        } else {
            mViewHolder.mRelativeLayout.setOnKeyListener(null);
        }
        return convertView;

    }


    private class KeyDownListener implements View.OnKeyListener {
        int selected;

        public KeyDownListener(int selected) {
            this.selected = selected;
        }

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            // The sound runs for every key event on these rows, before any page-edge check.
            soundPoolUtils.downPlaySound(context, event, keyCode);
            // Direction 0 means next page and 1 means previous; any other key or action returns
            // false, so normal focus movement goes ahead.
            if (isAllPageDown(selected) && keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                return listener.setOnItemKeyListener(view, pageVo.getNextPage(), event, selected, 0);
            } else if (isAllPageUp(selected) && keyCode == KeyEvent.KEYCODE_DPAD_UP
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                return listener.setOnItemKeyListener(view, pageVo.getPrePage(), event, selected, 1);
            }
            return false;
        }
    }

    /**
     * True only for positions 0 to 2 when the page number is above 1, meaning the first row of a
     * page after the first.
     */
    private boolean isAllPageUp(int position) {
        for (int j = 0; j < 3; j++) {
            if (position == j && pageVo.getPageNo() > 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finds the last row of three among at most 15 items and writes listSize as a side effect.
     * With 14 items: 14 % 3 = 2, 14 / 3 = 4, so the row starts at 12 and positions 12-14 match.
     * With 15 or 20 items: listSize 15, 15 / 3 - 1 = 4, which gives 12-14 again. A match needs
     * hasNext.
     */
    private boolean isAllPageDown(int position) {
        int mRowSize = 3;
        listSize = examVos.size() <= 15 ? examVos.size() : 15;
        for (int j = 0; j < 3; j++) {
            if (pageVo.isHasNext()
                    && (position == mRowSize * (listSize % mRowSize == 0 ? listSize / mRowSize - 1 : listSize / mRowSize) + j)) {
                return true;

            }
        }
        return false;

    }

    private class ViewHolder {
        private RelativeLayout mRelativeLayout;
        private TextView mTextViewName;
        private RatingBar mRatingBar;
    }

    private class ItemClickListener implements View.OnClickListener {
        private int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, TestCenterActivity.class);
            // The exam goes into the intent as a Serializable extra under "exam"; the picture is
            // saved only after the activity starts, and only when it is non-empty.
            intent.putExtra("exam", (Serializable) examVos.get(position));
            context.startActivity(intent);
            if (!TextUtils.isEmpty(config.getPicture())) {
                SharedPreferencesUtils.setParam(context, "home_to_course_backgroup", config.getPicture());
            }
        }
    }
}
