/*
 * Decides whether a video may be played, then opens a player or a payment screen. onCreate reads
 * the video, grade, subject, topic and free flags, then branches. A paid video is checked through
 * isPlay; a free one, or a paid one that passes the check, goes to findVideoUrl. Network calls run
 * on worker threads and post their replies to the handler as message 1 (play check) or 2 (video
 * URL). A reply with an "unlogined" key makes the activity log in again and re-run the branch.
 * onActivityResult continues after payment or playback, and after playback it logs how long the
 * video ran.
 */
package com.priritro.appstore.answer.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.priritro.appstore.answer.pojo.Video;
import com.priritro.app.player.IjkPlayerActivity;
import com.priritro.app.player.PlayerActivity;
import com.priritro.app.utils.DateUtils;
import com.priritro.appstore.answer.R;
import com.priritro.appstore.manager.sharePer.SharedPreferencesUtils;
import com.priritro.appstore.utils.SystemUtils;
import com.priritro.payment.activity.PaymentActivity2;
import com.priritro.payment.utils.ToolUtils;
import com.priritro.sdk.manager.SJDsdkManager;
import com.priritro.sdk.utils.Constans;

import net.tsz.afinal.FinalJson;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoAuthActivity extends BaseActivity {
    private String videoId;
    private String gradeId;
    private String subjectId;
    private String uniqueStr;
    private String deviceName;
    /**
     * Starts false; onCreate fills it from a stored flag or from intent extras, and it picks the
     * check-first or play-directly branch in runnable.
     */
    private boolean isFree = false;
    private Video video;
    private String ztId;
    private String ztType;
    /**
     * Set to "1" when the play check is needed and "0" for free play; the value is sent in the
     * play-length log.
     */
    private String play_video_type = "1";
    private String orderFrom;

    /**
     * Chooses the SDK overload by the stored "dicname" value. When it is non-empty, the longer
     * call also sends channel type, unique id and device name; otherwise only grade, apk type,
     * subject, topic type and the session value are sent.
     */
    public void isPlay() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                String apkType = (String) SharedPreferencesUtils.getParam(getApplication(), "apk_type", "");
                String channelType = (String) SharedPreferencesUtils.getParam(getApplication(), "channel_type", "");
                String disName = (String) SharedPreferencesUtils.getParam(getApplication(), "dicname", "");
                String isPlayResult;
                if (!TextUtils.isEmpty(disName)) {
                    isPlayResult = SJDsdkManager.isPlay(gradeId, channelType, apkType, uniqueStr, deviceName, subjectId, ztType, preferencesManager.getAuthority());
                } else {
                    isPlayResult = SJDsdkManager.isPlay(gradeId, apkType, subjectId, ztType, preferencesManager.getAuthority());
                }
                // The reply goes to the handler as message 1, where isPlay(String) decides between
                // ordering and playing.
                handler.sendMessage(handler.obtainMessage(1, isPlayResult));
            }
        }).start();
    }

    public void findVideoUrl() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The reply goes to the handler as message 2, where findVideoUrl(String) picks a
                // stream URL.
                String urlResult = SJDsdkManager.findVideoUrl(videoId, preferencesManager.getAuthority());
                handler.sendMessage(handler.obtainMessage(2, urlResult));
            }
        }).start();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The video id is read as a Serializable and cast to String.
        videoId = (String) getIntent().getSerializableExtra("course_play_video_id");
        gradeId = getIntent().getStringExtra("course_play_grade_id");
        subjectId = getIntent().getStringExtra("subjectId");
        uniqueStr = ToolUtils.createUniqueID(VideoAuthActivity.this);
        deviceName = SystemUtils.isPadOrPhone(VideoAuthActivity.this);
        // A stored "isFree" of true wins outright. Otherwise the intent decides: a true "isFree"
        // extra, or an "is_free" int other than 1, marks the video free. For example, is_free=0
        // means free, while a missing is_free defaults to 1 and means not free.
        isFree = (Boolean) SharedPreferencesUtils.getParam(VideoAuthActivity.this, "isFree", false);
        if (!isFree) {

            isFree = getIntent().getBooleanExtra("isFree", false) || getIntent().getIntExtra("is_free", 1) != 1;
        }
        ztId = getIntent().getStringExtra("play_video_list_course");
        orderFrom = getIntent().getStringExtra("orderFrom");
        ztType = getIntent().getStringExtra("zt_type");

        // runnable only starts further threads, so it runs on its own worker thread here;
        // reAuthority runs it again after logging in.
        new Thread(runnable).start();
    }

    /**
     * Shared entry to the free-or-paid branch, used on start and again after a session is renewed.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            if (!isFree) {
                play_video_type = "1";
                isPlay();
            } else {
                play_video_type = "0";
                findVideoUrl();
            }
        }
    };

    public void toPlayerPage(final String playurl) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Saves the start time in milliseconds so onActivityResult can later compute how
                // long the player was open.
                SharedPreferencesUtils.setParam(getApplication(), "play_video_length", System.currentTimeMillis());
                Class<?> clazz;
                // A stored line type of 0, also the default, opens IjkPlayerActivity; any other
                // value opens PlayerActivity.
                if ((int) SharedPreferencesUtils.getParam(VideoAuthActivity.this, "play_video_line_type", 0) == 0) {
                    clazz = IjkPlayerActivity.class;
                } else {
                    clazz = PlayerActivity.class;
                }
                Intent intent = new Intent(getApplication(), clazz);
                intent.putExtra("playerURL", playurl);
                intent.putExtra("course_play_video_id", videoId);
                intent.putExtra("course_play_grade_id", gradeId);
                intent.putExtra("play_video_list_course", ztId);
                // The player's result returns under PLAY_VIDEO_REQUEST_CODE, which
                // onActivityResult uses to finish and log.
                startActivityForResult(intent, Constans.PLAY_VIDEO_REQUEST_CODE);
            }
        }).start();
    }

    public void toOrderPage() {

        new Thread(new Runnable() {

            Intent intent;

            @Override
            public void run() {

                Class<?> clazz = null;
                String channelType = preferencesManager.getChannelType();
                // PaymentActivity2 is picked on a pad, or on a phone whose channel type starts
                // with "3jidi_phone_".
                if (ToolUtils.isPad(getApplication())) {
                    clazz = PaymentActivity2.class;
                } else if (!channelType.startsWith("mm_10086_") && channelType.startsWith("3jidi_phone_")) {
                    clazz = PaymentActivity2.class;
                }
                intent = new Intent(getApplication(), clazz);
                String apkType = (String) SharedPreferencesUtils.getParam(getApplication(), "apk_type", "");
                intent.putExtra("apkType", apkType);
                intent.putExtra("channelType", channelType);
                intent.putExtra("JSESSIONID", preferencesManager.getAuthority());
                intent.putExtra("packageName", (String) SharedPreferencesUtils.getParam(getApplication(), "packageName", ""));
                // The stored day count, default 0, is joined with "" so it is sent as a string
                // such as "0".
                intent.putExtra("days", SharedPreferencesUtils.getParam(getApplication(), "days", 0) + "");
                intent.putExtra("orderFrom", orderFrom);
                intent.putExtra("entityId", ztId);
                // The payment result returns under PAY_REQUEST_PAY_CASH_CODE; onActivityResult
                // fetches the URL when the result code is 1.
                startActivityForResult(intent, Constans.PAY_REQUEST_PAY_CASH_CODE);
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Both messages call canelDialog, then pass the string reply to the String overload of
            // the method with the same name.
            switch (msg.what) {
                case 1:
                    canelDialog();
                    String isPlayResult = (String) msg.obj;
                    isPlay(isPlayResult);
                    break;
                case 2:
                    canelDialog();
                    String urlResult = (String) msg.obj;
                    findVideoUrl(urlResult);
                    break;
            }
        }
    };

    public void isPlay(String result) {
        // An empty reply or the literal text "null" does nothing, and the screen stays as it is.
        if (!TextUtils.isEmpty(result) && !TextUtils.equals("null", result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.has("unlogined")) {
                    reAuthority();
                } else {
                    // A "result" of "false" opens the order page; any other value goes on to fetch
                    // the URL. A reply without "result" throws, and the exception is only printed.
                    String r = jsonObject.getString("result");
                    if (TextUtils.equals("false", r)) {
                        toOrderPage();
                    } else {
                        findVideoUrl();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /** 会话过期：在线程中重新登录，再重新检查 */
    private void reAuthority() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The login runs on this worker thread and finishes before runnable runs again, so
                // the recheck uses the renewed session.
                taskUtils.authority();
                runnable.run();
            }
        }).start();
    }

    public void findVideoUrl(String result) {
        // An empty or "null" reply, malformed JSON, or a video with neither URL all end in
        // playError.
        if (!TextUtils.isEmpty(result) && !TextUtils.equals("null", result)) {
            try {
                canelDialog();
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.has("unlogined")) {
                    reAuthority();
                } else {
                    video = (Video) FinalJson.changeToObject(result, Video.class);
                    // The _05 URL is preferred, and the _01 URL is used only when _05 is null.
                    if (video != null && video.getQcloud_video_url_05() != null) {
                        toPlayerPage(video.getQcloud_video_url_05());
                    } else if (video != null && video.getQcloud_video_url_01() != null) {
                        toPlayerPage(video.getQcloud_video_url_01());
                    } else {
                        playError();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                playError();
            }
        } else {
            playError();
        }
    }

    public void playError() {
        // A single-button error dialog; confirming finishes the activity.
        Dialog qiutAlert = new AlertDialog.Builder(this).setTitle(getString(R.string.paly_error)).setMessage(getString(R.string.paly_error_msg))
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        onBackPressed();
                    }
                }).create();
        qiutAlert.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constans.PAY_REQUEST_PAY_CASH_CODE) {
            // A payment result code of 1 counts as paid and fetches the URL; any other code closes
            // the activity.
            if (resultCode == 1) {
                findVideoUrl();
            } else {
                finish();
            }
        } else if (requestCode == Constans.PLAY_VIDEO_REQUEST_CODE) {
            // Only a player result equal to PLAY_VIDEO_REQUEST_CODE finishes the activity and
            // sends the play-length log.
            if (resultCode == Constans.PLAY_VIDEO_REQUEST_CODE) {
                finish();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Long play_video_length = (Long) SharedPreferencesUtils.getParam(getApplication(), "play_video_length", 0L);
                        // Elapsed milliseconds since toPlayerPage stored its timestamp. For
                        // example, a start of 1,000 and an end of 61,000 give 60,000, which
                        // DateUtils.showTime then formats.
                        Long d = System.currentTimeMillis() - play_video_length;
                        String length = DateUtils.showTime(Integer.parseInt(String.valueOf(d)));
                        // Sends channel type, apk type, formatted length, play type ("0" free or
                        // "1" checked), the page tag, the video id and the session value.
                        SJDsdkManager.editLogs(preferencesManager.getChannelType(), (String) SharedPreferencesUtils.getParam(getApplication(), "apk_type", ""), length, play_video_type, "player_page", videoId, preferencesManager.getAuthority());
                    }
                }).start();
            }
        }
    }
}
