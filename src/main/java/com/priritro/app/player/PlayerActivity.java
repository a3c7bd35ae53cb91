/*
 * Plays the PLAY_URL extra through PlayerUtils on a MediaPlayer and SurfaceView. When a topic id
 * is supplied, it also loads that topic's course list on a worker thread into a hidden grid. The
 * down key reveals the grid; picking a course resolves its video URL on another thread and
 * restarts playback with it. Worker threads hand their JSON strings back through the handler: what
 * 1 carries the course list and what 2 a video lookup. Keys reach the player only while the grid
 * is hidden.
 */
package com.priritro.app.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.priritro.app.adapter.PlayerAdapter;
import com.priritro.app.manager.PlayerManager;
import com.priritro.app.manager.SharedPreferencesManager;
import com.priritro.app.utils.Constans;
import com.priritro.app.utils.PlayerEndInterface;
import com.priritro.app.utils.PlayerUtils;
import com.priritro.appstore.answer.pojo.Video;
import com.priritro.appstore.pojo.CourseResultRes;

import net.tsz.afinal.FinalJson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放页面（系统播放器线路）：OK键暂停/继续，左右键快退/快进，下键打开本专题的课程列表，
 * 返回键退出并交回观看记录
 */
public class PlayerActivity extends Activity implements PlayerEndInterface, AdapterView.OnItemClickListener {
    private PlayerUtils playerUtils;
    private ImageView mImageViewPause;
    private GridView mGridViewCourse;
    /**
     * Filled once by showCourse; onItemClick indexes into it by grid position.
     */
    private List<CourseResultRes> courses = new ArrayList<>();
    private String videoId;
    private SharedPreferencesManager preferencesManager;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only codes 1 and 2 are sent by this activity; any other code is ignored.
            switch (msg.what) {
                case 1:
                    showCourse((String) msg.obj);
                    break;
                case 2:
                    playCourse((String) msg.obj);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        preferencesManager = new SharedPreferencesManager(this);
        mImageViewPause = (ImageView) findViewById(R.id.iv_player_pause);
        mGridViewCourse = (GridView) findViewById(R.id.gv_player_course);
        mGridViewCourse.setOnItemClickListener(this);
        playerUtils = new PlayerUtils(new MediaPlayer(), (SurfaceView) findViewById(R.id.sv_player_surface),
                (SeekBar) findViewById(R.id.sb_player_progress), (TextView) findViewById(R.id.tv_player_current),
                (TextView) findViewById(R.id.tv_player_total), (LinearLayout) findViewById(R.id.ll_player_loading),
                mImageViewPause, this);
        playerUtils.playUrl(getIntent().getStringExtra(Constans.PLAY_URL));
        videoId = getIntent().getStringExtra(Constans.COURSE_PLAY_VIDEO_ID);
        final String ztId = getIntent().getStringExtra(Constans.PLAY_VIDEO_LIST_COURSE);
        final String gradeId = getIntent().getStringExtra(Constans.COURSE_PLAY_GRADE_ID);
        // Without a topic id no list is fetched, courses stays empty, and the down key never shows
        // the grid.
        if (!TextUtils.isEmpty(ztId)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The network call runs off the UI thread; the raw response is handed back as
                    // message 1.
                    handler.sendMessage(handler.obtainMessage(1, PlayerManager.course(ztId, gradeId)));
                }
            }).start();
        }
    }

    /** 本专题的课程列表 */
    private void showCourse(String result) {
        // The service can answer with the literal text "null"; both that and an empty body leave
        // the list unloaded.
        if (TextUtils.isEmpty(result) || TextUtils.equals("null", result)) {
            return;
        }
        try {
            JSONArray array = new JSONObject(result).optJSONArray("result");
            int selected = 0;
            // A response without a "result" array adds no courses but still sets an empty adapter.
            for (int i = 0; array != null && i < array.length(); i++) {
                CourseResultRes course = FinalJson.changeToObject(array.get(i).toString(), CourseResultRes.class);
                courses.add(course);
                // Pre-selects the course that is playing now; if several share its source id, the
                // last one wins. Without a match, the first course is selected.
                if (TextUtils.equals(videoId, course.getSourceid())) {
                    selected = i;
                }
            }
            mGridViewCourse.setAdapter(new PlayerAdapter(this, courses, getResources().getDisplayMetrics().densityDpi));
            mGridViewCourse.setSelection(selected);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The position is captured when the item is clicked, and the lookup runs on a
                // worker thread with the stored authority.
                String result = PlayerManager.findVideoUrl(courses.get(position).getSourceid(), preferencesManager.getAuthority());
                handler.sendMessage(handler.obtainMessage(2, result));
            }
        }).start();
    }

    /** 播放列表中选中的课程 */
    private void playCourse(String result) {
        Video video = TextUtils.isEmpty(result) ? null : FinalJson.changeToObject(result, Video.class);
        // Prefers qcloud_video_url_05 and falls back to qcloud_video_url_01. A missing body, an
        // unparsable body or both URLs being null all lead to the error toast.
        String url = video == null ? null : video.getQcloud_video_url_05() != null ? video.getQcloud_video_url_05() : video.getQcloud_video_url_01();
        if (url == null) {
            Toast.makeText(this, R.string.paly_error_msg, Toast.LENGTH_SHORT).show();
            return;
        }
        // Hides the list and the pause icon before restarting, so the new video starts in a clean
        // playing state.
        mGridViewCourse.setVisibility(View.GONE);
        mImageViewPause.setVisibility(View.GONE);
        playerUtils.resetPlay(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the grid is open, back and up only close it; every other key goes to the default
        // handling, so the grid can be navigated.
        if (mGridViewCourse.getVisibility() == View.VISIBLE) {
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                mGridViewCourse.setVisibility(View.GONE);
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // The icon follows the player's actual state after the call, not an assumed
                // toggle.
                playerUtils.pause();
                boolean playing = playerUtils.mediaPlayer != null && playerUtils.mediaPlayer.isPlaying();
                mImageViewPause.setVisibility(playing ? View.GONE : View.VISIBLE);
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                playerUtils.backWard();
                // Asks PlayerUtils' progress handler to repaint at once after the seek.
                playerUtils.handleProgress.sendEmptyMessage(0);
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                playerUtils.fastWard();
                playerUtils.handleProgress.sendEmptyMessage(0);
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // The grid opens only once at least one course has loaded.
                if (!courses.isEmpty()) {
                    mGridViewCourse.setVisibility(View.VISIBLE);
                    mGridViewCourse.requestFocus();
                }
                return true;
            case KeyEvent.KEYCODE_BACK:
                // Back reuses the completion path, so the caller gets the same result as for a
                // finished video.
                onCompletion();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** 播放完毕或退出：通知上一页记录观看时长 */
    @Override
    public void onCompletion() {
        setResult(com.priritro.sdk.utils.Constans.PLAY_VIDEO_REQUEST_CODE);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops results still queued for this handler before the player is stopped.
        handler.removeCallbacksAndMessages(null);
        playerUtils.stop();
    }
}
