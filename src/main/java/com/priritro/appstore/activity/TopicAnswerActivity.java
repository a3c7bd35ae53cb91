/*
 * Runs a quiz for one topic on a TV remote. onCreate binds views from the id list the constructor
 * received and picks the topic id. loadQuestions fetches the question list on a worker thread. The
 * handler parses it on the main thread, and showQuestion displays one question at a time. onClick
 * records each chosen letter and either advances or calls submit. submit posts the joined answers,
 * then fetches the answer card, which the handler passes to showResult. Subclasses override
 * findQuestions, noDataText, submit and showResult to change the source and the result display.
 */
package com.priritro.appstore.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.priritro.appstore.R;
import com.priritro.appstore.answer.activity.BaseActivity;
import com.priritro.appstore.answer.pojo.Question;
import com.priritro.appstore.pojo.AnswerCard;
import com.priritro.sdk.manager.SJDsdkManager;
import com.priritro.tv.xxtbkt.activty.ScoreActivity;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalJson;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 专题答题：逐题显示题目和选项，遥控器上下选择、确定作答，答完提交并进入成绩页
 */
public class TopicAnswerActivity extends BaseActivity implements View.OnClickListener {

    // 选项
    private static final String CHOICES = "ABCD";

    // 布局，题号、题目和选项A-D的id
    private final int[] layoutIds;

    protected TextView tvNumber; // 题号
    protected TextView tvTitle; // 题目
    /**
     * One view per letter of CHOICES, so the array length is 4.
     */
    protected TextView[] tvChoices = new TextView[CHOICES.length()]; // 选项A-D

    /**
     * Set once in onCreate or by a subclass before questions load, and reused when submitting.
     */
    protected String ztId; // 专题id（考试：题板id）
    protected List<Question> questions = new ArrayList<>(); // 专题的题目
    /**
     * Allocated only after questions arrive, one slot per question, in question order.
     */
    private String[] answers; // 每道题选择的选项
    /**
     * Position of the question on screen; onClick writes the chosen answer into this slot.
     */
    private int index; // 当前题目

    public TopicAnswerActivity() {
        this(R.layout.activity_topic_answer, R.id.tv_topic_answer_number, R.id.tv_topic_answer_title,
                R.id.tv_topic_answer_choice_a, R.id.tv_topic_answer_choice_b,
                R.id.tv_topic_answer_choice_c, R.id.tv_topic_answer_choice_d);
    }

