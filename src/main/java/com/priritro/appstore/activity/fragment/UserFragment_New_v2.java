/*
 * Builds a user center screen driven by remote-control focus, with account details, renewal price
 * pictures in a grid, QR images, a video line choice and a viewing record tab. Background threads
 * fetch the price products, the QR configuration and the user record, and each posts its JSON
 * string to MyHandler under a message code (1, 8 or 202). The handler then calls findProduct,
 * parsingOfficialAccounts or setData on the thread that created it in initViews. Clicking a price
 * item looks up gradeIdList, which initOrder keeps in step with the adapter's list, and opens the
 * payment screen; login, register and payment results come back through onActivityResult, which
 * reloads the user. onFocusChange moves the highlight frame and switches between the account panel
 * and a child record fragment, and it needs onStart to have set childFragmentManager first.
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
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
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
import com.priritro.payment.utils.ToolUtils;
import com.priritro.sdk.manager.SJDsdkManager;
import com.priritro.sdk.utils.Constans;
import com.open.androidtvwidget.bridge.EffectNoDrawBridge;
import com.open.androidtvwidget.view.GridViewTV;
import com.open.androidtvwidget.view.MainUpView;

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
 * File description：个人中心
 */
public class UserFragment_New_v2 extends BaseFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener, View.OnFocusChangeListener {
    /**
     * Session value read from the fragment arguments; only the fun login upload uses it, while
     * every started activity is given preferencesManager.getAuthority() instead.
     */
    private String JSESSIONID;
    /**
     * Backing list handed to OrderAdapter by reference, so initOrder clears and refills this same
     * list and then calls notifyDataSetChanged to redraw the grid.
     */
    private List<String> arrayList;
    private MainUpView mMainUpView;
    private EffectNoDrawBridge bridget;
    /**
     * The view that last held the highlight frame, passed to setFocusView as the old view so the
     * frame moves from it to the new one; every highlight call stores the new view here
     * afterwards.
     */
    private View mOldView;
    private User user;
    private OrderAdapter adapter;
    private String channelType;
    private String apkType;
    private TaskUtils taskUtils;
    /**
     * Receives the JSON strings posted by the worker threads and the init signal, and runs the
     * matching method on the thread that created it in initViews.
     */
    private MyHandler handler;
    /**
     * Set in onStart; onFocusChange and setLookRecordFragment begin transactions on it, so neither
     * may run before onStart.
     */
    private FragmentManager childFragmentManager;
    public FunSdkHelper mHelper;
    /**
     * Set by the init callback: true on success, false on failure.
     */
    public boolean inited = false;
    /**
     * Passed to FunSdkHelper.testDebug before funInit is called.
     */
    private boolean funTvTestDebug = false;
    //账号
    private UserAccount account;
    /**
     * Last parsed price product response; findProduct overwrites it on each call.
     */
    private SetPriceResVo setPriceResVo;
    // Grade ids kept in step with the grid items, one per shown price picture.
    private List<String> gradeIdList = new ArrayList<>();

    /**
     * One image per config entry, rebuilt from scratch by parsingOfficialAccounts each time it
     * runs.
     */
    private ImageView[] mImageViewQr;
    //tag
    private String orderFrom, entityId;
    // UI
    private ImageView iv_fragment_user_message_new_login,//用户登录
            iv_fragment_user_message_new_register,//用户注册
            iv_fragment_user_message_new_green_tick,//绿色对勾
            iv_fragment_user_message_new_head_portrait,//用户头像
            iv_fragment_user_message_new_switch_account,//切换账号登录
            iv_fragment_user_message_new_funlogin,//FunTV 游客登录
            iv_fragment_user_message_new_alipay_cancel_monthly,//支付宝取消续费
            iv_user_message_new_xiaohui_forum_image,//小灰会
            iv_user_message_new_video_player_line_1,//视频播放线路line1
            iv_user_message_new_video_player_line_2,//视频播放线路line2
            view_user_message_new_bg;//头布局背景
    private TextView tv_fragment_user_message_new_phone,//手机号
            tv_fragment_user_message_new_ucode,//用户编号
            tv_fragment_user_message_new_apk_name,//产品名称
            tv_fragment_user_message_new_endtime,//到期时间
            tv_fragment_user_message_new_device,//设备信息
            tv_fragment_user_message_new_version,//版本号
            tv_user_message_new_purchasing_service,
            tv_user_message_new_player,// 视频播放线路
            tv_fragment_user_message_new_my_equipment,//我的设备、我的收视记录
            tv_fragment_user_message_new_name;//我的账号

    //续费价格gridview
    private GridViewTV gv_user_message_new_gridview;
    private LinearLayout ll_user_message_new_qrcode_layout;
    private LinearLayout ll_user_info_bg;
    /**
     * Last flag from the focus broadcast; it is true when the extra is missing.
     */
    private boolean isFocus;
    /**
     * Registered in initViews and unregistered in onDestroyView.
     */
    private LocalBroadcastReceiver localBroadcastReceiver;

    private RadioButton mRadioButtonFragment1, mRadioButtonFragment2;
    /**
     * Created the first time the record tab gets a focus change, then only shown or hidden in
     * later changes.
     */
    private UserLookRecordFragment lookRecordFragment;
    private FragmentTransaction fragmentTransaction;

