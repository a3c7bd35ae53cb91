/*
 * Drives the user-center page of a TV client: it shows the account number, the bound phone, the
 * product end date, device and version text, a grid of price pictures that open a payment page,
 * two playback-line choices and a row of QR pictures. Each network request runs on its own thread
 * and posts its string result to MyHandler under a message code, and MyHandler calls the matching
 * parse method on the main thread. initViews starts the price and QR requests, plus SDK init for
 * the FunTV channel, while user data is reloaded whenever the page becomes visible and when the
 * login, register or payment screens return. For apk type qykt on channel YunOS_by, loading prices
 * inserts an order and initializes AppPaySDK, and loading user data queries the original renewal
 * order code; the cancel-monthly button needs the fields that both paths fill. A single MainUpView
 * highlight follows focus across the tab, buttons and grid, with mOldView holding the view it last
 * framed.
 */
package com.priritro.appstore.activity.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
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
import com.priritro.appstore.manager.correspond.BroadCastManager;
import com.priritro.appstore.manager.sharePer.SharedPreferencesUtils;
import com.priritro.appstore.pojo.Config;
import com.priritro.appstore.pojo.User;
import com.priritro.appstore.utils.DateUtils;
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
 * @功能 个人中心模块
 */
public class UserFragment_New extends BaseFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener, View.OnFocusChangeListener {

    /**
     * Set true from the FunSdkHelper init success callback and false on init failure; it is public
     * so code outside this class can read it.
     */
    public boolean inited = false;
    /**
     * Backing list shared with the grid adapter: it holds the image URLs of the price pictures,
     * and initOrder refills it in place so the adapter keeps the same list instance.
     */
    private List<String> arrayList;
    private OrderAdapter adapter;

    private RadioButton mRadioButtonFragment1;

    private ImageView iv_user_message_new_video_player_line_1;
    private ImageView iv_user_message_new_video_player_line_2;
    private ImageView iv_fragment_user_message_new_green_tick;
    private ImageView iv_fragment_user_message_new_head_portrait;
    private TextView tv_fragment_user_message_new_phone;
    private TextView tv_fragment_user_message_new_ucode;
    private TextView tv_fragment_user_message_new_name;
    private TextView tv_fragment_user_message_new_apk_name;
    private TextView tv_fragment_user_message_new_endtime;
    private TextView tv_fragment_user_message_new_device;
    private TextView tv_fragment_user_message_new_version;
    private TextView tv_fragment_user_message_new_my_equipment;
    private TextView tv_user_message_new_player;

    private ImageView iv_fragment_user_message_new_funlogin;
    private ImageView iv_fragment_user_message_new_alipay_cancel_monthly;

    /**
     * Created lazily by initFunTVData; getFunTv and the fun-login dialog both depend on it being
     * non-null, which holds once a FunTV init has been started.
     */
    public FunSdkHelper mHelper;
    /**
     * Default account taken from the helper after init; when it is null, the fun-login dialog
     * passes false as the third argument of funUserLogin.
     */
    private UserAccount account;
    /**
     * Passed to FunSdkHelper.testDebug before every funInit call.
     */
    private boolean funTvTestDebug = false;

    /**
     * The last parsed user record from setData; uCode and the end time shown on the page are
     * copied out of it.
     */
    private User user;
    private ImageView iv_fragment_user_message_new_login;
    private ImageView iv_fragment_user_message_new_register;
    private ImageView iv_fragment_user_message_new_switch_account;
    private TextView tv_user_message_new_purchasing_service;
    private TextView tv_user_message_new_customer_service_center;
    private GridViewTV gv_user_message_new_gridview;
    /**
     * Fixed page tag set in initViews and sent with inserted orders and with the payment intent.
     */
    private String entityId;
    private String productId;
    /**
     * orderCode, productId, productName and yunOSNotifyUrl come from a successful insert-order
     * reply and are read later by the cancel-monthly confirmation.
     */
    private String orderCode;
    private String yunOSNotifyUrl;
    private String productName;
    /**
     * Built in initViews as the stored fromType preference followed by "userCenterPage"; for
     * example, a fromType of "home" gives "homeuserCenterPage".
     */
    private String orderFrom;
    private String channelType;
    private String apkType;
    private String uCode;

    /**
     * The view the highlight last framed; every focus handler passes it to MainUpView.setFocusView
     * as the old view and then replaces it, so the move animates from the right place.
     */
    private View mOldView;
    private MainUpView mMainUpView;
    private EffectNoDrawBridge bridget;

    /**
     * Index of the selected title tab; only index 0 exists here, and check() acts only on 0.
     */
    private int currentSelected = 0;
    /**
     * Read from the fragment arguments; it is handed to the adapter and also used to build focus
     * ids as position + 2184, for example 3 gives 2187.
     */
    private int position = 0;

    /**
     * Raw end-time string from the user record, shown as is and parsed into days.
     */
    private String pEndTime;
    /**
     * Result of DateUtils.getBetweenDay for now and the end time; it keeps its old value, starting
     * at 0, when the end time is empty or parsing throws.
     */
    private Integer days = 0;
    private SetPriceResVo setPriceResVo;
    // The auto grade of each shown price picture, in grid order.
    private List<String> gradeIdList = new ArrayList<>();
    /**
     * Cleared when the insert-order reply contains "unlogined" and set again on any other reply.
     */
    private boolean isOrder = true;
    private MyHandler handler;
    private TaskUtils taskUtils;
    /**
     * Session value from the fragment arguments, sent with insert-order, order-code, unsubscribe
     * and fun-user requests; the login, register and payment intents send
     * preferencesManager.getAuthority() instead.
     */
    private String JSESSIONID;

