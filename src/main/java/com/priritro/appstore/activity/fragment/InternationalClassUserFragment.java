/*
 * Builds a user-center screen: it binds views, applies layout and channel-specific setup, then
 * starts background threads that fetch price pictures, QR-code configs and the user record. Each
 * worker thread posts its raw string result to MyHandler with a "what" code, and the handler
 * dispatches it on the thread that owns the handler to the matching parse method, which updates
 * widgets and shared fields. For the "YunOS_by" channel, the price result triggers an order insert
 * and the user result triggers a query of the original order code. Both must have arrived before
 * the cancel-monthly button can build a complete AppPaySDK cancel request. Focus changes, grid
 * selection and a local "hasFocuable" broadcast move or hide the MainUpView highlight frame.
 */
package com.priritro.appstore.activity.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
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
 * 用户消息
 */
public class InternationalClassUserFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener, View.OnFocusChangeListener {
    /**
     * Grid of price pictures backed by arrayList through the OrderAdapter; a clicked position
     * indexes gradeIdList, which is kept in the same order.
     */
    private GridViewTV gv_user_message_new_gridview;
    private TextView tv_fragment_user_message_new_name,
            tv_user_message_new_player,
            tv_user_message_new_customer_service_center,
            tv_user_message_new_purchasing_service;

    private TextView tv_fragment_user_message_new_phone,
            tv_fragment_user_message_new_ucode,
            tv_fragment_user_message_new_apk_name,
            tv_fragment_user_message_new_endtime,
            tv_fragment_user_message_new_device,
            tv_fragment_user_message_new_version,
            tv_fragment_user_message_new_my_equipment;
    private ImageView iv_fragment_user_message_new_login,
            iv_fragment_user_message_new_register,
            iv_fragment_user_message_new_switch_account,
            iv_fragment_user_message_new_green_tick,
            iv_fragment_user_message_new_head_portrait,
            iv_user_message_new_video_player_line_2,
            iv_user_message_new_video_player_line_1,
            iv_fragment_user_message_new_alipay_cancel_monthly,
            iv_fragment_user_message_new_funlogin;
    private LinearLayout ll_fragment_user_message_new_bg,
            ll_user_message_new_qrcode_layout,
            ll_user_message_new_layout;

    /**
     * Frame drawn over the focused view; mOldView holds the previously framed view so setFocusView
     * can move the frame from it, and every framing path updates it afterwards.
     */
    private MainUpView mMainUpView;
    private EffectNoDrawBridge bridget;
    private View mOldView;
    /**
     * Set false when the order response carries an "unlogined" key, true for any other parsed
     * response.
     */
    private boolean isOrder = true;//下单状态
    /**
     * channelType selects the branches: exactly "FunTV", containing "by", exactly "YunOS_by", or
     * starting with "3jidi_phone_". orderFrom is the stored fromType plus "userCenterPage", e.g. a
     * stored "" gives "userCenterPage".
     */
    private String channelType, apkType, orderFrom, entityId;
    /**
     * These feed the cancel request in onClick: uCode comes from setData; code and
     * originalOrderCode come from getYunOSOrderCodeBack; orderCode, productId, productName and
     * yunOSNotifyUrl come from insertOrderBack. code must equal "0000" before the cancel dialog
     * opens.
     */
    private String uCode, code, productId,
            productName, orderCode, yunOSNotifyUrl,
            originalOrderCode,originalOrderCodeFailMsg,
            unsubscribeSuccessMsg,unsubscribeFailMsg;
    /**
     * Every background thread in this class returns its result through this handler, and onDestroy
     * clears its pending messages.
     */
    private MyHandler handler;
    private TaskUtils taskUtils;
    /**
     * Last parsed price response; its first entry's apk id is the default order placed for
     * "YunOS_by".
     */
    private SetPriceResVo setPriceResVo;
    // The auto grade of each shown price picture, in grid order.
    private List<String> gradeIdList = new ArrayList<>();
    /**
     * mHelper is set only by initFunTVData; inited records whether the last init callback reported
     * success.
     */
    public FunSdkHelper mHelper;
    public boolean inited = false;
    /**
     * Default Fun account read once init succeeds; may be null, which changes the flag passed to
     * funUserLogin.
     */
    private UserAccount account;
    private boolean funTvTestDebug = false;
    /**
     * Raw end time from the user record; days is the day count from now until it, and keeps its
     * previous value (0 at start) when the end time is empty or fails to parse.
     */
    private String pEndTime;
    /**
     * The list the adapter was built on; initOrder replaces its contents in place so the existing
     * adapter sees new data after notifyDataSetChanged.
     */
    private List<String> arrayList;
    private OrderAdapter adapter;
    private Integer days = 0;
    private User user;
    /**
     * Rebuilt on each QR config parse, one view per config.
     */
    private ImageView[] mImageViewQr;
    /**
     * Holds the fragment only through a weak reference, so a queued message does not keep it
     * reachable; if it has been collected, the message is dropped.
     */
    private static class MyHandler extends Handler {
        WeakReference<InternationalClassUserFragment> weakReference;

