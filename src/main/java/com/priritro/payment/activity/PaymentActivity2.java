/*
 * Runs a TV payment screen: it fetches a server list of priced packages, shows the selected
 * package's large image beside the next one's small image, and registers an order for whichever
 * package is selected. Network calls run on short-lived threads (polling uses a Timer) and post
 * their results to a main-thread Handler by message code, which routes each to a matching
 * callback. Order details stored by the order callback are later read by the channel-specific pay
 * method that payMent picks from channelType. Payment outcomes end in a failure view with retry,
 * or in paymentSucceed, which may show a phone-entry prize view before the success view.
 */
package com.priritro.payment.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;
import com.de.aligame.api.AliTvSdk;
import com.de.aligame.core.api.Listeners;
import com.priritro.appstore.answer.activity.BaseActivity;
import com.priritro.payment.R;
import com.priritro.payment.manager.payment.PaymengManager;
import com.priritro.appstore.manager.sharePer.SharedPreferencesUtils;
import com.priritro.appstore.utils.SystemUtils;
import com.priritro.payment.pojo.DoMyTokenVo;
import com.priritro.payment.pojo.OttAd;
import com.priritro.payment.pojo.SetPriceApk;
import com.priritro.payment.pojo.SetPriceRes;
import com.priritro.payment.utils.DialogUtil;
import com.xiaomi.mitv.osspay.sdk.data.PayOrder;
import com.xiaomi.mitv.osspay.sdk.proxy.PayCallback;
import com.xiaomi.mitv.osspay.sdk.proxy.ThirdPayProxy;
import com.xmxgame.pay.PayInfo;
import com.xmxgame.pay.TVPayment;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalJson;

import org.json.JSONException;
import org.json.JSONObject;

import tv.huan.huanpay4.HuanPayView;

public class PaymentActivity2 extends BaseActivity implements View.OnTouchListener {
    /**
     * Request code that onActivityResult uses to recognise the result of the DangBei payment
     * screen.
     */
    private static final Integer dangBeiPayRequestCode = 1000;
    /**
     * Request code that onActivityResult uses to recognise the result of the box cash-pay screen.
     */
    private static final Integer doMyPayRequestCode = 1001;
    //背景布局
    private LinearLayout llpaymentBg;
    //套餐布局
    private LinearLayout llPackage;
    //当前套餐图片
    private ImageView ivCurrentImage;
    //下一个套餐图片
    private ImageView ivNextImage;
    // viewstub
    private ViewStub stubErWeiMa, stubQuDao, stubActivity, stubSuccessd,stubFail;