    private LinearLayout ll_user_message_new_qrcode_layout;
    private LinearLayout ll_user_message_new_layout;
    private ImageView[] mImageViewQr;
    /**
     * Parsed with Boolean.parseBoolean, so any text other than a case-insensitive "true",
     * including null, yields false.
     */
    private boolean is_order;
    private String orderPrice;
    private String orderId;
    private String originalOrderCode;
    private String originalOrderCodeFailMsg;
    private String unsubscribeSuccessMsg;
    private String unsubscribeFailMsg;
    /**
     * Result code of the last original-order-code query; cancel-monthly proceeds only when it
     * equals "0000", so while it is still null the failure toast is shown.
     */
    private String code;


    /**
     * Last "isFocus" extra received by LocalBroadcastReceiver.
     */
    private boolean isFocus;
    private LocalBroadcastReceiver localBroadcastReceiver;

    @Override
    protected int setContentView() {
        // Layout inflated by BaseFragment; every findViewById below depends on the ids defined in
        // it.
        return R.layout.fragment_user_message;
    }

    @Override
    protected void initViews(View views) {
        super.initViews(views);
        // Arguments are optional; without them position stays 0 and JSESSIONID stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            position = bundle.getInt("position");
            JSESSIONID = bundle.getString("JSESSIONID");
        }
        // These preferences pick the branches used throughout the page; empty strings match none
        // of the apk or channel cases.
        channelType = SharedPreferencesUtils.getParam(mActivity, "channel_type", "");
        apkType = SharedPreferencesUtils.getParam(mActivity, "apk_type", "");
        String fromType = (String) SharedPreferencesUtils.getParam(mActivity, "fromType", "");
        orderFrom = fromType + "userCenterPage";
        entityId = "userCenterPageID";
        // Handler and task helper must exist before getData, findPricePic or getOfficialAccounts
        // run, because every worker thread posts to handler.
        taskUtils = new TaskUtils(mActivity);
        handler = new MyHandler(this);

        mRadioButtonFragment1 = (RadioButton) findViewById(R.id.iv_user_fragment_1);

        // Pressing up from the tab moves focus to the view whose id is position + 2184.
        mRadioButtonFragment1.setNextFocusUpId(position + 2184);
        mRadioButtonFragment1.setOnFocusChangeListener(new ImageViewTitleFocus(0));
        mRadioButtonFragment1.setOnClickListener(new ImageViewTitleClick(0));

        iv_fragment_user_message_new_login = (ImageView) findViewById(R.id.iv_fragment_user_message_new_login);
        iv_fragment_user_message_new_register = (ImageView) findViewById(R.id.iv_fragment_user_message_new_register);
        iv_fragment_user_message_new_switch_account = (ImageView) findViewById(R.id.iv_fragment_user_message_new_switch_account);

        iv_fragment_user_message_new_green_tick = (ImageView) findViewById(R.id.iv_fragment_user_message_new_green_tick);
        iv_user_message_new_video_player_line_1 = (ImageView) findViewById(R.id.iv_user_message_new_video_player_line_1);
        iv_user_message_new_video_player_line_2 = (ImageView) findViewById(R.id.iv_user_message_new_video_player_line_2);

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
        mMainUpView = (MainUpView) findViewById(R.id.mainUpView);
        // The highlight gets a new EffectNoDrawBridge and reads it back with a cast, so
        // setTranDurAnimTime sets a 200 ms move animation on the bridge actually in use.
        mMainUpView.setEffectBridge(new EffectNoDrawBridge());
        bridget = (EffectNoDrawBridge) mMainUpView.getEffectBridge();
        bridget.setTranDurAnimTime(200);

        mMainUpView.setUpRectResource(R.drawable.yellow_light_11);

        // The padding insets the highlight drawable around the focused view: 15 on the left, top
        // and right and 10 at the bottom, in pixels.
        mMainUpView.setDrawUpRectPadding(new Rect(15, 15, 15, 10));
        // Raising the highlight keeps it drawn above the grid and buttons that it frames.
        mMainUpView.bringToFront();

        ll_user_message_new_qrcode_layout = (LinearLayout) findViewById(R.id.ll_user_message_new_qrcode_layout);
        ll_user_message_new_layout = (LinearLayout) findViewById(R.id.ll_user_message_new_layout);
        iv_fragment_user_message_new_funlogin = (ImageView) findViewById(R.id.iv_fragment_user_message_new_funlogin);
        iv_fragment_user_message_new_alipay_cancel_monthly = (ImageView) findViewById(R.id.iv_fragment_user_message_new_alipay_cancel_monthly);

