/*
 * Runs a timed quiz screen on top of a streamed video, where the video's playback position decides
 * when each question's dialog opens, when the answer is revealed and when the question closes.
 * Each network call runs on its own thread and posts its reply to the shared handler, and the
 * one-shot timers and the player poll post there too, so all view changes happen on the main
 * thread. A 500 ms poll starts once the player is prepared and moves through one-shot stage flags;
 * the field state picks which dialog hintState shows. A wrong or missing answer can be saved once
 * by a challenge card. A participant who finishes every question gets the prize pool divided by
 * the remaining player count, which is reported to the server before a grid of videos is shown.
 * The join and total counts are saved to SharedPreferences between visits.
 */
package com.priritro.appstore.answer.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RawRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priritro.appstore.answer.R;
import com.priritro.appstore.answer.adapter.ZscdAnswerPopupAdapter;
import com.priritro.appstore.manager.sharePer.SharedPreferencesUtils;
import com.priritro.appstore.answer.manager.view.BarrageView;
import com.priritro.appstore.answer.manager.view.ProgressButtonView;
import com.priritro.appstore.answer.pojo.Course;
import com.priritro.appstore.answer.pojo.Question;
import com.priritro.appstore.answer.pojo.QuestionRes;
import com.priritro.appstore.answer.pojo.ZsCdVListVO;
import com.priritro.appstore.answer.utils.AlertDialogUtils;
import com.priritro.appstore.answer.utils.DateUtils;
import com.priritro.appstore.answer.utils.DimenUtils;
import com.priritro.appstore.answer.utils.IjkPlayerUtils;
import com.priritro.appstore.answer.utils.TimerUtils;
import com.priritro.sdk.manager.SJDsdkManager;
import com.open.androidtvwidget.view.GridViewTV;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.tsz.afinal.FinalJson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Two completion listeners work side by side. The IMediaPlayer one reacts when the quiz video
 * ends. The MediaPlayer one moves through the chain of short sounds that openAnswerNumber builds.
 */
@SuppressLint("InflateParams")
public class AnswerActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, MediaPlayer.OnCompletionListener {
    private BarrageView mBarrageView;
    private TextView mTextViewCardNumber;
    private TextView mTextViewPeopleNumber;
    private ImageView mImageViewBack;
    private ImageView mImageViewSend;
    private ImageView mImageViewRandom;
    private TextView mTextViewTitle;
    private ImageView mImageViewTitle;
    private ImageView mImageViewJudge;
    private LinearLayout mLinearLayou;
    private ImageView mImageViewAnalysis;
    private FrameLayout mFrameLayoutBg;
    private TextView mTextViewSuccess;
    private TextView mTextViewRemain;
    private TextView mTextViewXb;
    private ImageView mImageViewShared;
    private ImageView mImageViewNext;
    private GridViewTV mGridViewTV;
    private ImageView mImageViewNumBack;
    private ImageView mImageViewGifHint;
    private TextView mTextViewEndData;
    private RelativeLayout mRlMainLayout;

    /**
     * Dialog bodies are inflated once in onCreate and reused for every question. The answer dialog
     * also hosts mViewNum, the video grid, when state is STATE_OVER_NUM_UI.
     */
    private View mViewAnswer;
    private View mViewHint;
    private View mViewChallengeCard;
    private View mViewNum;
    /**
     * Several paths close only the first showing dialog, checked in the order challenge, hint,
     * answer, so at most one of the three is expected to be open at a time.
     */
    private AlertDialogUtils answerDialogUtils;
    private AlertDialogUtils hintDialogUtils;
    private AlertDialogUtils challengeDialogUtils;

    /**
     * Dialog states for hintState. updataState sets all of them except
     * STATE_HINT_CHALLENGE_CARD_UI, which handler code 1010 sets directly.
     */
    private static final int STATE_HINT_ANSWER_UI = 0x00;
    private static final int STATE_HINT_ANALYSIS_UI = 0x01;
    private static final int STATE_HINT_HEIGHT_UI = 0x02;
    private static final int STATE_HINT_OUT_UI = 0x03;
    private static final int STATE_HINT_SUCCESS_UI = 0x04;
    private static final int STATE_OVER_NUM_UI = 0x05;
    private static final int STATE_HINT_CHALLENGE_CARD_UI = 0x06;
    /**
     * One button per choice. Array position i maps to answer letter A to D and to view id 0x8888 +
     * i.
     */
    private ProgressButtonView[] progressButtonViews = new ProgressButtonView[4];
    /**
     * hintState reads this field, so it must already hold the wanted state before message 1001 or
     * any other caller reaches hintState.
     */
    private int state = STATE_HINT_ANSWER_UI;
    /**
     * Position of the current question in questions. Only handler code 1008 moves it forward.
     */
    private int index = 0;
    /**
     * Position in raws of the sound that the number readout is playing.
     */
    private int indexRaw = 0;
    /**
     * Keeps the random count thread in updataNumber looping. onDestroy clears it.
     */
    private boolean isUpdataNumber = true;
    private int totalNum;
    private int isUserState = 0;//0-可参与，1-未开始，2-已冲顶失败
    private String video_url = "";

    private ZscdAnswerPopupAdapter adapter;
    private Course course;
    private ArrayList<Question> questions;
    /**
     * True while a choice may still be made for the current question. Code 3 clears it when the
     * server replies to a submission, and code 1008 sets it again before the next question is
     * loaded.
     */
    private boolean isChecked = true;
    /**
     * 是否初始化完成
     */
    private boolean isIjkPlayerInit = false;

