/*
 * Runs the quiz start screen: it loads the quiz configuration, tracks whether a wx account is
 * logged in, and routes clicks to the rule, ranking, card, QR login and answer screens. Each
 * SJDsdkManager call runs on its own new thread. The calls whose reply matters post the reply
 * string to handler with a message code, so parsing and view updates happen on the main thread.
 * The field isWxLoginFlg holds the login state that onClick branches on: logged-in paths set it to
 * -1, and the reply handlers otherwise set 4, 3 or 2. While the QR screen is open after a click in
 * state 3 or 4, a Timer polls the QR login reply every two seconds until that screen returns, back
 * is pressed or the activity is destroyed.
 */
package com.priritro.appstore.answer.activity;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.priritro.appstore.answer.R;
import com.priritro.appstore.manager.sharePer.SharedPreferencesUtils;
import com.priritro.appstore.answer.manager.view.RoundImageView;
import com.priritro.appstore.answer.pojo.WXAuthDB;
import com.priritro.appstore.answer.pojo.ZsCdWxVo;
import com.priritro.appstore.answer.utils.DimenUtils;
import com.priritro.sdk.manager.SJDsdkManager;
import com.priritro.sdk.utils.Constans;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalJson;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from preferences in onCreate and forwarded only to the QR login screen.
     */
    private String wx_app_id = "";
    private String wxLoginAuthCode = "";
    private Integer wxLoginErrorCode = -1;
    private String uCode = "";
    private String apkType = "";
    private String channelType = "";
    /**
     * Session value from preferencesManager.getAuthority(), sent with the token, user-info, logout
     * and QR calls.
     */
    private String JSESSIONID = "";
    /**
     * openid, unionid and access_token form the current login identity. They are refilled from the
     * local table, the token check reply or the QR reply. unionid starts from preferences and is
     * emptied on logout.
     */
    private String openid = "";
    private String unionid = "";
    private String access_token = "";
    /**
     * Created lazily on a login click and cancelled and nulled wherever polling must stop, so a
     * later click builds a fresh one.
     */
    private Timer timer;
    /**
     * Login state: 1 before any reply, 4 not logged in, 3 just logged out, 2 token rejected, -1
     * logged in. Only -1 lets the start, photo and card clicks do their own work.
     */
    private Integer isWxLoginFlg = 1;
    private FrameLayout fLlayoutBg;
    private RoundImageView rivPhoto;
    private TextView mTextViewName;
    private TextView mTextViewJxj;
    private TextView mTextViewTzk;
    private TextView mTextViewDate;
    private TextView mTextViewxb;
    private ImageView mImageViewStart;
    private ImageView mImageViewGz;
    private ImageView mImageViewPhb;
    private ImageView mImageViewGetTzk;
    private ImageView mImageViewAddTzk;
    private ImageView mImageViewBack;
    private ImageView mImageViewTx;
    /**
     * challengeCard, u_wx_id and invitation_code come from the user-info reply or the QR login
     * reply and are forwarded to the answer and get-card screens.
     */
    private int challengeCard;
    private String u_wx_id;
    private String invitation_code;
    /**
     * configId through video_url are filled by findConfigBack. A field keeps its previous value
     * when a reply lacks its key, and all of them go to the answer screen.
     */
    private String configId = "";
    private String resultCode;
    private int totalNum;
    private int joinNum;
    private String jxj;
    private int secondNum;
    private String video_url="";
    /**
     * Message codes: 0 and 1 are config replies, 2 the access token, 3 the token check, 4 user
     * info, 5 the QR login state. Each case first cancels the progress dialog.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Code 0 comes from the start button. The fresh config is applied first so the
                // answer screen gets the new counts. That screen opens even when the reply was
                // empty or could not be parsed.
                case 0:
                    canelDialog();
                    String ConfigResult = (String) msg.obj;
                    findConfigBack(ConfigResult);
                    //立即参与
                    intentAnswerAct();
                    break;
                // Code 1 is used at start and after logout and only refreshes the screen.
                case 1:
                    canelDialog();
                    String result = (String) msg.obj;
                    findConfigBack(result);
                    break;
                case 2:
                    canelDialog();
                    String tokenResult = (String) msg.obj;
                    getAccessTokenBack(tokenResult);
                    break;
                case 3:
                    canelDialog();
                    String isInvalidResult = (String) msg.obj;
                    isAccessTokenIsInvalidBack(isInvalidResult);
                    break;
                case 4:
                    canelDialog();
                    String userInfoResult = (String) msg.obj;
                    getWxGetUserInfoBack(userInfoResult);
                    break;
                case 5:
                    // The QR reply travels in a Bundle because codeType must ride with it. A
                    // missing codeType would read as 0, which qrWxLoginBack handles like the
                    // polling value 1.
                    canelDialog();
                    Bundle bundle = (Bundle) msg.obj;
                    String qrWxLoginResult = bundle.getString("qrWxLoginResult");
                    Integer codeType = bundle.getInt("codeType");
                    qrWxLoginBack(qrWxLoginResult, codeType);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        // Saved settings are reused for every server call and forwarded to the login and card
        // screens.
        wx_app_id = SharedPreferencesUtils.getParam(this, "wx_app_id", "");
        uCode = SharedPreferencesUtils.getParam(this, "uCode", "");
        apkType = SharedPreferencesUtils.getParam(this, "apk_type", "");
        channelType = SharedPreferencesUtils.getParam(this, "channel_type", "");
        JSESSIONID = preferencesManager.getAuthority();
        unionid = SharedPreferencesUtils.getParam(this, "unionid", "");
        fLlayoutBg = (FrameLayout) findViewById(R.id.fl_zscd_bg);
        rivPhoto = (RoundImageView) findViewById(R.id.riv_zscd_round_image_view);
        mTextViewName = (TextView) findViewById(R.id.tv_zscd_text_view_name);
        mTextViewJxj = (TextView) findViewById(R.id.tv_zscd_text_view_jxj);
        mTextViewTzk = (TextView) findViewById(R.id.tv_zscd_text_view_number_tzk);
        mTextViewDate = (TextView) findViewById(R.id.tv_zscd_text_view_date);
        mTextViewxb = (TextView) findViewById(R.id.tv_zscd_text_view_number_xb);
        mImageViewStart = (ImageView) findViewById(R.id.iv_zscd_image_view_start);
        mImageViewGz = (ImageView) findViewById(R.id.iv_zscd_image_view_gz);
        mImageViewPhb = (ImageView) findViewById(R.id.iv_zscd_image_view_phb);
        mImageViewGetTzk = (ImageView) findViewById(R.id.iv_zscd_image_view_get_tzk);
        mImageViewAddTzk = (ImageView) findViewById(R.id.iv_zscd_image_view_add_tzk);
        mImageViewBack = (ImageView) findViewById(R.id.iv_zscd_image_view_back);
        mImageViewTx = (ImageView) findViewById(R.id.iv_zscd_image_view_tx);
        rivPhoto.setOnClickListener(this);
        mImageViewStart.setOnClickListener(this);
        mImageViewGz.setOnClickListener(this);
        mImageViewPhb.setOnClickListener(this);
        mImageViewGetTzk.setOnClickListener(this);
        mImageViewAddTzk.setOnClickListener(this);
        mImageViewBack.setOnClickListener(this);
        mImageViewTx.setOnClickListener(this);
        // dimenUtils is a field of the base activity. The text sizes are scaled through it rather
        // than taken straight from the layout.
        dimenUtils = new DimenUtils(this);
        mTextViewName.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_30));
        mTextViewJxj.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_26));
        mTextViewTzk.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_26));
        mTextViewDate.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_26));
        mTextViewxb.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_26));
        mImageViewStart.requestFocus();
        // Three independent probes start together, and their replies may arrive in any order. The
        // QR reply ends a login still active on the server, the local table check may restore a
        // saved login, and the config fills the quiz info.
        qrWxLogin(-1);
        isWxLogin();
        findConfig(1);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent. getAccessToken itself reads the auth
        // code from preferences, not from the intent.
        setIntent(intent);
        getAccessToken();
    }

    /**
     * Packs the current config and login fields into extras and opens the answer screen. Only the
     * code 0 config reply calls it.
     */
    public void intentAnswerAct() {
        Intent intent = new Intent(this, AnswerActivity.class);
        intent.putExtra("u_wx_id", u_wx_id);
        intent.putExtra("configId", configId);
        intent.putExtra("totalNum", totalNum);
        intent.putExtra("joinNum", joinNum);
        intent.putExtra("challengeCard", challengeCard);
        intent.putExtra("resultCode", resultCode);
        // Strips thousands separators before parsing, so "1,200" is passed as 1200. While no reply
        // has carried the award count, 0 is passed, the answer screen's own default.
        intent.putExtra("jxj", jxj == null ? 0 : Integer.parseInt(jxj.replace(",", "")));
        intent.putExtra("openid", openid);
        intent.putExtra("unionid", unionid);
        intent.putExtra("apkType", apkType);
        intent.putExtra("uCode", uCode);
        intent.putExtra("secondNum", secondNum);
        intent.putExtra("video_url", video_url);
        this.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Rules, ranking and back work in every login state.
        if (v.getId() == R.id.iv_zscd_image_view_gz) {
            this.startActivity(new Intent(this, RuleActivity.class));
        } else if (v.getId() == R.id.iv_zscd_image_view_phb) {
            this.startActivity(new Intent(this, RanKingListActivity.class));
        } else if (v.getId() == R.id.iv_zscd_image_view_back) {
            this.finish();
        } else {
            // Any state other than -1 (1, 2, 3 or 4) sends the click to the QR login screen
            // instead of to its own action.
            if (isWxLoginFlg != -1) {
                // Only states 3 and 4 start polling with codeType 1. In state 1 or 2 the QR screen
                // opens without polling. Each such click schedules one more task on the same
                // timer.
                if (isWxLoginFlg == 4 || isWxLoginFlg == 3) {
                    if (timer == null) {
                        timer = new Timer();
                    }
                    // poll the QR login state until the login screen returns
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            qrWxLogin(1);
                        }
                    }, 0, 2000);
                }

                Intent intent = new Intent(this, UserLoginQrActivity.class);
                intent.putExtra("wx_app_id", wx_app_id);
                intent.putExtra("uCode", uCode);
                intent.putExtra("apkType", apkType);
                intent.putExtra("channelType", channelType);
                // onActivityResult matches this request code to stop polling when the QR screen
                // returns, whatever its result.
                this.startActivityForResult(intent, Constans.PAY_REQUEST_PAY_CASH_CODE.intValue());
            } else {
                // Logged-in clicks: the photo logs out, start joins the quiz, and the two card
                // buttons open the card screens.
                if (v.getId() == R.id.riv_zscd_round_image_view) {
                    logoutWx(unionid);
                } else if (v.getId() == R.id.iv_zscd_image_view_start) {
                    // Reports the join for the current configId, then refetches the config with
                    // code 0, so the answer screen opens once that reply is applied.
                    updateEffectiveNum();
                    findConfig(0);
                } else if (v.getId() == R.id.iv_zscd_image_view_get_tzk) {
                    Intent intent = new Intent(this, GetCardActivity.class);
                    intent.putExtra("invitation_code", invitation_code);
                    intent.putExtra("uCode", uCode);
                    intent.putExtra("apkType", apkType);
                    intent.putExtra("channelType", channelType);
                    this.startActivity(intent);
                } else if (v.getId() == R.id.iv_zscd_image_view_add_tzk) {
                    Intent intent = new Intent(this, AddCardActivity.class);
                    intent.putExtra("unionid", unionid);
                    this.startActivity(intent);
                }
            }
        }
    }

    /**
     * 判断用户是否拥有微账号
     */
    public void isWxLogin() {
        // An empty unionid means no saved login, so the table is not queried.
        if (TextUtils.isEmpty(unionid)) {
            isWxLoginFlg = 4;
            return;
        } else {

            FinalDb finalDb = db();
            // sqlEscapeString quotes the id, so abc becomes unionid = 'abc' and login_state = 1 in
            // the where clause.
            List<WXAuthDB> lists = findWxAuthMsg(finalDb, "unionid = " + DatabaseUtils.sqlEscapeString(unionid) + " and login_state = 1");

            Log.i("TAG", lists.size() + ":isWxLogin");
            if (lists != null && lists.size() > 0) {
                // Only the first matching row is used. Its token still has to pass the server
                // check before the state becomes -1.
                WXAuthDB wxAuthDB = lists.get(0);
                openid = wxAuthDB.getOpenid();
                unionid = wxAuthDB.getUnionid();
                access_token = wxAuthDB.getAccess_token();
                Log.i("TAG", "openid:" + openid);
                Log.i("TAG", "unionid:" + unionid);
                // Continues the chain: the token check reply (code 3) may lead on to the user-info
                // call (code 4).
                isAccessTokenIsInvalid(openid, unionid, access_token);
            } else {
                // With no stored login the state is 4, so the next click also starts polling.
                isWxLoginFlg = 4;
            }
        }
    }

    /**
     * The caller's code becomes the message code, which decides whether the answer screen opens
     * after the reply.
     */
    public void findConfig(final int code) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String tokenResult = SJDsdkManager.findConfig();
                handler.sendMessage(handler.obtainMessage(code, tokenResult));
            }
        }).start();

    }

    public void findConfigBack(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                resultCode = jsonObject.getString("resultCode");
                // Only "0002" and "0004" enable the start button. Any other code zeroes the stored
                // join and total counts and disables the button. The enabled branch makes it
                // clickable again.
                if (!TextUtils.equals("0002", resultCode) && !TextUtils.equals("0004", resultCode)) {
                    SharedPreferencesUtils.setParam(this, "joinNum", 0);
                    SharedPreferencesUtils.setParam(this, "totalNum", 0);
                    mImageViewStart.setImageResource(R.drawable.no_start);
                    mImageViewStart.setFocusable(false);
                    mImageViewStart.setClickable(false);
                } else {
                    mImageViewStart.setImageResource(R.drawable.button_main_cy);
                    mImageViewStart.setFocusable(true);
                    mImageViewStart.setClickable(true);
                }
                // A reply without resultMsg throws here, so the picture, date and counts below
                // stay unapplied for that reply.
                Toast.makeText(this, resultCode + "--" + jsonObject.getString("resultMsg"), Toast.LENGTH_LONG).show();
                if (jsonObject.has("picture")) {
                    initImage(fLlayoutBg, jsonObject.getString("picture"));
                }
                if (jsonObject.has("startTimeStr")) {
                    mTextViewDate.setText(jsonObject.getString("startTimeStr"));
                }
                if (jsonObject.has("scholarshipCount")) {
                    jxj = jsonObject.getString("scholarshipCount");
                    mTextViewJxj.setText("奖学金 " + jxj + " 学币");
                }
                if (jsonObject.has("configId")) {
                    configId = jsonObject.getString("configId");
                }
                // getInt also accepts numeric strings. A value that is not a number throws and
                // skips the keys after it.
                if(jsonObject.has("total_num")){
                    totalNum = jsonObject.getInt("total_num");
                }
                if(jsonObject.has("join_num")){
                    joinNum = jsonObject.getInt("join_num");
                }
                if(jsonObject.has("second_num")){
                    secondNum = jsonObject.getInt("second_num");
                }
                if(jsonObject.has("video_url")){
                    video_url = jsonObject.getString("video_url");
                }
                Log.i("TAG", "totalNum:" + totalNum);
                Log.i("TAG", "joinNum:" + joinNum);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs after onNewIntent. The auth code is read on the worker thread and sent with uCode and
     * the session value.
     */
    public void getAccessToken() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                wxLoginAuthCode = SharedPreferencesUtils.getParam(IndexActivity.this, "wxLoginAuthCode", "");
                String tokenResult = SJDsdkManager.getAccessToken(wxLoginAuthCode, uCode, JSESSIONID);
                handler.sendMessage(handler.obtainMessage(2, tokenResult));
            }
        }).start();
    }

    public void getAccessTokenBack(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // errcode "0000" goes on to the token check, any other errcode is dropped
                // silently, and a reply with no errcode shows the failure toast.
                if (jsonObject.has("errcode")) {
                    String errcode = jsonObject.getString("errcode");
                    if (TextUtils.equals("0000", errcode)) {
                        isAccessTokenIsInvalid(jsonObject.getString("openid"), jsonObject.getString("unionid"), jsonObject.getString("access_token"));
                    }
                } else {
                    Toast.makeText(this, "授权失败", Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The parameters shadow the fields of the same names. The fields change only when
     * isAccessTokenIsInvalidBack accepts the reply.
     */
    public void isAccessTokenIsInvalid(final String openid, final String unionid, final String access_token) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String isInvalidResult = SJDsdkManager.isAccessTokenIsInvalid(openid, unionid, access_token);
                handler.sendMessage(handler.obtainMessage(3, isInvalidResult));
            }
        }).start();
    }

    public void isAccessTokenIsInvalidBack(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Here errcode is read as a number and 0 means valid, unlike the "0000" strings of
                // the other replies. Any other value sets state 2, so a click opens the QR screen
                // without polling.
                Integer errorCode = jsonObject.getInt("errcode");
                if (errorCode == 0) {
                    FinalDb finalDb = db();
                    openid = jsonObject.getString("openid");
                    unionid = jsonObject.getString("unionid");
                    access_token = jsonObject.getString("access_token");
                    // The identity is kept in both the local table and preferences, so isWxLogin
                    // can restore it on the next start.
                    saveWxAuthMsg(finalDb, "unionid = " + DatabaseUtils.sqlEscapeString(unionid), openid, unionid, access_token);
                    SharedPreferencesUtils.setParam(this, "unionid", unionid);
                    isWxLoginFlg = -1;
                    // User info is fetched only after the state is -1, so the profile views fill
                    // for a confirmed login.
                    wxGetUserInfo();
                } else {
                    isWxLoginFlg = 2;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    public void wxGetUserInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Reads the openid and access_token fields set just before by the token check or
                // the table lookup.
                String tokenResult = SJDsdkManager.wxGetUserInfo(openid, access_token, uCode, apkType, JSESSIONID);
                handler.sendMessage(handler.obtainMessage(4, tokenResult));
            }
        }).start();
    }

    public void getWxGetUserInfoBack(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.has("nickname")) {
                    mTextViewName.setText(jsonObject.getString("nickname"));
                }
                if (jsonObject.has("headimgurl")) {
                    initGlideImage(rivPhoto, jsonObject.getString("headimgurl"));
                }
                if (jsonObject.has("scholarship")) {
                    mTextViewxb.setText(jsonObject.getString("scholarship"));
                }
                if (jsonObject.has("challengeCard")) {
                    challengeCard = jsonObject.getInt("challengeCard");
                    mTextViewTzk.setText(challengeCard + "");
                }
                if (jsonObject.has("invitation_code")) {
                    invitation_code = jsonObject.getString("invitation_code");
                }
                // u_wx_id is required: without it a JSONException skips updateEffectiveNum, though
                // the views set above keep their new values.
                u_wx_id = jsonObject.getString("u_wx_id");
                updateEffectiveNum();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * An empty unionid only logs. Otherwise the action depends on the current state.
     */
    public void logoutWx(final String unionid) {
        if (TextUtils.isEmpty(unionid)) {
            Log.i("TAG", "logoutWx: unionid is null");
        } else {
            // Only states -1 and 4 act. qrWxLoginBack sets 4 just before calling here at start, so
            // only the server login is ended and nothing local changes. State -1 also clears the
            // table row, the preference and the profile views.
            if (isWxLoginFlg == -1 || isWxLoginFlg == 4) {
                updateZdCd(unionid);
                if (isWxLoginFlg != 4) {
                    FinalDb finalDb = db();
                    delWxAuthMsg(finalDb, "unionid = " + DatabaseUtils.sqlEscapeString(unionid));
                    SharedPreferencesUtils.setParam(this, "unionid", "");
                    mTextViewName.setText("请登录");
                    initGlideImage(rivPhoto, R.drawable.zscd_photo_focus);
                    mTextViewxb.setText("--");
                    mTextViewTzk.setText("--");
                    isWxLoginFlg = 3;
                    // Restarts the QR probe, the stored-login check and the config load as at
                    // start. The unionid is now empty, so isWxLogin settles on state 4.
                    this.unionid = "";
                    qrWxLogin(-1);
                    isWxLogin();
                    findConfig(1);
                }
            }
        }
    }


    /**
     * Fire-and-forget: the reply is only printed, and no state or view depends on it.
     */
    public void updateZdCd(final String unionid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String r = SJDsdkManager.updateZdCd("loginStateType", unionid, null, null, null, JSESSIONID);
                System.out.println(r);
            }
        }).start();
    }

    /**
     * codeType -1 marks the probe at start or after logout, and 1 marks a timer poll. The value is
     * passed through to qrWxLoginBack unchanged.
     */
    public void qrWxLogin(final Integer codeType) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String qrWxLoginResult = SJDsdkManager.qrWxLogin(uCode, apkType, JSESSIONID);
                //携带code类型
                Bundle bundle = new Bundle();
                bundle.putInt("codeType", codeType);
                bundle.putString("qrWxLoginResult", qrWxLoginResult);
                handler.obtainMessage(5, bundle).sendToTarget();
            }
        }).start();
    }

    public void qrWxLoginBack(String result, Integer codeType) {
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String errcode = jsonObject.getString("errcode");
                if (TextUtils.equals("0000", errcode)) {
                    // The profile sits as nested JSON text under zsCdWxVO and is mapped onto
                    // ZsCdWxVo. A null result is ignored.
                    ZsCdWxVo zsCdWxVo = (ZsCdWxVo) FinalJson.changeToObject(jsonObject.getString("zsCdWxVO"), ZsCdWxVo.class);
                    if (zsCdWxVo != null) {
                        Integer logoutState = zsCdWxVo.getLogin_state();
                        // A login_state of 1 means the server reports an active login for this
                        // unionid.
                        if (logoutState == 1) {
                            unionid = zsCdWxVo.getWx_unionid();
                            // A probe that finds an active login ends it through logoutWx with
                            // state 4, which only sends updateZdCd.
                            if (codeType == -1) {
                                isWxLoginFlg = 4;
                                logoutWx(unionid);
                            } else {
                                // A poll that finds the login done closes the QR screen through
                                // its static instance. The reply's profile then fills the fields,
                                // table, preference and views directly, with no token check or
                                // user-info call.
                                UserLoginQrActivity.instance.finish();
                                FinalDb finalDb = db();
                                u_wx_id = zsCdWxVo.getU_wx_id();
                                openid = zsCdWxVo.getWx_openid();
                                access_token = zsCdWxVo.getAccess_token();
                                saveWxAuthMsg(finalDb, "unionid = " + DatabaseUtils.sqlEscapeString(unionid), openid, unionid, access_token);
                                SharedPreferencesUtils.setParam(this, "unionid", unionid);
                                isWxLoginFlg = -1;
                                mTextViewName.setText(zsCdWxVo.getNickname());
                                initGlideImage(rivPhoto, zsCdWxVo.getHeadimgurl());
                                mTextViewxb.setText(zsCdWxVo.getScholarship() + "");
                                challengeCard = zsCdWxVo.getChallenge_card();
                                mTextViewTzk.setText(challengeCard + "");
                                invitation_code = zsCdWxVo.getInvitation_code();
                                u_wx_id = zsCdWxVo.getU_wx_id();
                                // Sends the join update with whatever configId the last config
                                // reply set.
                                updateEffectiveNum();
                            }
                        } else if (isWxLoginFlg != -1) {
                            // Any login_state other than 1 counts as not logged in, so the next
                            // click opens the QR screen and starts polling; a reply that comes
                            // after a login (the probes finish in any order) leaves it logged in.
                            isWxLoginFlg = 4;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //更新有效人数
    public void updateEffectiveNum() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SJDsdkManager.updateEffectiveNum(configId);

            }
        }).start();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops polling so no QR request is sent for a destroyed screen.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Cancels polling before leaving, since the timer thread would otherwise keep sending
        // requests.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the QR screen stops polling, whatever the result and even when data is
        // null. A login is picked up only by a poll made before this point.
        if (requestCode == Constans.PAY_REQUEST_PAY_CASH_CODE.intValue()) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
    }


}
