/*
 * Builds a TV user-center screen that shows the user's code, product name and expiry date, login,
 * register and switch-account buttons, two playback-line choices, price pictures (a grid, or one
 * pay image on `_by` channels) and a row of QR pictures. Each network request runs on a plain
 * thread and posts its JSON to MyHandler under a message code: 202 user, 1 products, 8 QR config,
 * 10 FunTV init, 11 order, 12 original order code, 13 unsubscribe. MyHandler then calls the
 * matching parse method on the main thread. initViews starts the product and QR loads, while user
 * data loads when the fragment becomes visible or a login or payment screen returns. The handler
 * callbacks fill the order fields that the cancel-monthly click later reads, so that click depends
 * on those responses having arrived.
 */
package com.priritro.appstore.activity.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.funshion.sdk.api.FunSdkHelper;
import com.funshion.sdk.api.GameAccount;
import com.funshion.sdk.api.UserAccount;
import com.funshion.sdk.api.callback.IFunInitCallback;
import com.funshion.sdk.api.callback.IFunLoginCallback;
import com.priritro.appstore.R;
import com.priritro.appstore.adapter.OrderAdapter;
import com.priritro.appstore.manager.sharePer.SharedPreferencesUtils;
import com.priritro.appstore.pojo.Config;
import com.priritro.appstore.pojo.User;
import com.priritro.appstore.utils.DateUtils;
import com.priritro.appstore.utils.LogUtils;
import com.priritro.appstore.utils.SystemUtils;
import com.priritro.appstore.utils.TaskUtils;
import com.priritro.payment.activity.PaymentActivity2;
import com.priritro.payment.activity.UserLoginActivity;
import com.priritro.payment.activity.UserRegisterActivity;
import com.priritro.payment.manager.payment.PaymengManager;
import com.priritro.payment.pojo.SetPriceApk;
import com.priritro.payment.pojo.SetPriceRes;
import com.priritro.payment.pojo.SetPriceResVo;
import com.priritro.payment.utils.DialogUtil;
import com.priritro.payment.utils.ToolUtils;
import com.priritro.sdk.manager.SJDsdkManager;
import com.priritro.sdk.utils.Constans;
import com.open.androidtvwidget.bridge.EffectNoDrawBridge;
import com.open.androidtvwidget.view.GridViewTV;
import com.open.androidtvwidget.view.MainUpView;
import com.yunos.tv.apppaysdk.business.AppPaySDK;
import com.yunos.tv.apppaysdk.business.bean.BusinessError;
import com.yunos.tv.apppaysdk.business.listener.CancelMonthlyOrderCallBack;
import com.yunos.tv.apppaysdk.business.parameters.CancelMonthlyOrderParams;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import net.tsz.afinal.FinalJson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.huan.huanpay4.util.Log;

/**
 * 用户界面
 */