    /**
     * Runs on the main thread and dispatches by msg.what. Codes 0 to 3 carry background results.
     * Codes 1001 to 1014 carry UI steps posted by timers, by the player poll and by other methods
     * of this class.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // the one-shot timers of this screen may still post after it is closed
            if (isDestroyed()) {
                return;
            }
            switch (msg.what) {
                // Adds the random 0 to 199 increment from updataNumber, so the shown total only
                // grows while the screen is open.
                case 0:
                    totalNum += (int) msg.obj;
                    mTextViewPeopleNumber.setText("" + totalNum);
                    break;
                // Raw reply from findQuestionList, handed to getListQuestion.
                case 1:
                    getListQuestion((String) msg.obj);
                    break;
                case 2: // 获取增值栏目列表
                    findQuestionVideoListBack((String) msg.obj);
                    break;
                case 3:// 验证答案返回值
                    // Locks the choice. onCheck ignores taps while isChecked is false, so once the
                    // reply arrives the answer for this question can no longer change.
                    isChecked = false;
                    break;

                // Shows the dialog that matches the current state.
                case 1001:
                    hintState();
                    break;
                // Reveals the right answer along with the preset share for each choice.
                case 1002:
                    visityAnswer();
                    break;
                // Hides the countdown gif and closes a single dialog, checked in the order
                // challenge, hint, answer.
                case 1003:
                    if (mImageViewGifHint.getVisibility() == View.VISIBLE) {
                        mImageViewGifHint.setVisibility(View.GONE);
                    }
                    if (challengeDialogUtils.isShowing()) {
                        challengeDialogUtils.dismiss();
                    } else if (hintDialogUtils.isShowing()) {
                        hintDialogUtils.dismiss();
                    } else if (answerDialogUtils.isShowing()) {
                        answerDialogUtils.dismiss();
                    }
                    break;
                // Posted by hintSpeech three seconds before the question hides. It plays the
                // warning sound every time, but reloads the gif only when the gif was hidden.
                case 1004:
                    playHint(R.raw.answer_3_hint);
                    if (mImageViewGifHint.getVisibility() == View.GONE) {
                        mImageViewGifHint.setVisibility(View.VISIBLE);
                        Glide.with(AnswerActivity.this).load(R.drawable.zscd_answer_hint_gif).diskCacheStrategy(DiskCacheStrategy.NONE).into(mImageViewGifHint);
                    }
                    break;
                case 1005:
                    openAnswerNumber((String) msg.obj);
                    break;
                case 1006://判断是否有挑战卡或用过
                    // A card is spent at most once per visit, guarded by isChallengeCard, and the
                    // server reply comes back as 1010. Otherwise state is already
                    // STATE_HINT_OUT_UI from updataState, so hintState shows the out dialog, the
                    // user becomes watch-only and the dialog closes after five seconds.
                    if (challengeCard > 0 && !isChallengeCard) {
                        challengeCard--;
                        isChallengeCard = true;
                        updateZdCd("usedCard", "" + challengeCard, 1010, configId);
                    } else {
                        hintState();
                        isUserState = 2;
                        closeTime(5 * 1000);
                    }
                    break;
                case 1007://计算奖学金
                    // Integer division gives each survivor's share. For example, a pool of 100000
                    // with joinNum 350 gives 285. With joinNum 0 nothing is shown or sent. The
                    // server reply comes back as 1009, which loads the video list.
                    if (joinNum > 0) {
                        scholarship = scholarshipNumber / joinNum;
                        mTextViewSuccess.setText("" + scholarship);
                        hintState();
                        updateZdCd("scholarshipType", "" + scholarship, 1009, configId);
                    }
                    break;
                // Posted by AnswerClose once the answer hides. It closes any dialog, then loads
                // the next question. After the last question, a participant sees success three
                // seconds later, and a watcher goes straight to the video list.
                case 1008:
                    if (mImageViewGifHint.getVisibility() == View.VISIBLE) {
                        mImageViewGifHint.setVisibility(View.GONE);
                    }
                    if (challengeDialogUtils.isShowing()) {
                        challengeDialogUtils.dismiss();
                    } else if (hintDialogUtils.isShowing()) {
                        hintDialogUtils.dismiss();
                    } else if (answerDialogUtils.isShowing()) {
                        answerDialogUtils.dismiss();
                    }
                    index++;
                    if (index < questions.size()) {
                        // Reopens the choice for the new question before initQuestion resets the
                        // buttons.
                        isChecked = true;
                        initQuestion(questions);
                    } else {
                        if (isUserState == 0) {
                            playHint(R.raw.answer_success);
                            showPopup(STATE_HINT_SUCCESS_UI, 3 * 1000);
                        } else {
                            findQuestionVideoList();
                        }
                    }
                    break;

                case 1009://增值栏目
                    findQuestionVideoList();
                    break;

                // Card accepted. The card dialog shows the new count, the user is back in play,
                // and the dialog closes after five seconds.
                case 1010:
                    state = STATE_HINT_CHALLENGE_CARD_UI;
                    mTextViewCardNumber.setText("" + challengeCard);
                    hintState();
                    isUserState = 0;
                    closeTime(5 * 1000);
                    break;
                // A positive secondNum means that many seconds have already passed, so playback
                // starts at secondNum * 1000.
                case 1011://跳转到进度播放
                    ijkPlayer.player(video_url);
                    // The seek uses the same units in which the poll later compares
                    // getCurrentPosition with the question times.
                    ijkPlayer.seek(secondNum * 1000);
                    ijkPlayer.start();
                    break;
                case 1012://直接播放
                    ijkPlayer.player(video_url);
                    ijkPlayer.start();
                    break;
                // Poll tick from startUpdatePlayer, every 500 ms. First the background follows the
                // player: at position 0 the video is hidden and the not-started background is
                // shown. Then the else-if chain fires at most one stage per tick, and each stage
                // is guarded by a flag that initQuestion resets.
                case 1013:
                    if (!isIjkPlayerInit && ijkPlayer.getCurrentPosition() > 0) {
                        ijkVideoView.setVisibility(View.VISIBLE);
                        mRlMainLayout.setBackgroundResource(R.drawable.zscd_answer_bg);
                        isIjkPlayerInit = true;
                    } else if (ijkPlayer.getCurrentPosition() == 0) {
                        ijkVideoView.setVisibility(View.GONE);
                        mRlMainLayout.setBackgroundResource(R.drawable.zscd_answer_no_start_bg);
                    } else {
                        ijkVideoView.setVisibility(View.VISIBLE);
                        mRlMainLayout.setBackgroundResource(R.drawable.zscd_answer_bg);
                    }
                    // Question shown. The dialog opens only when the join offset is before the
                    // show time, so a viewer who joined after the question appeared gets no
                    // dialog. For example, with show time 60000, secondNum 30 opens it and
                    // secondNum 90 does not.
                    if (!isQuestionStart && ijkPlayer.getCurrentPosition() > DateUtils.findLongByVideoF(questions.get(index).getQuestion_show_time())) {
                        isQuestionStart = true;
                        if (secondNum * 1000 < DateUtils.findLongByVideoF(questions.get(index).getQuestion_show_time())) { //判断题目
                            updataState(STATE_HINT_ANSWER_UI);
                        }
                    } else if (!isQuestionEnd && ijkPlayer.getCurrentPosition() > DateUtils.findLongByVideoF(questions.get(index).getQuestion_show_time()) + Integer.parseInt(questions.get(index).getQuestion_hide_time()) * 1000) {
                        // Reached once the position passes the show time plus question_hide_time
                        // seconds. For example, show 60000 with hide "10" closes the dialog after
                        // 70000.
                        isQuestionEnd = true;
                        close();
                    } else if (!isAnswerStart && ijkPlayer.getCurrentPosition() > DateUtils.findLongByVideoF(questions.get(index).getAnswer_show_time())) {
                        // Answer show time has passed, so the reveal is started through
                        // updataState.
                        isAnswerStart = true;
                        updataState(STATE_HINT_ANALYSIS_UI);
                    } else if (!isSpeechStart && ijkPlayer.getCurrentPosition() > DateUtils.findLongByVideoF(questions.get(index).getVoice_show_time())) {
                        isSpeechStart = true;
                    } else if (!isAnswerEnd && ijkPlayer.getCurrentPosition() > DateUtils.findLongByVideoF(questions.get(index).getAnswer_hide_time())) {
                        // Answer hide time has passed, so code 1008 moves on to the next question.
                        isAnswerEnd = true;
                        AnswerClose();
                    }

                    break;

                // Countdown tick while secondNum is negative. Each tick moves it one second toward
                // 0 and shows the absolute value as mm:ss. For example, -125 becomes -124 and
                // reads 02:04.
                case 1014:
                    secondNum += 1;
                    String min = "";
                    String sec = "";
                    if ((Math.abs(secondNum) / 60) >= 10) {
                        min = "" + Math.abs(secondNum) / 60;
                    } else {
                        min = "0" + Math.abs(secondNum) / 60;
                    }
                    if (Math.abs(secondNum) % 60 >= 10) {
                        sec = (Math.abs(secondNum) % 60) + "";
                    } else {
                        sec = "0" + (Math.abs(secondNum) % 60) + "";
                    }
                    mTextViewEndData.setText("距离开始时间还有：" + min + ":" + sec);
                    ijkVideoView.setVisibility(View.GONE);
                    break;
            }
        }

        // Parses the "result" array one element at a time into Question objects and starts the
        // first question only when the list is not empty. JSON errors are only logged, which
        // leaves the screen without questions.
        private void getListQuestion(String resultString) {
            if (!TextUtils.isEmpty(resultString)) {
                try {
                    QuestionRes qRes = (QuestionRes) FinalJson.changeToObject(resultString, QuestionRes.class);
                    JSONObject object = new JSONObject(resultString);
                    JSONArray array = new JSONArray(object.getString("result"));
                    // The list is replaced, but index is not reset here and is used as it stands,
                    // which is 0 on the first load.
                    questions = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        Question question = (Question) FinalJson.changeToObject(array.get(i).toString(), Question.class);
                        questions.add(question);
                    }
                    qRes.setResultRes(questions);
                    if (questions != null && questions.size() > 0) {
                        initQuestion(questions);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // An empty reply only shows a toast. The video then never starts, because only the
                // timer in initQuestion posts the play messages.
                Toast.makeText(AnswerActivity.this, "获取题目失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Per-question stage flags, set by poll code 1013 so that each stage fires once. initQuestion
     * clears them for every new question.
     */
    boolean isQuestionStart = false;
    boolean isQuestionEnd = false;
    boolean isAnswerStart = false;
    boolean isSpeechStart = false;
    boolean isAnswerEnd = false;

