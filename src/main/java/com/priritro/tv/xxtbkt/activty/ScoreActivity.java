/*
 * Result screen for a finished quiz. It reads a boolean per question and a mark per question from
 * the launching Intent, shows the total score, fills a grid with each answer's result, and picks
 * the pass or fail image at a 60-point threshold. Centre or Enter on the remote closes it.
 */
package com.priritro.tv.xxtbkt.activty;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.priritro.appstore.answer.activity.BaseActivity;
import com.priritro.tv.xxtbkt.R;
import com.priritro.tv.xxtbkt.adapter.ScoreAdapter;

import net.tsz.afinal.annotation.view.ViewInject;

public class ScoreActivity extends BaseActivity {
    // 布局:网格
    @ViewInject(id = R.id.gv_score_activity_score)
    private GridView gvScore;
    // 布局:分数
    @ViewInject(id = R.id.tv_score_activity_num)
    private TextView tvScoreNum;
    // 布局:鼓励图
    @ViewInject(id = R.id.iv_score_activity_imageView)
    private ImageView ivHint;
    // 布局：背景
    @ViewInject(id = R.id.ll_score_activity_bg)
    private FrameLayout llScoreBg;

    // 作答结果适配器
    private ScoreAdapter adapter;
    // 每道题作答的逻辑值
    private boolean[] answers;
    // 每道题分值
    private int marks;
    // 作对的题目数目
    private int number;

    /**
     * @Function: 页面初始化
     * @param savedInstanceState 启动后相关参数
     * @return:
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);
        initView();
    }

    //数据整理
    private void initView() {

        // If answers_array is absent, answers is null; marks_score defaults to 0, which makes
        // every total 0 and shows the fail image.
        Intent intent = getIntent();
        //从Intent中获得每道题目的作答结果
        answers = intent.getBooleanArrayExtra("answers_array");
        //从Intent中获得每道题的分值
        marks = intent.getIntExtra("marks_score", 0);
        //题目背景给定
        llScoreBg.setBackgroundResource(R.drawable.score_answer_bg);
        //最终分数
        tvScoreNum.setText("" + selectTrueNum() * marks);
        //显示每道题的对错
        adapter = new ScoreAdapter(this, answers);
        // The pass check below reads number, which selectTrueNum filled while the score text was
        // set, so it must run after that call; for example, 7 correct at 10 marks gives 70 and the
        // pass image, while 5 correct gives 50 and the fail image.
        gvScore.setAdapter(adapter);
        //分数大于等于60即认为通过测试
        if (number * marks >= 60) {
            //合格
            ivHint.setImageResource(R.drawable.hint_ok);
        } else {
            //不合格
            ivHint.setImageResource(R.drawable.hint_error);
        }
    }

    /**
     * @Function: 查看作对了几道题
     * @return:
     */
    private int selectTrueNum() {
        // A missing array counts as zero correct answers.
        if (answers != null) {
            for (int i = 0; i < answers.length; i++) {
                if (answers[i]) {
                    // number is a field counted in place, so the total stays available to the pass
                    // check in initView.
                    ++number;
                }
            }
        }
        return number;
    }

    /**
     * @Function: 点击按键事件，触发finish()方法，关闭页面
     * @Param: Key Code  按键标识
     * @Param: KeyEvent  发生的按键事件
     * @return: 事件是否被处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Centre and Enter both close the screen and report the key as handled, and every other
        // key gets the default handling.
        boolean flag = false;
        switch (keyCode) {
            // 普通版遥控
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // android遥控
            case KeyEvent.KEYCODE_ENTER:
                finish();
                flag = true;
                break;
            default:
                flag = super.onKeyDown(keyCode, event);
                break;
        }
        return flag;
    }
}
