/*
 * Fetches the essay list for the start_activity_zt_id topic on a worker thread; the result comes
 * back as handler message 201 and fills the grid. A click on an item whose is_free is not 1 opens
 * the essay directly. Otherwise a worker thread queries permission for the grade and posts the
 * answer as message 1, with the position in arg1. If the answer reports "unlogined", the activity
 * logs in again once per click and repeats the query. A "false" result sends the user to purchase;
 * any other answer opens the essay.
 */
package com.priritro.appstore.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.priritro.appstore.R;
import com.priritro.appstore.adapter.TbCompositionAdapter;
import com.priritro.appstore.answer.activity.BaseActivity;
import com.priritro.appstore.answer.activity.VideoAuthActivity;
import com.priritro.appstore.manager.sharePer.SharedPreferencesUtils;
import com.priritro.appstore.pojo.QuestionPage;
import com.priritro.appstore.utils.SystemUtils;
import com.priritro.payment.utils.ToolUtils;
import com.priritro.sdk.manager.SJDsdkManager;
import com.open.androidtvwidget.view.GridViewTV;

import net.tsz.afinal.FinalJson;
import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONObject;

/**
 * 满分作文：专题（start_activity_zt_id）的作文列表；免费的直接打开作文，
 * 收费的先查年级（course_play_grade_id）的播放权限，没有权限进入购买
 */
public class FullMarksComposition_Activity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {

    @ViewInject(id = R.id.gv_full_marks_composition)
    private GridViewTV mGridViewTV; // 作文列表

    private String gradeId; // 课程年级ID
    private String listCourse; // 课程名称
    private String ztId; // 专题ID
    private QuestionPage questionPage;
    private TbCompositionAdapter mAdapter;
    private boolean authRetried; // 本次点击是否已重新登录过

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_marks_composition);
        gradeId = getIntent().getStringExtra("course_play_grade_id");
        listCourse = getIntent().getStringExtra("play_video_list_course");
        ztId = getIntent().getStringExtra("start_activity_zt_id");
        mGridViewTV.setOnItemClickListener(this);
        mGridViewTV.setOnItemSelectedListener(this);
        showDialog();
        new Thread(new Runnable() {
            public void run() {
                // Requests page 1 with a page size of 150, so the grid shows at most that many
                // essays.
                String result = SJDsdkManager.findAppQuestionPage(ztId, "150", "1", preferencesManager.getAuthority());
                handler.obtainMessage(201, result).sendToTarget();
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            String result = (String) msg.obj;
            // Any code other than 201 is taken as a permission answer for the position in arg1.
            if (msg.what == 201) {
                canelDialog();
                try {
                    // If parsing throws, questionPage keeps its previous value, null on first
                    // load, and the check below shows the no-data toast.
                    questionPage = FinalJson.changeToObject(result, QuestionPage.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (questionPage == null || questionPage.getResult() == null || questionPage.getResult().isEmpty()) {
                    Toast.makeText(FullMarksComposition_Activity.this, R.string.composition_no_data, Toast.LENGTH_LONG).show();
                    return;
                }
                mAdapter = new TbCompositionAdapter(FullMarksComposition_Activity.this, questionPage);
                mGridViewTV.setAdapter(mAdapter);
                // Focus moves into the grid so the remote can navigate it straight away.
                mGridViewTV.requestFocus();
            } else {
                isPlay(result, msg.arg1);
            }
        }
    };

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        mAdapter.changeSelected(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // is_free of 1 is the paid path; every other value opens the essay without asking the
        // server.
        if (questionPage.getResult().get(position).getIs_free() != 1) {
            openArticle(position);
        } else {
            // Resets the flag so each new click may retry login once.
            authRetried = false;
            isPlay(position);
        }
    }

    /**
     * 判断是否可以观看
     **/
    private void isPlay(final int position) {
        new Thread(new Runnable() {
            public void run() {
                String apkType = (String) SharedPreferencesUtils.getParam(FullMarksComposition_Activity.this, "apk_type", "");
                String channel = (String) SharedPreferencesUtils.getParam(FullMarksComposition_Activity.this, "channel_type", "");
                String dicname = (String) SharedPreferencesUtils.getParam(FullMarksComposition_Activity.this, "dicname", "");
                String result;
                // A stored dicname selects the overload that also sends the channel, a device id
                // and the pad-or-phone flag. Without it, only grade and apk type are sent.
                if (!TextUtils.isEmpty(dicname)) {
                    result = SJDsdkManager.isPlay(gradeId, channel, apkType, ToolUtils.createUniqueID(FullMarksComposition_Activity.this),
                            SystemUtils.isPadOrPhone(FullMarksComposition_Activity.this), null, null, preferencesManager.getAuthority());
                } else {
                    result = SJDsdkManager.isPlay(gradeId, apkType, null, null, preferencesManager.getAuthority());
                }
                // The clicked position travels in arg1 so the answer can open the right essay.
                handler.obtainMessage(1, position, 0, result).sendToTarget();
            }
        }).start();
    }

    private void isPlay(String result, final int position) {
        try {
            JSONObject object = new JSONObject(result);
            if (object.has("unlogined")) {
                // 未登录：重新登录后再查，每次点击只重试一次
                if (authRetried) {
                    // A second "unlogined" after the retry ends the click silently, with no toast.
                    return;
                }
                authRetried = true;
                new Thread(new Runnable() {
                    public void run() {
                        // authority() runs on its own worker thread, and isPlay(position) then
                        // starts yet another thread for the new query.
                        taskUtils.authority();
                        isPlay(position);
                    }
                }).start();
            } else if ("false".equals(object.getString("result"))) {
                Intent intent = new Intent(this, VideoAuthActivity.class);
                intent.putExtra("course_play_grade_id", gradeId);
                intent.putExtra("play_video_list_course", listCourse);
                intent.putExtra("is_free", 1);
                startActivity(intent);
            } else {
                openArticle(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "查询播放权限失败，请稍后重试", Toast.LENGTH_LONG).show();
        }
    }

    private void openArticle(int position) {
        Intent intent = new Intent(this, TbComposition_Article_Activity.class);
        // Passes the essay id, the topic id as treeId, and the list position to the article
        // screen.
        intent.putExtra("articleId", questionPage.getResult().get(position).getId());
        intent.putExtra("treeId", ztId);
        intent.putExtra("position", position);
        startActivity(intent);
    }
}