    private int scholarshipNumber; // 奖学金总值
    private int scholarship; // 每人奖学金
    private int challengeCard; // 挑战卡数量
    private int joinNum; // 参与冲顶
    private int secondNum; // 冲顶活动距离开始时间
    /**
     * 活动id
     */
    private String configId;

    private String unionid;
    private String u_wx_id;
    private IjkVideoView ijkVideoView;
    /**
     * Wrapper through which every play, seek, pause, resume and stop call on the video goes.
     */
    private IjkPlayerUtils ijkPlayer;
    private String answer = "";
    /**
     * Set once a card is spent, so a second elimination on the same visit cannot use another card.
     */
    private boolean isChallengeCard = false;

    /**
     * Reads the session values from the intent, builds the views and dialogs, starts the count
     * ticker and requests the questions. Playback does not start here but later, from
     * initQuestion.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer);
        dimenUtils = new DimenUtils(this);
        configId = getIntent().getStringExtra("configId");

        challengeCard = getIntent().getIntExtra("challengeCard", 0);
        totalNum = getIntent().getIntExtra("totalNum", 100000);
        joinNum = getIntent().getIntExtra("joinNum", 0);
        scholarshipNumber = getIntent().getIntExtra("jxj", 0);
        unionid = getIntent().getStringExtra("unionid");
        u_wx_id = getIntent().getStringExtra("u_wx_id");
        secondNum = getIntent().getIntExtra("secondNum", 0);

        video_url = getIntent().getStringExtra("video_url");
        // Keeps the larger of the intent value and the value saved by onDestroy, so the counts do
        // not drop on a return visit. onCompletion stores 0, which lets the intent values win
        // after the video has ended.
        joinNum = Math.max(joinNum, (int) SharedPreferencesUtils.getParam(this, "joinNum", joinNum));
        totalNum = Math.max(totalNum, (int) SharedPreferencesUtils.getParam(this, "totalNum", totalNum));
        Log.i("TAG", "answer - totalNum:" + totalNum);
        Log.i("TAG", "answer - joinNum:" + joinNum);
        //如果为活动未开始，则不能参与
        String resultCode = getIntent().getStringExtra("resultCode");
        // Result code "0004" makes the user watch-only, state 1, so taps on a choice only show a
        // toast.
        if ("0004".equals(resultCode)) {
            isUserState = 1;
        }
        mTextViewCardNumber = (TextView) findViewById(R.id.tv_answer_activity_card_number);
        mTextViewPeopleNumber = (TextView) findViewById(R.id.tv_answer_activity_people_number);
        mImageViewBack = (ImageView) findViewById(R.id.iv_answer_activity_back);
        mImageViewSend = (ImageView) findViewById(R.id.iv_answer_activity_send);
        mImageViewRandom = (ImageView) findViewById(R.id.iv_answer_activity_random);


        mBarrageView = (BarrageView) findViewById(R.id.barrage_view);
        mRlMainLayout = (RelativeLayout) findViewById(R.id.rl_zscd_answer_main_bg);
        mTextViewEndData = (TextView) findViewById(R.id.tv_zscd_answer_main_end_data);
        mImageViewBack.setOnClickListener(this);
        mImageViewSend.setOnClickListener(this);
        mImageViewRandom.setOnClickListener(this);

        mTextViewCardNumber.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_24));
        mTextViewPeopleNumber.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_24));
        mTextViewEndData.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_70));

        mTextViewCardNumber.setText("" + challengeCard);
        mTextViewPeopleNumber.setText("" + totalNum);

        //不断更新
        updataNumber();

        ijkVideoView = (IjkVideoView) findViewById(R.id.video_view);
        ijkVideoView.setOnPreparedListener(this);
        ijkVideoView.setOnCompletionListener(this);
        ijkVideoView.setOnErrorListener(this);
        ijkVideoView.setOnInfoListener(this);
        ijkVideoView.setVisibility(View.VISIBLE);
        // All later player control goes through this wrapper, which is bound to ijkVideoView.
        ijkPlayer = new IjkPlayerUtils(ijkVideoView, this);

        //准备弹框文件
        mViewAnswer = LayoutInflater.from(this).inflate(R.layout.layout_answer_popup_answer, null);
        mTextViewTitle = (TextView) mViewAnswer.findViewById(R.id.tv_answer_dialog_title);
        mImageViewTitle = (ImageView) mViewAnswer.findViewById(R.id.iv_answer_dialog_title);
        mImageViewJudge = (ImageView) mViewAnswer.findViewById(R.id.iv_answer_image_is);
        mLinearLayou = (LinearLayout) mViewAnswer.findViewById(R.id.ll_answer_dialog_answer_layout);
        mImageViewAnalysis = (ImageView) mViewAnswer.findViewById(R.id.iv_answer_dialog_answer_analysis);
        mImageViewGifHint = (ImageView) mViewAnswer.findViewById(R.id.iv_answer_image_gif_hint);
        // Builds the four choice buttons in A to D order inside the answer layout, each with fixed
        // dimension-based size and margins.
        for (int i = 0; i < 4; i++) {
            progressButtonViews[i] = new ProgressButtonView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(intById(R.dimen.w_750), intById(R.dimen.w_54));
            params.setMargins(intById(R.dimen.w_10), intById(R.dimen.w_10), intById(R.dimen.w_10), 0);
            progressButtonViews[i].setLayoutParams(params);
            // The id lets onCheck find which button was tapped.
            progressButtonViews[i].setId(0x8888 + i);
            progressButtonViews[i].setOnCheckListener(new ProgressButtonView.IOnCheckListener() {
                @Override
                public void onCheck(View view) {
                    // Only an active participant whose choice is still open may answer. The tapped
                    // button is checked, the others are unchecked, and its letter is sent at once
                    // for the current question.
                    if (isUserState == 0 && isChecked) {
                        for (int i = 0; i < progressButtonViews.length; i++) {
                            if (progressButtonViews[i].getId() == view.getId()) {
                                progressButtonViews[i].setChecked(true);
                                switch (i) {
                                    case 0:
                                        answer = "A";
                                        break;
                                    case 1:
                                        answer = "B";
                                        break;
                                    case 2:
                                        answer = "C";
                                        break;
                                    case 3:
                                        answer = "D";
                                        break;
                                }
                                // Runs once per tap, for the tapped button only, inside the
                                // matching branch.
                                insertUserAnswer(questions.get(index).getId(), answer);
                            } else {
                                progressButtonViews[i].setChecked(false);
                            }
                        }
                    } else if (isUserState == 1) {
                        Toast.makeText(AnswerActivity.this, "不在活动开始前参与，无法答题", Toast.LENGTH_SHORT).show();
                    } else if (isUserState == 2) {
                        Toast.makeText(AnswerActivity.this, "您已经冲顶失败，只能观看", Toast.LENGTH_SHORT).show();
                    } else if (isUserState == 0 && !isChecked) {
                        Log.i("TAG", "无法更改答案");
                    }

                }
            });
            mLinearLayou.addView(progressButtonViews[i]);
        }
        Glide.with(AnswerActivity.this).load(R.drawable.zscd_answer_hint_gif).diskCacheStrategy(DiskCacheStrategy.NONE).into(mImageViewGifHint);
        mTextViewTitle.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_34));
        mImageViewTitle.setVisibility(View.GONE);

        mViewHint = LayoutInflater.from(this).inflate(R.layout.layout_answer_popup_hint, null);
        mFrameLayoutBg = (FrameLayout) mViewHint.findViewById(R.id.fl_answer_popup_hint_bg);
        mTextViewSuccess = (TextView) mViewHint.findViewById(R.id.tv_answer_popup_hint_success);
        mTextViewRemain = (TextView) mViewHint.findViewById(R.id.tv_answer_popup_hint_ramain);
        mTextViewXb = (TextView) mViewHint.findViewById(R.id.tv_answer_popup_hint_xb);
        mImageViewShared = (ImageView) mViewHint.findViewById(R.id.iv_answer_popup_shared);
        mImageViewNext = (ImageView) mViewHint.findViewById(R.id.iv_answer_popup_next);
        mImageViewShared.setOnClickListener(this);
        mImageViewNext.setOnClickListener(this);

        mTextViewSuccess.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_38));
        mTextViewRemain.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_38));
        mTextViewXb.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_38));

        // The challenge card dialog is a plain full-size view whose background image carries the
        // content.
        mViewChallengeCard = new View(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mViewChallengeCard.setLayoutParams(params);
        mViewChallengeCard.setBackgroundResource(R.drawable.challenge_card_hint);

        mViewNum = LayoutInflater.from(this).inflate(R.layout.layout_answer_popup_num, null);
        mGridViewTV = (GridViewTV) mViewNum.findViewById(R.id.gv_answer_popup_grid_view_num);
        mImageViewNumBack = (ImageView) mViewNum.findViewById(R.id.iv_answer_popup_num_back);
        mImageViewNumBack.setOnClickListener(this);
        mGridViewTV.setOnItemSelectedListener(this);
        mGridViewTV.setOnItemClickListener(this);

        answerDialogUtils = new AlertDialogUtils(this, mViewAnswer);
        hintDialogUtils = new AlertDialogUtils(this, mViewHint);
        challengeDialogUtils = new AlertDialogUtils(this, mViewChallengeCard);
        //设置焦点
        mImageViewSend.requestFocus();
        // Starts the chain: reply code 1, then getListQuestion, then initQuestion.
        findQuestionList();
        mBarrageView.setVisibility(View.GONE);
    }

    private String getSuccessAnswer(int success) {
        return "" + joinNum;
    }

    /**
     * 初始化题目
     */
    private void initQuestion(List<Question> questions) {
        // Fills the dialog for questions[index]. The title text is shown, or the title image when
        // the text is empty. Each choice button appears only when its text is present. Button
        // states and stage flags are then reset, and a one-second timer starts only if the video
        // is not already playing.
        if (questions != null && questions.size() > index) {
            answer = "";
            if (TextUtils.isEmpty(questions.get(index).getTitle())) {
                initImage(mImageViewTitle, questions.get(index).getTitle_pic());
                mTextViewTitle.setVisibility(View.GONE);
                mImageViewTitle.setVisibility(View.VISIBLE);
            } else {
                mTextViewTitle.setText(questions.get(index).getTitle());
                mTextViewTitle.setVisibility(View.VISIBLE);
                mImageViewTitle.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(questions.get(index).getChoiceA())) {
                progressButtonViews[0].setmText(questions.get(index).getChoiceA());
                progressButtonViews[0].setVisibility(View.VISIBLE);
            } else {
                progressButtonViews[0].setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(questions.get(index).getChoiceB())) {
                progressButtonViews[1].setmText(questions.get(index).getChoiceB());
                progressButtonViews[1].setVisibility(View.VISIBLE);
            } else {
                progressButtonViews[1].setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(questions.get(index).getChoiceC())) {
                progressButtonViews[2].setmText(questions.get(index).getChoiceC());
                progressButtonViews[2].setVisibility(View.VISIBLE);
            } else {
                progressButtonViews[2].setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(questions.get(index).getChoiceD())) {
                progressButtonViews[3].setmText(questions.get(index).getChoiceD());
                progressButtonViews[3].setVisibility(View.VISIBLE);
            } else {
                progressButtonViews[3].setVisibility(View.GONE);
            }

            mImageViewJudge.setVisibility(View.GONE);
            mImageViewAnalysis.setVisibility(View.GONE);

            // All four buttons lose checked, revealed and result marks, including buttons hidden
            // for this question.
            for (int i = 0; i < progressButtonViews.length; i++) {
                progressButtonViews[i].setPublicAnswer(false);
                progressButtonViews[i].setmState(ProgressButtonView.NORMAL_STATE);
                progressButtonViews[i].setChecked(false);
            }
            isQuestionStart = false;
            isQuestionEnd = false;
            isAnswerStart = false;
            isSpeechStart = false;
            isAnswerEnd = false;
            // The timer posts 1014 each second while secondNum is negative. Once secondNum is
            // positive it posts 1011 (seek then play), and at exactly 0 it posts 1012 (play). In
            // both of those cases it then cancels itself.
            if (!ijkPlayer.isPlaying()) {
                final TimerUtils second = new TimerUtils();
                second.setTimer(1, 1 * 1000, new TimerUtils.TimerListener() {
                    @Override
                    public void run() {
                        // Stops the timer once the screen has been destroyed, so no more ticks are
                        // posted.
                        if (isDestroyed()) {
                            second.cencel();
                        } else if (secondNum < 0) {
                            handler.obtainMessage(1014).sendToTarget();
                        } else if (secondNum > 0) {
                            handler.obtainMessage(1011).sendToTarget();
                            second.cencel();
                        } else if (secondNum == 0) {
                            handler.obtainMessage(1012).sendToTarget();
                            second.cencel();
                        }
                    }
                });
            }
        }
    }