    /**
     * Whole days from now to the product end time as DateUtils computes them; it stays 0, or keeps
     * its previous value, when the end time is empty or fails to parse, and it is sent to the
     * payment screen as a string.
     */
    private Integer days = 0;
    /**
     * Read from the arguments; it offsets the computed focus target ids and is passed to
     * OrderAdapter.
     */
    private int position = 0;
    private String pEndTime;
    /**
     * User code from the latest setData; it is passed to the record fragment, so it is null if
     * that fragment is created before any user data arrives.
     */
    private String uCode;

    @Override
    protected int setContentView() {
        return R.layout.fragment_user_message_new_v2;
    }

    /**
     * 把加载数据放入如下方法中
     *
     * @param view
     */
    @Override
    protected void initViews(View view) {
        super.initViews(view);

        // Arguments are optional; without them position stays 0 and JSESSIONID stays null.
        Bundle arguments = getArguments();
        if (arguments != null) {
            position = arguments.getInt("position");
            JSESSIONID = arguments.getString("JSESSIONID");
        }
        // Channel and apk type come from shared preferences with empty defaults and are sent with
        // every server request and started activity below.
        channelType = SharedPreferencesUtils.getParam(mActivity, "channel_type", "");
        apkType = SharedPreferencesUtils.getParam(mActivity, "apk_type", "");
        // The order source is the stored fromType followed by a fixed page suffix; for example, a
        // stored value of "home" gives "homeuserCenterPage".
        orderFrom = (String) SharedPreferencesUtils.getParam(mActivity, "fromType", "") + "userCenterPage";
        entityId = "userCenterPageID";

        taskUtils = new TaskUtils(mActivity);
        //创建Handler对象
        handler = new MyHandler(this);

        mRadioButtonFragment1 = (RadioButton) findViewById(R.id.btn_user_fragment_account);
        // Both tabs send Up focus to the view whose id is position plus 2184; for position 3 that
        // is id 2187.
        mRadioButtonFragment1.setNextFocusUpId(position + 2184);

        mRadioButtonFragment2 = (RadioButton) findViewById(R.id.btn_user_fragment_look_record);
        mRadioButtonFragment2.setNextFocusUpId(position + 2184);

        // Focus, not clicks, switches tabs: onFocusChange shows the account panel or the record
        // fragment for these two buttons.
        mRadioButtonFragment1.setOnFocusChangeListener(this);
        mRadioButtonFragment2.setOnFocusChangeListener(this);

        iv_fragment_user_message_new_login = (ImageView) findViewById(R.id.iv_fragment_user_message_new_login);
        iv_fragment_user_message_new_register = (ImageView) findViewById(R.id.iv_fragment_user_message_new_register);
        iv_fragment_user_message_new_switch_account = (ImageView) findViewById(R.id.iv_fragment_user_message_new_switch_account);
        iv_fragment_user_message_new_green_tick = (ImageView) findViewById(R.id.iv_fragment_user_message_new_green_tick);
        iv_user_message_new_video_player_line_1 = (ImageView) findViewById(R.id.iv_user_message_new_video_player_line_1);
        iv_user_message_new_video_player_line_2 = (ImageView) findViewById(R.id.iv_user_message_new_video_player_line_2);
        iv_fragment_user_message_new_head_portrait = (ImageView) findViewById(R.id.iv_fragment_user_message_new_head_portrait);

        view_user_message_new_bg = (ImageView) findViewById(R.id.view_user_message_new_bg);
        iv_user_message_new_xiaohui_forum_image = (ImageView) findViewById(R.id.iv_user_message_new_xiaohui_forum_image);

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

        gv_user_message_new_gridview = (GridViewTV) findViewById(R.id.gv_user_message_new_gridview);
        mMainUpView = (MainUpView) findViewById(R.id.mainUpView);
        // The highlight frame uses an EffectNoDrawBridge with a transition time of 200 and a
        // padded frame image; bringToFront keeps the frame drawn over the grid and buttons.
        mMainUpView.setEffectBridge(new EffectNoDrawBridge());
        bridget = (EffectNoDrawBridge) mMainUpView.getEffectBridge();
        bridget.setTranDurAnimTime(200);
        mMainUpView.setUpRectResource(R.drawable.yellow_light_11);
        mMainUpView.setDrawUpRectPadding(new Rect(15, 15, 15, 10));
        mMainUpView.bringToFront();

        ll_user_message_new_qrcode_layout = (LinearLayout) findViewById(R.id.ll_user_message_new_qrcode_layout);
        ll_user_info_bg = (LinearLayout) findViewById(R.id.ll_user_info_bg);

        iv_fragment_user_message_new_funlogin = (ImageView) findViewById(R.id.iv_fragment_user_message_new_funlogin);//风行登录
        iv_fragment_user_message_new_alipay_cancel_monthly = (ImageView) findViewById(R.id.iv_fragment_user_message_new_alipay_cancel_monthly);//支付宝取消续费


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


        // The fragment handles grid clicks, selection and focus itself. Right focus stays on the
        // grid and Down goes to the second video line button; setData later moves the Right
        // target.
        gv_user_message_new_gridview.setOnItemClickListener(this);
        gv_user_message_new_gridview.setOnItemSelectedListener(this);
        gv_user_message_new_gridview.setOnFocusChangeListener(this);
        gv_user_message_new_gridview.setNextFocusUpId(R.id.btn_user_fragment_account);
        gv_user_message_new_gridview.setNextFocusDownId(R.id.iv_user_message_new_video_player_line_2);
        gv_user_message_new_gridview.setNextFocusRightId(R.id.gv_user_message_new_gridview);

        iv_fragment_user_message_new_login.setOnClickListener(this);
        iv_fragment_user_message_new_login.setOnFocusChangeListener(this);
        iv_fragment_user_message_new_register.setOnFocusChangeListener(this);
        iv_fragment_user_message_new_register.setOnClickListener(this);
        // From the switch-account button, Right goes to the grid and Up goes to the account tab.
        iv_fragment_user_message_new_switch_account.setNextFocusRightId(R.id.gv_user_message_new_gridview);
        iv_fragment_user_message_new_switch_account.setNextFocusUpId(R.id.btn_user_fragment_account);
        iv_fragment_user_message_new_login.setNextFocusUpId(R.id.btn_user_fragment_account);
        iv_fragment_user_message_new_switch_account.setOnClickListener(this);
        iv_fragment_user_message_new_switch_account.setOnFocusChangeListener(this);

        iv_user_message_new_video_player_line_1.setOnClickListener(this);
        iv_user_message_new_video_player_line_2.setOnClickListener(this);
        iv_user_message_new_video_player_line_1.setOnFocusChangeListener(this);
        iv_user_message_new_video_player_line_2.setOnFocusChangeListener(this);
        // FunSdkHelper is set up only on the matching channel; getFunTv runs later, from the init
        // callback through message 10.
        if (TextUtils.equals("FunTV", channelType)) {
            initFunTVData();
        }
        // The grid starts empty; findProduct fills it once the price request returns.
        arrayList = new ArrayList<>();
        adapter = new OrderAdapter(mActivity, arrayList, position);
        gv_user_message_new_gridview.setAdapter(adapter);

        // A stored line choice of 0 or 1 picks which button shows its focused image, and any other
        // stored value leaves the layout images unchanged. onClick writes the same key.
        int play_video_line_type = (int) SharedPreferencesUtils.getParam(mActivity, "play_video_line_type", 0);
        if (play_video_line_type == 0) {
            iv_user_message_new_video_player_line_1.setImageResource(R.drawable.video_player_line_1_focus);
            iv_user_message_new_video_player_line_2.setImageResource(R.drawable.video_player_line_2);
        } else if (play_video_line_type == 1) {
            iv_user_message_new_video_player_line_1.setImageResource(R.drawable.video_player_line_1);
            iv_user_message_new_video_player_line_2.setImageResource(R.drawable.video_player_line_2_focus);
        }

        // The version text is the app version name and the channel joined by an underscore.
        tv_fragment_user_message_new_version.setText("版  本  号:  " + SystemUtils.getAppVersionName(mActivity) + "_" + channelType);
        tv_fragment_user_message_new_device.setText("设备信息:  " + SystemUtils.getDeviceBrand() + "_" + SystemUtils.getSystemModel());

        // Both requests run on their own threads and report back through the handler with codes 1
        // and 8; user data is loaded separately, when the page becomes visible.
        findPricePic();
        getOfficialAccounts();

        // The receiver listens for the "hasFocuable" broadcast and hides or shows the highlight
        // frame.
        localBroadcastReceiver = new LocalBroadcastReceiver();
        BroadCastManager.getInstance().registerReceiver(mActivity, localBroadcastReceiver, "hasFocuable");

        //设置图片
        glideLoadingImage(R.drawable.user_head_portrait, iv_fragment_user_message_new_head_portrait, DiskCacheStrategy.RESULT);
        glideLoadingImage(R.drawable.btn_user_account_focus, mRadioButtonFragment1, DiskCacheStrategy.RESULT);
        glideLoadingImage(R.drawable.btn_user_look_record_default, mRadioButtonFragment2, DiskCacheStrategy.RESULT);
        glideLoadingImage(R.drawable.user_message_new_bg, view_user_message_new_bg, DiskCacheStrategy.RESULT);
        // The forum image URL takes its host from the ott.server system property, with a default
        // when it is unset, and is never disk cached, so a changed picture shows on the next load.
        glideLoadingImage(System.getProperty("ott.server", "http://images.example") + "/upload/pics/ott_v2/ad/quit/xiaohui_forum_image.png", iv_user_message_new_xiaohui_forum_image, DiskCacheStrategy.NONE);
    }