        // These three apk types get the content block offset by the w_40 and h_30 dimensions from
        // the top left, with a full-size layout.
        if ("yx_xj".equals(apkType) || "xx_zw".equals(apkType) || "zk_yw".equals(apkType)) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins((int) getResources().getDimension(R.dimen.w_40), (int) getResources().getDimension(R.dimen.h_30), 0, 0);
            ll_user_message_new_layout.setLayoutParams(layoutParams);
        }
        // qykt uses its own avatar; on channel YunOS_by it also swaps the fun-login button for the
        // cancel-monthly button and wires that button's click and focus.
        if ("qykt".equals(apkType)) {
            Glide.with(mActivity).load(R.drawable.user_head_portrait_qykt).diskCacheStrategy(DiskCacheStrategy.RESULT).into(iv_fragment_user_message_new_head_portrait);
            if ("YunOS_by".equals(channelType)) {
                iv_fragment_user_message_new_alipay_cancel_monthly.setOnClickListener(this);
                iv_fragment_user_message_new_alipay_cancel_monthly.setOnFocusChangeListener(this);
                iv_fragment_user_message_new_funlogin.setVisibility(View.GONE);
                iv_fragment_user_message_new_alipay_cancel_monthly.setVisibility(View.VISIBLE);
            }
        } else {
            Glide.with(mActivity).load(R.drawable.user_head_portrait).diskCacheStrategy(DiskCacheStrategy.RESULT).into(iv_fragment_user_message_new_head_portrait);
        }
        // Text sizes come from dimenUtils so they scale from dimension resources rather than fixed
        // sp values.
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

        // The grid routes click, select and focus to this fragment; pressing up goes to the tab,
        // down goes to the second playback-line button, and right stays on the grid.
        gv_user_message_new_gridview.setOnItemClickListener(this);
        gv_user_message_new_gridview.setOnItemSelectedListener(this);
        gv_user_message_new_gridview.setOnFocusChangeListener(this);
        gv_user_message_new_gridview.setNextFocusUpId(R.id.iv_user_fragment_1);
        gv_user_message_new_gridview.setNextFocusDownId(R.id.iv_user_message_new_video_player_line_2);
        gv_user_message_new_gridview.setNextFocusRightId(R.id.gv_user_message_new_gridview);

        iv_fragment_user_message_new_login.setOnClickListener(this);
        iv_fragment_user_message_new_login.setOnFocusChangeListener(this);
        iv_fragment_user_message_new_register.setOnFocusChangeListener(this);
        iv_fragment_user_message_new_register.setOnClickListener(this);

        // The switch-account button moves right into the grid and up to the tab, so that path does
        // not depend on the layout order.
        iv_fragment_user_message_new_switch_account.setNextFocusRightId(R.id.gv_user_message_new_gridview);
        iv_fragment_user_message_new_switch_account.setNextFocusUpId(R.id.iv_user_fragment_1);
        iv_fragment_user_message_new_switch_account.setOnClickListener(this);
        iv_fragment_user_message_new_switch_account.setOnFocusChangeListener(this);

        iv_user_message_new_video_player_line_1.setOnClickListener(this);
        iv_user_message_new_video_player_line_2.setOnClickListener(this);

        iv_user_message_new_video_player_line_1.setOnFocusChangeListener(this);
        iv_user_message_new_video_player_line_2.setOnFocusChangeListener(this);

        // On the FunTV channel, SDK init starts at once, and its success message later triggers
        // getFunTv.
        if (TextUtils.equals("FunTV", channelType)) {
            initFunTVData();
        }

        // The adapter must be attached before findPricePic posts results, because initOrder writes
        // into arrayList and calls notifyDataSetChanged.
        arrayList = new ArrayList<>();
        adapter = new OrderAdapter(mActivity, arrayList, position);
        gv_user_message_new_gridview.setAdapter(adapter);

        int play_video_line_type = (int) SharedPreferencesUtils.getParam(mActivity, "play_video_line_type", 0);
        if (play_video_line_type == 0) {
            iv_user_message_new_video_player_line_1.setImageResource(R.drawable.video_player_line_1_focus);
            iv_user_message_new_video_player_line_2.setImageResource(R.drawable.video_player_line_2);
        } else if (play_video_line_type == 1) {
            iv_user_message_new_video_player_line_1.setImageResource(R.drawable.video_player_line_1);
            iv_user_message_new_video_player_line_2.setImageResource(R.drawable.video_player_line_2_focus);
        }

        // Version text is the app version name joined to the channel with "_", and the device text
        // is brand and model joined the same way.
        tv_fragment_user_message_new_version.setText("版  本  号:  " + SystemUtils.getAppVersionName(mActivity) + "_" + channelType);
        tv_fragment_user_message_new_device.setText("设备信息:  " + SystemUtils.getDeviceBrand() + "_" + SystemUtils.getSystemModel());
        // Selecting tab 0 at start marks the tab as checked and points the grid's up focus at it.
        currentSelected = 0;
        check();

        // Price and QR data load once per view creation; user data loads in setUserVisibleHint
        // instead.
        findPricePic();
        getOfficialAccounts();
        localBroadcastReceiver = new LocalBroadcastReceiver();
        // The receiver listens for the "hasFocuable" action so other pages can show or hide this
        // page's highlight; onDestroyView unregisters it.
        BroadCastManager.getInstance().registerReceiver(mActivity, localBroadcastReceiver, "hasFocuable");
    }

    @Override
    protected void lazyLoad(View views) {

    }

    /**
     * Runs from handler code 10 after SDK init succeeds: it wires the fun-login button and, if the
     * helper exists, reads the default account and shows the button; otherwise it starts init
     * again.
     */
    private void getFunTv() {
        iv_fragment_user_message_new_funlogin.setOnFocusChangeListener(this);
        iv_fragment_user_message_new_funlogin.setOnClickListener(this);
        if (null != mHelper) {
            account = mHelper.funGetDefAccount();
            iv_fragment_user_message_new_funlogin.setVisibility(View.VISIBLE);
            // Pressing right from the fun-login button goes into the price grid.
            iv_fragment_user_message_new_funlogin.setNextFocusRightId(R.id.gv_user_message_new_gridview);
        } else {
            initFunTVData();
        }
    }

    /**
     * Reloads the user record: it runs taskUtils.authorityThread, then fetches on a new thread and
     * posts the reply under code 202, which setData handles.
     */
    private void getData() {
        taskUtils.authorityThread();

        new Thread(new Runnable() {
            @Override
            public void run() {
                String dicname = SharedPreferencesUtils.getParam(mActivity, "dicname", "");
                String data;
                // Without a stored dicname the lighter userOne request is used; otherwise the
                // request also carries the dicname, a unique device id and the pad-or-phone flag.
                if (TextUtils.isEmpty(dicname)) {
                    data = SJDsdkManager.userOne(apkType, channelType, preferencesManager.getAuthority());
                } else {
                    data = SJDsdkManager.user(dicname, apkType, channelType, ToolUtils.createUniqueID(mActivity),
                            SystemUtils.isPadOrPhone(mActivity), preferencesManager.getAuthority());
                }
                handler.obtainMessage(202, data).sendToTarget();
            }
        }).start();
    }

    /**
     * Parses the user record and fills the page; an empty reply leaves every view as it was.
     */
    private void setData(String data) {
        if (!TextUtils.isEmpty(data)) {
            user = (User) FinalJson.changeToObject(data, User.class);
            uCode = user.getuCode();
            is_order = Boolean.parseBoolean(user.getIs_order());
            String uPhoneNum = user.getuPhoneNum();
            String pName = user.getpName();
            // The user number is underlined by wrapping it in <u> tags through Html.fromHtml and
            // joined to the label with TextUtils.concat so the span survives.
            tv_fragment_user_message_new_ucode.setText(TextUtils.concat("您的编号:  ", Html.fromHtml("<u>" + uCode + "</u>")));
            // Product name and end time are made visible only when a product name exists; they are
            // never hidden again here.
            if (!TextUtils.isEmpty(pName)) {
                tv_fragment_user_message_new_apk_name.setVisibility(View.VISIBLE);
                tv_fragment_user_message_new_endtime.setVisibility(View.VISIBLE);
            }
            // Three states follow. With no bound phone, login and register show and "bind" is
            // saved as false. With a phone and "is_login" true, the dark buttons and the masked
            // phone show and "phone" and "bind" are saved. With a phone but not logged in, the
            // normal buttons show and the phone stays hidden.
            if (TextUtils.isEmpty(uPhoneNum)){
                iv_fragment_user_message_new_login.setVisibility(View.VISIBLE);
                iv_fragment_user_message_new_register.setVisibility(View.VISIBLE);
                tv_fragment_user_message_new_phone.setVisibility(View.INVISIBLE);
                iv_fragment_user_message_new_green_tick.setVisibility(View.INVISIBLE);
                iv_fragment_user_message_new_login.setNextFocusUpId(R.id.iv_user_fragment_1);
                SharedPreferencesUtils.setParam(mActivity,"bind",false);
            } else if ((boolean) SharedPreferencesUtils.getParam(getActivity(),"is_login",false)) {
                gv_user_message_new_gridview.setNextFocusRightId(position + 2184);
                iv_fragment_user_message_new_login.setImageResource(R.drawable.user_login_fragment_dark);
                iv_fragment_user_message_new_register.setImageResource(R.drawable.user_register_fragment_dark);
                tv_fragment_user_message_new_phone.setVisibility(View.VISIBLE);
                iv_fragment_user_message_new_green_tick.setVisibility(View.VISIBLE);
                iv_fragment_user_message_new_login.setNextFocusUpId(R.id.iv_user_fragment_1);
                SharedPreferencesUtils.setParam(mActivity,"phone",uPhoneNum);
                SharedPreferencesUtils.setParam(mActivity,"bind",true);
                String phone = uPhoneNum;
                // Numbers of at least 11 characters keep the first 3 and the characters at index 7
                // to 10 around "****": "12345678901" becomes "123****8901", and characters after
                // the eleventh are dropped. Shorter values show unmasked.
                if (!TextUtils.isEmpty(uPhoneNum) && uPhoneNum.length() >= 11) {
                    phone = uPhoneNum.substring(0, 3) + "****" + uPhoneNum.substring(7, 11);
                }
                tv_fragment_user_message_new_phone.setText(phone);
            }else {
                gv_user_message_new_gridview.setNextFocusRightId(position + 2184);
                iv_fragment_user_message_new_login.setImageResource(R.drawable.fragment_user_login_button);
                iv_fragment_user_message_new_register.setImageResource(R.drawable.fragment_user_regiter_button);
                tv_fragment_user_message_new_phone.setVisibility(View.INVISIBLE);
                iv_fragment_user_message_new_green_tick.setVisibility(View.INVISIBLE);
                iv_fragment_user_message_new_login.setNextFocusUpId(R.id.iv_user_fragment_1);
            }
            pEndTime = user.getpEndTime();
            // A parse failure in the end-date conversion is only logged, so days keeps its
            // previous value and the raw end time is still shown.
            try {
                tv_fragment_user_message_new_apk_name.setText("产品名称:  " + pName);
                if (!TextUtils.isEmpty(pEndTime)) {
                    days = DateUtils.getBetweenDay(new Date(), DateUtils.toDate(pEndTime));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            tv_fragment_user_message_new_endtime.setText("到期时间:  " + pEndTime);

            // The original order code is queried only after uCode is set above, because the query
            // sends uCode.
            if ("qykt".equals(apkType)) {
                if ("YunOS_by".equals(channelType)) {
                    //查询云OS 支付宝自动续费原始订单号
                    getYunOSOrderCode();
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Every time the page becomes visible to the user, the user record is fetched again;
        // becoming hidden does nothing.
        if (isVisibleToUser) {
            getData();
        }
    }

    /**
     * Fetches the price products for this apk type and channel on TV with the numeric app version,
     * and posts the reply under code 1; the version string must parse as an int or the thread
     * throws.
     */
    private void findPricePic() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String versionCode = SystemUtils.getVersionCode(mActivity);
                String data = PaymengManager.findProduct(apkType, channelType, null, "TV", Integer.parseInt(versionCode));
                handler.sendMessage(handler.obtainMessage(1, data));
            }
        }).start();
    }

    /**
     * Turns the price reply into picture URLs and matching grade ids in the same order, one entry
     * per single apk or per item of a list entry. A reply of "null", or any exception while
     * parsing, leaves the grid unchanged.
     */
    private void findProduct(String data) {
        if (!TextUtils.isEmpty(data) && !TextUtils.equals("null", data)) {
            try {
                setPriceResVo = (SetPriceResVo) FinalJson.changeToObject(data, SetPriceResVo.class);
                List<String> urls = new ArrayList<String>();
                List<String> gradeIds = new ArrayList<String>();
                for (SetPriceRes obj : setPriceResVo.getResult()) {
                    if (obj.getApk() != null) {
                        String big_url = obj.getApk().getSetprice_apk_big_prcture();
                        // The big picture URL gets "_setprice" before its extension: "img/a.png"
                        // has suffix "png" and becomes "img/a_setprice.png". replace removes every
                        // ".png" in the string, and a URL with no dot, such as "abc", becomes
                        // "abc_setprice.abc".
                        String suffix = big_url.substring(big_url.lastIndexOf(".") + 1, big_url.length());
                        big_url = big_url.replace("." + suffix, "") + "_setprice." + suffix;
                        urls.add(big_url);
                        gradeIds.add(obj.getApk().getAuto_grade());
                    } else if (obj.getLists() != null) {
                        List<SetPriceApk> lists = obj.getLists();
                        for (SetPriceApk obj1 : lists) {
                            String big_url = obj1.getSetprice_apk_big_prcture();
                            String suffix = big_url.substring(big_url.lastIndexOf(".") + 1, big_url.length());
                            big_url = big_url.replace("." + suffix, "") + "_setprice." + suffix;
                            urls.add(big_url);
                            gradeIds.add(obj1.getAuto_grade());
                        }
                    }
                }
                // The grid is filled before the qykt order insert, so an exception in that later
                // step does not undo the new pictures.
                initOrder(urls, gradeIds);
                if ("qykt".equals(apkType)) {
                    if ("YunOS_by".equals(channelType)) {
                        //插入订单
                        SetPriceRes setPriceRes = (SetPriceRes) setPriceResVo.getResult().get(0);
                        String app_id = setPriceRes.getApk().getId();
                        insertOrder(app_id);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Publishes the URLs and grade ids to the grid; an empty URL list leaves the grid and
     * gradeIdList unchanged.
     */
    private void initOrder(List<String> urls, List<String> gradeIds) {
        if (urls.size() > 0) {
            if ("qykt".equals(apkType)) {
                // For qykt, URLs containing "stay" or "13.9" are removed, and gradeIds is trimmed
                // at the same index to keep the two lists aligned. For [A, Bstay, C] with [g1, g2,
                // g3], A keeps and i becomes 1, Bstay drops g2, and C keeps, giving [A, C] and
                // [g1, g3].
                Iterator<String> iterator = urls.iterator();
                int i = 0;
                while (iterator.hasNext()) {
                    String url = iterator.next();
                    if (url.contains("stay") || url.contains("13.9")) {
                        iterator.remove();
                        gradeIds.remove(i);
                    } else {
                        i++;
                    }
                }
                arrayList.clear();
                arrayList.addAll(urls);
                adapter.notifyDataSetChanged();
            }
            // gradeIdList becomes the same list object as gradeIds, so onItemClick looks up grades
            // by the grid position.
            arrayList.clear();
            arrayList.addAll(urls);
            gradeIdList = gradeIds;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Requests the config list for key V2_OTT_QUIT with type phone_qr, page "1" and size "100",
     * and posts the reply under code 8.
     */
    private void getOfficialAccounts() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String versionCode = SystemUtils.getVersionCode(mActivity);
                String data = SJDsdkManager.config("V2_OTT_QUIT", apkType, "phone_qr", "1", "100",
                        Integer.parseInt(versionCode), preferencesManager.getAuthority());
                handler.obtainMessage(8, data).sendToTarget();

            }
        }).start();
    }


    /**
     * Builds one ImageView per config entry of "result" and replaces the QR row with them; a reply
     * without "result" leaves the row unchanged.
     */
    private void parsingOfficialAccounts(String data) {
        try {
            if (!TextUtils.isEmpty(data) && !"null".equals(data)) {
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.has("result")) {
                    List<Config> list = new ArrayList<>();
                    JSONArray array = new JSONArray(jsonObject.optString("result"));
                    for (int i = 0; i < array.length(); i++) {
                        Config config = (Config) FinalJson.changeToObject(array.getString(i), Config.class);
                        list.add(config);
                    }
                    // The old pictures are removed before the new ones are added, so a repeated
                    // load never duplicates the row.
                    mImageViewQr = new ImageView[list.size()];
                    ll_user_message_new_qrcode_layout.removeAllViews();
                    for (int i = 0; i < list.size(); i++) {
                        mImageViewQr[i] = new ImageView(mActivity);
                        int w = (int) mActivity.getResources().getDimension(R.dimen.w_200);
                        int h = (int) mActivity.getResources().getDimension(R.dimen.h_200);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, h);
                        mImageViewQr[i].setLayoutParams(layoutParams);
                        mImageViewQr[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        // Entries with this recommend id are always hidden; on channels doMyBox or
                        // FunTV with apk type zskt_xc, entries with the second id are hidden too.
                        // Every other entry shows its picture.
                        if ("180926003".equals(list.get(i).getRecommendId())) {
                            mImageViewQr[i].setVisibility(View.GONE);
                        } else if ("doMyBox".equals(channelType) | "FunTV".equals(channelType)) {
                            if ("zskt_xc".equals(apkType)) {
                                if ("19010250022".equals(list.get(i).getRecommendId())) {
                                    mImageViewQr[i].setVisibility(View.GONE);
                                } else {
                                    mImageViewQr[i].setVisibility(View.VISIBLE);
                                    // Disk and memory caches are skipped, so each load fetches the
                                    // picture again.
                                    Glide.with(mActivity).load(list.get(i).getPicture()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(mImageViewQr[i]);
                                }
                            } else {
                                mImageViewQr[i].setVisibility(View.VISIBLE);
                                Glide.with(mActivity).load(list.get(i).getPicture()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(mImageViewQr[i]);
                            }
                        } else {
                            mImageViewQr[i].setVisibility(View.VISIBLE);
                            Glide.with(mActivity).load(list.get(i).getPicture()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(mImageViewQr[i]);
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
     * 插入订单
     */
    private void insertOrder(String productid) {
        // Inserts an order with from "1" on a worker thread and posts the reply under code 11.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String from = "1";
                String data = PaymengManager.insertorder(productid, apkType, channelType, orderFrom, from, entityId, JSESSIONID);
                handler.sendMessage(handler.obtainMessage(11, data));
            }
        }).start();
    }

    //插入订单返回结果
    private void insertOrderBack(String data) {
        // Handles the insert-order reply: an "unlogined" key shows an error dialog and clears
        // isOrder. Code "0000" stores the order fields and initializes AppPaySDK with the returned
        // key and secret. Any other code only sets isOrder; a missing field throws JSONException,
        // which is logged.
        if (!TextUtils.isEmpty(data) && !TextUtils.equals("null", data)) {
            try {
                JSONObject json = new JSONObject(data);
                //用户登录失效
                if (json.has("unlogined")) {
                    isOrder = false;
                    DialogUtil.showProgressDialog(mActivity, "订单异常!", true);
                } else {
                    String resultCode = json.getString("code");
                    isOrder = true;
                    if (TextUtils.equals("0000", resultCode)) {
                        orderId = json.getString("orderId");
                        orderPrice = json.getString("orderPrice");
                        orderCode = json.getString("orderCode");
                        productId = json.getString("productId");
                        productName = json.getString("productName");
                        if ("qykt".equals(apkType)) {
                            if ("YunOS_by".equals(channelType)) {
                                // For qykt on YunOS_by, the first 9 characters of the product id
                                // are dropped, so the id must be at least that long.
                                productId = productId.substring(9);
                            }
                        }
                        yunOSNotifyUrl = json.getString("yunos_notify_url");
                        String appKey = json.getString("appKey");
                        String appSecret = json.getString("appSecret");
                        //初始化TVSDK
                        inItYunOSTvSDK(appKey, appSecret);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Initializes the payment SDK on the application context and only logs whether it succeeded;
     * the cancel-monthly call later goes through AppPaySDK.getInstance().
     */
    private void inItYunOSTvSDK(String appKey, String appSecret) {
        boolean r = AppPaySDK.init(getActivity().getApplication(), appKey, appSecret);
        Log.i("TAG", "alipay inIt:" + r);
    }

    //查询云OS 支付宝自动续费原始订单号
    private void getYunOSOrderCode() {
        // Sends uCode, so it must run after setData has filled it; the reply goes to code 12.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String data = PaymengManager.queryYunOsPayOriginalOrderCode(uCode, apkType, JSESSIONID);
                handler.obtainMessage(12, data).sendToTarget();
            }
        }).start();
    }

    //查询云OS 支付宝自动续费原始订单号 返回结果
    private void getYunOSOrderCodeBack(String data) {
        // Stores the reply code, then keeps the order code on "0000" or the failure message
        // otherwise; an empty reply keeps the old values.
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject json = new JSONObject(data);
                code = json.getString("code");
                if (TextUtils.equals("0000", code)) {
                    originalOrderCode = json.getString("orderCode");
                } else {
                    originalOrderCodeFailMsg = json.getString("msg");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //云OS退订
    private void yunOsPayUnsubscribe() {
        // Asks the backend to unsubscribe the user and posts the reply under code 13; it runs only
        // after the SDK reports a cancel success for the original order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String data = PaymengManager.yunOsPayUnsubscribe(uCode, apkType, JSESSIONID);
                handler.obtainMessage(13, data).sendToTarget();
            }
        }).start();
    }

    //云OS退订 返回结果
    private void yunOsPayUnsubscribeBack(String data) {
        // On "0000", shows the message and queries the original order code again so code and
        // originalOrderCode reflect the new state; otherwise it only shows the failure message.
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject json = new JSONObject(data);
                String code = json.getString("code");
                if (TextUtils.equals("0000", code)) {
                    unsubscribeSuccessMsg = json.getString("msg");
                    Toast.makeText(mActivity, unsubscribeSuccessMsg, Toast.LENGTH_LONG).show();
                    getYunOSOrderCode();
                } else {
                    unsubscribeFailMsg = json.getString("msg");
                    Toast.makeText(mActivity, unsubscribeFailMsg, Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles clicks by view id: the playback-line buttons, login, register, switch account, fun
     * login and cancel monthly. Both playback-line buttons swap their images and save the chosen
     * line as 0 or 1 in "play_video_line_type".
     */
    @Override
    public void onClick(final View view) {

        if (view.getId() == R.id.iv_user_message_new_video_player_line_1) {
            iv_user_message_new_video_player_line_1.setImageResource(R.drawable.video_player_line_1_focus);
            iv_user_message_new_video_player_line_2.setImageResource(R.drawable.video_player_line_2);
            SharedPreferencesUtils.setParam(mActivity,"play_video_line_type",0);
        } else if (view.getId() == R.id.iv_user_message_new_video_player_line_2) {
            iv_user_message_new_video_player_line_1.setImageResource(R.drawable.video_player_line_1);
            iv_user_message_new_video_player_line_2.setImageResource(R.drawable.video_player_line_2_focus);
            SharedPreferencesUtils.setParam(mActivity,"play_video_line_type",1);
        } else if (view.getId() == R.id.iv_fragment_user_message_new_login) {
            Intent intent = new Intent(mActivity, UserLoginActivity.class);
            intent.putExtra("isForceLogin", false);
            intent.putExtra("apkType", apkType);
            intent.putExtra("channelType", channelType);
            intent.putExtra("JSESSIONID", preferencesManager.getAuthority());
            // Login and register both use request code 0, so a return with result code 0 reloads
            // the user in onActivityResult.
            startActivityForResult(intent, 0);
        }else if (view.getId() == R.id.iv_fragment_user_message_new_register) {
            Intent intent = new Intent(mActivity, UserRegisterActivity.class);
            intent.putExtra("apkType", apkType);
            intent.putExtra("channelType", channelType);
            intent.putExtra("JSESSIONID", preferencesManager.getAuthority());
            startActivityForResult(intent, 0);
        }else if (view.getId() == R.id.iv_fragment_user_message_new_switch_account) {
            // Confirming a switch clears "is_login" and reloads the user before opening a forced
            // login, so the page drops the logged-in state at once.
            new AlertDialog.Builder(mActivity)
                    .setTitle(R.string.dialog_hint)
                    .setMessage(R.string.dialog_message)
                    .setNeutralButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferencesUtils.setParam(getActivity(),"is_login",false);
                            getData();
                            Intent intent = new Intent(mActivity, UserLoginActivity.class);
                            intent.putExtra("isForceLogin", true);
                            intent.putExtra("apkType", apkType);
                            intent.putExtra("channelType", channelType);
                            intent.putExtra("JSESSIONID", preferencesManager.getAuthority());
                            startActivityForResult(intent, 0);
                        }
                    })
                    .setNegativeButton(R.string.dialog_canel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    })
                    .create().show();
        }else if (view.getId() == R.id.iv_fragment_user_message_new_funlogin) {
            // The neutral button runs a visitor login; the negative button runs a user login with
            // the default account, passing true only when that account exists. Both report to
            // mLoginCallback and need mHelper to be set.
            new AlertDialog.Builder(mActivity).
                    setTitle("登录选择").
                    setMessage("选择登录方式").
                    setNeutralButton("游客登录", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            mHelper.funVistorLogin(mLoginCallback);
                        }
                    }).
                    setNegativeButton("风行登录", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            if (null != account) {
                                mHelper.funUserLogin(account, mLoginCallback, true);
                            } else {
                                mHelper.funUserLogin(account, mLoginCallback, false);
                            }
                        }
                    }).create().show();
        }else if (view.getId() == R.id.iv_fragment_user_message_new_alipay_cancel_monthly) {
            // Without a successful order-code query, only the stored failure message is shown.
            // Otherwise a confirmation starts the SDK cancel with the buyer, the order fields and
            // the original order number.
            if (!TextUtils.equals("0000", code)) {
                Toast.makeText(mActivity, originalOrderCodeFailMsg, Toast.LENGTH_LONG).show();
            } else {
                //页面弹出提示框，确认后取消支付宝连续包月
                new AlertDialog.Builder(mActivity)
                        .setTitle("取消连续包月服务")
                        .setMessage("次月将无法自动续费，权限也会自动到期!")
                        .setNeutralButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                CancelMonthlyOrderParams params = new CancelMonthlyOrderParams();
                                params.setBuyer(uCode)
                                        .setOrderNo(orderCode)
                                        .setProductId(productId)
                                        .setProductName(productName)
                                        .setCallbackUrl(yunOSNotifyUrl)
                                        .setOriginalOrderNo(originalOrderCode);
                                AppPaySDK.getInstance()
                                        .cancelMonthlyOrder(params, new CancelMonthlyOrderCallBack() {
                                            @Override
                                            public void requestFailure(String errorMsg, Exception e) {
                                                Log.e("TAG", "request failure! errorMsg:" + errorMsg);
                                            }

                                            @Override
                                            public void cancelFailed(BusinessError businessError) {
                                                Log.e("TAG", "order cancel failed,error: " + businessError.errorMsg);
                                            }

                                            @Override
                                            public void cancelSuccess(String orderNo) {
                                                Log.e("TAG", "order cancel success,orderNo: " + orderNo);
                                                // The backend unsubscribe runs only when the
                                                // cancelled order number equals the stored original
                                                // order code; SDK failures are only logged.
                                                if (TextUtils.equals(originalOrderCode, orderNo)) {
                                                    yunOsPayUnsubscribe();
                                                }
                                            }
                                        });
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        })
                        .create().show();
            }
        }
    }

    /**
     * Picks the payment screen on a worker thread and starts it for the pay request code with the
     * grid index, grade, remaining days and page tags. Every pad branch picks PaymentActivity2; a
     * non-pad device gets it only on channels starting with "3jidi_phone_", and in every other
     * case the method returns without opening anything.
     */
    public void toOrderPage(final Integer position,final String gradeId) {
        new Thread(new Runnable() {
            private Intent intent;

            @Override
            public void run() {
                Class clazz = null;
                if (ToolUtils.isPad(getContext())) {
                    if("v3_cz_tbkt".equals(apkType)){
                        clazz = PaymentActivity2.class;
                    }else if("qykt".equals(apkType)){
                        clazz = PaymentActivity2.class;
                    }else {
                        clazz = PaymentActivity2.class;
                    }
                } else {
                    if (channelType.startsWith("3jidi_phone_")) {
                        clazz = PaymentActivity2.class;
                    }
                }
                if (clazz == null) {
                    return;
                }
                intent = new Intent(mActivity, clazz);
                intent.putExtra("apkType", apkType);
                intent.putExtra("channelType", channelType);
                intent.putExtra("JSESSIONID", preferencesManager.getAuthority());
                intent.putExtra("number", position);
                intent.putExtra("packageName", (String) SharedPreferencesUtils.getParam(mActivity, "packageName", ""));
                // days is sent as a string, for example 5 becomes "5".
                intent.putExtra("days", "" + String.valueOf(days));
                intent.putExtra("orderFrom", orderFrom);
                intent.putExtra("entityId", entityId);
                intent.putExtra("isOpenPayment", true);
                intent.putExtra("gradeId",gradeId);
                startActivityForResult(intent, Constans.PAY_REQUEST_PAY_CASH_CODE);
            }
        }).start();
    }

    //取消 Gridview 自动选中第一条数据
    public void settleUnselected(View view) {
        // Finds each method named setSelectionInt among GridView's declared methods, makes it
        // accessible and calls it with -1 on the given view so no item is selected; any reflection
        // error is only logged.
        try {
            Class gridClass = Class.forName("android.widget.GridView");
            //取得GridView类里所有的方法
            Method[] methods = gridClass.getDeclaredMethods();
            for (Method me : methods) {
                //取得当前的方法名
                String methodName = me.getName();
                if ("setSelectionInt".equals(methodName)) {
                    me.setAccessible(true);
                    me.invoke(view, -1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid index picks the grade from gradeIdList, which initOrder keeps in the same order
        // as the pictures.
        toOrderPage(position,gradeIdList.get(position));
    }

    //选中监听
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Selecting an item gives it focus and moves the highlight onto it; a null view is
        // ignored.
        if (view != null) {
            view.requestFocus();
            mMainUpView.setFocusView(view, mOldView, 1.0f);
            mOldView = view;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    //焦点变化
    @Override
    public void onFocusChange(View view, boolean b) {
        // Any ImageView or CheckBox that gains focus gets the highlight. The grid clears its
        // selection when it gains focus and sets -1 when it loses focus, so no item stays marked.
        if (b && view instanceof ImageView) {
            mMainUpView.setFocusView(view, mOldView, 1.0f);
            mOldView = view;
        }
        if (view instanceof GridViewTV) {
            if (b) {
                //取消 GridView 自动聚焦 第一条
                settleUnselected(gv_user_message_new_gridview);
            } else {
                gv_user_message_new_gridview.setSelection(-1);
            }
        }
        if (b && view instanceof CheckBox) {
            mMainUpView.setFocusView(view, mOldView, 1.0f);
            mOldView = view;
        }
    }

    /**
     * 监听单选按钮
     */
    private class ImageViewTitleClick implements View.OnClickListener {

        private int index;

        public ImageViewTitleClick(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // Clicking the tab only records its index and reapplies check().
            currentSelected = index;
            check();
        }

    }

    /**
     * Applies the tab state for index 0: the checked background, the checked state and the grid's
     * up focus; other indexes do nothing.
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
     * 监听单选按钮焦点
     */
    private class ImageViewTitleFocus implements View.OnFocusChangeListener {

        private int index;

        public ImageViewTitleFocus(int index) {
            this.index = index;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // A focused tab gets the highlight, is raised above its siblings and becomes the
            // current tab.
            if (hasFocus && v != null) {
                mMainUpView.setFocusView(v, mOldView, 1.0f);
                v.bringToFront();
                mOldView = v;
                currentSelected = index;
                if (currentSelected == 0) {
                    mRadioButtonFragment1.setChecked(true);
                }
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The user record is reloaded when login or register returns with result code 0, or
        // whenever the payment screen returns with any result.
        if ((requestCode == 0 && resultCode == 0) || requestCode == Constans.PAY_REQUEST_PAY_CASH_CODE) {
            getData();
        }
    }

    /**
     * Gets the shared helper, sets its debug flag and starts init with the host activity; success
     * posts code 10 so getFunTv runs on the main thread.
     */
    public void initFunTVData() {
        mHelper = FunSdkHelper.getInstance();
        mHelper.testDebug(funTvTestDebug);
        mHelper.funInit(getActivity(), new IFunInitCallback() {
            @Override
            public void onInitSuccess(String msg) {
                inited = true;
                handler.obtainMessage(10, "").sendToTarget();
            }

            @Override
            public void onInitFailed(int errCode, String msg) {
                inited = false;
            }
        });
    }

    /**
     * 风行登录回调接口
     */
    private IFunLoginCallback mLoginCallback = new IFunLoginCallback() {

        @Override
        public void onLoginSuccess(final GameAccount gameAccount) {
            String msg = "funUserName=" + gameAccount.getFunUserName() +
                    ", funUserType=" + gameAccount.getFunUserType() +
                    ", gameLoginId=" + gameAccount.getGameLoginId();
            Log.i("UserFragment", "onLoginSuccess, " + msg);

            new Thread(new Runnable() {
                @Override
                public void run() {
                    PaymengManager.insertUserFun(gameAccount.getGameLoginId(), gameAccount.getGameLoginPwd(),
                            gameAccount.getFunUserName(), JSESSIONID);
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
        public void onLoginFailed(final int errdCode, final String msg) {
            Log.i("UserFragment", "funLogin(), onFailure, errdCode = " + errdCode);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The failure toast shows the error code followed directly by the message.
                    Toast.makeText(mActivity, "风行账号登录失败！ " + errdCode + msg, Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onLoginCancel(final int cancelCode) {
        }
    };

    /**
     * A true "isFocus" extra, which is also the value when the extra is missing, clears and hides
     * the highlight; false shows it again.
     */
    class LocalBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent) {
                isFocus = intent.getBooleanExtra("isFocus", true);
                if (isFocus) {
                    mMainUpView.clearFocus();
                    mMainUpView.setVisibility(View.GONE);
                } else {
                    mMainUpView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Static, and holds the fragment only weakly, so pending messages do not keep the fragment
     * alive; messages arriving after it has been collected are dropped.
     */
    private static class MyHandler extends Handler {
        WeakReference<UserFragment_New> weakReference;

        public MyHandler(UserFragment_New userFragment) {
            this.weakReference = new WeakReference<UserFragment_New>(userFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            UserFragment_New userFragment = weakReference.get();
            if (userFragment != null) {
                // Every message carries the raw reply string in obj, and what selects the parser:
                // 1 prices, 8 QR configs, 10 FunTV ready, 11 order insert, 12 original order code,
                // 13 unsubscribe, 202 user record.
                String data = (String) msg.obj;
                switch (msg.what) {
                    case 1:
                        userFragment.findProduct(data);
                        break;
                    case 202:
                        userFragment.setData(data);
                        break;
                    case 8:
                        userFragment.parsingOfficialAccounts(data);
                        break;
                    case 10:
                        userFragment.getFunTv();
                        break;
                    case 11:
                        userFragment.insertOrderBack(data);
                        break;
                    case 12:
                        userFragment.getYunOSOrderCodeBack(data);
                        break;
                    case 13:
                        userFragment.yunOsPayUnsubscribeBack(data);
                        break;
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the receiver registered in initViews so it no longer acts on a destroyed
        // view.
        if (localBroadcastReceiver != null) {
            BroadCastManager.getInstance().unregisterReceiver(mActivity, localBroadcastReceiver);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing all pending messages stops worker replies from reaching the parse methods after
        // the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
