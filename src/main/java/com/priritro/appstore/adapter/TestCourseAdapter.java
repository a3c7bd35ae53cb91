/*
 * Fills a list with one row per exam from an ExamListVo, showing its 1-based number, its name and,
 * once the exam has results, a count of total, right and wrong questions. Each row has two image
 * buttons. A focus listener on either button highlights the row's background. A click listener
 * keyed by row position either opens TopicAnswerActivity with that exam's questions or opens
 * TestCenterActivity with the whole exam. Rows are recycled through a ViewHolder, so every getView
 * call resets the text, focus target, listeners and button images instead of relying on what the
 * recycled view held.
 */
package com.priritro.appstore.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priritro.appstore.R;
import com.priritro.appstore.activity.TestCenterActivity;
import com.priritro.appstore.activity.TopicAnswerActivity;
import com.priritro.appstore.pojo.ExamListVo;
import com.priritro.appstore.pojo.ExamVo;
import com.priritro.appstore.utils.DimenUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 考试模块
 */
public class TestCourseAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Never null after construction, because a null result list is replaced by an empty one, so
     * getCount returns 0 instead of throwing.
     */
    private List<ExamVo> examVos;
    /**
     * Base for the focus-up target id given to the first row's buttons; the id used is this value
     * plus 2457, so with number 3 the target is view id 2460.
     */
    private int number;
    /**
     * Turns the w_30 dimension into the text size shared by all three text views in each row.
     */
    private DimenUtils dimenUtils;

    /**
     * examListVo must be non-null; only its result list is kept, and none of its other fields are
     * read.
     */
    public TestCourseAdapter(Context context, ExamListVo examListVo, int number, DimenUtils dimenUtils) {
        this.mContext = context;
        this.number = number;
        this.dimenUtils = dimenUtils;
        this.examVos = examListVo.getResult();
        if (examVos == null)
            examVos = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return examVos.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null here and 0 from getItemId for every position, so rows can't be looked up
        // through the adapter; the click handlers read examVos by position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its child views looked up once; a recycled view reuses the
        // holder stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_test_course_datails_fragment, null);
            holder.mTextViewNumber = (TextView) convertView.findViewById(R.id.tv_item_test_course_datails_fragment_number);
            holder.mTextViewTilte = (TextView) convertView.findViewById(R.id.tv_item_test_course_datails_fragment_title);
            holder.mTextViewScore = (TextView) convertView.findViewById(R.id.tv_item_test_course_datails_fragment_score);
            holder.mImageViewError = (ImageView) convertView.findViewById(R.id.iv_item_test_course_datails_fragment_error);
            holder.mImageViewStart = (ImageView) convertView.findViewById(R.id.iv_item_test_course_datails_fragment_start);
            holder.mLinearLayout = (LinearLayout) convertView.findViewById(R.id.ll_test_course_datails_fragment_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Numbering is 1-based, so position 0 shows 1.
        holder.mTextViewNumber.setText((position + 1) + "");
        holder.mTextViewNumber.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_30));
        holder.mTextViewTilte.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_30));
        holder.mTextViewScore.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_30));
        if (position == 0) {
            /**
             * 第一个item处理上键
             */
            holder.mImageViewError.setNextFocusUpId(number + 2457);
            holder.mImageViewStart.setNextFocusUpId(number + 2457);
        } else {
            // Other rows set NO_ID so that a recycled former first row does not keep the explicit
            // up target.
            holder.mImageViewError.setNextFocusUpId(View.NO_ID);
            holder.mImageViewStart.setNextFocusUpId(View.NO_ID);
        }
        /**
         * 重新挂载焦点事件伤处
         */
        holder.mImageViewError.setOnFocusChangeListener(new ImageViewFocus(holder.mLinearLayout));
        // New listeners are made on every bind because the click listener captures the current
        // position; reusing the old ones would open the exam of the row the recycled view showed
        // before.
        holder.mImageViewError.setOnClickListener(new ImageViewClick(position));
        holder.mImageViewStart.setOnFocusChangeListener(new ImageViewFocus(holder.mLinearLayout));
        holder.mImageViewStart.setOnClickListener(new ImageViewClick(position));
        holder.mTextViewTilte.setText(examVos.get(position).getName());
        // A score line appears only when the exam has stats with a total above 0: total 10, 7
        // right and 3 wrong shows 10题：7对/3错, and the start button switches to the restart image.
        // Otherwise the text is cleared and the start image is restored, so recycled rows don't
        // keep old values.
        if (examVos != null && examVos.size() > position && examVos.get(position).getStatResultNums() != null
                && examVos.get(position).getStatResultNums().getTotal() > 0) {
            holder.mTextViewScore.setText(examVos.get(position).getStatResultNums().getTotal() + "题：" + examVos.get(position).getStatResultNums().getRightNum() + "对/"
                    + examVos.get(position).getStatResultNums().getWrongNum() + "错");
            holder.mImageViewStart.setBackgroundResource(R.drawable.button_restart_test_course_datails_fragment);
        } else {
            holder.mTextViewScore.setText("");
            holder.mImageViewStart.setBackgroundResource(R.drawable.button_start_test_course_datails_fragment);
        }
        return convertView;
    }

    /**
     * Highlights the shared row layout while a button gains focus and restores the plain
     * background when it loses focus; both buttons of a row drive the same layout.
     */
    private class ImageViewFocus implements View.OnFocusChangeListener {
        private ViewGroup mViewGroup;

        public ImageViewFocus(LinearLayout linearLayout) {
            this.mViewGroup = linearLayout;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (v != null && hasFocus) {
                mViewGroup.setBackgroundResource(R.drawable.item_test_course_datails_fragment_bg_true);
            } else {
                mViewGroup.setBackgroundResource(R.drawable.item_test_course_datails_fragment_bg);
            }
        }
    }

    /**
     * Dispatches on the clicked view's id, so one class serves both buttons of a row, and the
     * captured position selects the exam in examVos.
     */
    private class ImageViewClick implements View.OnClickListener {

        private int position;

        public ImageViewClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_item_test_course_datails_fragment_error) {
                //错题库
                if (examVos != null && examVos.size() > position && examVos.get(position).getStatResultNums() != null
                        && examVos.get(position).getStatResultNums().getTotal() > 0) {
                    // The wrong-question screen opens only for an exam whose total is above 0; any
                    // other exam gets a short toast instead.
                    Intent intent = new Intent(mContext, TopicAnswerActivity.class);
                    intent.putExtra("question", examVos.get(position).getTestCenters());
                    intent.putExtra("isFinal", true);
                    intent.putExtra("state", 1);
                    mContext.startActivity(intent);
                } else {
                    Toast.makeText(mContext, "没发现错题", Toast.LENGTH_SHORT).show();
                }
            } else if (v.getId() == R.id.iv_item_test_course_datails_fragment_start) {
                //开始考试
                Intent intent = new Intent(mContext, TestCenterActivity.class);
                // The cast picks the Serializable putExtra overload, so the ExamVo object must be
                // Serializable at runtime or the cast throws.
                intent.putExtra("exam", (Serializable) examVos.get(position));
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Keeps a row's child views in the convert view's tag so that findViewById runs only when a
     * row is inflated.
     */
    private class ViewHolder {
        private TextView mTextViewNumber;
        private TextView mTextViewTilte;
        private TextView mTextViewScore;
        private ImageView mImageViewError;
        private ImageView mImageViewStart;
        private LinearLayout mLinearLayout;
    }
}
