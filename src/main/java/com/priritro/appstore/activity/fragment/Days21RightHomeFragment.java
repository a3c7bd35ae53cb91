/*
 * Shows one page of a day-by-day course pager: it plays a video, draws a progress bar with a
 * thumb, fills a grid with course entries sorted into three groups, and offers a sign-in button.
 * lazyLoad reads everything from the fragment arguments, binds the views, and starts the progress
 * drawing, the grid and the sign-state request. Network calls to SJDsdkManager run on plain
 * threads. Their results come back to the UI through the two Handlers: getSign posts message 100
 * to getSignBack, and ProgressThread posts its redraw to mMainHandler. stopLoad tears the video
 * down when the page is no longer visible.
 */
package com.priritro.appstore.activity.fragment;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priritro.appstore.manager.sharePer.SharedPreferencesUtils;
import com.priritro.appstore.R;
import com.priritro.appstore.adapter.Days21RightHomeAdapter;
import com.priritro.appstore.manager.view.CustomGridView;
import com.priritro.appstore.manager.view.CustomImageView;
import com.priritro.appstore.manager.view.CustomVideoView;
import com.priritro.appstore.pojo.CourseResultRes;
import com.priritro.sdk.manager.SJDsdkManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Days21RightHomeFragment extends BaseFragment {

    private CustomImageView mProgressCIV;
    private CustomImageView mProgressThumbCIV;
    private ImageView mProgressBgIV;
    private TextView mNoteTV;
    private CustomVideoView mVideoVV;
    private ImageView mVideoVVFinishBg;
    private CustomGridView mCustomGV;
    private ImageView mSignIV;
    private MediaController controller;

    /**
     * Bound to the main looper, so runnables posted from ProgressThread may resize views.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    private CourseResultRes signZhztList = null;
    private List<CourseResultRes> allLists = null;
    private Integer position;
    /**
     * Number of sign-ins shown on the progress fill. It starts from the "on_count" argument and
     * goes up by one on each button click.
     */
    private Integer on_count = 0;
    private Integer sign_number;
    private String topicsId;
    /**
     * Last sign state read from the server. It stays at its previous value when the response lacks
     * the "is_sign" key.
     */
    private boolean is_sign = false;
    private Integer dayNum;
    private String zt_type;
    private String grade_name;
    /**
     * Built with no looper argument, so it runs on the looper of the thread that constructs the
     * fragment. canelDialog is called for every message, before the what check.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            canelDialog();
            if (msg.what == 100) {
                getSignBack((String) msg.obj);
            }
        }
    };

    /**
     * Pauses, stops and suspends the player, then drops the reference. Callbacks that check
     * mVideoVV for null, such as the info listener in video(), then do nothing.
     */
    @RequiresApi(api = Build.VERSION_CODES.FROYO)
    @Override
    protected void stopLoad() {
        Log.d("TAG", "Fragment" + position + "已经对用户不可见，可以停止加载数据" );
        if (mVideoVV != null) {
            mVideoVV.pause();
            mVideoVV.stopPlayback();
            mVideoVV.suspend();
            mVideoVV.setVisibility(View.INVISIBLE);
            mVideoVV = null;
        }
        if (controller != null) {
            controller = null;
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_days21_right_home;
    }

    @Override
    protected void lazyLoad(View view) {
        // When there are no arguments, every field keeps its declared default, and signZhztList
        // stays null.
        if (getArguments() != null) {
            signZhztList = (CourseResultRes) getArguments().getSerializable("signZhztList");
            allLists = (List<CourseResultRes>) getArguments().getSerializable("allLists");
            position = getArguments().getInt("position");
            on_count = getArguments().getInt("on_count");
            dayNum = getArguments().getInt("dayNum");
            sign_number = getArguments().getInt("sign_number");
            topicsId = getArguments().getString("topicsId");
            zt_type = getArguments().getString("zt_type");
            grade_name = getArguments().getString("grade_name");
        }

        Log.d("TAG", "Fragment" + position + (isInit ? "已经初始并已经显示给用户可以加载数据" : "没有初始化不能加载数据") + ">>>>>>>>>>>>>>>>>>>");

        mVideoVVFinishBg = (ImageView)view.findViewById(R.id.fragment_days21_right_home_video_finish_bg);
        mVideoVV = (CustomVideoView) view.findViewById(R.id.fragment_days21_right_home_video_vv);
        mNoteTV = (TextView) view.findViewById(R.id.fragment_days21_right_home_note_tv);
        mProgressBgIV = (ImageView) view.findViewById(R.id.fragment_days21_right_home_progress_bar_bg_iv);
        mProgressCIV = (CustomImageView) view.findViewById(R.id.fragment_days21_right_home_progressBar);
        mProgressCIV.setRadiusDp(3);
        mProgressThumbCIV = (CustomImageView) view.findViewById(R.id.fragment_days21_right_home_progressBar_thumb);
        mProgressThumbCIV.setRadiusDp(3);
        mCustomGV = (CustomGridView) view.findViewById(R.id.fragment_days21_right_home_gv);
        mCustomGV.setPadding(0, 0, (int) getResources().getDimension(R.dimen.w_20), 0);
        mSignIV = (ImageView) view.findViewById(R.id.fragment_days21_right_home_sign_iv);

        // Only the page that is currently selected in the activity's pager starts playback. The
        // video plays only when both the HD and SD strings are non-empty: the HD string is the
        // stream, and the SD string is the image shown after the video ends.
        ViewPager mContentVP = (ViewPager) mActivity.findViewById(R.id.view_days21_right_home_vp);
        if (mContentVP.getCurrentItem() == position) {
            String pictureHd = signZhztList.getPictureHd();
            String pictureSd = signZhztList.getPictureSd();
            if (!TextUtils.isEmpty(pictureHd) && !TextUtils.isEmpty(pictureSd)) {
                video(pictureHd, pictureSd);
            }
        }
        // Draws the initial progress state. ProgressThread only posts work back to the main
        // looper.
        ProgressThread progressThread = new ProgressThread();
        progressThread.start();
        // The up-focus target id is offset by the page index, so page 0 points to 2457 and page 1
        // points to 2458.
        mCustomGV.setNextFocusUpId(2456 + position + 1);
        mNoteTV.setText(signZhztList.getNote());
        // The grid, the sign button listener and the sign-state request are set up only when
        // allLists is non-empty.
        if (allLists != null && allLists.size() > 0) {
            // Entries are bucketed by display order: 1 or 4 go to v_t_1, 2 or 5 go to v_t_2, and
            // every other value goes to v_t_3. A key is created only when at least one entry falls
            // into it. Each bucket keeps the order of allLists.
            Map<String, List<CourseResultRes>> group = new HashMap<>();
            for (CourseResultRes courseResultRes : allLists) {
                if (courseResultRes.getDisplayorder() == 1 || courseResultRes.getDisplayorder() == 4) {
                    List<CourseResultRes> childs;
                    if (group.containsKey("v_t_1")) {
                        childs = group.get("v_t_1");
                    } else {
                        childs = new ArrayList<>();
                    }
                    childs.add(courseResultRes);
                    group.put("v_t_1", childs);
                } else if (courseResultRes.getDisplayorder() == 2 || courseResultRes.getDisplayorder() == 5) {
                    List<CourseResultRes> childs;
                    if (group.containsKey("v_t_2")) {
                        childs = group.get("v_t_2");
                    } else {
                        childs = new ArrayList<>();
                    }
                    childs.add(courseResultRes);
                    group.put("v_t_2", childs);
                } else {
                    List<CourseResultRes> childs;
                    if (group.containsKey("v_t_3")) {
                        childs = group.get("v_t_3");
                    } else {
                        childs = new ArrayList<>();
                    }
                    childs.add(courseResultRes);
                    group.put("v_t_3", childs);
                }
            }
            Days21RightHomeAdapter daysHomeTypeAdapter = new Days21RightHomeAdapter(mActivity, group, position, zt_type, grade_name);
            mCustomGV.setAdapter(daysHomeTypeAdapter);
            mSignIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Counts the sign-in locally, then starts a new ProgressThread to redraw the
                    // fill with the higher count.
                    on_count = on_count + 1;
                    ProgressThread progressThread = new ProgressThread();
                    progressThread.start();
                    // Switches the button to its finished look and disables focus and clicks, so
                    // one load of the page allows at most one sign-in. getSignBack applies the
                    // same state when the server reports is_sign.
                    mSignIV.setBackgroundResource(R.drawable.days21_right_home_sign_finish);
                    mSignIV.setFocusable(false);
                    mSignIV.setFocusableInTouchMode(false);
                    mSignIV.setClickable(false);

                    TextView mSignTV = (TextView)mActivity.findViewById(R.id.act_days21_sign_tv);
                    // The activity-wide counter shows sign_number + 1 in yellow. The field itself
                    // is not changed, so the text is always one more than the argument value.
                    mSignTV.setText(Html.fromHtml("签到：" + "<font color=\"#ffff00\">" + (sign_number + 1) + "天</font>"));

                    // The sign-in is sent to the server off the UI thread. Its result is not read.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Map<String,String> params = new HashMap<>();
                            params.put("uCode", SharedPreferencesUtils.getParam(mActivity, "uCode", ""));
                            params.put("list_group", signZhztList.getList_group());
                            params.put("zhztinfoid", topicsId);
                            SJDsdkManager.inser21daylog(params);
                        }
                    }).start();

                }
            });
            // Asks the server whether this group is already signed. The button is updated only
            // after the reply arrives, so it stays clickable until then.
            getSign();
        }
    }

    private void video(String pictureHd, final String pictureSd) {
        // Repeats the caller's check, so the method returns without touching any view when the HD
        // string is empty.
        if(TextUtils.isEmpty(pictureHd)){
            return;
        }

        Uri uri = Uri.parse(pictureHd);
        // The controller is created hidden and is not attached to the video view.
        controller = new MediaController(mActivity);
        controller.setVisibility(View.INVISIBLE);

        mVideoVV.setVisibility(View.VISIBLE);
        // Hides the finish image while playing. The completion listener reverses this.
        mVideoVVFinishBg.setVisibility(View.GONE);

        mVideoVV.setClickable(false);
        mVideoVV.setFocusable(false);
        mVideoVVFinishBg.setClickable(false);
        mVideoVVFinishBg.setFocusable(false);

        mVideoVV.setVideoURI(uri);//视频URI资源
        mVideoVV.clearFocus();
        mVideoVV.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mVideoVV.setVisibility(View.GONE);
                mVideoVVFinishBg.setVisibility(View.VISIBLE);
                // After playback ends, the SD string is loaded as an image into the finish
                // background, with Glide caching it on disk and in memory.
                Glide.with(mActivity).load(pictureSd).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).into(mVideoVVFinishBg);
            }
        });
        mVideoVV.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The info listener can only be registered on the MediaPlayer, which is first
                // available here in the prepared callback.
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        // Clears the background once the first video frame is drawn.
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            if (mVideoVV != null) {
                                mVideoVV.setBackgroundColor(Color.TRANSPARENT);
                            }
                        }
                        return true;
                    }
                });

            }
        });
        mVideoVV.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e("mediaPlayerError",what+"-----------"+extra);
                // Returning true marks the error as handled. VideoView then shows no error dialog
                // and does not call the completion listener, so the finish image is not shown.
                return true;
            }
        });
        if (mVideoVV != null) {
            mVideoVV.setBackgroundColor(Color.TRANSPARENT);
        }
        if (mVideoVV != null) {
            mVideoVV.start();//开始播放视频
        }
    }

    /**
     * Sets the fill width to the fraction index / sumNum of the background width. For example,
     * with a width of 700, an index of 14 and a sumNum of 21, width * (1 - 14/21) truncates to
     * 233, giving a fill of 700 - 233 = 467. Before the background is laid out, getWidth returns
     * 0, so the fill is 0 wide.
     */
    public void updatePercent(int mVideoListCurrentPlayIndex, float sumNum) {
        mProgressCIV.setVisibility(View.VISIBLE);
        int width = mProgressBgIV.getWidth();
        RelativeLayout.LayoutParams cp = (RelativeLayout.LayoutParams) mProgressCIV.getLayoutParams();
        cp.width = width - (int) (width * (1 - (mVideoListCurrentPlayIndex * 1.0f) / sumNum));
        mProgressCIV.setLayoutParams(cp);
        mProgressCIV.postInvalidate();
    }

    public void updatePercent2(int mVideoListCurrentPlayIndex, float sumNum) {
        mProgressThumbCIV.setVisibility(View.VISIBLE);
        int width = mProgressBgIV.getWidth();
        RelativeLayout.LayoutParams cp = (RelativeLayout.LayoutParams) mProgressThumbCIV.getLayoutParams();
        // Uses the same fraction as updatePercent, then moves left by the w_15 dimension so the
        // thumb sits at the end of that span. With the numbers above and the w_15 dimension at 15,
        // the margin is 467 - 15 = 452.
        cp.leftMargin = (int) (width - (int) (width * (1 - (mVideoListCurrentPlayIndex * 1.0f) / sumNum)) - getResources().getDimension(R.dimen.w_15));
        mProgressThumbCIV.setLayoutParams(cp);
        mProgressThumbCIV.postInvalidate();
    }

    private class ProgressThread extends Thread {
        @Override
        public void run() {
            super.run();
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Each day counts as 7 units. With 3 total days, sumNum is 21, and the thumb
                    // for dayNum 1 sits at (1 + 1) * 7 = 14 units.
                    int totalDayNum = getArguments().getInt("totalDayNum");
                    float sumNum = totalDayNum * 7;
                    updatePercent(on_count, sumNum);
                    updatePercent2((dayNum + 1) * 7, sumNum);
                }
            });
        }
    }

    public void getSign() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String,String> params = new HashMap<>();
                params.put("uCode", SharedPreferencesUtils.getParam(mActivity, "uCode", ""));
                params.put("list_group", signZhztList.getList_group());
                params.put("zhztinfoid", topicsId);
                // Unlike the sign-in call, this request also sends the stored authority value as a
                // Cookie parameter.
                params.put("Cookie",preferencesManager.getAuthority());
                String result = SJDsdkManager.getSign(params);
                // Hands the raw reply to handler as message 100, which parses it on that handler's
                // thread.
                handler.obtainMessage(100, result).sendToTarget();
            }
        }).start();
    }

    public void getSignBack(String json) {
        // An empty or null reply leaves the button and is_sign unchanged.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.has("is_sign")) {
                    is_sign = jsonObject.getBoolean("is_sign");
                }

                // Only the signed state changes the button. A false reply never turns a finished
                // button back into a clickable one.
                if (is_sign) {
                    mSignIV.setBackgroundResource(R.drawable.days21_right_home_sign_finish);
                    mSignIV.setFocusable(false);
                    mSignIV.setFocusableInTouchMode(false);
                    mSignIV.setClickable(false);
                }
            } catch (JSONException e) {
                // Malformed JSON is only printed, so the button keeps its current state.
                e.printStackTrace();
            }
        }
    }
}