    /**
     * Runs on the handler's thread for message 10 after a successful init. With a helper it reads
     * the default account, which the fun login dialog later uses, and shows the fun login button;
     * without one it starts init again, which posts message 10 once more on success.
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
     * Left empty: loading happens in initViews and setUserVisibleHint.
     */
    @Override
    protected void lazyLoad(View view) {

    }

    /**
     * Loads the user record off the main thread and hands the JSON to setData through message 202.
     * taskUtils.authorityThread is called first, before the request thread starts.
     */
    private void getData() {
        // 开启子线程联网访问
        taskUtils.authorityThread();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String dicname = SharedPreferencesUtils.getParam(mActivity, "dicname", "");
                String userInfo = "";
                // Without a stored dicname the shorter userOne request is used; with one, the
                // request also carries a unique device id and the pad or phone flag.
                if (TextUtils.isEmpty(dicname)) {
                    userInfo = SJDsdkManager.userOne(apkType, channelType,preferencesManager.getAuthority());
                } else {
                    userInfo = SJDsdkManager.user(dicname, apkType, channelType, ToolUtils.createUniqueID(mActivity), SystemUtils.isPadOrPhone(mActivity),preferencesManager.getAuthority());
                }
                //将联网访问得到的数据发送到主线程使用
                handler.obtainMessage(202, userInfo).sendToTarget();
            }
        }).start();
    }

    /**
     * An empty result changes nothing. Otherwise the parsed user fills the code, product and end
     * time lines, and the phone number sets the login state: no phone shows login and register and
     * stores bind false, a phone with is_login true shows the masked number and stores phone and
     * bind true, and a phone with is_login false shows the normal buttons with the number hidden.
     */
    private void setData(String result) {
        if (!TextUtils.isEmpty(result)) {
            user = (User) FinalJson.changeToObject(result, User.class);
            uCode = user.getuCode();
            String uPhoneNum = user.getuPhoneNum();//用户手机号
            String pName = user.getpName();//产品名称

            // The user code is underlined by wrapping it in <u> and converting it with
            // Html.fromHtml.
            tv_fragment_user_message_new_ucode.setText(TextUtils.concat("您的编号:  ", Html.fromHtml("<u>" + uCode + "</u>")));
            // The product and end time lines are only made visible here; an empty product name
            // leaves them as the layout set them.
            if (!TextUtils.isEmpty(pName)) {
                tv_fragment_user_message_new_apk_name.setVisibility(View.VISIBLE);
                tv_fragment_user_message_new_endtime.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(uPhoneNum)) {
                iv_fragment_user_message_new_login.setVisibility(View.VISIBLE);
                iv_fragment_user_message_new_register.setVisibility(View.VISIBLE);
                tv_fragment_user_message_new_phone.setVisibility(View.INVISIBLE);
                iv_fragment_user_message_new_green_tick.setVisibility(View.INVISIBLE);
                SharedPreferencesUtils.setParam(mActivity, "bind", false);
            } else {
                boolean isLogin = (boolean) SharedPreferencesUtils.getParam(getActivity(), "is_login", false);
                if (isLogin) {
                    // In both logged-in states, Right from the grid goes to the view whose id is
                    // position plus 2184.
                    gv_user_message_new_gridview.setNextFocusRightId(position + 2184);
                    iv_fragment_user_message_new_login.setImageResource(R.drawable.user_login_fragment_dark);
                    iv_fragment_user_message_new_register.setImageResource(R.drawable.user_register_fragment_dark);

                    tv_fragment_user_message_new_phone.setVisibility(View.VISIBLE);
                    iv_fragment_user_message_new_green_tick.setVisibility(View.VISIBLE);
                    SharedPreferencesUtils.setParam(mActivity, "phone", uPhoneNum);
                    SharedPreferencesUtils.setParam(mActivity, "bind", true);

                    String str = "";
                    // Numbers of 11 or more characters keep the first three and characters 8 to
                    // 11, with four stars between; for example, 12345678901 gives 123****8901.
                    // Characters past the eleventh are dropped, and shorter numbers are shown
                    // whole.
                    if (!TextUtils.isEmpty(uPhoneNum) && uPhoneNum.length() >= 11) {
                        str = uPhoneNum.substring(0, 3) + "****" + uPhoneNum.substring(7, 11);
                    } else {
                        str = uPhoneNum;
                    }
                    tv_fragment_user_message_new_phone.setText(str);
                } else {
                    gv_user_message_new_gridview.setNextFocusRightId(position + 2184);
                    iv_fragment_user_message_new_login.setImageResource(R.drawable.fragment_user_login_button);
                    iv_fragment_user_message_new_register.setImageResource(R.drawable.fragment_user_regiter_button);
                    tv_fragment_user_message_new_phone.setVisibility(View.INVISIBLE);
                    iv_fragment_user_message_new_green_tick.setVisibility(View.INVISIBLE);
                }
            }

            pEndTime = user.getpEndTime();
            // A failed date parse is caught so the end time text is still set; days then keeps its
            // earlier value.
            try {
                tv_fragment_user_message_new_apk_name.setText("产品名称:  " + pName);
                if (!TextUtils.isEmpty(pEndTime)) {
                    days = DateUtils.getBetweenDay(new Date(), DateUtils.toDate(pEndTime));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // String concatenation shows the word null when the end time is missing.
            tv_fragment_user_message_new_endtime.setText("到期时间:  " + pEndTime);
        }
    }

    /**
     * Reloads the user record each time the page becomes visible to the user; hiding the page does
     * nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            getData();
        }
    }

    /**
     * Requests the price products for the TV platform off the main thread and posts the JSON as
     * message 1. The version code goes through Integer.parseInt, so a non-numeric code throws
     * inside the thread and nothing is posted.
     */
    private void findPricePic() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String version = SystemUtils.getVersionCode(mActivity);
                String orcodeJson = PaymengManager.findProduct(apkType, channelType, null, "TV", Integer.parseInt(version));
                handler.sendMessage(handler.obtainMessage(1, orcodeJson));
            }
        }).start();
    }

    /**
     * Turns the price product JSON into two parallel lists, one picture URL and one auto grade per
     * priced apk, and passes them to initOrder. An empty string or the literal "null" is ignored,
     * and any exception, such as a null picture URL, is printed and leaves the grid as it was.
     */
    private void findProduct(String obj) {
        if (!TextUtils.isEmpty(obj) && !TextUtils.equals("null", obj)) {
            try {
                setPriceResVo = (SetPriceResVo) FinalJson.changeToObject(obj, SetPriceResVo.class);
                List<String> bitmapList = new ArrayList<>();
                List<String> gradeIds = new ArrayList<>();
                // Each result entry gives either its single apk or, when that is null, every apk
                // in its list. Both lists therefore grow together and keep the same order.
                for (SetPriceRes price : setPriceResVo.getResult()) {
                    if (price.getApk() != null) {
                        String bitmapUrl = price.getApk().getSetprice_apk_big_prcture();
                        // The picture URL gets "_setprice" inserted before its extension. For
                        // "pics/a.png" the suffix is "png", removing ".png" gives "pics/a", and
                        // the result is "pics/a_setprice.png". String.replace removes every
                        // occurrence of ".png" in the URL.
                        int index = bitmapUrl.lastIndexOf(".") + 1;
                        String suffixName = bitmapUrl.substring(index, bitmapUrl.length());
                        String replace = bitmapUrl.replace("." + suffixName, "");
                        String newUrl = replace + "_setprice." + suffixName;
                        bitmapList.add(newUrl);
                        gradeIds.add(price.getApk().getAuto_grade());
                    } else if (price.getLists() != null) {
                        for (SetPriceApk apk : price.getLists()) {
                            String bitmapUrl = apk.getSetprice_apk_big_prcture();
                            int index = bitmapUrl.lastIndexOf(".") + 1;
                            String suffixName = bitmapUrl.substring(index, bitmapUrl.length());
                            String replace = bitmapUrl.replace("." + suffixName, "");
                            String newUrl = replace + "_setprice." + suffixName;
                            bitmapList.add(newUrl);
                            gradeIds.add(apk.getAuto_grade());
                        }
                    }
                }
                initOrder(bitmapList, gradeIds);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 刷新数据
     */
    private void initOrder(List<String> bitmapList, List<String> gradeIds) {
        // An empty list leaves both the grid and gradeIdList unchanged.
        if (bitmapList.size() > 0) {
            // For apk types that contain "xxtbkt", every URL that contains "xyz" is dropped along
            // with the grade at the same index, so the two lists stay aligned.
            if (apkType.contains("xxtbkt")) {//如果是删除xyz
                Iterator iterator = bitmapList.iterator();
                // i counts the items kept so far, so it is the current index in the shrinking
                // gradeIds. With URLs [A, Bxyz, C] and grades [g1, g2, g3], A moves i to 1, Bxyz
                // triggers gradeIds.remove(1) and leaves [g1, g3], and C moves i to 2. The int
                // argument selects removal by index, not by value.
                int i = 0;
                while (iterator.hasNext()) {
                    String url = (String) iterator.next();
                    if (url.contains("xyz")) {
                        iterator.remove();
                        gradeIds.remove(i);
                    } else {
                        i++;
                    }
                }
                arrayList.clear();
                arrayList.addAll(bitmapList);
                adapter.notifyDataSetChanged();
            }
            arrayList.clear();
            arrayList.addAll(bitmapList);
            // gradeIdList is replaced together with the adapter list so that onItemClick can look
            // it up by grid position.
            gradeIdList.clear();
            gradeIdList.addAll(gradeIds);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Requests the QR configuration off the main thread with fixed arguments and posts the JSON as
     * message 8; the version code is parsed the same way as in findPricePic.
     */
    private void getOfficialAccounts() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String version = SystemUtils.getVersionCode(mActivity);
                String configJson = SJDsdkManager.config("V2_OTT_QUIT", apkType, "phone_qr", "1", "100", Integer.parseInt(version), preferencesManager.getAuthority());
                handler.obtainMessage(8, configJson).sendToTarget();
            }
        }).start();
    }

    /**
     * Builds one image view per entry of the result array and puts them in the QR layout. All
     * entries are read before the layout is cleared, so a JSON error leaves the earlier images in
     * place. An empty string, the literal "null" or a response without result also changes
     * nothing.
     */
    private void parsingOfficialAccounts(String obj) {
        try {
            if (!TextUtils.isEmpty(obj) && !"null".equals(obj)) {
                JSONObject jsonObject = new JSONObject(obj);
                if (jsonObject.has("result")) {
                    List<Config> configList = new ArrayList<>();
                    JSONArray array = new JSONArray(jsonObject.optString("result"));
                    for (int i = 0; i < array.length(); i++) {
                        Config config = (Config) FinalJson.changeToObject(array.getString(i), Config.class);
                        configList.add(config);
                    }
                    mImageViewQr = new ImageView[configList.size()];
                    // Old views are removed first, so a repeated response replaces the images
                    // instead of adding to them.
                    ll_user_message_new_qrcode_layout.removeAllViews();
                    for (int j = 0; j < configList.size(); j++) {
                        mImageViewQr[j] = new ImageView(mActivity);
                        // Each image uses the w_95 by h_117 dimensions and is centred inside them,
                        // shrunk if it is larger but never enlarged.
                        int width = (int) mActivity.getResources().getDimension(R.dimen.w_95);
                        int height = (int) mActivity.getResources().getDimension(R.dimen.h_117);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                        mImageViewQr[j].setLayoutParams(params);
                        mImageViewQr[j].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        // The entry with this recommend id is still added, but hidden, so
                        // positions in mImageViewQr and the layout still match configList.
                        if ("180926003".equals(configList.get(j).getRecommendId())) {
                            mImageViewQr[j].setVisibility(View.GONE);
                        } else {
                            mImageViewQr[j].setVisibility(View.VISIBLE);
                            // Disk and memory caches are both skipped, so the picture is fetched
                            // again on every parse.
                            Glide.with(mActivity).load(configList.get(j).getPicture()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(mImageViewQr[j]);
                        }
                        ll_user_message_new_qrcode_layout.addView(mImageViewQr[j]);

                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the two video line buttons, login, register, account switching and the fun login
     * button; the tab buttons respond to focus instead.
     */
    @Override
    public void onClick(View v) {
        // The line choices store 0 or 1 under the key that initViews reads, and swap which button
        // shows the focused image.
        if (v.getId() == R.id.iv_user_message_new_video_player_line_1) {
            iv_user_message_new_video_player_line_1.setImageResource(R.drawable.video_player_line_1_focus);
            iv_user_message_new_video_player_line_2.setImageResource(R.drawable.video_player_line_2);
            SharedPreferencesUtils.setParam(mActivity, "play_video_line_type", 0);
        } else if (v.getId() == R.id.iv_user_message_new_video_player_line_2) {
            iv_user_message_new_video_player_line_1.setImageResource(R.drawable.video_player_line_1);
            iv_user_message_new_video_player_line_2.setImageResource(R.drawable.video_player_line_2_focus);
            SharedPreferencesUtils.setParam(mActivity, "play_video_line_type", 1);
        } else if (v.getId() == R.id.iv_fragment_user_message_new_login) {//用户登录
            // Login and register both start with request code 0; onActivityResult reloads the user
            // when the result code is also 0, the value of Activity.RESULT_CANCELED. Login here is
            // opened with isForceLogin false.
            Intent intent = new Intent(mActivity, UserLoginActivity.class);
            intent.putExtra("isForceLogin", false);
            intent.putExtra("apkType", apkType);
            intent.putExtra("channelType", channelType);
            intent.putExtra("JSESSIONID", preferencesManager.getAuthority());
            startActivityForResult(intent, 0);
        } else if (v.getId() == R.id.iv_fragment_user_message_new_register) {//用户注册
            Intent intent = new Intent(mActivity, UserRegisterActivity.class);
            intent.putExtra("apkType", apkType);
            intent.putExtra("channelType", channelType);
            intent.putExtra("JSESSIONID", preferencesManager.getAuthority());
            startActivityForResult(intent, 0);
        } else if (v.getId() == R.id.iv_fragment_user_message_new_switch_account) {
            // Confirming clears is_login, starts a user reload so the masked number is hidden once
            // it returns, and opens login with isForceLogin true; cancelling does nothing.
            AlertDialog dialog = new AlertDialog.Builder(mActivity).setTitle(R.string.dialog_hint)
                    .setMessage(R.string.dialog_message)
                    .setNeutralButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferencesUtils.setParam(getActivity(), "is_login", false);
                            getData();
                            Intent intent = new Intent(mActivity, UserLoginActivity.class);
                            intent.putExtra("isForceLogin", true);
                            intent.putExtra("apkType", apkType);
                            intent.putExtra("channelType", channelType);
                            intent.putExtra("JSESSIONID", preferencesManager.getAuthority());
                            startActivityForResult(intent, 0);
                        }
                    }).setNegativeButton(R.string.dialog_canel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create();
            dialog.show();
        } else if (v.getId() == R.id.iv_fragment_user_message_new_funlogin) {
            // This button only becomes visible in getFunTv after mHelper is set. One choice calls
            // funVistorLogin; the other calls funUserLogin with the default account and true when
            // that account exists, or with null and false when it does not.
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                    .setTitle("登录选择")
                    .setMessage("选择登录方式")
                    .setNeutralButton("游客登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mHelper.funVistorLogin(mLoginCallback);
                        }
                    }).setNegativeButton("风行登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (account != null) {
                                mHelper.funUserLogin(account, mLoginCallback, true);
                            } else {
                                mHelper.funUserLogin(account, mLoginCallback, false);
                            }
                        }
                    });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * Opens the payment screen for the chosen grid item from a new thread. The extras carry the
     * item position as number, the days left as a string, the order source and the grade id, and
     * the result comes back under PAY_REQUEST_PAY_CASH_CODE, which always triggers a user reload.
     */
    public void toOrderPage(final Integer number, final String gradeId) {
        new Thread(new Runnable() {
            Intent intent;

            @Override
            public void run() {
                // Pads always use PaymentActivity2; other devices use it only when the channel
                // starts with "3jidi_phone_", and in every other case the method returns without
                // opening anything.
                Class clazz = ToolUtils.isPad(getContext()) ? PaymentActivity2.class : channelType.startsWith("3jidi_phone_") ? PaymentActivity2.class : null;
                if (clazz == null) {
                    return;
                }
                intent = new Intent(mActivity, clazz);
                intent.putExtra("apkType", apkType);
                intent.putExtra("channelType", channelType);
                intent.putExtra("JSESSIONID", preferencesManager.getAuthority());
                intent.putExtra("number", number);
                intent.putExtra("packageName", (String) SharedPreferencesUtils.getParam(mActivity, "packageName", ""));
                intent.putExtra("days", days + "");
                intent.putExtra("orderFrom", orderFrom);
                intent.putExtra("entityId", entityId);
                intent.putExtra("isOpenPayment", true);//打开支付界面
                intent.putExtra("gradeId", gradeId);
                startActivityForResult(intent, Constans.PAY_REQUEST_PAY_CASH_CODE);
            }
        }).start();

    }

    /**
     * Clears the grid's internal selection by calling GridView's private setSelectionInt with -1
     * through reflection. Every declared GridView method with that name is invoked on the given
     * view, and any failure is only printed.
     */
    public void settleUnselected(View v) {
        try {
            Class clazz = Class.forName("android.widget.GridView");
            // 通过反射，获取父类的所有方法，如果方法名是setSelectionInt，说明找到了
            Method[] method_list = clazz.getDeclaredMethods();
            for (Method m : method_list) {
                if ("setSelectionInt".equals(m.getName())) {
                    // 因为setSelectionInt是私有函数，必须通过setAccessible设置可访问属性为true，才可以在外面访问
                    m.setAccessible(true);
                    // 选择位置为-1，即不选中任何一项
                    Object[] obj = {-1};
                    m.invoke(v, obj);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The clicked grid position is used as an index into gradeIdList, which holds one auto grade
     * per shown grid item.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // toOrderPage receives this same position as its number extra.
        String gradeId = gradeIdList.get(position);
        toOrderPage(position, gradeId);
    }

    /**
     * Selecting an item moves focus onto its view and moves the highlight frame to it; a null view
     * is ignored.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (view != null) {
            view.requestFocus();
            mMainUpView.setFocusView(view, mOldView, 1.0f);
            mOldView = view;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Shared focus handler for the image buttons, the grid and the two tabs. Any ImageView or
     * CheckBox that gains focus takes the highlight frame. For the tabs, a transaction is begun on
     * every call but is committed only when an added record fragment needs hiding or showing.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        //ImageView动画
        if (hasFocus && v instanceof ImageView) {
            mMainUpView.setFocusView(v, mOldView, 1.0f);
            mOldView = v;
        }
        //商品详情
        if (v instanceof GridViewTV) {
            // Gaining focus clears the selection through reflection, so no item is highlighted
            // until the user moves; losing focus uses setSelection(-1).
            if (hasFocus) {
                settleUnselected(gv_user_message_new_gridview);
            } else {
                gv_user_message_new_gridview.setSelection(-1);
            }
        }
        if (hasFocus && v instanceof CheckBox) {
            mMainUpView.setFocusView(v, mOldView, 1.0f);
            mOldView = v;
        }
        // Relies on childFragmentManager having been set in onStart.
        fragmentTransaction = childFragmentManager.beginTransaction();
        // The account tab shows the user panel and hides the record fragment if it was added. The
        // account tab keeps its focused image even when it loses focus.
        if (v.getId() == R.id.btn_user_fragment_account) {
            ll_user_info_bg.setVisibility(View.VISIBLE);
            if (lookRecordFragment != null && lookRecordFragment.isAdded()) {
                fragmentTransaction.hide(lookRecordFragment);
                fragmentTransaction.commit();
            }
            if (v instanceof RadioButton) {
                if (hasFocus) {
                    mMainUpView.setFocusView(v, mOldView, 1.0f);
                    mOldView = v;
                    glideLoadingImage(R.drawable.btn_user_account_focus, mRadioButtonFragment1, DiskCacheStrategy.RESULT);
                    glideLoadingImage(R.drawable.btn_user_look_record_default, mRadioButtonFragment2, DiskCacheStrategy.RESULT);
                } else {
                    glideLoadingImage(R.drawable.btn_user_account_focus, mRadioButtonFragment1, DiskCacheStrategy.RESULT);
                }
            }
        } else if (v.getId() == R.id.btn_user_fragment_look_record) {
            // The record tab hides the user panel and shows the record fragment, creating and
            // adding it the first time. When this tab loses focus it keeps its focused image and
            // hides the highlight frame until the broadcast receiver makes it visible again.
            ll_user_info_bg.setVisibility(View.GONE);
            mRadioButtonFragment2.setNextFocusDownId(R.id.iv_charge_video_btn);
            if (lookRecordFragment != null && lookRecordFragment.isAdded()) {
                fragmentTransaction.show(lookRecordFragment);
                fragmentTransaction.commit();
            } else {
                setLookRecordFragment();
            }
            mRadioButtonFragment2.setNextFocusDownId(R.id.iv_charge_video_btn);
            if (v instanceof RadioButton) {
                if (hasFocus) {
                    mMainUpView.setFocusView(v, mOldView, 1.0f);
                    mOldView = v;
                    glideLoadingImage(R.drawable.btn_user_look_record_focus, mRadioButtonFragment2, DiskCacheStrategy.RESULT);
                    glideLoadingImage(R.drawable.btn_user_account_default, mRadioButtonFragment1, DiskCacheStrategy.RESULT);
                } else {
                    glideLoadingImage(R.drawable.btn_user_look_record_focus, mRadioButtonFragment2, DiskCacheStrategy.RESULT);
                    mMainUpView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Reloads the user after login or register returns with request code and result code both 0,
     * and after any return from the payment screen, whatever its result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode == 0 && resultCode == 0) || requestCode == Constans.PAY_REQUEST_PAY_CASH_CODE) {
            getData();
        }
    }

    /**
     * Gets the FunSdkHelper singleton and initialises it against the host activity. Success sets
     * inited and posts message 10 so that getFunTv runs on the handler's thread; failure only
     * clears inited, so getFunTv is not reached.
     */
    public void initFunTVData() {
        mHelper = FunSdkHelper.getInstance();
        mHelper.testDebug(funTvTestDebug);
        // SDK初始化
        mHelper.funInit(getActivity(), new IFunInitCallback() {
            @Override
            public void onInitSuccess(String result) {
                inited = true;
                handler.obtainMessage(10, "").sendToTarget();
            }

            @Override
            public void onInitFailed(int errCode, String desDescription) {
                inited = false;
            }
        });

    }

    /**
     * The child manager is fetched here, so tab switching through focus works only after the first
     * onStart.
     */
    @Override
    public void onStart() {
        super.onStart();
        childFragmentManager = getChildFragmentManager();
    }

    /**
     * Creates the record fragment with apkType and the current uCode, and adds it to the record
     * container in its own committed transaction. It replaces the lookRecordFragment reference, so
     * later focus changes show or hide this instance.
     */
    private void setLookRecordFragment() {
        fragmentTransaction = (childFragmentManager).beginTransaction();
        lookRecordFragment = new UserLookRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("apkType", apkType);
        bundle.putString("uCode", uCode);
        lookRecordFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.fl_user_look_record_layout, lookRecordFragment);
        fragmentTransaction.commit();
    }

    /**
     * Hides and unfocuses the highlight frame when the broadcast's isFocus extra is true or
     * missing, and shows the frame when it is false; a null intent is ignored.
     */
    class LocalBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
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
     * Unregisters the receiver added in initViews, so its broadcasts no longer reach this fragment
     * after the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (localBroadcastReceiver != null) {
            BroadCastManager.getInstance().unregisterReceiver(mActivity, localBroadcastReceiver);
        }
    }

    /**
     * Drops messages still queued, so responses already waiting are not applied after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 内部类Handler，防止内存泄露
     */
    private static class MyHandler extends Handler {
        /**
         * Held weakly so that a queued message does not keep the fragment alive; once the fragment
         * is collected, messages are ignored.
         */
        WeakReference<UserFragment_New_v2> weakReference;

        public MyHandler(UserFragment_New_v2 userFragment_new) {
            weakReference = new WeakReference<UserFragment_New_v2>(userFragment_new);
        }

        /**
         * Routes by msg.what: 1 sends prices to findProduct, 202 sends the user to setData, 8
         * sends the QR config to parsingOfficialAccounts, and 10 calls getFunTv; other codes are
         * ignored. Every obj is cast to String, and every sender shown passes a String.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final UserFragment_New_v2 userFragment_new = weakReference.get();
            if (null != userFragment_new) {
                String json = (String) msg.obj;
                switch (msg.what) {
                    case 1:
                        userFragment_new.findProduct(json);
                        break;
                    case 202:
                        userFragment_new.setData(json);
                        break;
                    case 8:
                        userFragment_new.parsingOfficialAccounts(json);
                        break;
                    case 10://FunTV初始化
                        userFragment_new.getFunTv();
                        break;
                }
            }
        }
    }

    //风行登录回调
    private IFunLoginCallback mLoginCallback = new IFunLoginCallback() {
        // Called with the account after funVistorLogin or funUserLogin succeeds.
        @Override
        public void onLoginSuccess(final GameAccount account) {
            // The log text joins the user name, user type and login id; for example,
            // "funUserName=a, funUserType=b, gameLoginId=c".
            String info = "funUserName=" + account.getFunUserName() + ", " + "funUserType=" + account.getFunUserType() + ", gameLoginId=" + account.getGameLoginId();
            Log.i("UserFragment", "onLoginSuccess, " + info);
            // The callback may arrive off the main thread, so the toast runs through runOnUiThread;
            // the account upload runs on a thread of its own, with the JSESSIONID from the
            // fragment arguments.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PaymengManager.insertUserFun(account.getGameLoginId(), account.getGameLoginPwd(), account.getFunUserName(), JSESSIONID);
                }
            }).start();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mActivity, "风行账号登录成功！", Toast.LENGTH_SHORT).show();
                }
            });
        }

        // The toast appends the error code and description with no separator; code 3 with "bad"
        // gives "3bad" after the message.
        @Override
        public void onLoginFailed(final int errCode, final String errDesc) {
            Log.i("UserFragment", "funLogin(), onFailure, errdCode = " + errCode);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mActivity, "风行账号登录失败！ " + errCode + errDesc, Toast.LENGTH_SHORT).show();
                }
            });
        }

        // Cancelling shows nothing and changes no state.
        @Override
        public void onLoginCancel(int status) {

        }

    };
}