        public MyHandler(InternationalClassUserFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            InternationalClassUserFragment fragment = weakReference.get();
            if (fragment != null) {
                // Every sender in this class passes its result string as obj, possibly null, so
                // the cast holds for each code.
                String resultBack = (String) msg.obj;
                // Codes: 1 price pictures, 8 QR configs, 11 order insert, 12 original order query,
                // 13 unsubscribe, 202 user record; any other code is ignored.
                switch (msg.what) {
                    case 1:
                        fragment.findProduct(resultBack);
                        break;
                    case 8:
                        fragment.parsingOfficialAccounts(resultBack);
                        break;
                    case 11://下单
                        fragment.insertOrderBack(resultBack);
                        break;
                    case 12://查询云OS订单号
                        fragment.getYunOSOrderCodeBack(resultBack);
                        break;
                    case 13://退订
                        fragment.yunOsPayUnsubscribeBack(resultBack);
                        break;
                    case 202://请求数据
                        fragment.setData(resultBack);
                        break;

                }
            }
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_international_class_user;
    }


    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Nothing loads lazily; loading starts in initViews and in onResume.
     */
    @Override
    protected void lazyLoad(View view) {

    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        channelType = SharedPreferencesUtils.getParam(mActivity, "channel_type", "");
        apkType = SharedPreferencesUtils.getParam(mActivity, "apk_type", "");
        // The cast and concatenation mean a missing fromType still yields a non-null string.
        orderFrom = (String) SharedPreferencesUtils.getParam(mActivity, "fromType", "") + "userCenterPage";
        entityId = "userCenterPageID";
        taskUtils = new TaskUtils(mActivity);
        handler = new MyHandler(this);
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

        // The bridge is installed before it is read back, which makes the cast safe to rely on;
        // the frame animates in 200 ms and is brought to front so it draws over its siblings.
        mMainUpView = (MainUpView) findViewById(R.id.mainUpView);
        mMainUpView.setEffectBridge(new EffectNoDrawBridge());
        bridget = (EffectNoDrawBridge) mMainUpView.getEffectBridge();
        bridget.setTranDurAnimTime(200);
        mMainUpView.setUpRectResource(R.drawable.yellow_light_11);
        mMainUpView.setDrawUpRectPadding(new Rect(15, 15, 15, 10));
        mMainUpView.bringToFront();
        ll_user_message_new_qrcode_layout = (LinearLayout) findViewById(R.id.ll_user_message_new_qrcode_layout);
        ll_user_message_new_layout = (LinearLayout) findViewById(R.id.ll_user_message_new_layout);
        ll_fragment_user_message_new_bg = (LinearLayout) findViewById(R.id.ll_fragment_user_message_new_bg);
        ll_fragment_user_message_new_bg.setBackgroundResource(R.drawable.user_info_shape_dash_line);
        // Params set in code override the layout file: fill the parent, offset by w_40 left and
        // h_170 top.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        int leftMargin = (int) getResources().getDimension(R.dimen.w_40);
        int topMargin = (int) getResources().getDimension(R.dimen.h_170);
        params.setMargins(leftMargin, topMargin, 0, 0);
        ll_user_message_new_layout.setLayoutParams(params);
        // Both tabs get the same w_110 by h_40 size and differ only in left margin (w_40 vs w_10).
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                (int) getResources().getDimension(R.dimen.w_110),
                (int) getResources().getDimension(R.dimen.h_40));
        params1.setMargins((int) getResources().getDimension(R.dimen.w_40), 0, 0, 0);
        tv_fragment_user_message_new_my_equipment.setLayoutParams(params1);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                (int) getResources().getDimension(R.dimen.w_110),
                (int) getResources().getDimension(R.dimen.h_40));
        params2.setMargins((int) getResources().getDimension(R.dimen.w_10), 0, 0, 0);
        tv_user_message_new_purchasing_service.setLayoutParams(params2);

        iv_fragment_user_message_new_funlogin = (ImageView) findViewById(R.id.iv_fragment_user_message_new_funlogin);
        // Head portrait is a local drawable loaded through Glide with its transformed result
        // cached on disk.
        Glide.with(this)
                .load(R.drawable.user_head_portrait_qykt)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(iv_fragment_user_message_new_head_portrait);

        // Text sizes come from dimen resources through dimenUtils, so any text size in the layout
        // file is replaced.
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

        // The fragment listens for clicks, selection and focus on the grid. Down moves to the
        // line-2 button, and right points back at the grid itself, so a right press at its edge
        // keeps focus there.
        gv_user_message_new_gridview.setOnItemClickListener(this);
        gv_user_message_new_gridview.setOnItemSelectedListener(this);
        gv_user_message_new_gridview.setOnFocusChangeListener(this);
        gv_user_message_new_gridview.setNextFocusDownId(R.id.iv_user_message_new_video_player_line_2);
        gv_user_message_new_gridview.setNextFocusRightId(R.id.gv_user_message_new_gridview);

        iv_fragment_user_message_new_login.setOnClickListener(this);
        iv_fragment_user_message_new_login.setOnFocusChangeListener(this);
        iv_fragment_user_message_new_register.setOnFocusChangeListener(this);
        iv_fragment_user_message_new_register.setOnClickListener(this);
        // Switch-account moves right into the grid and up to iv_international_user.
        iv_fragment_user_message_new_switch_account.setNextFocusRightId(R.id.gv_user_message_new_gridview);
        iv_fragment_user_message_new_switch_account.setNextFocusUpId(R.id.iv_international_user);
        iv_fragment_user_message_new_switch_account.setOnClickListener(this);
        iv_fragment_user_message_new_switch_account.setOnFocusChangeListener(this);
        iv_user_message_new_video_player_line_1.setOnClickListener(this);
        iv_user_message_new_video_player_line_2.setOnClickListener(this);
        iv_user_message_new_video_player_line_1.setOnFocusChangeListener(this);
        iv_user_message_new_video_player_line_2.setOnFocusChangeListener(this);