    /**
     * 用户答案提交
     */
    private void insertUserAnswer(final String q_id, final String answer) {
        // Sends the chosen letter for question q_id on a background thread. The reply goes to code
        // 3, which locks further choices.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String s = SJDsdkManager.insertUserAnswer(configId, u_wx_id, q_id, answer);
                handler.obtainMessage(3, s).sendToTarget();
            }
        }).start();
    }

    /**
     * 查询题目列表
     */
    private void findQuestionList() {
        // Loads the question list on a background thread with the given arguments and posts the
        // raw reply as code 1.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String s = SJDsdkManager.findQuestionList("1", "12", configId);
                handler.obtainMessage(1, s).sendToTarget();
            }
        }).start();
    }

    /**
     * 挑战卡、奖学金
     */
    private void updateZdCd(final String type, final String scholarship, final int code, final String configId) {
        // Reports a card use or a scholarship value on a background thread. The reply is posted
        // with the caller's code, 1010 after a card or 1009 after the scholarship. Neither handler
        // reads the reply text.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String s = SJDsdkManager.updateZdCd(type, unionid, null, scholarship, configId, preferencesManager.getAuthority());
                handler.obtainMessage(code, s).sendToTarget();
            }
        }).start();
    }

    /**
     * 人数滚动
     */
    private void updataNumber() {
        // Background loop that posts a random 0 to 199 to code 0 every second until onDestroy
        // clears isUpdataNumber. An interrupt only logs and ends the loop.
        new Thread(new Runnable() {
            int pNum;
            Random random = new Random();

            @Override
            public void run() {
                try {
                    while (isUpdataNumber) {
                        pNum = (random.nextInt(200));
                        handler.obtainMessage(0, pNum).sendToTarget();
                        Thread.sleep(1 * 1000);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 展示答案
     **/
    private void visityAnswer() {
        // Each button gets a share bar and a count equal to its preset share × joinNum, and the
        // right choice is marked. joinNum then drops to the right choice's count. For example,
        // joinNum 1000 with right answer B at "0.35" shows 350 on B and sets joinNum to 350.
        if (questions != null && questions.size() > index) {
            int answerIndex = -1;
            // Snapshot used for the shown counts, because joinNum changes inside the loop. Without
            // it, choices after the right one would be scaled by the reduced number.
            int allNum = joinNum;
            for (int i = 0; i < progressButtonViews.length; i++) {
                progressButtonViews[i].setPublicAnswer(true);
                switch (i) {
                    case 0:
                        progressButtonViews[i].setmHideText("" + ((int) (Float.parseFloat(questions.get(index).getPreset_choiceA_num()) * allNum)));
                        progressButtonViews[i].setProScale(Float.parseFloat(questions.get(index).getPreset_choiceA_num()));
                        break;
                    case 1:
                        progressButtonViews[i].setmHideText("" + ((int) (Float.parseFloat(questions.get(index).getPreset_choiceB_num()) * allNum)));
                        progressButtonViews[i].setProScale(Float.parseFloat(questions.get(index).getPreset_choiceB_num()));
                        break;
                    case 2:
                        progressButtonViews[i].setmHideText("" + ((int) (Float.parseFloat(questions.get(index).getPreset_choiceC_num()) * allNum)));
                        progressButtonViews[i].setProScale(Float.parseFloat(questions.get(index).getPreset_choiceC_num()));
                        break;
                    case 3:
                        progressButtonViews[i].setmHideText("" + ((int) (Float.parseFloat(questions.get(index).getPreset_choiceD_num()) * allNum)));
                        progressButtonViews[i].setProScale(Float.parseFloat(questions.get(index).getPreset_choiceD_num()));
                        break;
                }
                // If getAnswer matches none of A to D, every button is marked wrong and
                // answerIndex stays -1.
                if ("A".equals(questions.get(index).getAnswer()) && i == 0) {
                    joinNum = (int) (Float.parseFloat(questions.get(index).getPreset_choiceA_num()) * joinNum);
                    progressButtonViews[i].setmState(ProgressButtonView.RIGTH_STATE);
                    answerIndex = 0;
                } else if ("B".equals(questions.get(index).getAnswer()) && i == 1) {
                    joinNum = (int) (Float.parseFloat(questions.get(index).getPreset_choiceB_num()) * joinNum);
                    progressButtonViews[i].setmState(ProgressButtonView.RIGTH_STATE);
                    answerIndex = 1;
                } else if ("C".equals(questions.get(index).getAnswer()) && i == 2) {
                    joinNum = (int) (Float.parseFloat(questions.get(index).getPreset_choiceC_num()) * joinNum);
                    progressButtonViews[i].setmState(ProgressButtonView.RIGTH_STATE);
                    answerIndex = 2;
                } else if ("D".equals(questions.get(index).getAnswer()) && i == 3) {
                    joinNum = (int) (Float.parseFloat(questions.get(index).getPreset_choiceD_num()) * joinNum);
                    progressButtonViews[i].setmState(ProgressButtonView.RIGTH_STATE);
                    answerIndex = 3;
                } else {
                    progressButtonViews[i].setmState(ProgressButtonView.ERROR_STATE);
                }
            }
            mImageViewGifHint.setVisibility(View.GONE);
            mImageViewAnalysis.setVisibility(View.VISIBLE);
            initImage(mImageViewAnalysis, questions.get(index).getAnalysis_pic());

            // Participants are judged. Watchers only have their buttons closed.
            if (isUserState == 0) {
                isAnswer(answerIndex);
            } else {
                for (int i = 0; i < progressButtonViews.length; i++) {
                    progressButtonViews[i].close();
                }
            }

            //当前提问做索引判断，如果结束了答案，则提问不在此时同步
            if (secondNum * 1000 < DateUtils.findLongByVideoF(questions.get(index).getAnswer_show_time())) {
                // The dialog opens only when the viewer joined before the answer show time.
                hintState();
            }

        }
    }

    /**
     * 是否答对
     */
    private void isAnswer(int answerIndex) {
        // No choice made counts as wrong. It plays the error sound and, after five seconds, takes
        // the out path: updataState(STATE_HINT_OUT_UI), then code 1006.
        if (TextUtils.isEmpty(answer)) {
            playHint(R.raw.answer_error);
            mImageViewJudge.setImageResource(R.drawable.zscd_answer_error);
            showPopup(STATE_HINT_OUT_UI, 5 * 1000);
        } else {
            for (int i = 0; i < progressButtonViews.length; i++) {
                // Compares the checked button with the right index. A wrong pick takes the same
                // five-second out path, and a right pick only sets the success mark.
                if (progressButtonViews[i].isChecked()) {
                    if (answerIndex == i) {
                        mImageViewJudge.setImageResource(R.drawable.zscd_answer_success);
                    } else {
                        playHint(R.raw.answer_error);
                        mImageViewJudge.setImageResource(R.drawable.zscd_answer_error);
                        showPopup(STATE_HINT_OUT_UI, 5 * 1000);
                    }
                }
            }
        }
        mImageViewJudge.setVisibility(View.VISIBLE);
    }

    /**
     * 弹框提示
     **/
    private void hintState() {
        // Plays the dialog sound, then shows the dialog for state. The sound call sits in its own
        // try, so a failing sound does not block the dialog.
        try {
            playHint(R.raw.dialog_hint);
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (state) {
            case STATE_HINT_ANSWER_UI:
                if (mRlMainLayout != null) {
                    mRlMainLayout.setBackgroundResource(R.drawable.answer_answer_bg);
                }
                if (mImageViewAnalysis != null && mImageViewAnalysis.getVisibility() == View.VISIBLE) {
                    mImageViewAnalysis.setVisibility(View.GONE);
                }
                // The answer dialog may have held the video grid before, so its body is set again
                // each time.
                answerDialogUtils.setView(mViewAnswer);
                answerDialogUtils.show();
                // Starts the three-second warning timer for the question that just opened.
                hintSpeech();
                break;
            case STATE_HINT_ANALYSIS_UI:
                mRlMainLayout.setBackgroundResource(R.drawable.answer_answer_bg);
                mImageViewAnalysis.setVisibility(View.VISIBLE);
                answerDialogUtils.setView(mViewAnswer);
                answerDialogUtils.show();
                break;
            case STATE_HINT_OUT_UI:
                mFrameLayoutBg.setBackgroundResource(R.drawable.answer_out_bg);
                mTextViewSuccess.setVisibility(View.GONE);
                mTextViewRemain.setVisibility(View.GONE);
                mTextViewXb.setVisibility(View.GONE);
                mImageViewNext.setImageResource(R.drawable.button_hint_next);
                hintDialogUtils.setView(mViewHint);
                hintDialogUtils.show();
                break;
            case STATE_HINT_SUCCESS_UI:
                mFrameLayoutBg.setBackgroundResource(R.drawable.answer_success_bg);
                mTextViewSuccess.setVisibility(View.VISIBLE);
                mTextViewRemain.setVisibility(View.GONE);
                mTextViewXb.setVisibility(View.VISIBLE);
                mImageViewNext.setImageResource(R.drawable.button_hint_exit);
                hintDialogUtils.setView(mViewHint);
                hintDialogUtils.show();
                break;
            // Reuses the answer dialog to show the video grid filled by findQuestionVideoListBack.
            case STATE_OVER_NUM_UI:
                answerDialogUtils.setView(mViewNum);
                answerDialogUtils.show();
                break;
            case STATE_HINT_CHALLENGE_CARD_UI:
                challengeDialogUtils.setView(mViewChallengeCard);
                challengeDialogUtils.show();
                break;
        }
    }

    /**
     * 开始轮播状态
     */
    private TimerUtils timerPlayerUtils;

    /**
     * Polls the player every 500 ms by posting 1013. onCompletion cancels it when the video ends,
     * and onDestroy cancels it when the screen closes.
     */
    private void startUpdatePlayer() {
        timerPlayerUtils = new TimerUtils();
        timerPlayerUtils.setTimer(0, 500, new TimerUtils.TimerListener() {
            @Override
            public void run() {
                handler.obtainMessage(1013).sendToTarget();
            }
        });
    }

    private void hintSpeech() {
        // Fires at question_hide_time seconds minus 3000 ms after the dialog opens. For example,
        // "10" gives 7000 ms. The value must parse as a long.
        new TimerUtils(Long.parseLong(questions.get(index).getQuestion_hide_time()) * 1000 - 3000, new TimerUtils.TimerListener() {
            @Override
            public void run() {
                handler.obtainMessage(1004).sendToTarget();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both back icons close the screen. Share and next each close one dialog, and next on the
        // success dialog also loads the video list.
        if (v.getId() == R.id.iv_answer_activity_back) {
            finish();
        } else if (v.getId() == R.id.iv_answer_activity_send) {
        } else if (v.getId() == R.id.iv_answer_activity_random) {
        } else if (v.getId() == R.id.iv_answer_popup_shared) {
            if (challengeDialogUtils.isShowing()) {
                challengeDialogUtils.dismiss();
            } else if (hintDialogUtils.isShowing()) {
                hintDialogUtils.dismiss();
            } else if (answerDialogUtils.isShowing()) {
                answerDialogUtils.dismiss();
            }
        } else if (v.getId() == R.id.iv_answer_popup_next) {
            if (challengeDialogUtils.isShowing()) {
                challengeDialogUtils.dismiss();
            } else if (hintDialogUtils.isShowing()) {
                hintDialogUtils.dismiss();
            } else if (answerDialogUtils.isShowing()) {
                answerDialogUtils.dismiss();
            }
            if (state == STATE_HINT_SUCCESS_UI) {
                findQuestionVideoList();
            }
        } else if (v.getId() == R.id.iv_answer_popup_num_back) {
            finish();
        }
    }

    /**
     * Converts a dimension resource to pixels, truncated to int.
     */
    private int intById(@RawRes int resourcesId) {
        return (int) getResources().getDimension(resourcesId);
    }

    /**
     * Creates a new player for each sound and releases it when the sound ends. hintState catches
     * failures from this call; the other callers do not.
     */
    private void playHint(@RawRes int resId) {
        hintMediaPlayer = MediaPlayer.create(this, resId);
        hintMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        hintMediaPlayer.start();
    }


    /**
     * Via reflection, calls GridView's non-public setSelectionInt with -1 on v for every declared
     * method of that name. Any failure is only logged.
     */
    public void settleUnselected(View v) {
        try {
            Class<GridView> gridViewClass = (Class<GridView>) Class.forName("android.widget.GridView");
            java.lang.reflect.Method[] methods = gridViewClass.getDeclaredMethods();
            for (java.lang.reflect.Method method : methods) {
                if ("setSelectionInt".equals(method.getName())) {
                    method.setAccessible(true);
                    method.invoke(v, -1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Moves the highlight to the focused grid item through the adapter.
        adapter.changeSelected(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the chosen video with its id, grade and subject. course is filled in
        // findQuestionVideoListBack, which also sets the adapter, so clicks only arrive after the
        // grid has data. orderFrom joins the stored fromType with a fixed suffix.
        Intent intent = new Intent(this, VideoAuthActivity.class);
        intent.putExtra("course_play_video_id", course.getResultRes().get(position).getVideoid());
        intent.putExtra("course_play_grade_id", course.getResultRes().get(position).getGrade());
        intent.putExtra("subjectId", course.getResultRes().get(position).getSubject());
        intent.putExtra("play_video_list_course", "zscd_answer_id");
        intent.putExtra("orderFrom", SharedPreferencesUtils.getParam(AnswerActivity.this, "fromType", "") + "zscdPage_v2");
        startActivity(intent);
    }

    //关闭提示
    private void closeTime(long it) {
        // Posts 1003 after it milliseconds to close whichever dialog is open.
        new TimerUtils(it, new TimerUtils.TimerListener() {
            @Override
            public void run() {
                handler.obtainMessage(1003).sendToTarget();
            }
        });
    }

    /**
     * Posts 1003 at once, which closes the question dialog when its hide time passes.
     */
    private void close() {
        handler.obtainMessage(1003).sendToTarget();
    }

    /**
     * Posts 1008, which moves on to the next question or to the end flow.
     */
    private void AnswerClose() {
        handler.obtainMessage(1008).sendToTarget();
    }

    /**
     * 弹窗跟换定时器
     */
    private TimerUtils timeUtils;

    /**
     * Changes state after it milliseconds through updataState. The latest timer is kept in
     * timeUtils.
     */
    private void showPopup(final int stateCode, long it) {
        timeUtils = new TimerUtils(it, new TimerUtils.TimerListener() {
            @Override
            public void run() {
                updataState(stateCode);
            }
        });
    }

    /**
     * Sets state first so that the handler code, and hintState through it, see the new value.
     * STATE_OVER_NUM_UI reuses 1001, and STATE_HINT_CHALLENGE_CARD_UI has no entry here.
     */
    private void updataState(int stateCode) {
        state = stateCode;
        switch (state) {
            case STATE_HINT_ANSWER_UI:
                handler.obtainMessage(1001).sendToTarget();
                break;
            case STATE_HINT_ANALYSIS_UI:
                //展示答案
                handler.obtainMessage(1002).sendToTarget();
                break;
            case STATE_HINT_OUT_UI:
                handler.obtainMessage(1006).sendToTarget();
                break;
            case STATE_HINT_SUCCESS_UI:
                handler.obtainMessage(1007).sendToTarget();
                break;
            case STATE_OVER_NUM_UI:
                handler.obtainMessage(1001).sendToTarget();
                break;

        }
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        return false;
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        // Player errors are passed to the wrapper's playError.
        ijkPlayer.playError();
        return false;
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        // End of the video ends the session. It stops the poll, stores 0 for both counts so the
        // next visit uses the intent values, and shows the closing text in a smaller size.
        ijkVideoView.setVisibility(View.GONE);
        timerPlayerUtils.cencel();
        SharedPreferencesUtils.setParam(this, "joinNum", 0);
        SharedPreferencesUtils.setParam(this, "totalNum", 0);
        mTextViewEndData.setText("本期知识冲顶已结束，欢迎下期继续参与");
        mTextViewEndData.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_50));
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // Polling starts only after the player is prepared, so position checks never run before
        // playback exists.
        startUpdatePlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ijkPlayer.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ijkPlayer.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ijkPlayer.pause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        switch (keyCode) {
            // Back closes the screen and consumes the key; other keys go to the default handling.
            case KeyEvent.KEYCODE_BACK:
                finish();
                ret = true;
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }

    @Override
    protected void onDestroy() {
        // Stops the count thread and the player poll, closes and drops all three dialogs, stops
        // playback, and saves the counts for the max() step in onCreate.
        super.onDestroy();
        isUpdataNumber = false;
        if (timerPlayerUtils != null) {
            timerPlayerUtils.cencel();
        }
        timerPlayerUtils = null;
        timeUtils = null;
        answerDialogUtils.dismiss();
        answerDialogUtils = null;
        hintDialogUtils.dismiss();
        hintDialogUtils = null;
        challengeDialogUtils.dismiss();
        challengeDialogUtils = null;
        ijkPlayer.stopPlayback();
        SharedPreferencesUtils.setParam(this, "joinNum", joinNum);
        SharedPreferencesUtils.setParam(this, "totalNum", totalNum);
    }

    /**
     * Sound resources for the number readout, played one after another by
     * onCompletion(MediaPlayer).
     */
    private List<Integer> raws;
    private MediaPlayer mediaPlayer;
    private MediaPlayer hintMediaPlayer;
    /**
     * Kept for onCompletion, which checks its last digit.
     */
    private String numberStr = "";

    /**
     * Posts 1005 so that openAnswerNumber runs on the main thread.
     */
    private void setSpeech(String numberStr) {
        handler.obtainMessage(1005, numberStr).sendToTarget();
    }

    /**
     * Builds a spoken number from its digits. It starts with the start sound, then adds each
     * digit's sound followed by a place sound picked from the digits remaining (length - i), and
     * ends with the end sound. A run of zeros gives one zero sound and no place sounds. For
     * example, "105" gives start, one_1, bai, zero, five, end. Any non-digit character makes
     * Integer.parseInt throw.
     */
    private void openAnswerNumber(String numberStr) {
        if (!TextUtils.isEmpty(numberStr)) {
            raws = new ArrayList<>();
            this.numberStr = numberStr;
            boolean isUpZero = false;
            raws.add(R.raw.start);
            for (int i = 0; i < numberStr.length(); i++) {
                switch (Integer.parseInt("" + numberStr.charAt(i))) {
                    case 0:
                        if (!isUpZero) {
                            raws.add(R.raw.zero);
                            isUpZero = true;
                        }
                        break;
                    case 1:

                        // Digit 1 picks among three sounds by position. The 5th or 9th digit from
                        // the right gets one_2, the 4th or 8th gets one_4, and the 1st to 3rd, 6th
                        // and 7th get one_1. Beyond nine digits it adds no sound.
                        if ((numberStr.length() - i == 5) || (numberStr.length() - i == 9)) {
                            raws.add(R.raw.one_2);
                        } else if ((numberStr.length() - i == 4) || (numberStr.length() - i == 8)) {
                            raws.add(R.raw.one_4);

                        } else if ((numberStr.length() - i == 3) || (numberStr.length() - i == 2) || (numberStr.length() - i == 1) || (numberStr.length() - i == 6) || (numberStr.length() - i == 7)) {
                            raws.add(R.raw.one_1);
                        }
                        isUpZero = false;
                        break;
                    case 2:
                        raws.add(R.raw.two);
                        isUpZero = false;
                        break;
                    case 3:
                        raws.add(R.raw.three);
                        isUpZero = false;
                        break;
                    case 4:
                        raws.add(R.raw.four);
                        isUpZero = false;
                        break;
                    case 5:
                        raws.add(R.raw.five);
                        isUpZero = false;
                        break;
                    case 6:
                        raws.add(R.raw.six);
                        isUpZero = false;
                        break;
                    case 7:
                        raws.add(R.raw.seven);
                        isUpZero = false;
                        break;
                    case 8:
                        raws.add(R.raw.eight);
                        isUpZero = false;
                        break;
                    case 9:
                        raws.add(R.raw.nine);
                        isUpZero = false;
                        break;
                }
                // Place sounds are chosen by digits remaining: 2 or 6, 3 or 7, 4 or 8, 5, and 9.
                // They are skipped when this digit is zero. The last digit always adds the end
                // sound.
                switch (numberStr.length() - i) {
                    case 1:
                        raws.add(R.raw.end);
                        break;
                    case 2:
                    case 6:
                        if (!isUpZero) {
                            raws.add(R.raw.shi);
                        }
                        break;
                    case 3:
                    case 7:
                        if (!isUpZero) {
                            raws.add(R.raw.bai);
                        }
                        break;
                    case 4:
                    case 8:
                        if (!isUpZero) {
                            raws.add(R.raw.qian);
                        }
                        break;
                    case 5:
                        if (!isUpZero) {
                            raws.add(R.raw.wan);
                        }
                        break;
                    case 9:
                        if (!isUpZero) {
                            raws.add(R.raw.yi);
                        }
                        break;
                }
            }
            // Plays the first sound. Each later sound is started from onCompletion when the one
            // before it finishes.
            indexRaw = 0;
            mediaPlayer = MediaPlayer.create(this, raws.get(indexRaw));
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Moves to the next sound while any remain. If the number ends in 0, the sound at size -
        // 2, which is that trailing zero, is skipped. For example, "10" builds start, one_1, shi,
        // zero, end and plays every sound except zero.
        if ((indexRaw + 1) <= (raws.size() - 1)) {
            indexRaw++;
            if ("0".equals(numberStr.charAt(numberStr.length() - 1) + "") && indexRaw == (raws.size() - 2)) {
                indexRaw++;
            }
            if (raws.get(indexRaw) != null) {
                mediaPlayer = MediaPlayer.create(this, raws.get(indexRaw));
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.start();
            }
        }
    }

    /**
     * 查询增值栏目列表
     */
    public void findQuestionVideoList() {
        // Loads the video list on a background thread and posts the reply as code 2.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String post = SJDsdkManager.findQuestionVideoList("1", "12", configId);
                handler.obtainMessage(2, post).sendToTarget();
            }
        }).start();
    }

    /**
     * 获取增值栏目回调
     */
    public void findQuestionVideoListBack(String result) {
        // Builds course and the adapter from the "result" array, sets up a four-column grid, and
        // shows it three seconds later through STATE_OVER_NUM_UI. A reply without "result", or
        // with bad JSON, leaves the screen unchanged.
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                Course ezyImpressionListRes = (Course) FinalJson.changeToObject(result, Course.class);
                course = ezyImpressionListRes;
                if (jsonObject.has("result")) {
                    List<ZsCdVListVO> resultRes = new ArrayList<>();
                    JSONArray jsonArray = new JSONArray(jsonObject.getString("result"));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ZsCdVListVO ezyImpressionRes = (ZsCdVListVO) FinalJson.changeToObject(jsonArray.get(i).toString(), ZsCdVListVO.class);
                        resultRes.add(ezyImpressionRes);
                    }
                    ezyImpressionListRes.setResultRes(resultRes);
                    adapter = new ZscdAnswerPopupAdapter(this, resultRes);
                    mGridViewTV.setNumColumns(4);
                    mGridViewTV.setAdapter(adapter);
                    showPopup(STATE_OVER_NUM_UI, 3 * 1000);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