    private ImageView ivPaySucceedRegister,ivPayOverPayment;
    private ImageView ivPaySucceedLogin;
    private ImageView ivPaySucceedHint;
    private TextView tvBindHint1;
    private TextView tvBindHint2;
    //微信二维码
    private ImageView ivWeiXin;
    //当前显示位置
    private int currentPosition = 0;
    //一道支付二维码
    private ImageView ivOneQRPay;
    //服务器费用集合
    private SetPriceRes setpriceApkList;
    /**
     * Index in setpriceApkList's result list of the package being shown and ordered; left/right
     * keys and swipes move it with wrap-around.
     */
    private String username;
    //初始选中的套餐位置
    private int number = 0;
    /**
     * Hidden together with the channel stubs when the phone-entry prize view is shown.
     */
    private View bottomView;
    private String apkType = "";
    private String channelType = "";
    private String JSESSIONID = "";
    private Integer days = 0;
    //滑动坐标
    private float mCurPosX;
    /**
     * Horizontal touch position at ACTION_DOWN; onTouch compares it with mCurPosX on ACTION_UP to
     * detect a swipe.
     */
    private float mPosX;
    //活动界面
    private ImageView ivConfirm;
    private ImageView ivCancel;
    private EditText etPhone;
    /**
     * Prize activity parsed from the server reply in getActResult; savePhone reads its id, so it
     * must be set before the prize view is used.
     */
    private OttAd ottAd;
    private String packageName ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        // All extras are read before initFindById, which calls channelType.contains, so the caller
        // must always supply a channelType extra.
        apkType = getIntent().getStringExtra("apkType");
        channelType = getIntent().getStringExtra("channelType");
        JSESSIONID = getIntent().getStringExtra("JSESSIONID");
        number = getIntent().getIntExtra("number", 0);
        packageName = getIntent().getStringExtra("packageName");
        // When present, the "days" extra must be a decimal string, because it is parsed with
        // Integer.valueOf; absent means 0.
        days = Integer.valueOf(getIntent().hasExtra("days") ? getIntent().getStringExtra("days") : "0");
        orderFrom = getIntent().getStringExtra("orderFrom");
        entityId = getIntent().getStringExtra("entityId");
        initFindById();
        // For XiaoMi with 32 to 365 days, the package at index 1 is forced and the next-package
        // image hidden; e.g. days 180 gives number 1. Above 365 days number keeps its extra value,
        // and findProduct then skips placing an order.
        if (TextUtils.equals("XiaoMi", channelType) && days > 31) {
            if (31<days && days<=365) {
                number = 1;
                ivNextImage.setVisibility(View.GONE);
            }
        }
        // Navigation starts from the initial package so the first left or right step is relative
        // to it.
        currentPosition = number;
        // Product loading runs off the main thread; findProduct continues on the main thread once
        // the Handler receives message 1.
        new Thread(runnable).start();
        ivCurrentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payMent();
            }
        });
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 1:
                    String productResult = (String) msg.obj;
                    findProduct(productResult);
                    break;
                case 2:
                    String insOrderResult = (String) msg.obj;
                    insertOrderBack(insOrderResult);
                    break;
                case 3:
                    String createDoMyPayResult = (String) msg.obj;
                    createDoMyPayBack(createDoMyPayResult);
                    break;
                case 4:
                    String wxPayResult = (String) msg.obj;
                    wxPayBack(wxPayResult);
                    break;
                case 5:
                    String yunOsPayResult = (String) msg.obj;
                    yunOsPayOrderQueryBack(yunOsPayResult);
                    break;
                case 10:
                    String actResult = (String) msg.obj;
                    getActResult(actResult, msg.arg1);
                    break;
                case 11:
                    saveMessageResult(msg.arg1);
                    break;
                case 6:
                    String oneQRPayResult = (String) msg.obj;
                    oneQRPayBack(oneQRPayResult);
                    break;
                case 10000:
                    String checkOrderStateResult = (String) msg.obj;
                    checkOrderStateBack(checkOrderStateResult);
                    break;
            }
        }
    };
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The app's version code must parse as an int for this request to run; a null reply is
            // posted as message 1 with a null object, which findProduct ignores.
            String productResult = PaymengManager.findProduct(apkType, channelType, null, "TV", Integer.parseInt(SystemUtils.getVersionCode(PaymentActivity2.this)));
            if (productResult != null) {
                handler.sendMessage(handler.obtainMessage(1, productResult));
            } else {
                handler.sendMessage(handler.obtainMessage(1, null));
            }
        }
    };

    //套餐列表返回
    private void findProduct(String result) {
        // The literal string "null" is treated like an empty reply, so nothing is shown and no
        // order is placed.
        if (!TextUtils.isEmpty(result) && !TextUtils.equals("null", result)) {
            try {
                setpriceApkList = FinalJson.changeToObject(result, SetPriceRes.class);
                // If number is outside the list, the exception is caught below and nothing after
                // this line runs, leaving the screen without images or an order.
                SetPriceApk priceApk = setpriceApkList.getResult().get(number);
                //底图
                initImage(llpaymentBg, priceApk.getSetprice().getEntity_picture());
                setTextDate(number);
                initImage(ivCurrentImage, priceApk.getSetprice_apk_big_prcture());
                if (setpriceApkList.getResult().size() > 1) {
                    // The small image shows index 1 when the first package is current and index 0
                    // otherwise; e.g. with number 2 in a three-item list the small image is the
                    // first package, not the third.
                    Integer nextIndex = 0;
                    if (number == 0) {
                        nextIndex = 1;
                    }
                    initImage(ivNextImage, setpriceApkList.getResult().get(nextIndex).getSetprice_apk_small_prcture());
                }
                // XiaoMi purchases longer than 365 days place no order here, so order fields stay
                // unset until a package change calls upCurrentUi.
                if (TextUtils.equals("XiaoMi", channelType) && days > 365) {
                } else {
                    //插入订单
                    insertOrder(priceApk.getId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //绑定后返回
    private void saveMessageResult(Integer back) {
        // Reached from message 11 after the phone number is saved; a stored "bind" flag decides
        // between closing this screen and sending the user to registration.
        boolean isBind = (boolean) SharedPreferencesUtils.getParam(this, "bind", false);
       if (isBind) {
           // onBackPressed then sets the result to -1000, which replaces this value.
           setResult(back);
           onBackPressed();
        }else{
            Intent registerIntent = new Intent(this, UserRegisterActivity.class);
            registerIntent.putExtra("apkType", apkType);
            registerIntent.putExtra("channelType", channelType);
            registerIntent.putExtra("JSESSIONID", preferencesManager.getAuthority());
            startActivity(registerIntent);
            finish();
        }
    }

    //记录当前选中套餐的名称
    private void setTextDate(Integer i) {
        // Only productName is set here; the payment methods pass it as the product label and
        // description.
        SetPriceApk priceApk = setpriceApkList.getResult().get(i);
        priceApk.getCoin();
        String deadline = setpriceApkList.getResult().get(i).getDeadline();
        if (deadline.equals("185")) {
        }
        if (deadline.equals("365")) {
        }
        productName = priceApk.getSetprice_apk_name();
    }

    /**
     * Order fields below are filled by insertOrderBack from the latest successful order reply and
     * read by the pay methods; each package change overwrites them, so a pay call uses whichever
     * reply arrived last.
     */
    private String orderId;
    private String orderCode;
    private String orderPrice;
    private String productName;
    private String logsID;
    private String shaFaNotifyUrl,yunOSNotifyUrl,huanwangNotifyUrl;
    private String xiaoMiAPPId;
    private String huanwangAppPayKey;
    private DoMyTokenVo doMyTokenVo;
    /**
     * Taken from the launching intent and sent with every order insertion.
     */
    private String orderFrom,entityId;

    //插入订单
    private void insertOrder(final String productid) {

        // A new thread is started for each order request; the reply comes back as message 2 and
        // may be null.
        new Thread(new Runnable() {
            @Override
            public void run() {

                String insOrderResult = PaymengManager.insertorder(productid, apkType, channelType,orderFrom, "1", entityId, JSESSIONID);
                if (insOrderResult != null) {
                    handler.sendMessage(handler.obtainMessage(2, insOrderResult));
                } else {
                    handler.sendMessage(handler.obtainMessage(2, null));
                }
            }
        }).start();
    }

    /**
     * Parses the order reply; only code "0000" stores order data, and each channel then keeps the
     * extra values its pay method needs.
     */
    private void insertOrderBack(String result) {
        if (!TextUtils.isEmpty(result) && !TextUtils.equals("null", result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // A reply carrying an "unlogined" key shows a notice instead of storing any order
                // data.
                if (jsonObject.has("unlogined")) {
                    DialogUtil.showProgressDialog(getApplication(), "订单异常!", true);
                } else {
                    String code = jsonObject.getString("code");
                    if (TextUtils.equals("0000", code)) {
                        // getString throws if a key is missing, and the catch below stops at that
                        // point, so earlier fields keep their new values and later ones their old
                        // values.
                        orderId = jsonObject.getString("orderId");
                        orderPrice = jsonObject.getString("orderPrice");
                        orderCode = jsonObject.getString("orderCode");
                        logsID = jsonObject.getString("logsID");
                        if (TextUtils.equals("ShaFa", channelType)) {
                            shaFaNotifyUrl = jsonObject.getString("shafa_notify_url");
                        } else if (TextUtils.equals("YunOS", channelType)) {
                            // The YunOS notify URL gets "/" and apkType appended, and the SDK is
                            // initialised with the reply's key and secret before yunOSPay can be
                            // used.
                            yunOSNotifyUrl = jsonObject.getString("yunos_notify_url")+"/"+apkType;
                            inItYunOSTvSDK(jsonObject.getString("appKey"),jsonObject.getString("appSecret"));
                        } else if (TextUtils.equals("doMyBox", channelType)) {
                            // The box channel needs a server token before doMyPay can start; it
                            // arrives later as message 3.
                            createDoMyPay(orderId,packageName);
                         } else if (channelType.contains("3jidi")) {
                            oneQRPay(orderId);
                            checkOrderStatenTimer(orderId);
                        } else if (TextUtils.equals("XiaoMi", channelType)) {
                            xiaoMiAPPId = jsonObject.getString("appId");
                        } else if (TextUtils.equals("HuanWang", channelType)) {
                            huanwangAppPayKey = jsonObject.getString("appPayKey");
                            huanwangNotifyUrl = jsonObject.getString("huanwang_notify_url");
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    //请求活动返回
    private void getActResult(String actResult,Integer back) {
        // Reached from message 10 with the result code in arg1; a "0000" result shows the prize
        // view, and any other result or an empty reply goes straight to the success view.
        if (!TextUtils.isEmpty(actResult)) {
            try {
                JSONObject jsonObject = new JSONObject(actResult);
                Log.i("TAG","活动:"+actResult);
                // A reply without a "result" key throws here and is only logged, so no view is
                // shown.
                if ("0000".equals(jsonObject.getString("result"))) {
                    ottAd = FinalJson.changeToObject(jsonObject.optString("activity"), OttAd.class);
                    paymentActivity(back);
                } else {
                    initPayment(back);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            initPayment(back);
        }
    }

    //做一些充值成功之后请求的接口
    private void paymentSucceed(final Integer back) {
        //编辑日志状态
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Marks the payment log as done in a fire-and-forget thread; its reply is not
                // read.
                PaymengManager.editLogs(logsID, channelType, apkType, "1", JSESSIONID);
            }
        }).start();
        //查询活动
        if ("365".equals(setpriceApkList.getResult().get(currentPosition).getDeadline())) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String result = PaymengManager.findActivity(channelType, apkType);
                    handler.obtainMessage(10, back, 0, result).sendToTarget();
                }
            }).start();

        } else {
            initPayment(back);
        }
    }

    //保存手机号
    private void savePhone(final Integer back){
        // The phone number is read from the EditText on the worker thread, stored in preferences
        // under "phoneNumber", and message 11 then carries back in arg1 to saveMessageResult.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = PaymengManager.insertActList(ottAd.getId(), etPhone.getText().toString(), JSESSIONID);
                SharedPreferencesUtils.setParam(PaymentActivity2.this,"phoneNumber",etPhone.getText().toString());
                handler.obtainMessage(11, back, 0, result).sendToTarget();
            }
        }).start();
    }
    //初始化UI
    private void initFindById() {
        llpaymentBg = (LinearLayout) findViewById(R.id.ll_payment_activity_bg);
        llPackage = (LinearLayout) findViewById(R.id.ll_payment_activity_xuanze_package);
        bottomView = findViewById(R.id.bottom_view);
        llPackage.setOnTouchListener(this);
        // The QR stub is inflated only for channels containing "3jidi"; for all others ivOneQRPay
        // stays null, which is why later code checks it before use.
        if (channelType.contains("3jidi")) {
            stubErWeiMa = (ViewStub) findViewById(R.id.vsViewstubErWeiMa);
            stubErWeiMa.inflate();
            ivOneQRPay = (ImageView) findViewById(R.id.iv_payment_activity_payment_oneQR_IV);
        } else {
            stubQuDao = (ViewStub) findViewById(R.id.vsViewstubQuDao);
            stubQuDao.inflate();
        }
        ivCurrentImage = (ImageView) findViewById(R.id.riv_payment_activity_current_image);
        ivNextImage = (ImageView) findViewById(R.id.riv_payment_activity_next_image);
    }
    //  活动
    private void paymentActivity(Integer back){
        // Hiding an already inflated ViewStub hides the layout that replaced it, so these calls
        // clear whatever result or channel view was shown before.
        if (stubFail != null) {
            stubFail.setVisibility(View.GONE);
        }
        if (stubSuccessd != null) {
            stubSuccessd.setVisibility(View.GONE);
        }
        if (stubErWeiMa != null) {
            stubErWeiMa.setVisibility(View.GONE);
        }
        if (stubQuDao != null) {
            stubQuDao.setVisibility(View.GONE);
        }
        bottomView.setVisibility(View.GONE);
        // A ViewStub can be inflated once; after that its id no longer resolves, so this method
        // expects to run only once per screen.
        stubActivity = (ViewStub) findViewById(R.id.vsViewstubActivity);
        stubActivity.inflate();
        ImageView ivActBg = (ImageView) findViewById(R.id.iv_pay_activity_bg);
        etPhone = (EditText) findViewById(R.id.et_pay_activity_phone);
        ivConfirm = (ImageView) findViewById(R.id.iv_pay_activity_true);
        ivCancel = (ImageView) findViewById(R.id.iv_pay_activity_false);
        String picUrl = ottAd.getBg_picture();
        // If the image load throws, a bundled background is shown instead.
        try {
            Log.i("TAG","活动图片："+picUrl);
            initImage(ivActBg,picUrl);
        } catch (Exception e) {
            ivActBg.setImageResource(R.drawable.bg_pay_activity);
        }

        // These listeners swallow the back key while the phone field or the two buttons have
        // focus, so the user must confirm or cancel.
        etPhone.setOnKeyListener(new NotBackClick());
        ivConfirm.setOnKeyListener(new NotBackClick());
        ivCancel.setOnKeyListener(new NotBackClick());
        etPhone.requestFocus();
        ivConfirm.setOnFocusChangeListener(new FocusChangeButtom());
        ivCancel.setOnFocusChangeListener(new FocusChangeButtom());

        ivConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number must be exactly 11 characters; no other format check is made before
                // the confirmation dialog.
                if (!TextUtils.isEmpty(etPhone.getText().toString()) && etPhone.getText().toString().length() == 11) {
                    DialogUtil.showDialog(PaymentActivity2.this, "", "确认领奖号码为 ："+etPhone.getText().toString()+" ?", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            savePhone(back);
                        }
                    });

                } else {
                    Toast.makeText(PaymentActivity2.this,"请输入正确的手机号码",Toast.LENGTH_SHORT).show();
                }
            }
        });
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showDialog(PaymentActivity2.this, "注意", "选择放弃将不再拥有领取书本的机会，确定放弃吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // onBackPressed replaces this result with -1000 before finishing.
                        setResult(back);
                        onBackPressed();
                    }
                });
            }
        });
    }

    //支付成功界面
    private void initPayment(final Integer back) {

            if (stubErWeiMa != null) {
                stubErWeiMa.setVisibility(View.GONE);
            }
            if (stubQuDao != null) {
                stubQuDao.setVisibility(View.GONE);
            }
            // Like the prize view, this stub is looked up and inflated on every call, so the
            // success view can only be built once.
            stubSuccessd = (ViewStub) findViewById(R.id.vsViewstubSuccessd);
            stubSuccessd.inflate();
            ivPaySucceedRegister = (ImageView) findViewById(R.id.iv_payment_activity_pay_succeed_register);
            ivPaySucceedLogin = (ImageView) findViewById(R.id.iv_payment_activity_pay_succeed_login);
            ivPaySucceedHint = (ImageView) findViewById(R.id.iv_payment_activity_pay_succeed_hint);
            tvBindHint1 = (TextView) findViewById(R.id.tv_payment_activity_pay_succeed_hint1);
            tvBindHint2 = (TextView) findViewById(R.id.tv_payment_activity_pay_succeed_hint2);
            // Text size of both hint lines comes from a dimension resource scaled for the screen
            // density.
            tvBindHint1.setTextSize(dimenUtils.dimenOfFloatAct(densityDpi,R.dimen.w_38));
            tvBindHint2.setTextSize(dimenUtils.dimenOfFloatAct(densityDpi,R.dimen.w_38));
            ivPaySucceedRegister.setImageResource(R.drawable.register);
            ivPaySucceedLogin.setImageResource(R.drawable.login);
            ivPaySucceedRegister.setOnFocusChangeListener(new FocusChangeButtom());
            ivPaySucceedLogin.setOnFocusChangeListener(new FocusChangeButtom());

            ivPaySucceedHint.setImageResource(R.drawable.payment_succeed);
            ivPaySucceedRegister.requestFocus();

            // Both buttons open the account screen with the same channel data, then leave this
            // screen.
            ivPaySucceedRegister.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent registerIntent = new Intent(PaymentActivity2.this, UserRegisterActivity.class);
                    registerIntent.putExtra("apkType", apkType);
                    registerIntent.putExtra("channelType", channelType);
                    registerIntent.putExtra("JSESSIONID", JSESSIONID);
                    startActivity(registerIntent);
                    setResult(back);
                    onBackPressed();
                }
            });
            ivPaySucceedLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent loginIntent = new Intent(PaymentActivity2.this, UserLoginActivity.class);
                    loginIntent.putExtra("apkType", apkType);
                    loginIntent.putExtra("channelType", channelType);
                    loginIntent.putExtra("JSESSIONID", JSESSIONID);
                    startActivity(loginIntent);
                    setResult(back);
                    onBackPressed();
                }
            });

    }
    //支付失败界面
    private void paymentFail(final Integer back) {
        if (stubErWeiMa != null) {
            stubErWeiMa.setVisibility(View.GONE);
        }
        if (stubQuDao != null) {
            stubQuDao.setVisibility(View.GONE);
        }
        // Unlike the success view, the failure view is inflated on the first failure only; later
        // failures just make it visible again, keeping the listeners set below.
        if (stubFail != null) {
            stubFail.setVisibility(View.VISIBLE);
        } else {
            stubFail = (ViewStub) findViewById(R.id.vsViewstubFail);
            stubFail.inflate();
            // The field now points at the failure view's back button.
            ivPaySucceedRegister = (ImageView) findViewById(R.id.iv_payment_activity_pay_fail_back);
            ivPayOverPayment = (ImageView) findViewById(R.id.iv_payment_activity_pay_over_payment);
            ivPaySucceedHint = (ImageView) findViewById(R.id.iv_payment_activity_pay_fail_hint);
            ivPaySucceedRegister.setImageResource(R.drawable.out_payment);
            ivPayOverPayment.setImageResource(R.drawable.over_payment);

            ivPaySucceedHint.setImageResource(R.drawable.payment_fail);

            ivPayOverPayment.setOnFocusChangeListener(new FocusChangeButtom());
            ivPaySucceedRegister.setOnFocusChangeListener(new FocusChangeButtom());
            ivPayOverPayment.requestFocus();
            ivPayOverPayment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retrying reuses the order fields already stored, so it pays the same order
                    // again.
                    payMent();
                }
            });
            ivPaySucceedRegister.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(back);
                    onBackPressed();
                }
            });
        }
    }
    public static Animation zoomAnimation(float start, float end, int time) {
        // Pivot type 1 is Animation.RELATIVE_TO_SELF, so scaling is centred on the view;
        // fill-after keeps the final scale once the animation ends.
        ScaleAnimation animation = new ScaleAnimation(start, end, start, end, 1, 0.5f, 1, 0.5f);
        animation.setFillAfter(true); // *设置保持动画最后的状态
        animation.setDuration(time); // *设置动画时间
        return animation;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // XiaoMi screens of more than 31 days ignore left/right switching; every key still reaches
        // the default handling.
        if (TextUtils.equals("XiaoMi", channelType) && days > 31) {
            return super.onKeyDown(keyCode, event);
        }
        left_right_down(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    private void left_right_down(int keyCode) {
        //向右滚动
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && setpriceApkList != null) {
            if (ivOneQRPay != null) {
                ivOneQRPay.setVisibility(View.INVISIBLE);
            }
            // Moves right with wrap-around; e.g. with 3 packages 2 becomes 0, and the small image
            // then shows index 1.
            currentPosition = (currentPosition + 1) % (setpriceApkList.getResult().size());
            // The small image shows the package after the current one, or index 0 when the current
            // is last.
            if (currentPosition + 1 >= setpriceApkList.getResult().size()) {
                upNextUi(0);
            } else {
                upNextUi(currentPosition + 1);
            }
            upCurrentUi(currentPosition);
        }
        // 向左滚动
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && setpriceApkList != null) {
            if (ivOneQRPay != null) {
                ivOneQRPay.setVisibility(View.INVISIBLE);
            }
            // Moves left with wrap-around; e.g. with 3 packages 0 becomes 2, and the small image
            // then shows index 0.
            currentPosition = ((currentPosition - 1) + setpriceApkList.getResult().size()) % (setpriceApkList.getResult().size());
            if (currentPosition + 1 >= setpriceApkList.getResult().size()) {
                upNextUi(0);
            } else if (currentPosition - 1 <= 0) {
                upNextUi(currentPosition + 1);
            } else {
                upNextUi(currentPosition + 1);
            }
            upCurrentUi(currentPosition);
        }
    }

    //界面更新
    private void upCurrentUi(int position) {
        // Shows the new package and places a fresh order for it, so order fields, and for QR
        // channels the code image and polling, follow the selection.
        initImage(ivCurrentImage, setpriceApkList.getResult().get(position).getSetprice_apk_big_prcture());
        //套餐文本显示
        setTextDate(position);
        //插入订单
        insertOrder(setpriceApkList.getResult().get(position).getId());
    }

    private void upNextUi(int position) {
        initImage(ivNextImage, setpriceApkList.getResult().get(position).getSetprice_apk_small_prcture());
    }

    //选择支付
    public void payMent() {
        // Dispatch is by exact channel name; any channel not listed, including those containing
        // "3jidi", does nothing here because those pay through the shown QR code.
        if (TextUtils.equals("DangBei", channelType)) {
            dangBeiPay();
        }
        if (TextUtils.equals("ShaFa", channelType)) {
            shafaPay();
        }
        if (TextUtils.equals("doMyBox", channelType)) {
            doMyPay();
        }
        if (TextUtils.equals("YunOS", channelType)) {
            yunOSPay();
        }
        if (TextUtils.equals("XiaoMi", channelType)) {
            xiaoMiPay();
        }
        if (TextUtils.equals("HuanWang", channelType)) {
            huanWangPay();
        }

    }

    //当贝
    public void dangBeiPay() {
        // The intent is built from the order fields as they are when this runs; the outcome
        // returns through onActivityResult with dangBeiPayRequestCode.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setClass(getApplication(), DangBeiPayActivity.class);

                //PID商品编号（String）
                intent.putExtra("PID", orderId);
//PName 商品名（String）
                intent.putExtra("Pname", productName);
//Pprice 商品价格(String)
                intent.putExtra("Pprice", orderPrice);
//Pdesc 商品描述(String)
                intent.putExtra("Pdesc", productName);
//order 定单号(String)
                intent.putExtra("order", orderCode);
//extra 扩展(String)
                intent.putExtra("extra", apkType);
                startActivityForResult(intent, dangBeiPayRequestCode);
            }
        }).start();
    }

    //沙发
    public void shafaPay() {
        try {
            // Custom data carries orderCode and apkType so the payment notice can be matched to
            // this order; orderPrice must parse as a double.
            PayInfo info = new PayInfo();
            JSONObject customData = new JSONObject();
            customData.put("orderCode", orderCode);
            customData.put("apkType", apkType);
            info.setCustomData(customData);
            info.setNotifyUrl(shaFaNotifyUrl);
            info.setName(productName);
            info.setQuantity(1);
            info.setPrice(Double.valueOf(orderPrice));
            TVPayment.init(this);
            TVPayment.create(info, new TVPayment.Callback() {
                @Override
                public void onStatusChanged(int status, PayInfo payInfo) {
                    // Status 11 leads to paymentSucceed with 11, statuses -1, 1, 2 and 12 lead to
                    // the failure view, and any other status is ignored.
                    switch (status) {
                        case -1:
                            paymentFail(1);
                            break;
                        case 1:
                            paymentFail(1);
                            break;
                        case 2:
                            paymentFail(1);
                            break;
                        case 11:
                            paymentSucceed(11);
                            break;
                        case 12:
                            paymentFail(1);
                            break;
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //盒子
    public void createDoMyPay(final String orderid,final String packageName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Dots in the package name are replaced by underscores, e.g. "a.b.c" becomes
                // "a_b_c"; the reply comes back as message 3.
                String insOrderResult = PaymengManager.doMyPay(orderid, apkType,packageName.replace(".","_"));
                handler.sendMessage(handler.obtainMessage(3, insOrderResult));
            }
        }).start();
    }

    //盒子
    public void createDoMyPayBack(String result) {
        // An empty reply leaves the previous token in place; doMyPay does nothing while no token
        // has been stored.
        if (!TextUtils.isEmpty(result)) {
            doMyTokenVo = FinalJson.changeToObject(result, DoMyTokenVo.class);
        }
    }

    public void doMyPay() {
        //盒子
        if (doMyTokenVo != null) {
            Intent intent = new Intent();
            // The token fields are sent to the box cash-pay screen through this implicit action;
            // its result comes back with doMyPayRequestCode.
            intent.setAction("com.hiveview.pay.cashpay");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("cashAmt", doMyTokenVo.getCashAmt());
            intent.putExtra("productName", doMyTokenVo.getProductName());
            intent.putExtra("chargingName", doMyTokenVo.getChargingName());
            intent.putExtra("chargingDuration", doMyTokenVo.getChargingDuration());
            intent.putExtra("partnerId", doMyTokenVo.getPartnerId());
            intent.putExtra("token", doMyTokenVo.getToken());
            intent.putExtra("packageName",doMyTokenVo.getPackageName());
            intent.putExtra("appendAttr", doMyTokenVo.getAppendAttr());
            startActivityForResult(intent, doMyPayRequestCode);
        }
    }

    //初始化阿里
    public void inItYunOSTvSDK(final String appkey, final String appSecure) {
        // SDK logging is switched off before init; the init callbacks are empty, so init errors
        // are not shown.
        AliTvSdk.logSwitch(false);
        AliTvSdk.init(this.getApplication(), appkey, appSecure, new Listeners.IInitListener() {
            @Override
            public void onInitFinish() {
            }

            @Override
            public void onInitError(String message) {
            }
        }, null);

    }

    //阿里
    public void yunOSPay() {
        // Converts the yuan price to a whole number of fen; e.g. "12.5" gives 1250.0 and
        // Math.round yields "1250".
        double s = Double.parseDouble(orderPrice);
        double v = s * 100;
        final String price = String.valueOf(Math.round(v));
        AliTvSdk.payFromServer(productName, price, orderCode, yunOSNotifyUrl, new Listeners.IPayListener() {
            @Override
            public void onSuccess(String componentName, int status) {
                // SDK success is not trusted alone: the order is checked with the server, whose
                // answer arrives as message 5.
                yunOsPayOrderQuery(orderCode, apkType);
            }

            @Override
            public void onError(String componentName, int errorCode, String errorMsg) {
                paymentFail(0);
            }

            @Override
            public void onCancel(String componentName, int status) {
                paymentFail(0);
            }

            @Override
            public void onError(String componentName, String errorMsg) {
                paymentFail(0);
            }
        });
    }

    //阿里订单查询
    public void yunOsPayOrderQuery(final String ordercode, final String apkType) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String yunOsResult = PaymengManager.yunOsPayOrderQuery(ordercode, apkType);
                handler.sendMessage(handler.obtainMessage(5, yunOsResult));
            }
        }).start();
    }

    //阿里订单查询返回
    public void yunOsPayOrderQueryBack(String result) {
        // Only a "success" result counts as paid; any other result or an empty reply shows
        // failure, while a parse error shows nothing.
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String res = jsonObject.getString("result");
                if (TextUtils.equals("success", res)) {
                    paymentSucceed(1);
                } else {
                    paymentFail(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            paymentFail(0);
        }

    }

    /**
     * Shows a toast for any non-empty message and logs it at info for DEBUG, at error for WARN,
     * and as the text "error" for any other priority.
     */
    private void outputMessage(Context mainAPP, String msg, int priority) {
        if (msg != null && msg.length() > 0) {
            Toast.makeText(mainAPP, msg, Toast.LENGTH_SHORT).show();
            if (priority == Log.DEBUG) {
                Log.i("lepay_app_tv", msg);
            } else if (priority == Log.WARN) {
                Log.e("lepay_app_tv", msg);
            } else {
                Log.e("lepay_app_tv", "error");
            }
        }
    }

    //小米
    public void xiaoMiPay() {
        ThirdPayProxy thirdPayProxy = ThirdPayProxy.instance(this);
        if (thirdPayProxy.isSupportFeature()) {
            thirdPayProxy.setUsePreview(false);
            // The pattern has no grouping and at most 11 fraction digits, so tiny binary errors
            // from multiplying by 100 round away; e.g. "12.5" gives "1250". A price with more than
            // two decimal places keeps a fraction, which Long.parseLong rejects.
            DecimalFormat df = new DecimalFormat("###################.###########");
            String price = df.format(Double.parseDouble(orderPrice) * 100);
            Long longPrice = Long.parseLong(price);
            String desc = productName + "：晨光学堂";
            // xiaoMiAPPId from the order reply must be numeric; the SDK error code is passed
            // through to paymentFail.
            thirdPayProxy.createOrderAndPay(Long.valueOf(xiaoMiAPPId), orderCode, productName, longPrice, desc, apkType, new PayCallback() {
                @Override
                public void onSuccess(PayOrder order) {
                    paymentSucceed(1);
                }

                @Override
                public void onError(int error, String message) {
                    paymentFail(error);
                }
            });
        } else {
            Toast.makeText(this, "电视/系统版本不支持,请升级系统", Toast.LENGTH_SHORT).show();
            // Devices without the needed feature go straight to the failure view with -1.
            paymentFail(-1);
        }
    }

    //欢网
    public void huanWangPay() {
        // The pay layout is inflated with no parent, and its web view is loaded with this activity
        // and the order data.
        LinearLayout huanwanglayout = (LinearLayout) LayoutInflater.from(getApplication()).inflate(R.layout.huanwang_pay_activity, null);
        HuanPayView webView = (HuanPayView) huanwanglayout.findViewById(R.id.huanwang_pay_webview);
        tv.huan.huanpay4.been.PayInfo huanPayInfo = new tv.huan.huanpay4.been.PayInfo();
        //商户订单号
        huanPayInfo.appSerialNo = orderCode;
        //商户支付密钥
        huanPayInfo.appPayKey = huanwangAppPayKey;
        //商品名称
        huanPayInfo.productName = productName;
        //商品数量
        huanPayInfo.productCount = "1";
        //商品价格（单位元）
        huanPayInfo.productPrice = orderPrice;
        //貨币類型
        huanPayInfo.orderType = "rmb";
        //支付通知url
        huanPayInfo.noticeUrl = huanwangNotifyUrl;
        //签名方式
        huanPayInfo.signType = "md5";
        //额外数据
        huanPayInfo.extension = channelType;
        webView.load(this, huanPayInfo);
    }

    //微信
    public void wxPay(final String orderid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The reply comes back as message 4; wxPayBack loads its "wx_code_url" image into
                // ivWeiXin.
                String wxpayResult = PaymengManager.wxPay(orderid, apkType);
                handler.sendMessage(handler.obtainMessage(4, wxpayResult));
            }
        }).start();
    }

    //微信
    public void wxPayBack(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String code_url = jsonObject.getString("wx_code_url");
                initImage(ivWeiXin, code_url);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //支付宝
    public void aliPay(String orderid) {
    }

    //一道微信、支付宝
    private Timer timer;
    /**
     * True only after onPause has cancelled a running poll timer; onResume uses it to restart
     * polling for the current order.
     */
    private boolean pollingPaused;

    public void oneQRPay(final String orderid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The reply comes back as message 6; oneQRPayBack shows the code image that
                // package changes hid.
                String oneQRPayResult = PaymengManager.createOneQR(orderid, apkType, channelType, JSESSIONID);
                handler.sendMessage(handler.obtainMessage(6, oneQRPayResult));
            }
        }).start();
    }

    public void oneQRPayBack(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String code_url = jsonObject.getString("oneqr_code_url");
                initImage(ivOneQRPay, code_url);
                // Made visible again here because switching packages hides it until the new
                // order's code arrives.
                ivOneQRPay.setVisibility(View.VISIBLE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Polls the order state every 2000 ms, first run at once, on the timer's background thread;
     * replies come back as message 10000. The timer is reused, so each call adds another polling
     * task to it.
     */
    public void checkOrderStatenTimer(final String orderid) {
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                String result = PaymengManager.checkOrderState(orderid, JSESSIONID);
                handler.sendMessage(handler.obtainMessage(10000, result));
            }
        }, 0, 2000);
    }

    public void checkOrderStateBack(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject object = new JSONObject(result);
                // Only a result of 1 ends polling; any other value or an unreadable reply leaves
                // the timer running.
                if (object.has("result")) {
                    if (object.getInt("result") == 1) {
                        Log.i("TAG", "支付成功");
                        // Cancelling the timer stops every task on it, including those added for
                        // earlier orders, before paymentSucceed runs.
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        pollingPaused = false;
                        paymentSucceed(1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Sets -1000 as the result, so a setResult made just before calling this is replaced; the
        // timer is stopped and a "payment_activity_back" broadcast is sent before finishing.
        setResult(-1000);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (TextUtils.equals("YunOS",channelType)) {
            AliTvSdk.destroy();
        }
        Intent back = new Intent("payment_activity_back");
        sendBroadcast(back);
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A resultCode of -1 equals Activity.RESULT_OK; the int "back" extra then decides the
        // outcome, 1 meaning success, and any other value is passed to paymentFail.
        if (requestCode == dangBeiPayRequestCode && resultCode == -1) {
            Intent myIntent = data;
            Bundle bundle = myIntent.getExtras();
            int posion = bundle.getInt("back");
            if (posion == 1) {
                paymentSucceed(posion);
            } else {
                paymentFail(posion);
            }
        }
        else if (requestCode == doMyPayRequestCode) {//盒子支付返回
            // A null intent or an empty result string leaves the screen unchanged; "N000000"
            // counts as success, and any other code or no code shows failure.
            String result = data == null ? null : data.getStringExtra("payCashResult");
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("code")) {
                        String string = jsonObject.getString("code");
                        if (string.equals("N000000")) { //成功
                            paymentSucceed(1);
                        } else { //失败
                            paymentFail(0);
                        }
                    } else {
                        paymentFail(0);  //失败
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Polling stops while the screen is hidden; the flag is set only if a timer was running,
        // so onResume restarts only what was stopped.
        if (timer != null) {
            timer.cancel();
            timer = null;
            pollingPaused = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pollingPaused) {
            pollingPaused = false;
            // Resumes polling for the last stored orderId, using a new timer.
            checkOrderStatenTimer(orderId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // The YunOS SDK is released here as well as in onBackPressed, since the activity can be
        // destroyed without a back press.
        if (TextUtils.equals("YunOS",channelType)) {
            AliTvSdk.destroy();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:      // 标记按下位移的初始横坐标
                mPosX = motionEvent.getX();
                break;

            case MotionEvent.ACTION_MOVE:      // 标记移动时的横坐标
                mCurPosX = motionEvent.getX();
                break;

            case MotionEvent.ACTION_UP:
                // A swipe must move more than 20 pixels; a rightward swipe picks the previous
                // package with the same wrap-around as the left key, and a leftward swipe the next
                // one.
                if (setpriceApkList != null && mCurPosX - mPosX > 0 && (Math.abs(mCurPosX - mPosX) > 20)) // 手指右滑，切换到上一个套餐
                {
                    if (ivOneQRPay != null) {
                        ivOneQRPay.setVisibility(View.INVISIBLE);
                    }
                    currentPosition = ((currentPosition - 1) + setpriceApkList.getResult().size()) % (setpriceApkList.getResult().size());
                    if (currentPosition + 1 >= setpriceApkList.getResult().size()) {
                        upNextUi(0);
                    } else if (currentPosition - 1 <= 0) {
                        upNextUi(currentPosition + 1);
                    } else {
                        upNextUi(currentPosition + 1);
                    }
                    upCurrentUi(currentPosition);
                } else if (setpriceApkList != null && mCurPosX - mPosX < 0 && (Math.abs(mCurPosX - mPosX) > 20)) // 手指左滑，切换到下一个套餐
                {
                    if (ivOneQRPay != null) {
                        ivOneQRPay.setVisibility(View.INVISIBLE);
                    }
                    currentPosition = (currentPosition + 1) % (setpriceApkList.getResult().size());
                    if (currentPosition + 1 >= setpriceApkList.getResult().size()) {
                        upNextUi(0);
                    } else {
                        upNextUi(currentPosition + 1);
                    }
                    upCurrentUi(currentPosition);
                }
                break;

            default:
                break;
        }
        // Returning false leaves the touch event unconsumed, so the layout's own handling still
        // runs.
        return false;
    }

    /**
     * Grows a focused button to 1.5 times its size over 100 ms and shrinks it back when focus
     * leaves.
     */
    private class FocusChangeButtom implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {//当按钮获取焦点的时候
                v.startAnimation(zoomAnimation(1.0f, 1.5f, 100));
            } else {//当按钮失去焦点的时候

                v.startAnimation(zoomAnimation(1.5f, 1.0f, 100));
            }
        }
    }
    /**
     * Consumes the back key, on both press and release, for views it is attached to; all other
     * keys pass on.
     */
    private class NotBackClick implements View.OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {//屏蔽返回键
                return true;
            }
            return false;
        }
    }
}