        // "FunTV" starts the Fun SDK init. Any channel containing "by" gets one column, and
        // exactly "YunOS_by" also reveals the cancel-monthly button, which is looked up and wired
        // only here. Every other channel gets two padded columns.
        if (TextUtils.equals("FunTV", channelType)) {
            initFunTVData();
        } else if (channelType.contains("by")) {//云OS
            if(channelType.equals("YunOS_by")){
                iv_fragment_user_message_new_alipay_cancel_monthly = (ImageView) findViewById(R.id.iv_fragment_user_message_new_alipay_cancel_monthly);
                iv_fragment_user_message_new_alipay_cancel_monthly.setOnClickListener(this);
                iv_fragment_user_message_new_alipay_cancel_monthly.setOnFocusChangeListener(this);
                iv_fragment_user_message_new_alipay_cancel_monthly.setVisibility(View.VISIBLE);
            }

            gv_user_message_new_gridview.setNumColumns(1);
        } else {
            gv_user_message_new_gridview.setNumColumns(2);
            gv_user_message_new_gridview.setPadding(
                    (int) getResources().getDimension(R.dimen.w_10), 0,
                    (int) getResources().getDimension(R.dimen.w_100), 0);
        }
        // The adapter starts empty and fills when the price response arrives.
        arrayList = new ArrayList<>();
        adapter = new OrderAdapter(mActivity, arrayList,0);
        gv_user_message_new_gridview.setAdapter(adapter);
        // The stored line choice (0 or 1, written by onClick) picks which line button shows its
        // focused image; any other value leaves the layout's images.
        int play_video_line_type = (int) SharedPreferencesUtils.getParam(mActivity, "play_video_line_type", 0);
        if (play_video_line_type==0){
            iv_user_message_new_video_player_line_1.setImageResource(R.drawable.video_player_line_1_focus);
            iv_user_message_new_video_player_line_2.setImageResource(R.drawable.video_player_line_2);
        }else if(play_video_line_type==1){
            iv_user_message_new_video_player_line_1.setImageResource(R.drawable.video_player_line_1);
            iv_user_message_new_video_player_line_2.setImageResource(R.drawable.video_player_line_2_focus);
        }
                // Version text appends the channel, as in "<versionName>_<channelType>"; device
                // text is brand and model joined by "_".
                tv_fragment_user_message_new_version.setText("版  本  号:  " + SystemUtils.getAppVersionName(mActivity)+"_"+channelType);
                tv_fragment_user_message_new_device.setText("设备信息:  " + SystemUtils.getDeviceBrand()+"_"+SystemUtils.getSystemModel());
                // Price pictures and QR configs are fetched once per view creation, while the user
                // record is fetched on every onResume.
                findPricePic();
        getOfficialAccounts();
        // Registered under "hasFocuable" and unregistered in onDestroyView, so the receiver lives
        // as long as the view.
        localBroadcastReceiver = new LocalBroadcastReceiver();
        BroadCastManager.getInstance().registerReceiver(mActivity,localBroadcastReceiver, "hasFocuable");
    }
    /**
     * Runs on the UI thread after Fun SDK init succeeds. If mHelper is still null it starts init
     * again, whose success calls back here.
     */
    private void getFunTv() {
        iv_fragment_user_message_new_funlogin.setOnFocusChangeListener(this);
        iv_fragment_user_message_new_funlogin.setOnClickListener(this);
        if (mHelper != null) {
            account = mHelper.funGetDefAccount();
            iv_fragment_user_message_new_funlogin.setVisibility(View.VISIBLE);
            iv_fragment_user_message_new_funlogin.setNextFocusRightId(R.id.gv_user_message_new_gridview);
        } else {
            initFunTVData();
        }
    }
    /**
     * Calls authorityThread on the caller's thread, then a worker fetches the user record: userOne
     * when no "dicname" is stored, otherwise user with the name, device id and pad/phone flag. The
     * result goes to setData as message 202.
     */
    private void getData() {
        //判断授权
        taskUtils.authorityThread();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result;
                String dicname = SharedPreferencesUtils.getParam(mActivity, "dicname", "");
                if (TextUtils.isEmpty(dicname)) {
                    result = SJDsdkManager.userOne(
                            apkType,
                            channelType,
                            preferencesManager.getAuthority());
                }else {
                    result = SJDsdkManager.user(dicname,
                            apkType,
                            channelType,
                            ToolUtils.createUniqueID(mActivity),
                            SystemUtils.isPadOrPhone(mActivity),
                            preferencesManager.getAuthority());
                }
                handler.obtainMessage(202, result).sendToTarget();
            }
        }).start();
    }

    /**
     * An empty or null response is ignored, leaving every widget as it was.
     */
    private void setData(String userBack) {
        if (!TextUtils.isEmpty(userBack)) {
            user = (User) FinalJson.changeToObject(userBack, User.class);
            uCode = user.getuCode();
            String phone = user.getuPhoneNum();
            String pName = user.getpName();
            // The code is underlined through Html.fromHtml, and TextUtils.concat keeps that span
            // next to the plain label.
            tv_fragment_user_message_new_ucode.setText(TextUtils.concat("您的编号:  ", Html.fromHtml("<u>" + uCode + "</u>")));
            // Product name and end-time rows are only ever made visible here, never hidden again.
            if (!TextUtils.isEmpty(pName)) {
                tv_fragment_user_message_new_apk_name.setVisibility(View.VISIBLE);
                tv_fragment_user_message_new_endtime.setVisibility(View.VISIBLE);
            }
            // Three states. No phone: show login and register, hide the phone and tick, store
            // bind=false. Phone and is_login true: dark buttons, masked phone shown, phone and
            // bind=true stored. Phone but not logged in: normal buttons, phone hidden, bind left
            // unchanged.
            if (TextUtils.isEmpty(phone)) {
                iv_fragment_user_message_new_login.setVisibility(View.VISIBLE);
                iv_fragment_user_message_new_register.setVisibility(View.VISIBLE);
                tv_fragment_user_message_new_phone.setVisibility(View.INVISIBLE);
                iv_fragment_user_message_new_green_tick.setVisibility(View.INVISIBLE);
                iv_fragment_user_message_new_login.setNextFocusUpId(R.id.iv_international_user);
                SharedPreferencesUtils.setParam(mActivity, "bind", false);
            } else {
                boolean isLogin = (boolean) SharedPreferencesUtils.getParam(getActivity(), "is_login", false);
                if (isLogin) {
                    iv_fragment_user_message_new_login.setImageResource(R.drawable.user_login_fragment_dark);
                    iv_fragment_user_message_new_register.setImageResource(R.drawable.user_register_fragment_dark);
                    tv_fragment_user_message_new_phone.setVisibility(View.VISIBLE);
                    iv_fragment_user_message_new_green_tick.setVisibility(View.VISIBLE);
                    iv_fragment_user_message_new_login.setNextFocusUpId(R.id.iv_international_user);
                    SharedPreferencesUtils.setParam(mActivity, "phone", phone);
                    SharedPreferencesUtils.setParam(mActivity, "bind", true);
                    // Masks characters 3 to 6 of the number, e.g. "12345678901" becomes
                    // "123****8901"; characters past the eleventh are dropped, and shorter numbers
                    // are shown unmasked.
                    if (!TextUtils.isEmpty(phone) && phone.length() >= 11) {
                        phone = phone.substring(0, 3) + "****" + phone.substring(7, 11);
                    }
                    tv_fragment_user_message_new_phone.setText(phone);
                } else {
                    iv_fragment_user_message_new_login.setImageResource(R.drawable.fragment_user_login_button);
                    iv_fragment_user_message_new_register.setImageResource(R.drawable.fragment_user_regiter_button);
                    tv_fragment_user_message_new_phone.setVisibility(View.INVISIBLE);
                    iv_fragment_user_message_new_green_tick.setVisibility(View.INVISIBLE);
                    iv_fragment_user_message_new_login.setNextFocusUpId(R.id.iv_international_user);
                }
            }
            pEndTime = user.getpEndTime();
            // A parse failure is only printed: days keeps its old value and the raw end time is
            // still displayed.
            try {
                tv_fragment_user_message_new_apk_name.setText("产品名称:  " + pName);
                if (!TextUtils.isEmpty(pEndTime)) {
                    days = DateUtils.getBetweenDay(new Date(), DateUtils.toDate(pEndTime));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            tv_fragment_user_message_new_endtime.setText("到期时间:  " + pEndTime);

            // The original-order query needs the uCode just read, so for "YunOS_by" it runs only
            // after a user record has been parsed.
            if ("YunOS_by".equals(channelType)){
                getYunOSOrderCode();
            }
        }
    }


    /**
     * Worker thread asking for the product list for device type "TV" and this app's version code,
     * posted as message 1.
     */
    private void findPricePic() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String versionCode = SystemUtils.getVersionCode(mActivity);
                String findProduct = PaymengManager.findProduct(apkType,
                            channelType,
                            null,
                            "TV",
                            Integer.parseInt(versionCode));
                handler.sendMessage(handler.obtainMessage(1, findProduct));
            }
        }).start();
    }

    /**
     * Ignores empty input and the literal "null". Each result entry contributes either its single
     * apk or every item of its lists, and each picture URL gets "_setprice" inserted before its
     * extension.
     */
    private void findProduct(String findProduct) {
        if (!TextUtils.isEmpty(findProduct)&&!TextUtils.equals("null",findProduct)) {
            try {
                setPriceResVo = (SetPriceResVo) FinalJson.changeToObject(findProduct, SetPriceResVo.class);
                List<String> list = new ArrayList<>();
                List<String> gradeIds = new ArrayList<>();
                for (SetPriceRes setPriceRes : setPriceResVo.getResult()) {
                    if (setPriceRes.getApk()!=null){//月包
                        String setprice_apk_big_prcture = setPriceRes.getApk().getSetprice_apk_big_prcture();
                        // Example: "a/pic.png" gives suffix "png", base "a/pic", and URL
                        // "a/pic_setprice.png".
                        String suffix = setprice_apk_big_prcture.substring(setprice_apk_big_prcture.lastIndexOf(".") + 1, setprice_apk_big_prcture.length());
                        String replace = setprice_apk_big_prcture.replace("." + suffix, "");
                        String imgUrl = replace + "_setprice." + suffix;
                        list.add(imgUrl);
                        // The grade is added at the same moment as its picture, keeping both lists
                        // in lockstep for initOrder's paired removal.
                        gradeIds.add(setPriceRes.getApk().getAuto_grade());
                    }else if (setPriceRes.getLists()!=null){
                        for (SetPriceApk setPriceApk : setPriceRes.getLists()){//连续包月
                            String setprice_apk_big_prcture = setPriceApk.getSetprice_apk_big_prcture();
                            String suffix = setprice_apk_big_prcture.substring(setprice_apk_big_prcture.lastIndexOf(".") + 1, setprice_apk_big_prcture.length());
                            String replace = setprice_apk_big_prcture.replace("." + suffix, "");
                            String imgUrl = replace + "_setprice." + suffix;
                            list.add(imgUrl);
                            gradeIds.add(setPriceApk.getAuto_grade());
                        }
                    }
                }
                initOrder(list, gradeIds);
                if ("YunOS_by".equals(channelType)){
                    // For "YunOS_by" an order for the first entry's apk is placed at once,
                    // supplying the order fields the cancel flow needs. An exception here is
                    // caught after initOrder has already updated the grid.
                    insertOrder(setPriceResVo.getResult().get(0).getApk().getId());//默认下第一条的订单
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An empty list leaves the grid and gradeIdList untouched.
     */
    private void initOrder(List<String> list, List<String> gradeIds) {
        //改变UI 显示订单list
        if (list.size() > 0) {
            Iterator<String> it = list.iterator();
            // i is the current item's index in gradeIds; it advances only on kept items because a
            // removal shifts later ids down. Example: [A, Bstay, C] with [g1, g2, g3]: A kept
            // (i=1), Bstay removed at 1 giving [g1, g3], C kept, ending with [A, C] and [g1, g3].
            int i = 0;
            while (it.hasNext()) {
                String packageName = it.next();
                // Filtering is by substring of the picture URL, so any URL containing "stay" or
                // "13.9" is removed.
                if (packageName.contains("stay") || packageName.contains("13.9")) {//过滤免密的包和13.9元的包
                    it.remove();
                    gradeIds.remove(i);
                } else {
                    i++;
                }
            }
            arrayList.clear();
            arrayList.addAll(list);
            // gradeIdList now refers to the filtered list passed in; no copy is made.
            gradeIdList = gradeIds;
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Worker thread requesting the "V2_OTT_QUIT" config of type "phone_qr" with fixed arguments
     * "1" and "100", posted as message 8.
     */
    private void getOfficialAccounts() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String versionCode = SystemUtils.getVersionCode(mActivity);
                String configure = SJDsdkManager.config("V2_OTT_QUIT",
                        apkType,
                        "phone_qr",
                        "1",
                        "100",
                        Integer.parseInt(versionCode),
                        preferencesManager.getAuthority());
                handler.obtainMessage(8, configure).sendToTarget();
            }
        }).start();
    }

    /**
     * Needs a "result" key holding a JSON array. Each element becomes a Config, and the QR layout
     * is cleared and given one ImageView per config in array order.
     */
    private void parsingOfficialAccounts(String info) {
        try {
            if (!TextUtils.isEmpty(info)&& !"null".equals(info)) {
                    JSONObject jsonObject = new JSONObject(info);
                    if (jsonObject.has("result")) {
                        List<Config> list = new ArrayList<>();
                        String result = jsonObject.optString("result");
                        // optString turns the array into text and JSONArray parses it back. If it
                        // is not an array, the JSONException is caught before removeAllViews, so
                        // the old QR views stay.
                        JSONArray jsonArray = new JSONArray(result);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Config config = (Config) FinalJson.changeToObject(jsonArray.getString(i), Config.class);
                            list.add(config);
                        }

                            // An empty array clears the layout and adds nothing.
                            mImageViewQr = new ImageView[list.size()];
                            LinearLayout.LayoutParams params = null;
                            ll_user_message_new_qrcode_layout.removeAllViews();
                            for (int qr = 0; qr < list.size(); qr++) {
                                mImageViewQr[qr] = new ImageView(mActivity);
                                int width =(int)mActivity.getResources().getDimension(R.dimen.w_200);
                                int height =(int)mActivity.getResources().getDimension(R.dimen.h_200);
                                params = new LinearLayout.LayoutParams(width,height);
                                mImageViewQr[qr].setLayoutParams(params);
                                mImageViewQr[qr].setPadding(
                                        (int)getResources().getDimension(R.dimen.w_10),
                                        0,
                                        (int)getResources().getDimension(R.dimen.w_30),
                                        0);
                                mImageViewQr[qr].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                // The config with this fixed recommend id still gets a view, but
                                // it is GONE, takes no space and loads no picture.
                                if ("180926003".equals(list.get(qr).getRecommendId())) {
                                    mImageViewQr[qr].setVisibility(View.GONE);
                                } else {
                                    mImageViewQr[qr].setVisibility(View.VISIBLE);
                                    // Disk caching is off, so the picture is not served from disk
                                    // cache, while the memory cache stays allowed.
                                    Glide.with(mActivity)
                                            .load(list.get(qr).getPicture())
                                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .skipMemoryCache(false)
                                            .into(mImageViewQr[qr]);
                                }
                                ll_user_message_new_qrcode_layout.addView(mImageViewQr[qr]);
                            }
                    }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Worker thread placing an order with quantity-like argument "1" and the fixed entityId,
     * posted as message 11.
     */
    private void insertOrder(final String productid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String insertorder = PaymengManager.insertorder(productid, apkType, channelType, orderFrom, "1", entityId, preferencesManager.getAuthority());
                handler.sendMessage(handler.obtainMessage(11,insertorder));
            }
        }).start();
    }

    /**
     * An "unlogined" key shows an error dialog and sets isOrder false. Otherwise only code "0000"
     * stores the order fields and initialises the pay SDK. A missing key throws JSONException at
     * that point, leaving fields assigned before it.
     */
    private void insertOrderBack(String insertorder) {
        if (!TextUtils.isEmpty(insertorder)&&!TextUtils.equals("null",insertorder)) {
            try {
                JSONObject json = new JSONObject(insertorder);
                if (json.has("unlogined")){
                    isOrder = false;
                    DialogUtil.showProgressDialog(mActivity,"订单异常!",true);
                }else {
                    String code = json.getString("code");
                    isOrder = true;
                    if (TextUtils.equals("0000",code)){
                        orderCode = json.getString("orderCode");
                        productId = json.getString("productId");
                        productName = json.getString("productName");
                        if ("YunOS_by".equals(channelType)){
                            // For "YunOS_by" the first nine characters of the product id are
                            // dropped, e.g. "abcdefghi123" becomes "123".
                            productId = productId.substring(9);
                        }
                        yunOSNotifyUrl = json.getString("yunos_notify_url");
                        // The SDK keys come from each successful order response, so the SDK is
                        // initialised on every "0000" order reply.
                        inItYunOSTvSDK(json.getString("appKey"),json.getString("appSecret"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * 阿里云的订单sdk 初始化
     *
     * @param appKey
     * @param appSecret
     */
    private void inItYunOSTvSDK(String appKey, String appSecret) {
        // The init result is only logged; nothing else reads it.
        boolean init = AppPaySDK.init(getActivity().getApplication(), appKey, appSecret);
        Log.i("TAG", "alipay inIt:" + init);
    }
    /**
     * Worker thread querying the original order code for uCode, posted as message 12; also rerun
     * after a successful unsubscribe to refresh the state.
     */
    private void getYunOSOrderCode() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String responseBack = PaymengManager.queryYunOsPayOriginalOrderCode(uCode,
                        apkType,
                        preferencesManager.getAuthority());
                    handler.obtainMessage(12, responseBack).sendToTarget();
            }
        }).start();
    }
    /**
     * code is overwritten by every parsed reply and gates the cancel button; originalOrderCode
     * keeps the last successful value, and the failure text is what the button shows otherwise.
     */
    private void getYunOSOrderCodeBack(String response) {
        if (!TextUtils.isEmpty(response)){
            try {
                JSONObject jsonObject = new JSONObject(response);
                code = jsonObject.getString("code");
                if (TextUtils.equals("0000",code)){
                    originalOrderCode = jsonObject.getString("orderCode");
                }else {
                    originalOrderCodeFailMsg = jsonObject.getString("msg");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }
    /**
     * Server-side unsubscribe, run only after the SDK reports a matching cancel; posted as message
     * 13.
     */
    private void yunOsPayUnsubscribe() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String responseBack = PaymengManager.yunOsPayUnsubscribe(uCode,
                        apkType,
                        preferencesManager.getAuthority());
                handler.obtainMessage(13,responseBack).sendToTarget();
            }
        }).start();
    }

    private void yunOsPayUnsubscribeBack(String response) {
        if (!TextUtils.isEmpty(response)){
            try {
                JSONObject jsonObject = new JSONObject(response);
                String code = jsonObject.getString("code");
                // Success toasts the message and re-queries the original order code, so code and
                // originalOrderCode reflect the new state.
                if (TextUtils.equals("0000",code)){
                    unsubscribeSuccessMsg = jsonObject.getString("msg");
                    Toast.makeText(mActivity,unsubscribeSuccessMsg,Toast.LENGTH_LONG).show();
                    getYunOSOrderCode();
                }else {
                    unsubscribeFailMsg = jsonObject.getString("msg");
                    Toast.makeText(mActivity,unsubscribeFailMsg,Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * The user record is reloaded on every resume, so login changes made on other screens show up.
     */
    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_user_message_new_video_player_line_1) {
            iv_user_message_new_video_player_line_1.setImageResource(R.drawable.video_player_line_1_focus);
            iv_user_message_new_video_player_line_2.setImageResource(R.drawable.video_player_line_2);
            // Persists the choice under the same key initViews reads back.
            SharedPreferencesUtils.setParam(mActivity, "play_video_line_type", 0);
        } else if (v.getId() == R.id.iv_user_message_new_video_player_line_2) {
            iv_user_message_new_video_player_line_1.setImageResource(R.drawable.video_player_line_1);
            iv_user_message_new_video_player_line_2.setImageResource(R.drawable.video_player_line_2_focus);
            SharedPreferencesUtils.setParam(mActivity, "play_video_line_type", 1);
        } else if (v.getId() == R.id.iv_fragment_user_message_new_login) {
            Intent stentIntent = new Intent(mActivity, UserLoginActivity.class);
            stentIntent.putExtra("isForceLogin", false);
            stentIntent.putExtra("apkType", apkType);
            stentIntent.putExtra("channelType", channelType);
            stentIntent.putExtra("JSESSIONID", preferencesManager.getAuthority());
            // Request code 0 combined with result code 0 (RESULT_CANCELED) makes onActivityResult
            // reload the user record.
            startActivityForResult(stentIntent, 0);
        } else if (v.getId() == R.id.iv_fragment_user_message_new_register) {
            Intent stentIntent = new Intent(mActivity, UserRegisterActivity.class);
            stentIntent.putExtra("apkType", apkType);
            stentIntent.putExtra("channelType", channelType);
            stentIntent.putExtra("JSESSIONID", preferencesManager.getAuthority());
            startActivityForResult(stentIntent, 0);
        } else if (v.getId() == R.id.iv_fragment_user_message_new_switch_account) {//切换账号
            // On confirm, "is_login" is cleared before a forced login starts, so the next setData
            // shows the logged-out state unless login completes.
            new AlertDialog.Builder(mActivity).setTitle(R.string.dialog_hint)
                    .setMessage(R.string.dialog_message)
                    .setNeutralButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferencesUtils.setParam(mActivity, "is_login", false);
                            Intent stentIntent = new Intent(mActivity, UserLoginActivity.class);
                            stentIntent.putExtra("isForceLogin", true);
                            stentIntent.putExtra("apkType", apkType);
                            stentIntent.putExtra("channelType", channelType);
                            stentIntent.putExtra("JSESSIONID", preferencesManager.getAuthority());
                            startActivityForResult(stentIntent, 0);
                        }
                    }).setNegativeButton(R.string.dialog_canel, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).create().show();
        } else if (v.getId() == R.id.iv_fragment_user_message_new_funlogin) {//风行登录
            // Neutral starts a visitor login and negative a Fun account login, both through
            // mHelper, which only initFunTVData sets.
            new AlertDialog.Builder(mActivity).setTitle("登录选择").setMessage("选择登录方式").setNeutralButton("游客登录", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mHelper.funVistorLogin(mLoginCallback);
                }
            }).setNegativeButton("风行登录", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Both branches pass the same account; only the last argument differs, true
                    // when a default account exists.
                    if (account != null) {
                        mHelper.funUserLogin(account, mLoginCallback, true);
                    } else {
                        mHelper.funUserLogin(account, mLoginCallback, false);
                    }
                }
            }).create().show();
        } else if (v.getId() == R.id.iv_fragment_user_message_new_alipay_cancel_monthly) {//取消连续包月服务
            // Any code other than "0000", including null before the query returns, shows the
            // stored failure message instead of the dialog.
            if (!TextUtils.equals("0000",code)){
                Toast.makeText(mActivity,originalOrderCodeFailMsg,Toast.LENGTH_LONG).show();
            }else {
                new AlertDialog.Builder(mActivity).setTitle("取消连续包月服务").setMessage("次月将无法自动续费，权限也会自动到期!").setNeutralButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request combines fields from three responses: uCode from setData,
                        // the order fields from insertOrderBack and originalOrderCode from
                        // getYunOSOrderCodeBack.
                        CancelMonthlyOrderParams cancelMonthlyOrderParams = new CancelMonthlyOrderParams();
                        cancelMonthlyOrderParams.setBuyer(uCode) //买家帐号 （必填参数）
                                .setOrderNo(orderCode)//自己的订单号（必填参数）
                                .setProductId(productId)//套餐ID（必填参数）
                                .setProductName(productName)//代扣产品名称（必填参数）
                                .setCallbackUrl(yunOSNotifyUrl)//异步通知地址（必填参数）
                                .setOriginalOrderNo(originalOrderCode);//阿里的订单号（必填参数）
                        AppPaySDK.getInstance().cancelMonthlyOrder(cancelMonthlyOrderParams, new CancelMonthlyOrderCallBack() {
                            @Override
                            public void requestFailure(String s, Exception e) {
                                Log.e("TAG", "request failure! errorMsg:" + s);
                            }

                            @Override
                            public void cancelFailed(BusinessError businessError) {
                                Log.e("TAG", "order cancel failed,error: " + businessError.errorMsg);
                            }

                            @Override
                            public void cancelSuccess(String s) {
                                Log.e("TAG", "order cancel success,orderNo: " + s);
                                // The server unsubscribe runs only when the SDK's returned order
                                // number equals the stored original order code; a mismatch is only
                                // logged.
                                if (TextUtils.equals(originalOrderCode,s)){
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
        }
    }


    /**
     * A pad, and a channel starting with "3jidi_phone_", opens the payment screen
     * PaymentActivity2. The grid position is passed as "number" and days as a string, for
     * example "0" when no end time is known.
     */
    public void toOrderPage(Integer position,String grade) {
        // Runs on a new thread; the intent is a field of this Runnable.
        new Thread(new Runnable() {
            Intent intent;
            @Override
            public void run() {
                Class c =null;
                    if (ToolUtils.isPad(mActivity)) {
                        c = PaymentActivity2.class;
                    } else if(channelType.startsWith("3jidi_phone_")){
                        c = PaymentActivity2.class;
                    }
                // Any device that is not a pad, on a channel without the "3jidi_phone_" prefix,
                // gets no payment screen from a grid click.
                if (c == null) {
                    return;
                }
                intent = new Intent(mActivity, c);
                intent.putExtra("apkType", apkType);
                intent.putExtra("channelType", channelType);
                intent.putExtra("JSESSIONID",preferencesManager.getAuthority());
                intent.putExtra("number", position);
                intent.putExtra("packageName", (String) SharedPreferencesUtils.getParam(mActivity, "packageName", ""));
                intent.putExtra("days", days + "");
                intent.putExtra("orderFrom", orderFrom);
                intent.putExtra("entityId",entityId);
                intent.putExtra("gradeId",grade);
                // This request code makes onActivityResult reload the user record whatever the
                // payment result.
                startActivityForResult(intent, Constans.PAY_REQUEST_PAY_CASH_CODE.intValue());
            }
        }).start();
    }


    /**
     * Looks up GridView's non-public setSelectionInt by reflection and calls every declared method
     * of that name with -1, so the grid can take focus without a highlighted item. Any reflection
     * failure is caught and printed.
     */
    public void settleUnselected(View view) {
        try {
            Method[] methods = Class.forName("android.widget.GridView").getDeclaredMethods();
            for (Method method : methods) {
                if ("setSelectionInt".equals(method.getName())) {
                    method.setAccessible(true);
                    method.invoke(view, -1);
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only ImageViews and CheckBoxes gaining focus get the frame here; grid items are framed
        // in onItemSelected.
        if (hasFocus && (v instanceof ImageView)) {
            mMainUpView.setFocusView(v, mOldView, 1.0f);
            mOldView = v;
        }

        // Gaining focus clears the grid selection by reflection, and losing it sets the selection
        // to -1.
        if((v instanceof GridViewTV)){
            if(hasFocus){
                settleUnselected(gv_user_message_new_gridview);
            }else{
                gv_user_message_new_gridview.setSelection(-1);
            }
        }

        if (hasFocus && (v instanceof CheckBox)) {
            mMainUpView.setFocusView(v, mOldView, 1.0f);
            mOldView = v;
        }
    }

    /**
     * Relies on initOrder having filtered gradeIdList in step with the adapter list, so a position
     * maps to its grade.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position indexes gradeIdList, which holds the auto grade of each shown grid item.
            toOrderPage(position,gradeIdList.get(position));
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // view is null when no item is shown; otherwise the item takes focus and the frame moves
        // to it.
        if (view != null) {//得焦点,显示移动边框
            view.requestFocus();
            mMainUpView.setFocusView(view, mOldView, 1.0f);
            mOldView = view;
        }
    }

    /**
     * Login callbacks post their toasts through runOnUiThread, so they display on the main thread
     * whichever thread calls back.
     */
    private IFunLoginCallback mLoginCallback = new IFunLoginCallback() {
        @Override
        public void onLoginSuccess(final GameAccount gameAccount) {
            String info = "funUserName=" + gameAccount.getFunUserName() +
                    ", funUserType=" + gameAccount.getFunUserType() +
                    ", gameLoginId=" + gameAccount.getGameLoginId();
            Log.i("UserFragment", "onLoginSuccess, " + info);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Registers the Fun account with the server on a worker thread; the result is
                    // ignored.
                    PaymengManager.insertUserFun(gameAccount.getGameLoginId(),gameAccount.getGameLoginPwd(),gameAccount.getFunUserName(),preferencesManager.getAuthority());
                }
            }).start();
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mActivity, "风行账号登录成功！", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onLoginFailed(final int errCode, final String msg) {
            Log.i("UserFragment", "funLogin(), onFailure, errdCode = " + errCode);
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mActivity, "风行账号登录失败！ " + errCode + msg, Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onLoginCancel(int errCode) {
        }
    };

    /**
     * Takes the SDK singleton, applies the debug flag (false here) and starts init. Success sets
     * inited and runs getFunTv on the UI thread, while failure only clears the flag.
     */
    public void initFunTVData() {
        mHelper = FunSdkHelper.getInstance();
        mHelper.testDebug(funTvTestDebug);
        mHelper.funInit(mActivity, new IFunInitCallback() {
            @Override
            public void onInitSuccess(String appId) {
                inited = true;
               mActivity.runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                       getFunTv();
                   }
               });
            }

            @Override
            public void onInitFailed(int errCode, String msg) {
                inited = false;
            }
        });
    }

    /**
     * 刷新数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads the user record after login or register returns result code 0, and after the
        // payment screen returns with any result code.
        if ((requestCode == 0 && resultCode== 0)
                || requestCode == Constans.PAY_REQUEST_PAY_CASH_CODE) {
            getData();
        }
    }

    private LocalBroadcastReceiver localBroadcastReceiver;
    private boolean isFocus;
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the receiver added in initViews, matching the view's lifetime.
        if(localBroadcastReceiver != null){
            BroadCastManager.getInstance().unregisterReceiver(mActivity, localBroadcastReceiver);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued result messages so no parse method runs after destroy from already-queued
        // posts.
        handler.removeCallbacksAndMessages(null);
    }
    /**
     * Hides the frame when "isFocus" is true or missing (default true), and shows it when false.
     */
    class LocalBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null){
                isFocus = intent.getBooleanExtra("isFocus", true);
                if(isFocus){
                    mMainUpView.clearFocus();
                    mMainUpView.setVisibility(View.GONE);
                }else{
                    mMainUpView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
