package com.priritro.appstore.activity;

import android.annotation.SuppressLint;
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
import com.priritro.appstore.pojo.ExamVo;
import com.priritro.appstore.pojo.TestCenter;
import com.priritro.sdk.manager.SJDsdkManager;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalJson;
import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 考试：取试卷（exam）的题板，逐题显示题目和选项，遥控器上下选择、确定作答，交卷后显示答对的题数和得分
 */
public class TestCenterActivity extends BaseActivity implements View.OnClickListener {

    // 选项
    private static final String CHOICES = "ABCD";
    private static final int[] CHOICE_IDS = {R.id.tv_test_center_choice_a, R.id.tv_test_center_choice_b,
            R.id.tv_test_center_choice_c, R.id.tv_test_center_choice_d};

    @ViewInject(id = R.id.tv_test_center_name)
    private TextView tvName; // 试卷名称
    @ViewInject(id = R.id.tv_test_center_number)
    private TextView tvNumber; // 题号
    @ViewInject(id = R.id.tv_test_center_title)
    private TextView tvTitle; // 题目
    @ViewInject(id = R.id.tv_test_center_result)
    private TextView tvResult; // 成绩
    private TextView[] tvChoices = new TextView[CHOICE_IDS.length]; // 选项A-D

    private ExamVo exam; // 试卷
    private String testCenterId; // 题板id
    private List<Question> questions = new ArrayList<>(); // 题板的题目
    private String[] answers; // 每道题选择的选项
    private int index; // 当前题目

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_center);
        for (int i = 0; i < CHOICE_IDS.length; i++) {
            tvChoices[i] = (TextView) findViewById(CHOICE_IDS[i]);
            tvChoices[i].setOnClickListener(this);
        }
        exam = (ExamVo) getIntent().getSerializableExtra("exam");
        tvName.setText(exam.getName());
        showDialog();
        new Thread(new Runnable() {
            public void run() {
                String result = null;
                try {
                    // 模拟考试列表里的试卷不带题板：先查试卷的题板，取第一个
                    TestCenter testCenter = exam.getTestCenters();
                    if (testCenter == null) {
                        String items = SJDsdkManager.findItemList(exam.getId() + "", preferencesManager.getAuthority());
                        testCenter = FinalJson.changeToObject(new JSONArray(items).getJSONObject(0).toString(), TestCenter.class);
                    }
                    testCenterId = testCenter.getId();
                    // 类型"0"：题板的全部题目
                    result = SJDsdkManager.findQuestionPage(testCenterId, "0", preferencesManager.getAuthority());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.obtainMessage(200, result).sendToTarget();
            }
        }).start();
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
                        answers = new String[questions.size()];
                        showQuestion(0);
                        return;
                    }
                } else {
                    // 答题卡：答对的题数和得分
                    AnswerCard card = FinalJson.changeToObject(result, AnswerCard.class);
                    int right = 0;
                    for (boolean b : card.getAnswers()) {
                        right += b ? 1 : 0;
                    }
                    tvResult.setText(getString(R.string.test_center_result, questions.size(), right, right * card.getMarks()));
                    tvResult.setVisibility(View.VISIBLE);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Toast.makeText(TestCenterActivity.this, msg.what == 200 ? R.string.test_center_no_data
                    : R.string.topic_answer_submit_fail, Toast.LENGTH_LONG).show();
        }
    };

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
            tvChoices[j].setText(CHOICES.charAt(j) + ". " + texts[j]);
            tvChoices[j].setVisibility(TextUtils.isEmpty(texts[j]) ? View.GONE : View.VISIBLE);
        }
        tvChoices[0].requestFocus();
    }

    /**
     * 确定键选中一个选项：记下答案，进入下一题；最后一题答完交卷，取答题卡
     */
    @Override
    public void onClick(View v) {
        for (int j = 0; j < tvChoices.length; j++) {
            if (v == tvChoices[j]) {
                answers[index] = String.valueOf(CHOICES.charAt(j));
            }
        }
        if (index + 1 < questions.size()) {
            showQuestion(index + 1);
            return;
        }
        // 交卷：题目和选项收起，等待成绩
        tvNumber.setVisibility(View.GONE);
        tvTitle.setVisibility(View.GONE);
        for (TextView choice : tvChoices) {
            choice.setVisibility(View.GONE);
        }
        showDialog();
        new Thread(new Runnable() {
            public void run() {
                SJDsdkManager.submitAnswer(TextUtils.join(",", answers), testCenterId, preferencesManager.getAuthority());
                String result = SJDsdkManager.viewAnswerCard(testCenterId, preferencesManager.getAuthority());
                handler.obtainMessage(300, result).sendToTarget();
            }
        }).start();
    }
}
