/*
 * Routes playback control of an IjkVideoView through one place. Each call is guarded against a
 * null view, so with no player, commands do nothing and queries return false or 0. The context is
 * used only for the error toast. player sets the source, and start, pause, resume, seek and
 * stopPlayback then act on the view holding it.
 */
package com.priritro.appstore.answer.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;

public class IjkPlayerUtils {

    private IjkVideoView ijkVideoView;
    private Context mContext;

    public IjkPlayerUtils(IjkVideoView ijkVideoView, Context mContext) {
        this.ijkVideoView = ijkVideoView;
        this.mContext = mContext;
    }

    /**
     * 播放视频
     *
     * @param path
     */
    public void player(String path) {
        // A null or empty path is ignored, leaving any current source in place.
        if (ijkVideoView != null && !TextUtils.isEmpty(path)) {
            ijkVideoView.setVideoPath(path);
        }
    }

    /**
     * 视频播放暂停
     */
    public void pause() {
        // Pauses only while playing, so a call while paused or stopped does nothing.
        if (ijkVideoView != null && ijkVideoView.isPlaying()) {
            ijkVideoView.pause();
        }
    }

    /**
     * 视频开始播放
     */
    public void start() {
        if (ijkVideoView != null) {
            ijkVideoView.start();
        }
    }


    /**
     * 视频播放继续
     */
    public void resume() {
        if (ijkVideoView != null) {
            ijkVideoView.resume();
        }
    }

    /**
     * 关闭播放器
     */
    public void stopPlayback() {
        if (ijkVideoView != null) {
            ijkVideoView.stopPlayback();
        }
    }

    /**
     * 是否正在播放
     *
     * @return
     */
    public boolean isPlaying() {
        return ijkVideoView != null ? ijkVideoView.isPlaying() : false;
    }

    /**
     * 获取视频总时长
     *
     * @return
     */
    public int getDuration() {
        // Returns 0 when no view is attached.
        return ijkVideoView != null ? ijkVideoView.getDuration() : 0;
    }

    /**
     * 获取当前播放时间
     *
     * @return
     */
    public int getCurrentPosition() {
        return ijkVideoView != null ? ijkVideoView.getCurrentPosition() : 0;
    }

    /**
     * 视频快进or快退
     *
     * @param msec
     */
    public void seek(int msec) {
        if (ijkVideoView != null) {
            ijkVideoView.seekTo(msec);
        }
    }

    public void playError() {
        // Only shows a fixed message; it does not stop or reset the player.
        Toast.makeText(mContext, "线路测试中，请稍后再来", Toast.LENGTH_SHORT).show();
    }


}
