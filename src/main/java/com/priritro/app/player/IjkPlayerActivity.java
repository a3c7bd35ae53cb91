/*
 * Plays the URL from the PLAY_URL extra through an IjkVideoView wrapped by IjkPlayerUtils, and
 * starts playback as soon as the activity is created. A self-rescheduling handler refreshes the
 * elapsed time, total time and seek bar once a second until onDestroy removes it. D-pad keys
 * toggle pause, or seek ten seconds back or forward. Both the back key and the end of playback go
 * through close(), which sets the result the caller looks for and finishes.
 */
package com.priritro.app.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.priritro.app.utils.Constans;
import com.priritro.app.utils.DateUtils;
import com.priritro.appstore.answer.utils.IjkPlayerUtils;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 视频播放页面（ijk线路）：OK键暂停/继续，左右键快退/快进，返回键退出并交回观看记录
 */
public class IjkPlayerActivity extends Activity implements IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener {
    /** 快进快退的毫秒数 */
    private static final int SEEK_STEP = 10 * 1000;
    private IjkVideoView ijkVideoView;
    private IjkPlayerUtils ijkPlayer;
    private ImageView mImageViewPause;
    private SeekBar mSeekBar;
    private TextView mTextViewCurrent;
    private TextView mTextViewTotal;

    /**
     * Each message repaints the progress and posts the next one a second later, so one initial
     * message keeps the refresh running until onDestroy removes it.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            showProgress();
            sendEmptyMessageDelayed(0, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ijk_player);
        ijkVideoView = (IjkVideoView) findViewById(R.id.ijk_player_video);
        mImageViewPause = (ImageView) findViewById(R.id.iv_ijk_player_pause);
        mSeekBar = (SeekBar) findViewById(R.id.sb_ijk_player_progress);
        mTextViewCurrent = (TextView) findViewById(R.id.tv_ijk_player_current);
        mTextViewTotal = (TextView) findViewById(R.id.tv_ijk_player_total);
        ijkVideoView.setOnPreparedListener(this);
        ijkVideoView.setOnCompletionListener(this);
        ijkVideoView.setOnErrorListener(this);
        ijkPlayer = new IjkPlayerUtils(ijkVideoView, this);
        ijkPlayer.player(getIntent().getStringExtra(Constans.PLAY_URL));
        ijkPlayer.start();
        // Starts the one-second refresh loop.
        handler.sendEmptyMessage(0);
    }

    /** 显示播放进度和时间 */
    private void showProgress() {
        // Duration may be 0 or negative before the player is prepared; the times still show, but
        // the seek bar is left alone.
        int duration = ijkPlayer.getDuration();
        int position = ijkPlayer.getCurrentPosition();
        mTextViewCurrent.setText(DateUtils.showTime(position));
        mTextViewTotal.setText(DateUtils.showTime(duration));
        if (duration > 0) {
            // The long cast keeps max × position from overflowing an int: with max 1000, a
            // position of 3,600,000 ms gives 3.6e9. With max 100, position 30,000 and duration
            // 120,000, the bar is set to 25.
            mSeekBar.setProgress((int) ((long) mSeekBar.getMax() * position / duration));
        }
    }

    private void seek(int msec) {
        int duration = ijkPlayer.getDuration();
        // Clamps the target to 0 and, when the duration is known, to the duration. At 5,000 ms a
        // left press asks for -5,000, which becomes 0. With an unknown duration only the lower
        // bound applies.
        ijkPlayer.seek(Math.max(0, duration > 0 ? Math.min(duration, msec) : msec));
        // Repaints at once so the bar reflects the seek without waiting for the next tick.
        showProgress();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // OK and Enter toggle between paused and playing; the pause icon shows only while
                // paused.
                if (ijkPlayer.isPlaying()) {
                    pause();
                } else {
                    ijkPlayer.start();
                    mImageViewPause.setVisibility(View.GONE);
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                seek(ijkPlayer.getCurrentPosition() - SEEK_STEP);
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                seek(ijkPlayer.getCurrentPosition() + SEEK_STEP);
                return true;
            // Back is consumed here, so the caller always receives the result set in close().
            case KeyEvent.KEYCODE_BACK:
                close();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** 退出播放，通知上一页记录观看时长 */
    private void close() {
        // The request code is passed as the result code, so the caller tells a finished playback
        // apart by that value.
        setResult(com.priritro.sdk.utils.Constans.PLAY_VIDEO_REQUEST_CODE);
        finish();
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        showProgress();
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        close();
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        ijkPlayer.playError();
        // Returning true reports the error as handled after IjkPlayerUtils deals with it.
        return true;
    }

    private void pause() {
        if (ijkPlayer.isPlaying()) {
            ijkPlayer.pause();
            mImageViewPause.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses playback and shows the pause icon; pause() does nothing if
        // playback is already stopped.
        pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the refresh loop before the player is released, so showProgress never queries a
        // stopped player.
        handler.removeCallbacksAndMessages(null);
        ijkPlayer.stopPlayback();
    }
}
