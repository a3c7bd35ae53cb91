/*
 * Shows one word list's video and words at a time; the list comes from the courseDataList extra
 * and starts at the "position" extra. Left and right move to the neighbouring list. A move goes
 * ahead at once when canPlay allows it. Otherwise the module is asked for playback permission, and
 * isPlayResult either shows the list or opens VideoAuthActivity. The permission JSON is cached in
 * result and reused by later moves.
 */
package com.priritro.appstore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.VideoView;

import com.priritro.appstore.R;
import com.priritro.appstore.answer.activity.BaseActivity;
import com.priritro.appstore.answer.activity.VideoAuthActivity;
import com.priritro.appstore.module.EnglishVideoModule;
import com.priritro.appstore.pojo.CourseData;
import com.priritro.appstore.pojo.EnglishVideo;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONObject;

/**
 * 英语微课：播放词表（courseDataList 的第 position 个）的微课视频并列出词表的单词；
 * 左右键换上一个、下一个词表，收费的词表没有播放权限（result）时先查权限，仍没有则进入购买
 */
public class EnglishVideoActivity extends BaseActivity implements EnglishVideoModule.EnglishVideoView {

    public EnglishVideoModule m;

    @ViewInject(id = R.id.vv_english_video)
    private VideoView videoView; // 微课视频
    @ViewInject(id = R.id.tv_english_video_title)
    private TextView tvTitle; // 词表名称
    @ViewInject(id = R.id.tv_english_video_words)
    private TextView tvWords; // 单词

    private List<CourseData.ResultBean> courseDataList; // 词表
    private int position; // 正在播放的词表
    /**
     * Holds the target list while the asynchronous permission query is pending; isPlayResult reads
     * it.
     */
    private int next; // 等待播放权限的词表
    /**
     * May be null if the caller passed no permission; canPlay then returns false for paid lists.
     */
    private String result; // 播放权限（isPlay 的返回）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_english_video);
        courseDataList = (List<CourseData.ResultBean>) getIntent().getSerializableExtra("courseDataList");
        result = getIntent().getStringExtra("result");
        m = new EnglishVideoModule(this, this);
        show(getIntent().getIntExtra("position", 0));
    }

    /**
     * The position is updated before the data arrives; onEnglishVideo fills in the screen when the
     * module calls back.
     */
    private void show(int p) {
        position = p;
        m.getWordByListId(courseDataList.get(p).getId());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key other than left or right maps to -1. At position 0, left gives -1, and on the
        // last list right gives size(); both fall through to the default handling.
        int p = keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? position - 1 : keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? position + 1 : -1;
        if (p < 0 || p >= courseDataList.size()) {
            return super.onKeyDown(keyCode, event);
        }
        // Remembered so the asynchronous permission result knows which list to open.
        next = p;
        if (canPlay(p, result)) {
            show(p);
        } else {
            // Only the list's grade is sent; the other two arguments are null.
            m.isPlay(courseDataList.get(p).getGrade(), null, null);
        }
        return true;
    }

    /**
     * 免费的词表都能播放；收费的要有播放权限（result 不是 "false"）
     */
    private boolean canPlay(int p, String json) {
        try {
            // A list whose is_free is not 1 always plays. For a paid list, any JSON other than a
            // "result" of "false" allows it. A null or malformed JSON, or a missing key, throws
            // and returns false.
            return courseDataList.get(p).getIs_free() != 1 || !"false".equals(new JSONObject(json).getString("result"));
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onEnglishVideo(EnglishVideo video) {
        tvTitle.setText(video.getTitle());
        StringBuilder words = new StringBuilder();
        // Each word becomes one line: word, two spaces, translation.
        for (EnglishVideo.Word word : video.getWords()) {
            words.append(word.getWord()).append("  ").append(word.getTranslation()).append("\n");
        }
        tvWords.setText(words);
        videoView.setVideoPath(video.getVideo_url());
        // Each call replaces whatever the VideoView was playing.
        videoView.start();
    }

    @Override
    public void isPlayResult(String jsonResult) {
        // Caching the new answer means later moves to paid lists skip the query when permission
        // was granted.
        result = jsonResult;
        if (canPlay(next, jsonResult)) {
            show(next);
            return;
        }
        // 没有播放权限：进入购买
        Intent intent = new Intent(this, VideoAuthActivity.class);
        // Purchase is keyed on the source id and grade of the list the user tried to open.
        intent.putExtra("course_play_video_id", courseDataList.get(next).getSourceid());
        intent.putExtra("course_play_grade_id", courseDataList.get(next).getGrade());
        intent.putExtra("isFree", false);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        m.removeHandler();
    }
}