    /**
     * Index 0 is the layout, 1 the number view, 2 the title view and 3 to 6 the choices A to D, so
     * at least 7 ids are needed.
     */
    protected TopicAnswerActivity(int... layoutIds) {
        this.layoutIds = layoutIds;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutIds[0]);
        tvNumber = (TextView) findViewById(layoutIds[1]);
        tvTitle = (TextView) findViewById(layoutIds[2]);
        for (int i = 0; i < tvChoices.length; i++) {
            tvChoices[i] = (TextView) findViewById(layoutIds[i + 3]);
            // Every choice shares this activity as click listener; onClick finds which one by
            // identity.
            tvChoices[i].setOnClickListener(this);
        }
        ztId = getIntent().getStringExtra("start_activity_zt_id");
        // An empty topic id leaves loading to the subclass, which calls loadQuestions itself.
        if (TextUtils.isEmpty(ztId)) {
            // 课程列表与练习入口以题目id（sourceid）打开
            ztId = getIntent().getStringExtra("sourceid");
        }
        if (!TextUtils.isEmpty(ztId)) {
            loadQuestions();
        }
    }

    /**
     * 在线程中取题目列表
     */
    protected void loadQuestions() {
        showDialog();
        new Thread(new Runnable() {
            public void run() {
                // Stays null when the request throws; the handler then fails to parse and shows
                // the no-data toast.
                String result = null;
                try {
                    result = findQuestions();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Code 200 marks a question list, any other code an answer card, which is how the
                // handler tells the two apart.
                handler.obtainMessage(200, result).sendToTarget();
            }
        }).start();
    }

    /**
     * 题目列表（类型"0"：专题的全部题目）
     */
    protected String findQuestions() throws Exception {
        return SJDsdkManager.findQuestionPage(ztId, "0", preferencesManager.getAuthority());
    }

    /**
     * 没有题目时的提示
     */
    protected int noDataText() {
        return R.string.topic_answer_no_data;
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            canelDialog();
            String result = (String) msg.obj;
            try {
                if (msg.what == 200) {
                    // 题目列表
                    JSONArray array = new JSONObject(result).getJSONArray("result");
                    for (int i = 0; i < array.length(); i++) {
                        questions.add(FinalJson.changeToObject(array.getString(i), Question.class));
                    }
                    if (!questions.isEmpty()) {
                        // Answers are sized only when at least one question exists; otherwise
                        // control falls through to the no-data toast.
                        answers = new String[questions.size()];
                        showQuestion(0);
                        return;
                    }
                } else {
                    showResult(FinalJson.changeToObject(result, AnswerCard.class));
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached on any parse failure or an empty list; code 200 picks the subclass's no-data
            // text, and the answer-card path picks the submit-failure text.
            Toast.makeText(TopicAnswerActivity.this, msg.what == 200 ? noDataText()
                    : R.string.topic_answer_submit_fail, Toast.LENGTH_LONG).show();
        }
    };

    /**
     * 答题卡：每道题的对错和分值，进入成绩页
     */
    protected void showResult(AnswerCard card) {
        Intent intent = new Intent(this, ScoreActivity.class);
        // The score page receives the per-question results and marks. finish removes the quiz so
        // the back key does not return to answered questions.
        intent.putExtra("answers_array", card.getAnswers());
        intent.putExtra("marks_score", card.getMarks());
        startActivity(intent);
        finish();
    }

    /**
     * 显示第i道题，焦点在第一个选项上
     */
    private void showQuestion(int i) {
        index = i;
        Question question = questions.get(i);
        tvNumber.setText(getString(R.string.topic_answer_number, i + 1, questions.size()));
        tvTitle.setText(question.getTitle());
        String[] texts = {question.getChoiceA(), question.getChoiceB(), question.getChoiceC(), question.getChoiceD()};
        for (int j = 0; j < tvChoices.length; j++) {
            // Labels carry their letter, e.g. "B. " followed by the text.
            tvChoices[j].setText(CHOICES.charAt(j) + ". " + texts[j]);
            // An empty choice text hides that option; a question with only A and B hides C and D.
            tvChoices[j].setVisibility(TextUtils.isEmpty(texts[j]) ? View.GONE : View.VISIBLE);
        }
        // Focus returns to choice A for each question so the remote always starts at the top.
        tvChoices[0].requestFocus();
    }

    /**
     * 确定键选中一个选项：记下答案，进入下一题；最后一题答完提交答案
     */
    @Override
    public void onClick(View v) {
        for (int j = 0; j < tvChoices.length; j++) {
            if (v == tvChoices[j]) {
                // Records the letter of the clicked view, e.g. the third choice stores "C".
                answers[index] = String.valueOf(CHOICES.charAt(j));
            }
        }
        // With 5 questions, index 4 gives 5, which is not less than 5, so the last click submits
        // instead of advancing.
        if (index + 1 < questions.size()) {
            showQuestion(index + 1);
            return;
        }
        submit();
    }

    /**
     * 在线程中提交答案并查看答题卡
     */
    protected void submit() {
        showDialog();
        new Thread(new Runnable() {
            public void run() {
                // Each question is answered before the next is shown, so every slot is filled;
                // e.g. B, A, D joins to "B,A,D". The submit result is not read, and the answer
                // card is fetched right after on the same thread.
                SJDsdkManager.submitAnswer(TextUtils.join(",", answers), ztId, preferencesManager.getAuthority());
                String result = SJDsdkManager.viewAnswerCard(ztId, preferencesManager.getAuthority());
                handler.obtainMessage(300, result).sendToTarget();
            }
        }).start();
    }
}
