/*
 * Lists a fixed number of quiz questions on a results screen, labelled 题目1, 题目2 and so on. In
 * final mode each row shows an ok or error image, found by comparing the user's answer with the
 * stored Answer at the same index. Otherwise the row shows the user's answer text. The two buttons
 * do not start anything: they set result code 1 with the 1-based question number and an analysis
 * flag, then finish the host, so the context must be an Activity.
 */
package com.priritro.appstore.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.priritro.appstore.R;
import com.priritro.appstore.activity.TopicAnswerActivity;
import com.priritro.appstore.pojo.Answer;

import java.util.ArrayList;
import java.util.List;

public class ScoreAdapter_v2 extends BaseAdapter {

    private Context context;
    private List<Answer> answers;
    /**
     * The row count comes from here, not from answers or answer, so both of them are indexed with
     * positions 0 to total-1.
     */
    private int totalCount;
    /**
     * Chooses between the marked view (ok/error image) and the plain answer text in getView.
     */
    private boolean isFinal;
    /**
     * Holds one answer string per question. The value "N" is shown as blank. If this array is
     * null, rows show only their label and buttons.
     */
    private String[] answer;

    public ScoreAdapter_v2(Context context, List<Answer> answers, int total, boolean isFinal, String[] answer) {
        this.context = context;
        // A null list is replaced by an empty one, so the size checks in getView are enough to
        // guard it.
        this.answers = answers == null ? new ArrayList<>() : answers;
        this.totalCount = total;
        this.isFinal = isFinal;
        this.answer = answer;
    }

    @Override
    public int getCount() {
        return totalCount;
    }

    @Override
    public Object getItem(int position) {
        // Rows have no backing object, so getItem returns null and every id is 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent){
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_score_image_v2, null);
            viewHolder.ivAnswerScore = (ImageView) convertView.findViewById(R.id.iv_score_image);
            viewHolder.tvAnswerText = (TextView) convertView.findViewById(R.id.tv_score_text);
            viewHolder.tvAnswer = (TextView) convertView.findViewById(R.id.tv_score_answer);
            viewHolder.bt_check=(Button)convertView.findViewById(R.id.bt_check);
            viewHolder.bt_look=(Button)convertView.findViewById(R.id.bt_look);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Listeners are created on every bind so they capture this row's position. position + 1
        // turns the 0-based row into the 1-based question number, so row 0 sends 1.
        viewHolder.bt_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TopicAnswerActivity.class);
                intent.putExtra("position", position + 1);
                // The check button sends isanalysis true and the look button below sends false.
                // Both return to the caller through setResult and finish.
                intent.putExtra("isanalysis", true);
                ((Activity) context).setResult(1, intent);
                ((Activity) context).finish();
            }
        });

        viewHolder.bt_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TopicAnswerActivity.class);
                intent.putExtra("position", position + 1);
                intent.putExtra("isanalysis", false);
                ((Activity) context).setResult(1, intent);
                ((Activity) context).finish();
            }
        });

        viewHolder.tvAnswerText.setText("题目" + (position + 1) + ":");
        if (answer != null) {
            if (isFinal) {
                viewHolder.ivAnswerScore.setVisibility(View.VISIBLE);
                viewHolder.tvAnswer.setVisibility(View.GONE);
                if(answers.size()>0){
                    // A row is correct only if an answer was given, answers has an entry at this
                    // index, and that entry equals the user's string exactly. For example, stored
                    // "A" and user "A" shows ok with only the look button. Any other case shows
                    // error with both buttons.
                    if (!TextUtils.isEmpty(answer[position]) && (answers.size() > position) && (answers.get(position).getAnswer().equals(answer[position]))) {
                        viewHolder.ivAnswerScore.setImageResource(R.drawable.ok);
                        viewHolder.bt_look.setVisibility(View.VISIBLE);
                        viewHolder.bt_check.setVisibility(View.GONE);
                    } else {
                        viewHolder.ivAnswerScore.setImageResource(R.drawable.error);
                        viewHolder.bt_look.setVisibility(View.VISIBLE);
                        viewHolder.bt_check.setVisibility(View.VISIBLE);
                    }

                }else {
                    // With no stored answers at all, every row is marked as an error and shows
                    // both buttons.
                    viewHolder.ivAnswerScore.setImageResource(R.drawable.error);
                    viewHolder.bt_look.setVisibility(View.VISIBLE);
                    viewHolder.bt_check.setVisibility(View.VISIBLE);

                }

            } else {
                viewHolder.ivAnswerScore.setVisibility(View.GONE);
                viewHolder.tvAnswer.setVisibility(View.VISIBLE);
                // "N" is displayed as empty text; any other value, null included, goes to setText
                // as it is.
                if ("N".equals(answer[position])) {
                    viewHolder.tvAnswer.setText("");
                } else {
                    viewHolder.tvAnswer.setText(answer[position]);
                }
            }
        }
        return convertView;

    } private class ViewHolder {

        private TextView tvAnswerText, tvAnswer;
        private ImageView ivAnswerScore;
        private Button bt_check,bt_look;
    }
}
