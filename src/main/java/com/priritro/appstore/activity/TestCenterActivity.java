/*
 * Runs an exam on top of the topic-answer flow. The ExamVo comes from the "exam" extra.
 * findQuestions resolves the question board id into ztId, then reuses the parent's question query.
 * Answering, submitting and the answer-card request all stay in the parent. This class only hides
 * the question views on submit and replaces the score page with an inline line showing question
 * count, right answers and points.
 */
package com.priritro.appstore.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.priritro.appstore.R;
import com.priritro.appstore.pojo.AnswerCard;
import com.priritro.appstore.pojo.ExamVo;
import com.priritro.appstore.pojo.TestCenter;
import com.priritro.sdk.manager.SJDsdkManager;

import net.tsz.afinal.FinalJson;
import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONArray;

/**
 * 考试：取试卷（exam）的题板，像专题答题一样逐题作答，交卷后显示答对的题数和得分
 */
public class TestCenterActivity extends TopicAnswerActivity {

    @ViewInject(id = R.id.tv_test_center_name)
    private TextView tvName; // 试卷名称
    @ViewInject(id = R.id.tv_test_center_result)
    private TextView tvResult; // 成绩

    private ExamVo exam; // 试卷

    public TestCenterActivity() {
        // The ids must keep the parent's order: layout, number, title, then choices A to D,
        // because the parent reads them by index.
        super(R.layout.activity_test_center, R.id.tv_test_center_number, R.id.tv_test_center_title,
                R.id.tv_test_center_choice_a, R.id.tv_test_center_choice_b,
                R.id.tv_test_center_choice_c, R.id.tv_test_center_choice_d);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "exam" extra is required; exam is dereferenced right away and again in
        // findQuestions.
        exam = (ExamVo) getIntent().getSerializableExtra("exam");
        tvName.setText(exam.getName());
        // Loading is started here because the board id is only known once findQuestions runs.
        loadQuestions();
    }

    /**
     * 模拟考试列表里的试卷不带题板：先查试卷的题板，取第一个，再取题板的全部题目
     */
    @Override
    protected String findQuestions() throws Exception {
        // Runs on the parent's loader thread, so the extra item-list request does not block the
        // UI.
        TestCenter testCenter = exam.getTestCenters();
        if (testCenter == null) {
            String items = SJDsdkManager.findItemList(exam.getId() + "", preferencesManager.getAuthority());
            // Only the first board of the returned array is used; an empty array throws, and the
            // parent then shows noDataText.
            testCenter = FinalJson.changeToObject(new JSONArray(items).getJSONObject(0).toString(), TestCenter.class);
        }
        // ztId must be set before super.findQuestions, since that query and the later submit both
        // use it.
        ztId = testCenter.getId();
        return super.findQuestions();
    }

    @Override
    protected int noDataText() {
        return R.string.test_center_no_data;
    }

    /**
     * 交卷：题目和选项收起，等待成绩
     */
    @Override
    protected void submit() {
        // Hides the question and choices before the parent shows its dialog and submits, leaving
        // room for the result line.
        tvNumber.setVisibility(View.GONE);
        tvTitle.setVisibility(View.GONE);
        for (TextView choice : tvChoices) {
            choice.setVisibility(View.GONE);
        }
        super.submit();
    }

    /**
     * 答题卡：答对的题数和得分
     */
    @Override
    protected void showResult(AnswerCard card) {
        int right = 0;
        // Counts the true entries of the answer card; e.g. 10 questions with 7 true and marks 5
        // shows 10, 7 and 35.
        for (boolean b : card.getAnswers()) {
            right += b ? 1 : 0;
        }
        tvResult.setText(getString(R.string.test_center_result, questions.size(), right, right * card.getMarks()));
        tvResult.setVisibility(View.VISIBLE);
    }
}