public class KangarooUserFragment extends BaseFragment implements
        View.OnClickListener,
        AdapterView.OnItemSelectedListener,
        AdapterView.OnItemClickListener,
        View.OnFocusChangeListener {
    /**
     * Session value read from the fragment arguments and sent with the order, FunTV and YunOS
     * server calls; the login and payment intents send preferencesManager.getAuthority() instead.
     */
    private String JSESSIONID;
    private LinearLayout ll_user_message_new_qrcode_layout;

    //定义选框
    private MainUpView mMainUpView;
    //获取上一个view
    private View mOldView;
    /**
     * The effect bridge installed on mMainUpView, kept so its move animation time can be set to
     * 200 ms.
     */
    private EffectNoDrawBridge bridget;
    //定位的item
    private int currentSelected = 0;
    //当前渠道
    private String channelType;
    //当前apk类型
    private String apkType;
    /**
     * Stored "fromType" with "userCenterPage" appended; sent with created orders and passed to the
     * payment screen.
     */
    private String orderFrom;
    private String entityId;
    /**
     * Taken from the "position" argument (0 when there are no arguments); added to 2184 to form
     * the next-focus-up id of several views, and handed to OrderAdapter.
     */
    private int position = 0;
    private TextView tv_user_message_new_player;
    private GridViewTV gv_user_message_new_gridview;
    private TextView tv_fragment_user_message_new_phone;
    private ImageView iv_user_message_new_video_player_line_1;
    private ImageView iv_user_message_new_video_player_line_2;
    private ImageView iv_fragment_user_message_new_green_tick;
    private TextView tv_fragment_user_message_new_ucode;
    private TextView tv_fragment_user_message_new_apk_name;
    private TextView tv_fragment_user_message_new_endtime;
    private TextView tv_fragment_user_message_new_name;
    private ImageView iv_fragment_user_message_new_register;
    private ImageView iv_fragment_user_message_new_login;
    private ImageView iv_fragment_user_message_new_funlogin;
    private ImageView iv_fragment_user_message_new_head_portrait;
    private ImageView iv_fragment_user_message_new_alipay_cancel_monthly;
    /**
     * Rebuilt on each parsingOfficialAccounts call, with one view per config entry.
     */
    private ImageView[] mImageViewQr;

    /**
     * Its authorityThread is started at the beginning of every getData call.
     */
    private TaskUtils taskUtils;//权限验证工具

    /**
     * The list handed to OrderAdapter; initOrder clears and refills this same list, then calls
     * notifyDataSetChanged.
     */
    private List<String> arrayList;
    private OrderAdapter adapter;
    private LinearLayout ll_user_message_new_layout;

    /**
     * Last product response parsed by findProduct; its first result's apk id is used to create the
     * YunOS order.
     */
    private SetPriceResVo setPriceResVo;
    // The auto grade of each shown price picture, in grid order, and of the pay image.
    private List<String> gradeIdList = new ArrayList<>();
    /**
     * Grade id of the first picture, set only on `_by` channels, and sent when the pay image is
     * clicked.
     */
    private String payGradeId;

    /**
     * Receives every background result; created in initViews before any thread is started, because
     * those threads post to it.
     */
    private MyHandler handler;

    /**
     * Days from now until pEndTime, computed in setData; stays at its previous value (0 at first)
     * when the end time is empty or fails to parse, and is sent to the payment screen as a string.
     */
    private Integer days = 0;
    /**
     * Set false when the order response contains "unlogined", and true otherwise.
     */
    private boolean isOrder = true;
    /**
     * Parsed from the user's is_order string in setData.
     */
    private boolean is_order;
    private User user;

    private ImageView kangaroo_iv_user_pay;
    private RadioButton mRadioButtonFragment1;

    /**
     * Default FunTV account read in getFunTv; the FunTV login choice passes true as its third
     * argument only when this is non-null.
     */
    private UserAccount account;//用户信息

    /**
     * Created by initFunTVData, which initViews calls only for the "FunTV" channel, so it stays
     * null on other channels.
     */
    public FunSdkHelper mHelper;
    /**
     * Set by the FunTV init callback: true on success, false on failure.
     */
    public boolean inited = false;
    private ImageView iv_fragment_user_message_new_switch_account;
    /**
     * Passed to FunSdkHelper.testDebug before init.
     */
    private boolean funTvTestDebug = false;
    private TextView tv_fragment_user_message_new_version;
    private TextView tv_user_message_new_purchasing_service;
    private TextView tv_user_message_new_customer_service_center;
    /**
     * orderCode through productName are filled from a "0000" order response in insertOrderBack and
     * read when the cancel-monthly dialog is confirmed.
     */
    private String orderCode;
    private String orderId;
    private String productId;
    /**
     * Callback URL from the order response, handed to the cancel-monthly request.
     */
    private String yunOSNotifyUrl;
    /**
     * Authorization end time from the user response; it is shown as is and used to compute days.
     */
    private String pEndTime;
    private String orderPrice;
    private String productName;
    /**
     * User code from the user response; it is shown underlined and used as the buyer and query key
     * in the YunOS calls.
     */
    private String uCode;
    /**
     * Result code of the original-order query; the cancel-monthly dialog opens only when it equals
     * "0000", and it stays null until that query returns.
     */
    private String code;
    /**
     * Original order code on success, or the message on failure, from the order query, plus the
     * messages from the unsubscribe response.
     */
    private String originalOrderCode, unsubscribeSuccessMsg, unsubscribeFailMsg, originalOrderCodeFailMsg;
    private TextView tv_fragment_user_message_new_my_equipment;
    private TextView tv_fragment_user_message_new_device;

    /**
     * Layout inflated for this fragment.
     */
    @Override
    protected int setContentView() {
        return R.layout.fragment_kangaroo_user;
    }

    /**
     * Runs once per view creation: reads the arguments and stored channel and apk type, finds the
     * views, sets focus links, text sizes and listeners, and ends by selecting tab 0 and starting
     * the product and QR requests; it does not load user data.
     */
    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Without arguments, position stays 0 and JSESSIONID stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            position = bundle.getInt("position");
            JSESSIONID = bundle.getString("JSESSIONID");
        }
        // Both default to an empty string, so the later contains and equals checks on them still
        // run when nothing is stored.
        channelType = SharedPreferencesUtils.getParam(mActivity, "channel_type", "");
        apkType = SharedPreferencesUtils.getParam(mActivity, "apk_type", "");

        //订单来源
        orderFrom = (String) SharedPreferencesUtils.getParam(mActivity, "fromType", "") + "userCenterPage";
        entityId = "userCenterPageID";

        taskUtils = new TaskUtils(mActivity);
        handler = new MyHandler(this);

        kangaroo_iv_user_pay = (ImageView) findViewById(R.id.kangaroo_iv_user_pay);
        mRadioButtonFragment1 = (RadioButton) findViewById(R.id.iv_user_fragment_1);
        // The tab button's up key goes to the view whose id is position + 2184.
        mRadioButtonFragment1.setNextFocusUpId(position + 2184);//位置向上键
        mRadioButtonFragment1.setOnFocusChangeListener(new ImageViewTitleFocus(0));
        mRadioButtonFragment1.setOnClickListener(new ImageViewTitleClick(0));

        iv_fragment_user_message_new_login = (ImageView) findViewById(R.id.iv_fragment_user_message_new_login);
        iv_fragment_user_message_new_register = (ImageView) findViewById(R.id.iv_fragment_user_message_new_register);
        iv_fragment_user_message_new_switch_account = (ImageView) findViewById(R.id.iv_fragment_user_message_new_switch_account);
        iv_fragment_user_message_new_green_tick = (ImageView) findViewById(R.id.iv_fragment_user_message_new_green_tick);
        iv_user_message_new_video_player_line_1 = (ImageView) findViewById(R.id.iv_user_message_new_video_player_line_1);
        iv_user_message_new_video_player_line_2 = (ImageView) findViewById(R.id.iv_user_message_new_video_player_line_2);
        //头像
        iv_fragment_user_message_new_head_portrait = (ImageView) findViewById(R.id.iv_fragment_user_message_new_head_portrait);
        tv_fragment_user_message_new_phone = (TextView) findViewById(R.id.tv_fragment_user_message_new_phone);
        tv_fragment_user_message_new_ucode = (TextView) findViewById(R.id.tv_fragment_user_message_new_ucode);
        tv_fragment_user_message_new_apk_name = (TextView) findViewById(R.id.tv_fragment_user_message_new_apk_name);
        tv_fragment_user_message_new_endtime = (TextView) findViewById(R.id.tv_fragment_user_message_new_endtime);
        tv_fragment_user_message_new_device = (TextView) findViewById(R.id.tv_fragment_user_message_new_device);
        tv_fragment_user_message_new_version = (TextView) findViewById(R.id.tv_fragment_user_message_new_version);
        tv_fragment_user_message_new_my_equipment = (TextView) findViewById(R.id.tv_fragment_user_message_new_my_equipment);
        tv_fragment_user_message_new_name = (TextView) findViewById(R.id.tv_fragment_user_message_new_name);
        tv_user_message_new_player = (TextView) findViewById(R.id.tv_user_message_new_player);
        tv_user_message_new_purchasing_service = (TextView) findViewById(R.id.tv_user_message_new_purchasing_service);
        tv_user_message_new_customer_service_center = (TextView) findViewById(R.id.tv_user_message_new_customer_service_center);
        gv_user_message_new_gridview = (GridViewTV) findViewById(R.id.gv_user_message_new_gridview);

        //定义选框
        mMainUpView = (MainUpView) findViewById(R.id.mainUpView);
        // MainUpView draws the yellow frame around whichever view onFocusChange or onItemSelected
        // hands it; the bridge animates the frame's move over 200 ms, and the Rect sets its
        // padding around the view.
        mMainUpView.setEffectBridge(new EffectNoDrawBridge());
        bridget = (EffectNoDrawBridge) mMainUpView.getEffectBridge();
        bridget.setTranDurAnimTime(200);
        mMainUpView.setUpRectResource(R.drawable.yellow_light_11);
        mMainUpView.setDrawUpRectPadding(new Rect(15, 15, 15, 10));
        // Raised above its siblings so the frame draws on top of the content.
        mMainUpView.bringToFront();

        ll_user_message_new_qrcode_layout = (LinearLayout) findViewById(R.id.ll_user_message_new_qrcode_layout);
        ll_user_message_new_layout = (LinearLayout) findViewById(R.id.ll_user_message_new_layout);
        iv_fragment_user_message_new_funlogin = (ImageView) findViewById(R.id.iv_fragment_user_message_new_funlogin);
        iv_fragment_user_message_new_alipay_cancel_monthly = (ImageView) findViewById(R.id.iv_fragment_user_message_new_alipay_cancel_monthly);

        //部分apk调整布局边距
        if ("yx_xj".equals(apkType) || "xx_zw".equals(apkType) || "zk_yw".equals(apkType)) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins((int) getResources().getDimension(R.dimen.w_40), (int) getResources().getDimension(R.dimen.h_30), 0, 0);
            ll_user_message_new_layout.setLayoutParams(layoutParams);
        }

        // On the YunOS_by channel the cancel-monthly button takes the place of the FunTV login
        // button.
        if ("YunOS_by".equals(channelType)) {//显示支付宝取消包月
            iv_fragment_user_message_new_alipay_cancel_monthly.setOnClickListener(this);
            iv_fragment_user_message_new_alipay_cancel_monthly.setOnFocusChangeListener(this);
            iv_fragment_user_message_new_funlogin.setVisibility(View.GONE);
            iv_fragment_user_message_new_alipay_cancel_monthly.setVisibility(View.VISIBLE);
        }

        // Text sizes come from dimension resources through dimenUtils, so they follow the screen's
        // dimension set.
        tv_fragment_user_message_new_phone.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_20));
        tv_fragment_user_message_new_ucode.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_24));
        tv_fragment_user_message_new_apk_name.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_24));
        tv_fragment_user_message_new_endtime.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_24));
        tv_fragment_user_message_new_device.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_24));
        tv_fragment_user_message_new_version.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_24));
        tv_fragment_user_message_new_my_equipment.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_24));
        tv_fragment_user_message_new_name.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_28));
        tv_user_message_new_player.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_24));
        tv_user_message_new_purchasing_service.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_24));
        tv_user_message_new_customer_service_center.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_24));

        // The grid handles clicks (open payment), selection (move the frame) and focus (clear
        // selection).
        gv_user_message_new_gridview.setOnItemClickListener(this);
        gv_user_message_new_gridview.setOnItemSelectedListener(this);
        gv_user_message_new_gridview.setOnFocusChangeListener(this);
        gv_user_message_new_gridview.setNextFocusUpId(position + 2184);//位置向上键
        gv_user_message_new_gridview.setNextFocusDownId(R.id.iv_user_message_new_video_player_line_2);
        gv_user_message_new_gridview.setNextFocusRightId(R.id.gv_user_message_new_gridview);
        gv_user_message_new_gridview.setNumColumns(2);

        // The pay image uses the same up, down and right targets as the grid, since on `_by`
        // channels it is shown in the grid's place.
        kangaroo_iv_user_pay.setNextFocusUpId(position + 2184);
        kangaroo_iv_user_pay.setNextFocusDownId(R.id.iv_user_message_new_video_player_line_2);
        kangaroo_iv_user_pay.setNextFocusRightId(R.id.gv_user_message_new_gridview);
        kangaroo_iv_user_pay.setOnFocusChangeListener(this);
        kangaroo_iv_user_pay.setOnClickListener(this);


        // Initial focus goes to the grid after a 200 ms delay, requested both normally and from
        // touch mode.
        gv_user_message_new_gridview.postDelayed(new Runnable() {
            @Override
            public void run() {
                gv_user_message_new_gridview.requestFocus();
                gv_user_message_new_gridview.requestFocusFromTouch();
            }
        }, 200);
        iv_fragment_user_message_new_login.setOnClickListener(this);//登录
        iv_fragment_user_message_new_login.setOnFocusChangeListener(this);//登录
        iv_fragment_user_message_new_register.setOnFocusChangeListener(this);//注册
        iv_fragment_user_message_new_register.setOnClickListener(this);//注册

        //切换账号
        if (channelType.contains("_by")) {//支付宝版本
            iv_fragment_user_message_new_switch_account.setNextFocusRightId(R.id.kangaroo_iv_user_pay);
        } else {//普通版本
            iv_fragment_user_message_new_switch_account.setNextFocusRightId(R.id.gv_user_message_new_gridview);
        }
        iv_fragment_user_message_new_switch_account.setNextFocusUpId(R.id.iv_user_fragment_1);
        iv_fragment_user_message_new_switch_account.setOnClickListener(this);
        iv_fragment_user_message_new_switch_account.setOnFocusChangeListener(this);

        iv_user_message_new_video_player_line_1.setOnClickListener(this);//线路1
        iv_user_message_new_video_player_line_2.setOnClickListener(this);//线路2
        iv_user_message_new_video_player_line_1.setOnFocusChangeListener(this);
        iv_user_message_new_video_player_line_2.setOnFocusChangeListener(this);

        //初始化funTv
        if (TextUtils.equals("FunTV", channelType)) {

            // On success the init callback posts message 10, which makes getFunTv show the FunTV
            // login button.
            initFunTVData();
        }

        arrayList = new ArrayList<>();
        // The adapter starts on an empty list; findProduct fills it when the products arrive.
        adapter = new OrderAdapter(mActivity, arrayList, position);
        gv_user_message_new_gridview.setAdapter(adapter);

        // The stored playback line is 0 or 1 and selects which line image shows its focused
        // drawable; any other value leaves the layout's images unchanged.
        int i = (int) SharedPreferencesUtils.getParam(mActivity, "play_video_line_type", 0);
        if (i == 0) {
            iv_user_message_new_video_player_line_1.setImageResource(R.drawable.video_player_line_1_focus);
            iv_user_message_new_video_player_line_2.setImageResource(R.drawable.video_player_line_2);
        } else if (i == 1) {
            iv_user_message_new_video_player_line_1.setImageResource(R.drawable.video_player_line_1);
            iv_user_message_new_video_player_line_2.setImageResource(R.drawable.video_player_line_2_focus);
        }
        // Version text joins the app version name and the channel, for example "1.2_FunTV".
        tv_fragment_user_message_new_version.setText("版  本  号:  " + SystemUtils.getAppVersionName(mActivity) + "_" + channelType);
        tv_fragment_user_message_new_device.setText("设备信息:  " + SystemUtils.getDeviceBrand() + "_" + SystemUtils.getSystemModel());

        // Starts on tab 0; check then marks the tab button and points the grid's up key at it.
        currentSelected = 0;
        check();
        findPricePic();
        getOfficialAccounts();
    }

    /**
     * Acts only for tab 0: it gives the tab button its highlighted background, checks it and makes
     * it the grid's up target; any other index changes nothing.
     */
    private void check() {
        Log.i("TAG", "current:" + currentSelected);
        if (currentSelected == 0) {
            mRadioButtonFragment1.setBackgroundResource(R.drawable.user_message_my_message_true);
            mRadioButtonFragment1.setChecked(true);
        }
        if (currentSelected == 0) {
            gv_user_message_new_gridview.setNextFocusUpId(R.id.iv_user_fragment_1);
        }
    }

    /**
     * Because && binds tighter than ||, this refreshes in two cases: login or register (request
     * code 0) returning result code 0, or the payment screen returning with any result. In both
     * cases focus goes back to the grid and user data is reloaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0 && resultCode == 0 || requestCode == Constans.PAY_REQUEST_PAY_CASH_CODE) {
            gv_user_message_new_gridview.requestFocus();
            getData();
        }
    }

    /************************ FUN TV login *****************************/
    public void initFunTVData() {
        // Gets the FunTV SDK singleton, applies the debug flag and starts init with the host
        // activity; getFunTv runs only after a successful init.
        mHelper = FunSdkHelper.getInstance();
        mHelper.testDebug(funTvTestDebug);
        mHelper.funInit(getActivity(), new IFunInitCallback() {
            @Override
            public void onInitSuccess(String successMsg) {
                inited = true;
                // Message 10 carries an empty string, so getFunTv runs on the main thread through
                // MyHandler.
                handler.obtainMessage(10, "").sendToTarget();
            }

            @Override
            public void onInitFailed(int errCode, String failedMsg) {
                // No message is sent on failure, so getFunTv does not run from here.
                inited = false;
            }
        });
    }

    /**
     * Shared by the visitor and FunTV login choices in the funlogin dialog.
     */
    private IFunLoginCallback mLoginCallback = new IFunLoginCallback() {
        @Override
        public void onLoginSuccess(final GameAccount user) {
            // The login id, user type and user name are logged for tracing.
            String info = "funUserName=" + user.getFunUserName() + ", funUserType="
                    + user.getFunUserType() + ", gameLoginId=" + user.getGameLoginId();
            Log.i("UserFragment", "onLoginSuccess, " + info);
            // SDK callbacks may arrive off the main thread, so the toast is moved onto the UI
            // thread; the server call runs on a thread of its own.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Sends the login id, password and user name together with the session to the
                    // server; the response is not read.
                    PaymengManager.insertUserFun(user.getGameLoginId(), user.getGameLoginPwd(), user.getFunUserName(), JSESSIONID);
                }
            }).start();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mActivity, "风行账号登录成功！", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onLoginFailed(final int errCode, final String errdMsg) {
            // The toast on the UI thread shows the error code followed directly by the message.
            Log.i("UserFragment", "funLogin(), onFailure, errdCode = " + errCode);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mActivity, "风行账号登录失败！ " + errCode + errdMsg, Toast.LENGTH_SHORT).show();
                }
            });
        }

        // A cancelled login is ignored.
        @Override
        public void onLoginCancel(int errCode) {
        }
    };

    /**
     * Runs after a successful FunTV init: it wires the login button, reads the default account and
     * shows the button. If mHelper is null it starts init again, and a successful init posts
     * message 10 and calls this method again.
     */
    private void getFunTv() {
        iv_fragment_user_message_new_funlogin.setOnFocusChangeListener(this);//登录
        iv_fragment_user_message_new_funlogin.setOnClickListener(this);//登录
        if (mHelper != null) {
            account = mHelper.funGetDefAccount();//获取默认账号登录
            iv_fragment_user_message_new_funlogin.setVisibility(View.VISIBLE);//显示
            iv_fragment_user_message_new_funlogin.setNextFocusRightId(R.id.gv_user_message_new_gridview);
        } else {
            initFunTVData();
        }
    }
    /************************ FUN TV login *****************************/

    private void getData() {
        // Starts the permission check, then fetches the user on a separate thread and posts the
        // JSON as message 202 for setData.
        if (taskUtils != null) {
            taskUtils.authorityThread();
        }
        //主要查询数据
        new Thread(new Runnable() {
            @Override
            public void run() {
                // With no stored dicname the short userOne query is used; otherwise the query also
                // sends dicname, a unique device id and the pad-or-phone flag.
                String dicname = SharedPreferencesUtils.getParam(mActivity, "dicname", "");
                String json;
                if (TextUtils.isEmpty(dicname)) {
                    json = SJDsdkManager.userOne(apkType, channelType, preferencesManager.getAuthority());
                } else {
                    json = SJDsdkManager.user(dicname, apkType, channelType, ToolUtils.createUniqueID(mActivity), SystemUtils.isPadOrPhone(mActivity), preferencesManager.getAuthority());
                }
                handler.obtainMessage(202, json).sendToTarget();
            }
        }).start();
    }

    /**
     * Parses the user JSON and fills the info panel. An empty phone shows login and register and
     * hides the phone. A stored phone shows either the logged-in look (dark buttons, masked phone,
     * tick) or the logged-out look, depending on the stored is_login flag. An empty JSON string
     * leaves everything unchanged.
     */
    private void setData(String json) {
        if (!TextUtils.isEmpty(json)) {
            user = (User) FinalJson.changeToObject(json, User.class);
            uCode = user.getuCode();
            String temp = user.getIs_order();
            // Boolean.parseBoolean gives true only for "true" in any letter case, and false for
            // anything else, including null.
            is_order = Boolean.parseBoolean(temp);//是否开启 apk 续费
            String phone = user.getuPhoneNum();
            String apkName = user.getpName();

            // The user code is shown underlined through HTML after the fixed label.
            tv_fragment_user_message_new_ucode.setText(TextUtils.concat("您的编号:  ", Html.fromHtml("<u>" + uCode + "</u>")));

            // The name and end-time rows become visible only when a product name is present.
            if (!TextUtils.isEmpty(apkName)) {
                tv_fragment_user_message_new_apk_name.setVisibility(View.VISIBLE);
                tv_fragment_user_message_new_endtime.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(phone)) {
                iv_fragment_user_message_new_login.setVisibility(View.VISIBLE);//未登录
                iv_fragment_user_message_new_register.setVisibility(View.VISIBLE);//未登录
                tv_fragment_user_message_new_phone.setVisibility(View.INVISIBLE);//把登陆的手机号的控件隐藏
                iv_fragment_user_message_new_green_tick.setVisibility(View.INVISIBLE);
                iv_fragment_user_message_new_login.setNextFocusUpId(R.id.iv_user_fragment_1);
                // The bind flag is cleared so other screens see the device as unbound.
                SharedPreferencesUtils.setParam(mActivity, "bind", false);
            } else {
                if (SharedPreferencesUtils.getParam(getActivity(), "is_login", false)) {//是否登录
                    gv_user_message_new_gridview.requestFocus();
                    // The grid's right key goes to the view with id position + 2184, as in
                    // initViews.
                    gv_user_message_new_gridview.setNextFocusRightId(position + 2184);

                    iv_fragment_user_message_new_login.setImageResource(R.drawable.user_login_fragment_dark);
                    iv_fragment_user_message_new_register.setImageResource(R.drawable.user_register_fragment_dark);
                    tv_fragment_user_message_new_phone.setVisibility(View.VISIBLE);//把登陆的手机号的控件显示
                    iv_fragment_user_message_new_green_tick.setVisibility(View.VISIBLE);
                    iv_fragment_user_message_new_login.setNextFocusUpId(R.id.iv_user_fragment_1);
                    SharedPreferencesUtils.setParam(mActivity, "phone", phone);
                    // The phone and bind flag are saved only in the logged-in branch.
                    SharedPreferencesUtils.setParam(mActivity, "bind", true);//绑定成功
                    String phone_tmp = phone;
                    //屏蔽手机号
                    if (!TextUtils.isEmpty(phone) && phone.length() >= 11) {
                        phone_tmp = phone.substring(0, 3) + "****" + phone.substring(7, 11);
                    }
                    tv_fragment_user_message_new_phone.setText(phone_tmp);
                } else {
                    gv_user_message_new_gridview.requestFocus();
                    gv_user_message_new_gridview.setNextFocusRightId(position + 2184);

                    iv_fragment_user_message_new_login.setImageResource(R.drawable.fragment_user_login_button);
                    iv_fragment_user_message_new_register.setImageResource(R.drawable.fragment_user_regiter_button);
                    tv_fragment_user_message_new_phone.setVisibility(View.INVISIBLE);//把登陆的手机号的控件隐藏
                    iv_fragment_user_message_new_green_tick.setVisibility(View.INVISIBLE);
                    iv_fragment_user_message_new_login.setNextFocusUpId(R.id.iv_user_fragment_1);

                }

            }

            // Example: an end time 30 days ahead gives days = 30, which toOrderPage later sends.
            // If the end time is empty or fails to parse, days keeps its previous value.
            pEndTime = user.getpEndTime();//授权时间
            String pEndTime4Order = pEndTime;
            try {
                tv_fragment_user_message_new_apk_name.setText("产品名称:  " + apkName);
                if (!TextUtils.isEmpty(pEndTime4Order)) {
                    days = DateUtils.getBetweenDay(new Date(), DateUtils.toDate(pEndTime4Order));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            tv_fragment_user_message_new_endtime.setText("到期时间:  " + pEndTime);
            // Only qykt on YunOS_by queries the original monthly order code, which the
            // cancel-monthly click needs.
            if ("qykt".equals(apkType) && "YunOS_by".equals(channelType)) {
                getYunOSOrderCode();
            }
        }
    }

    /**
     * Each time the fragment becomes visible the user data is fetched again; hiding it does
     * nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {//可见时请求数据
            getData();
        }
    }

    /*************************
     * 获取订单
     ***********************************/
    private void findPricePic() {
        // Requests the product list for this apk type and channel on the "TV" platform; the
        // version code string must parse as an integer. The JSON goes to findProduct as message 1.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String vcode = SystemUtils.getVersionCode(mActivity);//版本号
                String find = PaymengManager.findProduct(apkType, channelType, null, "TV", Integer.parseInt(vcode));
                handler.sendMessage(handler.obtainMessage(1, find));
            }
        }).start();
    }

    /**
     * Turns the product JSON into picture URLs and their grade ids, hands both to initOrder, and
     * for qykt on YunOS_by creates an order for the first result's apk. Empty text or the text
     * "null" is skipped.
     */
    private void findProduct(String json) {
        if (!TextUtils.isEmpty(json) && !TextUtils.equals("null", json)) {
            try {
                setPriceResVo = (SetPriceResVo) FinalJson.changeToObject(json, SetPriceResVo.class);
                List<String> games = new ArrayList<>();
                List<String> gradeIds = new ArrayList<>();
                // Each result adds one picture: its own apk picture, or, when apk is null, one
                // picture per entry in lists. A result with neither adds nothing. Each picture's
                // auto grade is kept beside it in gradeIds.
                for (SetPriceRes setPriceRes : setPriceResVo.getResult()) {
                    if (setPriceRes.getApk() != null) {
                        String setprice_apk_big_prcture = setPriceRes.getApk().getSetprice_apk_big_prcture();
                        // The extension is the text after the last dot, and "_setprice" is
                        // inserted before it: "a/pic.png" gives left "png" and then
                        // "a/pic_setprice.png".
                        String left = setprice_apk_big_prcture.substring(setprice_apk_big_prcture.lastIndexOf(".") + 1, setprice_apk_big_prcture.length());
                        games.add(setprice_apk_big_prcture.replace("." + left, "") + "_setprice." + left);
                        gradeIds.add(setPriceRes.getApk().getAuto_grade());
                    } else if (setPriceRes.getLists() != null) {
                        for (SetPriceApk setPriceApk : setPriceRes.getLists()) {
                            String setprice_apk_big_prcture = setPriceApk.getSetprice_apk_big_prcture();
                            String left = setprice_apk_big_prcture.substring(setprice_apk_big_prcture.lastIndexOf(".") + 1, setprice_apk_big_prcture.length());
                            games.add(setprice_apk_big_prcture.replace("." + left, "") + "_setprice." + left);
                            gradeIds.add(setPriceApk.getAuto_grade());
                        }
                    }
                }
                initOrder(games, gradeIds);
                if ("qykt".equals(apkType) && "YunOS_by".equals(channelType)) {
                    // Uses the first result's apk. If that result has no apk, the exception is
                    // caught below and no order is created, while initOrder has already run.
                    insertOrder(setPriceResVo.getResult().get(0).getApk().getId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取首图设置下的图片路径集合然后放到界面中
     *
     * @param games
     */
    private void initOrder(List<String> games, List<String> gradeIds) {
        // An empty picture list changes nothing, so the grid keeps its previous content.
        if (games.size() > 0) {
            // `_by` channels show the first picture on the pay image and keep its grade id; other
            // channels show the grid. Either way the list below is refilled.
            if (channelType.contains("_by")) {//判断是否支持支付宝
                kangaroo_iv_user_pay.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(games.get(0)).into(kangaroo_iv_user_pay);
                payGradeId = gradeIds.get(0);
            } else {
                gv_user_message_new_gridview.setVisibility(View.VISIBLE);

            }
            // For these apk types, pictures whose URL contains any of the three markers are
            // dropped together with the grade at the same index; i advances only for kept items,
            // so both lists stay aligned. Example: [a, xyz, b] with [g0, g1, g2]: a is kept (i=1),
            // xyz is removed along with gradeIds.remove(1), and b is kept, leaving [a, b] and [g0,
            // g2].
            if ("xxtbkt".equals(apkType) || "v4_xxtbkt_bsd".equals(apkType) || "v4_xxtbkt_rjb".equals(apkType) || "v4_xxtbkt_sjb".equals(apkType) || "qykt".equals(apkType)) {
                int i = 0;
                for (Iterator<String> iterator = games.iterator(); iterator.hasNext(); ) {
                    String string = iterator.next();
                    if (string.contains("xyz") || string.contains("stay") || string.contains("13.9")) {
                        iterator.remove();
                        gradeIds.remove(i);
                    } else {
                        i++;
                    }
                }
                arrayList.clear();
                arrayList.addAll(games);//添加数据
                adapter.notifyDataSetChanged();
            }
            // This step runs for every apk type; for the filtered types it fills the list again
            // with the already filtered pictures.
            arrayList.clear();//清空数据
            arrayList.addAll(games);//添加数据
            // After this, grid position n shows arrayList item n, and gradeIdList item n is its
            // grade, which onItemClick relies on.
            gradeIdList = gradeIds;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches the QR config with fixed keys and the app's version code (which must be numeric),
     * and posts it as message 8.
     */
    private void getOfficialAccounts() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String versionCode = SystemUtils.getVersionCode(mActivity);
                String json = SJDsdkManager.config("V2_OTT_QUIT", apkType, "phone_qr", "1", "100", Integer.parseInt(versionCode), preferencesManager.getAuthority());
                handler.obtainMessage(8, json).sendToTarget();
            }
        }).start();
    }

    /**
     * Builds one 200x200 image per config entry inside the QR row, after clearing the views from
     * the previous call. Every entry gets a view; hidden ones are added as GONE.
     */
    private void parsingOfficialAccounts(String json) {
        try {
            if (!TextUtils.isEmpty(json) && !"null".equals(json)) {
                LogUtils.e("TAG parsingOfficialAccounts", "json:" + json);
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.has("result")) {
                    List<Config> configs = new ArrayList<Config>();
                    // The "result" value is read as a string and parsed again as an array; each
                    // element becomes a Config through FinalJson.
                    JSONArray jsonArray = new JSONArray(jsonObject.optString("result"));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Config config = (Config) FinalJson.changeToObject(jsonArray.getString(i), Config.class);
                        configs.add(config);
                    }
                    mImageViewQr = new ImageView[configs.size()];//创建几个imageview
                    ll_user_message_new_qrcode_layout.removeAllViews();

                    for (int i = 0; i < configs.size(); i++) {
                        mImageViewQr[i] = new ImageView(mActivity);
                        int w_size = (int) mActivity.getResources().getDimension(R.dimen.w_200);
                        int h_size = (int) mActivity.getResources().getDimension(R.dimen.h_200);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w_size, h_size);
                        mImageViewQr[i].setLayoutParams(layoutParams);
                        mImageViewQr[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        // Entries with this recommend id are never shown.
                        if ("180926003".equals(configs.get(i).getRecommendId())) {
                            mImageViewQr[i].setVisibility(View.GONE);
                        } else {
                            // Java evaluates | before &&, so this hides the entry when the channel
                            // is doMyBox or FunTV, the apk type is zskt_xc, and the recommend id
                            // matches.
                            if ("doMyBox".equals(channelType) | "FunTV".equals(channelType) && "zskt_xc".equals(apkType) && "19010250022".equals(configs.get(i).getRecommendId())) {
                                mImageViewQr[i].setVisibility(View.GONE);
                            } else {
                                mImageViewQr[i].setVisibility(View.VISIBLE);
                                // The picture is loaded with no disk or memory cache, so each
                                // parse downloads it again.
                                Glide.with(mActivity).load(configs.get(i).getPicture()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(mImageViewQr[i]);//加载图
                            }
                        }
                        ll_user_message_new_qrcode_layout.addView(mImageViewQr[i]);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 生成订单
     */
    private void insertOrder(String productid) {
        // Creates one order for the given product id from the user-center entry point; the reply
        // goes to insertOrderBack as message 11.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = PaymengManager.insertorder(productid, apkType, channelType, orderFrom, "1", entityId, JSESSIONID);
                handler.sendMessage(handler.obtainMessage(11, json));
            }
        }).start();
    }

    /**
     * Reads the order reply. An "unlogined" key marks the order as failed and shows a dialog. A
     * "0000" code stores the order fields and starts the YunOS pay SDK with the returned key and
     * secret. A missing key throws JSONException, which is caught, leaving the fields after it
     * unset.
     */
    private void insertOrderBack(String json) {
        if (!TextUtils.isEmpty(json) && !TextUtils.equals("null", json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.has("unlogined")) {
                    isOrder = false;
                    DialogUtil.showProgressDialog(mActivity, "订单异常!", true);
                } else {
                    String code = jsonObject.getString("code");//是否通过验证
                    isOrder = true;
                    if (TextUtils.equals("0000", code)) {
                        orderId = jsonObject.getString("orderId");//订单id
                        orderPrice = jsonObject.getString("orderPrice");//订单价格
                        orderCode = jsonObject.getString("orderCode");//订单号
                        productId = jsonObject.getString("productId");//产品ID
                        productName = jsonObject.getString("productName");//产品名称

                        //去掉产品ID的前9个字符
                        if ("qykt".equals(apkType) && "YunOS_by".equals(channelType)) {
                            // For qykt on YunOS_by the first 9 characters are removed:
                            // "ABCDEFGHI42" becomes "42".
                            productId = productId.substring(9);
                        }
                        yunOSNotifyUrl = jsonObject.getString("yunos_notify_url");//YunOS CallbackUrl

                        String appKey = jsonObject.getString("appKey");
                        String appSecret = jsonObject.getString("appSecret");
                        inItYunOSTvSDK(appKey, appSecret);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void inItYunOSTvSDK(String appKey, String appSecret) {//YunOS_by alipay
        // Initialized with the Application object and the key pair from the order reply; the
        // result is only logged.
        boolean bInit = AppPaySDK.init(getActivity().getApplication(), appKey, appSecret);
        Log.i("TAG", "alipay inIt:" + bInit);
    }

    /**
     * 查询自动续费记录
     */
    private void getYunOSOrderCode() {
        // Asks the server for the user's original monthly order code; the reply goes to
        // getYunOSOrderCodeBack as message 12.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = PaymengManager.queryYunOsPayOriginalOrderCode(uCode, apkType, JSESSIONID);
                handler.obtainMessage(12, json).sendToTarget();
            }
        }).start();
    }

    /**
     * Stores the reply code; "0000" keeps the original order code, and anything else keeps the
     * message that the cancel-monthly click shows. An empty reply leaves the previous values.
     */
    private void getYunOSOrderCodeBack(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                code = jsonObject.getString("code");//是否通过验证
                if (TextUtils.equals("0000", code)) {
                    originalOrderCode = jsonObject.getString("orderCode");//原始订单号
                } else {
                    originalOrderCodeFailMsg = jsonObject.getString("msg");//返回订单失败
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 取消自动续费后请求服务器修改状态
     */
    private void yunOsPayUnsubscribe() {
        // Tells the server that the user's auto-renewal is cancelled; the reply goes to
        // yunOsPayUnsubscribeBack as message 13.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = PaymengManager.yunOsPayUnsubscribe(uCode, apkType, JSESSIONID);
                handler.obtainMessage(13, json).sendToTarget();
            }
        }).start();
    }

    /**
     * Shows the server message in both cases; on "0000" it queries the original order code again
     * so code and originalOrderCode reflect the cancellation.
     */
    private void yunOsPayUnsubscribeBack(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (TextUtils.equals("0000", jsonObject.getString("code"))) {
                    unsubscribeSuccessMsg = jsonObject.getString("msg");//取消订阅
                    Toast.makeText(mActivity, unsubscribeSuccessMsg, Toast.LENGTH_LONG).show();
                    getYunOSOrderCode();//刷新
                } else {
                    unsubscribeFailMsg = jsonObject.getString("msg");//取消失败
                    Toast.makeText(mActivity, unsubscribeFailMsg, Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 跳转支付页面
     *
     * @param positionS
     */
    public void toOrderPage(final Integer positionS, final String gradeId) {//初始化支付页面
        // Picks the payment screen on a background thread. On pads every branch picks
        // PaymentActivity2; on phones only channels starting with "3jidi_phone_" do, and all
        // others return without opening anything. The payment request code makes onActivityResult
        // reload user data afterwards.
        new Thread(new Runnable() {
            // Held by the anonymous Runnable and created only once a target class is found.
            Intent intent;

            @Override
            public void run() {
                Class targetClass = null;
                if (ToolUtils.isPad(getContext())) {//Pad判断
                    if (apkType.contains("xxtbkt") || "v3_cz_tbkt".equals(apkType)) {
                        targetClass = PaymentActivity2.class;
                    } else if ("qykt".equals(apkType) || channelType.contains("_by")) {
                        targetClass = PaymentActivity2.class;
                    } else {
                        targetClass = PaymentActivity2.class;
                    }
                } else {//Phone判断
                    if (channelType.startsWith("3jidi_phone_")) {
                        targetClass = PaymentActivity2.class;
                    }
                }
                if (targetClass == null) {
                    return;
                }
                intent = new Intent(mActivity, targetClass);
                intent.putExtra("apkType", apkType);
                intent.putExtra("channelType", channelType);
                intent.putExtra("JSESSIONID", preferencesManager.getAuthority());
                // "number" is the grid position (0 for the pay image), and "gradeId" is the grade
                // stored beside that picture.
                intent.putExtra("number", positionS);
                intent.putExtra("packageName", (String) SharedPreferencesUtils.getParam(mActivity, "packageName", ""));
                // Sent as a decimal string, for example "30".
                intent.putExtra("days", "" + String.valueOf(days));
                intent.putExtra("orderFrom", orderFrom);
                intent.putExtra("entityId", entityId);
                intent.putExtra("isOpenPayment", true);
                intent.putExtra("gradeId", gradeId);
                startActivityForResult(intent, Constans.PAY_REQUEST_PAY_CASH_CODE);
            }
        }).start();
    }

    /**
     * 通过反射调用 GridView#setSelectionInt(-1) 清除选中项
     *
     * @param thisView
     */
    public void settleUnselected(View thisView) {
        // Looks up GridView's declared methods by name only and calls each one named
        // setSelectionInt with -1 on the given view; any reflection failure is printed and the
        // selection is left as it was.
        try {
            Class gridCls = Class.forName("android.widget.GridView");//获取GridView类结构
            Method[] methods = gridCls.getDeclaredMethods();//获取结构方法
            for (Method method : methods) {//查询方法
                if ("setSelectionInt".equals(method.getName())) {
                    method.setAccessible(true);
                    method.invoke(thisView, -1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {

        // Dispatches on the clicked view's id; ids not listed here do nothing.
        int id = v.getId();
        if (id == R.id.iv_user_message_new_video_player_line_1) {//网路线1
            iv_user_message_new_video_player_line_1.setImageResource(R.drawable.video_player_line_1_focus);
            iv_user_message_new_video_player_line_2.setImageResource(R.drawable.video_player_line_2);
            // The choice is saved and restored by initViews the next time the view is created.
            SharedPreferencesUtils.setParam(mActivity, "play_video_line_type", 0);
        } else if (id == R.id.iv_user_message_new_video_player_line_2) {//网路线2
            iv_user_message_new_video_player_line_1.setImageResource(R.drawable.video_player_line_1);
            iv_user_message_new_video_player_line_2.setImageResource(R.drawable.video_player_line_2_focus);
            SharedPreferencesUtils.setParam(mActivity, "play_video_line_type", 1);
        } else if (id == R.id.iv_fragment_user_message_new_login) {
            Intent intent = new Intent(mActivity, UserLoginActivity.class);
            // Login is not forced here; request code 0 lets onActivityResult refresh the panel
            // when the result code is 0.
            intent.putExtra("isForceLogin", false);
            intent.putExtra("apkType", apkType);
            intent.putExtra("channelType", channelType);
            intent.putExtra("JSESSIONID", preferencesManager.getAuthority());
            startActivityForResult(intent, 0);


        } else if (id == R.id.iv_fragment_user_message_new_register) {
            //用于应用用户注册
            Intent intent = new Intent(mActivity, UserRegisterActivity.class);
            // Registration uses the same request code 0 as login.
            intent.putExtra("apkType", apkType);
            intent.putExtra("channelType", channelType);
            intent.putExtra("JSESSIONID", preferencesManager.getAuthority());
            startActivityForResult(intent, 0);

        } else if (id == R.id.iv_fragment_user_message_new_switch_account) {
            // On confirmation it clears is_login, reloads user data so the panel switches to the
            // logged-out look, and opens a forced login. Cancel does nothing.
            new AlertDialog.Builder(mActivity).setTitle(R.string.dialog_hint)
                    .setMessage(R.string.dialog_message)
                    .setNeutralButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {//点击确定
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferencesUtils.setParam(getActivity(), "is_login", false);
                            getData();
                            Intent intent = new Intent(mActivity, UserLoginActivity.class);
                            intent.putExtra("isForceLogin", true);//是否强制登陆
                            intent.putExtra("apkType", apkType);
                            intent.putExtra("channelType", channelType);
                            intent.putExtra("JSESSIONID", preferencesManager.getAuthority());
                            startActivityForResult(intent, 0);

                        }
                    }).setNegativeButton(R.string.dialog_canel, new DialogInterface.OnClickListener() {
                //点击取消
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).create().show();

        } else if (id == R.id.iv_fragment_user_message_new_funlogin) {
            /*********
             * Check the login
             *************/
            new AlertDialog.Builder(mActivity).setTitle("登录选择")
                    .setMessage("选择登录方式")
                    .setNeutralButton("游客登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Visitor login uses the same callback as FunTV login.
                            mHelper.funVistorLogin(mLoginCallback);
                        }
                    }).setNegativeButton("风行登录", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // When the default account from getFunTv is present, the third argument is
                    // true; otherwise false.
                    if (account != null) {
                        mHelper.funUserLogin(account, mLoginCallback, true);
                    } else {
                        mHelper.funUserLogin(account, mLoginCallback, false);
                    }
                }
            }).create().show();
        } else if (id == R.id.iv_fragment_user_message_new_alipay_cancel_monthly) {
            // Any code other than "0000", including null before the query returns, shows the
            // stored failure message instead of the dialog.
            if (!TextUtils.equals("0000", code)) {
                Toast.makeText(mActivity, originalOrderCodeFailMsg, Toast.LENGTH_LONG).show();
            } else {
                new AlertDialog.Builder(mActivity).setTitle("取消连续包月服务")
                        .setMessage("次月将无法自动续费，权限也会自动到期!")
                        .setNeutralButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Built from the buyer code and order fields set by
                                // insertOrderBack, plus the original order code from
                                // getYunOSOrderCodeBack.
                                CancelMonthlyOrderParams cancelMonthlyOrderParams = new CancelMonthlyOrderParams();

                                cancelMonthlyOrderParams.setBuyer(uCode).setOrderNo(orderCode)
                                        .setProductId(productId)
                                        .setProductName(productName)
                                        .setCallbackUrl(yunOSNotifyUrl)
                                        .setOriginalOrderNo(originalOrderCode);//原始订单号

                                AppPaySDK.getInstance().cancelMonthlyOrder(cancelMonthlyOrderParams, new CancelMonthlyOrderCallBack() {
                                    @Override
                                    public void requestFailure(String errorMsg, Exception e) {
                                        // Request and business failures are only logged, and the
                                        // server is not told.
                                        Log.e("TAG", "request failure! errorMsg:" + errorMsg);
                                    }

                                    @Override
                                    public void cancelFailed(BusinessError businessError) {
                                        Log.e("TAG", "order cancel failed,error: " + businessError.errorMsg);
                                    }

                                    @Override
                                    public void cancelSuccess(String s) {
                                        Log.e("TAG", "order cancel success,orderNo: " + s);
                                        // The server is updated only when the cancelled order
                                        // number matches the stored original order code.
                                        if (TextUtils.equals(originalOrderCode, s)) {
                                            yunOsPayUnsubscribe();
                                        }
                                    }
                                });
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create().show();
            }
        } else if (id == R.id.kangaroo_iv_user_pay) {
            // The pay image orders the package of the first picture, taken before the filter.
            toOrderPage(0, payGradeId);
        }
    }

    /**
     * Focus事件
     *
     * @param v
     * @param hasFocus
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focused ImageViews and CheckBoxes get the frame, and mOldView tracks the last framed
        // view so the frame animates from it. When the grid gains focus its selection is cleared
        // through reflection, and when it loses focus the selection is set to -1.
        if (hasFocus) {
            if (v instanceof ImageView) {
                mMainUpView.setFocusView(v, mOldView, 1.0f);
                mOldView = v;
            }
        }
        if (v instanceof GridViewTV) {
            if (hasFocus) {//获取焦点
                settleUnselected(gv_user_message_new_gridview);//清除选中项
            }else {
                gv_user_message_new_gridview.setSelection(-1);//失去焦点时取消选中
            }
        }

        if (hasFocus) {
            if (v instanceof CheckBox) {
                mMainUpView.setFocusView(v, mOldView, 1.0f);
                mOldView = v;
            }
        }
    }

    /**
     * No selection needs no action.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    //点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid position indexes gradeIdList, which holds the auto grade of each shown item.
        toOrderPage(position, gradeIdList.get(position));
    }

    //获得焦点
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A null view (no child at the selected position) is ignored; otherwise the cell takes
        // focus and the frame moves onto it.
        if (view!=null) {
            view.requestFocus();
            mMainUpView.setFocusView(view, mOldView, 1.0f);
            mOldView = view;
        }
    }

    /**
     * Removes queued messages when the fragment is destroyed, so replies already waiting do not
     * reach the parse methods.
     */
    @Override
    public void onDestroy() {//回收handler所有任务
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);//回收handler所有任务
    }

    /**
     * Nothing is loaded lazily; loading is started from initViews and setUserVisibleHint.
     */
    @Override
    protected void lazyLoad(View view) {

    }

    /**
     * Focus listener for a title tab with a fixed index: it moves the frame onto the tab, raises
     * the tab above its siblings, records the index as currentSelected, and checks the first tab's
     * radio button when the index is 0.
     */
    private class ImageViewTitleFocus implements View.OnFocusChangeListener {//标题焦点事件
        private int index;

        public ImageViewTitleFocus(int index) {
            this.index = index;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                if (v != null) {
                    mMainUpView.setFocusView(v, mOldView, 1.0f);//getFocus
                    v.bringToFront();
                    mOldView = v;
                    currentSelected = index;
                    if (currentSelected == 0) {
                        mRadioButtonFragment1.setChecked(true);
                    }
                }
            }
        }
    }

    /**
     * Click listener for a title tab: it records the index and calls check, which acts only for
     * index 0.
     */
    private class ImageViewTitleClick implements View.OnClickListener {

        private int index;

        public ImageViewTitleClick(int index) {
            this.index = index;
        }

        @Override//点击事件
        public void onClick(View v) {
            currentSelected = index;
            check();
        }
    }

    /********************
     * Handler
     ****************************/
    private static class MyHandler extends Handler {
        /**
         * Holds the fragment weakly; a message that arrives after the fragment has been collected
         * is dropped.
         */
        WeakReference<KangarooUserFragment> weakReference;

        /**
         * 用弱引用持有fragment，避免内存泄漏
         *
         * @param realizeFragment
         */
        public MyHandler(KangarooUserFragment realizeFragment) {
            weakReference = new WeakReference<>(realizeFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            KangarooUserFragment realizeFragment = weakReference.get();
            if (realizeFragment != null) {
                // Every code carries a String in obj (message 10 carries ""), and each handler
                // method checks for empty text itself.
                String json = (String) msg.obj;
                switch (msg.what) {//判断是什么事件
                    case 202://查询
                        realizeFragment.setData(json);
                        break;
                    case 1:
                        realizeFragment.findProduct(json);
                        break;
                    case 8://获取底部栏
                        realizeFragment.parsingOfficialAccounts(json);
                        break;
                    case 10://加载风行登录
                        realizeFragment.getFunTv();
                        break;
                    case 11://插入订单
                        realizeFragment.insertOrderBack(json);
                        break;
                    case 12://获取原始订单号
                        realizeFragment.getYunOSOrderCodeBack(json);
                        break;
                    case 13://取消自动续费结果
                        realizeFragment.yunOsPayUnsubscribeBack(json);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
