/*
 * Drives a MediaPlayer shown on a SurfaceView and keeps a seek bar, two time labels and a loading
 * view in step with it. The constructor attaches this object to the surface holder and starts a
 * one-second Timer that posts to handleProgress, which refreshes the labels and seek bar on the
 * handler's thread. surfaceCreated attaches the display and the buffering, completion, error and
 * seek bar listeners, and surfaceDestroyed calls stop, which cancels the timer and releases the
 * player. The saved position prosition is shared by pause, the seek paths and the prepared
 * listener set in playUrl.
 */
package com.priritro.app.utils;

import android.app.ProgressDialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class PlayerUtils implements  MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, SurfaceHolder.Callback{
    public MediaPlayer mediaPlayer;//播放视频文件
    private SeekBar mSeekBar;//播放滑动条   
    private int videoHeight,videoWidth;//播放时视频的高和宽
    private int currentProgress;//当前播放的进度
    public Timer mTimer;
    private SurfaceView mSurfaceView;//播放SurfaceView 
    private TextView mPlayTimeTv;//开始时间
    private TextView totalTimeTv;//总时间
    private int position;//当前的位置  
    private int duration;//总时间  
    private String posTime;//开始时间
    private String durTime;//总时间
    private  LinearLayout playerLoading;//加载
    /**
     * Latest buffering percentage, 0 to 100, used directly as secondary progress, so it lines up
     * with the bar only when the bar's max is 100.
     */
    private int positoned;//缓冲进度  
    private long pos;//进度条位置  
    //拖动进度条，前进，缓冲进度等的设置
    public int num=0;//执行的次数
    /**
     * Saved position in milliseconds, written by pause, the step methods and user seeks, and read
     * by the prepared listener in playUrl.
     */
    private int prosition=0 ;//暂停时的播放位置
    private int prostatus=1000;//进退的毫秒数，默认为1秒
    public boolean finishFlag=false;//播放完毕标致
    private SurfaceHolder surfaceHolder;
    private ProgressDialog dialog;
    /**
     * Built with no looper argument, the handler binds to the thread that constructs this object,
     * so ticks from the Timer thread are handled there and the views change on that thread.
     */
    public Handler handleProgress = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // Only a playing player updates the display; otherwise labels and bar stay as they
                // were, and any exception is swallowed.
                if (mediaPlayer!=null&&mediaPlayer.isPlaying()) {
                	playerLoading.setVisibility(View.GONE);
                    position = mediaPlayer.getCurrentPosition();//当前时间
                    duration = mediaPlayer.getDuration();//总时间
                    posTime=DateUtils.showTime(position);
                    durTime=DateUtils.showTime(duration);
                    mPlayTimeTv.setText(posTime);
                    totalTimeTv.setText(durTime);
                    if (duration > 0) {
                        // Position is scaled to seek bar units: max 100, position 30000 ms and
                        // duration 120000 ms give 100*30000/120000 = 25.
                        pos = mSeekBar.getMax() * position / duration;//百分比
                        mSeekBar.setSecondaryProgress(positoned);
                        mSeekBar.setProgress((int) pos);
                    }
                    currentProgress = mSeekBar.getMax() * mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration();//当前进度
                    // The loading view is hidden again once playback sits within the buffered
                    // amount.
                    if (currentProgress <= positoned) {
                        playerLoading.setVisibility(View.GONE);
                    }
                    
                }
            } catch (Exception e) {
            }
        }
    };
    
    public void setTimeTv(TextView mPlayTimeTv,TextView totalTimeTv){
    	this.mPlayTimeTv=mPlayTimeTv;
    	this.totalTimeTv=totalTimeTv;
    }
    public void play(){
    	mediaPlayer.start();
    }
    public void playUrl(String playUrl) {
        playerLoading.setVisibility(View.VISIBLE);
        try {
            // reset, setDataSource and then prepare is the order the MediaPlayer state machine
            // requires; prepare blocks the calling thread until the source is ready or it throws.
            mediaPlayer.reset();//重置MediaPlayer
            mediaPlayer.setDataSource(playUrl);
            mediaPlayer.prepare();//进行缓冲
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                	mediaPlayer.start();
                	if(prosition>0)
                 	   mediaPlayer.seekTo(prosition);
                }
            });
            // The loading view is hidden whether preparation succeeded or failed.
            playerLoading.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            playerLoading.setVisibility(View.GONE);
        }
    }
    public void pause(){
        // Acts as a toggle: a playing player saves its position and pauses, and any other state
        // calls start.
        if (mediaPlayer!=null){
            if (mediaPlayer.isPlaying()){
                //保存当前进度
                prosition=mediaPlayer.getCurrentPosition();
                mediaPlayer.pause();
            }else{
            	mediaPlayer.start();
            }
        }
    }
    /**停止播放**/
    public void stop(){
        try {
            // The timer is cancelled first so no further progress ticks reach a player that is
            // about to be released.
            if (mTimer!=null){
                mTimer.cancel();
                mTimer=null;
            }
            if (mediaPlayer!=null){
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer=null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**重新播放**/
    public void resetPlay(String playUrl){
        // playUrl prepares again; then the seek bar is cleared, the prepared listener is replaced
        // by one that starts from 0, and finishFlag is reset.
        playUrl(playUrl);
        playerLoading.setVisibility(View.GONE);
        mSeekBar.setProgress(0);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
            	mediaPlayer.seekTo(0);
            	mediaPlayer.start();
            }
        });
        finishFlag=false;
    }
    /**前进**/
    public void fastWard(){
    	if (mediaPlayer!=null){
    		prosition=mediaPlayer.getCurrentPosition();
    		// Steps prostatus milliseconds forward: at 5000 ms it seeks to 6000, with no upper
    		// bound applied here.
    		mediaPlayer.seekTo(prosition+prostatus);
    	}
    }
    /**后退**/
    public void backWard(){
    	if (mediaPlayer!=null){
    		prosition=mediaPlayer.getCurrentPosition();
    		// Backward steps stop at 0: at 400 ms the target is max(0, -600) = 0.
    		mediaPlayer.seekTo(Math.max(0, prosition-prostatus));
    	}
    }
    /**缓冲进度更新**/
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        positoned=percent;
    }

    /** media播放完毕触发 **/
    @Override
    public void onCompletion(MediaPlayer mp) {
    }
    private PlayerEndInterface playerEndInterface;
    /*** mediaPlayer和surfaceView加载完毕触发**/
        @Override
        public void onPrepared(MediaPlayer mp) {
            // Playback starts only when the source reports a non-zero video size, so a source with
            // no video track does not start from this callback.
            videoWidth=mp.getVideoWidth();
            videoHeight=mp.getVideoHeight();
            if (videoHeight!=0&&videoWidth!=0){
                mp.start();
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            try {
            	// Uses the holder taken in the constructor, the one this callback is registered
            	// on.
            	mediaPlayer.setDisplay(surfaceHolder);//设置SurfaceView用来显示mediaPlayer
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);//设置mediaPlayer的播放类型,音频文件
                mediaPlayer.setOnBufferingUpdateListener(this);//设置mediaPlayer缓冲监听事件
                // Completion is forwarded to playerEndInterface; this listener replaces the
                // class's own empty onCompletion for this player.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        //解决视频完毕，退出界面
                    	playerEndInterface.onCompletion();
                        Log.e("TAG 播放完成mediaPlayer ，", "mediaPlayermediaPlayermediaPlayermediaPlayer");
                    }
                }); 
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int i, int i1) {
                    	// On error the player is released and dropped; returning false makes
                    	// MediaPlayer also call the completion listener, so playerEndInterface is
                    	// notified.
                    	mediaPlayer.release();
                    	mediaPlayer = null;
                        return false;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                //改变播放进度
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // fromUser filters out the setProgress calls from handleProgress, so only user
                    // moves seek.
                    if (mediaPlayer!=null&&fromUser){
                        if (mediaPlayer.isPlaying()){
                            playerLoading.setVisibility(View.VISIBLE);
                        }else{
                        	playerLoading.setVisibility(View.GONE);
                        }
                        // Bar units become milliseconds: progress 50 of max 100 with duration
                        // 200000 seeks to 50*200000/100 = 100000.
                        prosition = progress*mediaPlayer.getDuration()/seekBar.getMax();
                        mPlayTimeTv.setText(DateUtils.showTime(prosition));
                        mediaPlayer.seekTo(prosition);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    if (mediaPlayer!=null&&mediaPlayer.isPlaying()) {
                    	playerLoading.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                	playerLoading.setVisibility(View.GONE);
                }
            });
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            //销毁SurfaceView
            stop();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

		

	


    public PlayerUtils(MediaPlayer mediaPlayer, SurfaceView mSurfaceView,
    		SeekBar mSeekBar,TextView mPlayTimeTv,TextView totalTimeTv,LinearLayout playerLoading,ImageView pauseTv,PlayerEndInterface playerEndInterface) {
        this.mSeekBar = mSeekBar;
        this.mPlayTimeTv=mPlayTimeTv;
        this.totalTimeTv=totalTimeTv;
        this.mSurfaceView=mSurfaceView;
        this.mediaPlayer=mediaPlayer;
        this.playerLoading=playerLoading;
        this.pauseTv=pauseTv;
        this.playerEndInterface=playerEndInterface;
        surfaceHolder = mSurfaceView.getHolder();//SurfaceHolder是SurfaceView的控制接口
        surfaceHolder.addCallback(this);//因为这个类实现了SurfaceHolder.Callback接口，所以回调参数直接this
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);//Surface类型
        // Keeps the screen on while the surface is shown.
        surfaceHolder.setKeepScreenOn(true);
        //实例化Timer类，设置更新进度条的定时器
        mTimer = new Timer();
        // The task runs on the Timer's own thread every 1000 ms from the start; ticks are skipped
        // while the seek bar is pressed so a drag is not overwritten, and num counts the ticks
        // sent.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!mSeekBar.isPressed()) {
                    handleProgress.sendEmptyMessage(0);
                    num++;
                }
            }
        }, 0, 1000);
        num = 0;

        
    }
    
    private ImageView pauseTv;
    
}
