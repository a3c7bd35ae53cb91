/*
 * Shows a TV user-center page with the account id, bound phone, product and end date, a grid of
 * price pictures, QR images and a video-line choice. lazyLoad builds the views in initView, then
 * starts three worker threads. Their replies return through the shared handler as typed messages:
 * user info (202), price list (1) and QR configs (8). The user reply sets the days field that the
 * price filter reads, so the grid contents can depend on which reply lands first. Clicking a grid
 * cell opens a payment screen, the login and register buttons open account screens, and
 * onActivityResult reloads data when those screens return with result code 0.
 */
package com.priritro.appstore.activity.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import net.tsz.afinal.FinalJson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the click, item-click, item-select and focus listener interfaces itself, so one
 * method of each kind serves every view that initView registers it on, branching by view id or
 * view type.
 */
public class UserFragment_Old extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, View.OnFocusChangeListener {

    private TextView mTextViewVersion;
    private TextView tvUserId, tvProductName, tvStopDate;
    private LinearLayout shopDateLlayout, appNameLlayout;
    /**
     * Grid position taken from the fragment arguments; besides going to the adapter it becomes a
     * focus target id as position + 2184, so position 2 yields id 2186.
     */
    private int position = 0;
    private String uCode;
    /**
     * Holds the most recently parsed price reply from findProduct.
     */
    private SetPriceResVo setPriceResVo;

    /**
     * Days from now until the product end time. initView seeds it from the "days" preference, the
     * user reply replaces it when an end time is present, the price filter reads it and
     * toOrderPage passes it to the payment screen.
     */
    private Integer days = 0;

    private GridViewTV gvOrder;
    private OrderAdapter adapter;
    /**
     * Backing list shared with the OrderAdapter; initOrder changes it in place and notifies the
     * adapter, so it must stay the same list object once the adapter holds it.
     */
    private List<String> arrayList;
    private FrameLayout mFrameLayout1;
    private RadioButton mRadioButtonFragment1;
    private ImageView mImageViewHongbao;
    private View mViewBg;
    private MainUpView mMainUpView;
    private RelativeLayout mFragmentUserRlayout1, mFragmentUserRlayout2;
    private LinearLayout mFragmentUserLlayout;

    /**
     * Previously focused view, handed to the highlight frame so it can animate from the old view
     * to the new one.
     */
    private View mOldView;
    private String sharedUrl;
    public FunSdkHelper mHelper;
    /**
     * Set to true only by the FunTV init success callback; funInit reports through a callback, so
     * this can still be false right after initFunTVData returns.
     */
    public boolean inited = false;
    private boolean funTvTestDebug = false;
    private EffectNoDrawBridge bridget;
    private String apkType, channelType;

    private TaskUtils taskUtils;

    private Timer timer;

    // 当前被选中的item
    private int currentSelected = 0;

    private Integer isWxLoginFlg = 1;

    private RelativeLayout mRelativeLayoutUserLoginRegister;

    private LinearLayout mLinearLayoutBindPhone;
    private TextView mTextViewPhone;

    private RelativeLayout mQrLayout;

    private ImageView[] mImageViewQr;
    private LinearLayout mLinearLayoutQrBg;

    private TextView mTextViewHint1, mTextViewHint2, mTextViewHint3, mTextViewHint4, mTextViewHint5, mTextViewHint6, mTextViewHint7;
    private TextView mTextViewZuncheng;


    /**
     * Session value from the fragment arguments, sent with FunTV logins; the screens opened from
     * here receive preferencesManager.getAuthority() instead.
     */
    private String JSESSIONID;


    private TextView mTextViewDevice;
    private ImageView mImageViewLine1;
    private ImageView mImageViewLine2;

    private ImageView ivLogin;
    private ImageView ivRegister;
    private ImageView ivFunLogin;
    private ImageView mImageViewUnlogin;

    /**
     * Created with the no-argument constructor during field initialization, so it binds to the
     * looper of the thread constructing the fragment; worker threads post their replies here so
     * that view updates run on that thread.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 202 carries the user JSON posted by getData; an empty string changes
            // nothing.
            if (msg.what == 202) {
                String str = (String) msg.obj;
                if (!TextUtils.isEmpty(str)) {
                    // uCode is stored in preferences as soon as it is parsed, before any view is
                    // touched.
                    User user = (User) FinalJson.changeToObject(str, User.class);
                    uCode = user.getuCode();
                    SharedPreferencesUtils.setParam(mActivity, "uCode", uCode);
                    String uPhoneNum = user.getuPhoneNum();
                    String pName = user.getpName();
                    // Wrapping the id in <u> makes Html.fromHtml render it underlined.
                    tvUserId.setText(Html.fromHtml("<u>" + uCode + "</u>"));
                    // The product and end-date rows are only made visible here; an empty product
                    // name leaves them as the layout declared them.
                    if (!TextUtils.isEmpty(pName)) {
                        shopDateLlayout.setVisibility(View.VISIBLE);
                        appNameLlayout.setVisibility(View.VISIBLE);
                    }
                    // No phone number means the account is unbound: the login/register block
                    // shows, the bind row hides, and "bind" is stored as false.
                    if (TextUtils.isEmpty(uPhoneNum)) {
                        mRelativeLayoutUserLoginRegister.setVisibility(View.VISIBLE);
                        mLinearLayoutBindPhone.setVisibility(View.GONE);
                        SharedPreferencesUtils.setParam(mActivity, "bind", false);
                    } else {
                        // A bound account moves focus to the grid, and right from the grid goes to
                        // id position + 2184.
                        gvOrder.requestFocus();
                        gvOrder.setNextFocusRightId(position + 2184);
                        mRelativeLayoutUserLoginRegister.setVisibility(View.GONE);
                        mLinearLayoutBindPhone.setVisibility(View.VISIBLE);
                        SharedPreferencesUtils.setParam(mActivity, "phone", uPhoneNum);
                        SharedPreferencesUtils.setParam(mActivity, "bind", true);
                        // Masks the middle digits, for example "12345678901" becomes
                        // "123****8901"; numbers shorter than 11 characters are shown unmasked.
                        if (!TextUtils.isEmpty(uPhoneNum) && uPhoneNum.length() >= 11) {
                            uPhoneNum = uPhoneNum.substring(0, 3) + "****" + uPhoneNum.substring(7, 11);
                        }
                        mTextViewPhone.setText(uPhoneNum);
                    }
                    String pEndTime = user.getpEndTime();
                    // 设置文字
                    try {
                        tvProductName.setText(pName);
                        if (!TextUtils.isEmpty(pEndTime)) {
                            // days counts from now to the parsed end time using DateUtils. A parse
                            // failure is caught, so days keeps its earlier value while the product
                            // name and raw end time are still shown.
                            days = DateUtils.getBetweenDay(new Date(), DateUtils.toDate(pEndTime));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    tvStopDate.setText(pEndTime);
                }
            } else if (msg.what == 1) {
                // Message 1 carries the price reply from findPricePic.
                String result = (String) msg.obj;
                findProduct(result);
            } else if (msg.what == 3) {
                // Messages 3 and 4 call canelDialog before handing their reply on.
                canelDialog();
                String result = (String) msg.obj;
                isAccessTokenIsInvalidBack(result);
            } else if (msg.what == 4) {
                canelDialog();
                String result = (String) msg.obj;
                getWxGetUserInfoBack(result);
            } else if (msg.what == 5) {
                canelDialog();
                // Message 5 carries a Bundle instead of a string.
                Bundle bundle = (Bundle) msg.obj;
                String result = bundle.getString("qrWxLoginResult");
                Integer codeType = bundle.getInt("codeType");
            } else if (msg.what == 8) {
                // 加载数据
                String result = (String) msg.obj;
                // Message 8 carries the QR config reply from getOfficialAccounts.
                canelDialog();
                parsingOfficialAccounts(result);
            }
        }
    };

    @Override
    protected int setContentView() {
        // Reads the channel type from preferences as well as returning the layout id.
        channelType = SharedPreferencesUtils.getParam(getActivity(), "channel_type", "");
        return R.layout.fragment_user_message_old;
    }

    @Override
    protected void lazyLoad(View v) {
        // initView must run first. It creates taskUtils, which getData uses. It also creates the
        // adapter and views the handler writes to, and reads the channelType that findProduct
        // checks.
        initView(v);
        getData();
        findPricePic();
        getOfficialAccounts();
    }

    /**
     * 获取公众号
     */
    private void getOfficialAccounts() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The version code must be a decimal string: Integer.parseInt throws otherwise,
                // and the thread ends without posting a message.
                String verName = SystemUtils.getVersionCode(mActivity);
                String result = SJDsdkManager.config("V2_OTT_QUIT", apkType, "phone_qr", "1", "100", Integer.parseInt(verName), preferencesManager.getAuthority());
                // sendToTarget delivers the reply to the handler's branch 8.
                handler.obtainMessage(8, result).sendToTarget();
            }
        }).start();
    }

    private void parsingOfficialAccounts(String result) {
        try {
            // Both empty text and the literal "null" count as no data, which leaves the QR row
            // unchanged.
            if (!TextUtils.isEmpty(result) && !"null".equals(result)) {
                JSONObject json = new JSONObject(result);
                if (json.has("result")) {
                    List<Config> configList = new ArrayList<>();
                    // optString returns the array's JSON text, which is parsed again here; a value
                    // that is not an array throws JSONException, which is caught below.
                    JSONArray jsonArray = new JSONArray(json.optString("result"));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Config config = (Config) FinalJson.changeToObject(jsonArray.getString(i), Config.class);
                        configList.add(config);
                    }
                    // One ImageView per config entry, in reply order.
                    mImageViewQr = new ImageView[configList.size()];
                    // Clearing old children first stops repeated refreshes from setUserVisibleHint
                    // stacking duplicate images.
                    mLinearLayoutQrBg.removeAllViews();
                    for (int i = 0; i < configList.size(); i++) {
                        mImageViewQr[i] = new ImageView(mActivity);
                        int width = (int) mActivity.getResources().getDimension(R.dimen.w_200);
                        int height = (int) mActivity.getResources().getDimension(R.dimen.h_200);
                        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(width, height);
                        // Each image gets h_25 left and top margins and no right or bottom margin.
                        linearLayoutParams.setMargins((int) mActivity.getResources().getDimension(R.dimen.h_25), (int) mActivity.getResources().getDimension(R.dimen.h_25), 0, 0);
                        mImageViewQr[i].setLayoutParams(linearLayoutParams);
                        mImageViewQr[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        // An entry with this recommend id still gets a view, but it is GONE, so it
                        // takes no space and no picture is loaded into it.
                        if ("180926003".equals(configList.get(i).getRecommendId())) {
                            mImageViewQr[i].setVisibility(View.GONE);
                        } else {
                            mImageViewQr[i].setVisibility(View.VISIBLE);
                            // With the disk cache off and the memory cache skipped, every refresh
                            // fetches the picture again, so a new picture at the same address
                            // shows up.
                            Glide.with(mActivity).load(configList.get(i).getPicture()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(mImageViewQr[i]);
                        }
                        mLinearLayoutQrBg.addView(mImageViewQr[i]);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取用户信息
     */
    private void getData() {
        // Requires taskUtils, which initView creates.
        taskUtils.authorityThread();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String channelType = SharedPreferencesUtils.getParam( mActivity,  "channel_type",  "");
                String apkType = SharedPreferencesUtils.getParam( mActivity,  "apk_type",  "");
                String dicname  = SharedPreferencesUtils.getParam( mActivity,  "dicname", "");
                String result = "";
                // Without a stored "dicname", userOne is called with only the apk type, channel
                // and authority. Otherwise user() also sends the dicname, a unique device id and
                // the pad/phone flag.
                if(TextUtils.isEmpty(dicname))
                result = SJDsdkManager.userOne(apkType, channelType, preferencesManager.getAuthority());
                else
                    result = SJDsdkManager.user(dicname, apkType, channelType, ToolUtils.createUniqueID(mActivity),SystemUtils.isPadOrPhone(mActivity), preferencesManager.getAuthority());
                // Posts 202 even for an empty reply; the handler ignores empty text.
                handler.obtainMessage(202, result).sendToTarget();
            }
        }).start();
    }

    /**
     * Requests a share QR for the url and posts the reply as message 7.
     */
    private void getShareQr(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = SJDsdkManager.createShareQR(url);
                handler.obtainMessage(7, result).sendToTarget();
            }
        }).start();
    }

    private void findPricePic() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String verName = SystemUtils.getVersionCode(mActivity);
                // Reads the types fresh from preferences on the worker thread instead of using the
                // fields.
                String channelType = (String) SharedPreferencesUtils.getParam(mActivity, "channel_type", "");
                String apkTypeTemp = (String) SharedPreferencesUtils.getParam(mActivity, "apk_type", "");
                // Asks for the "TV" product list with null as the third argument, using the
                // numeric version code.
                String result = PaymengManager.findProduct(apkTypeTemp, channelType, null, "TV", Integer.parseInt(verName));
                // The reply reaches findProduct through handler branch 1.
                handler.sendMessage(handler.obtainMessage(1, result));
            }
        }).start();
    }

    /**
     * Turns the price reply into the picture names shown by the grid. Each result entry is either
     * a single package (getApk) or a group (getLists). Both kinds pass through a XiaoMi-only
     * filter on days and then the same file-name rewrite.
     */
    private void findProduct(String result) {
        if (!TextUtils.isEmpty(result) && !TextUtils.equals("null", result)) {
            try {
                setPriceResVo = (SetPriceResVo) FinalJson.changeToObject(result, SetPriceResVo.class);
                List<String> list = new ArrayList<String>();
                for (SetPriceRes setPriceRes : setPriceResVo.getResult()) {
                    if (setPriceRes.getApk() != null) {
                        // XiaoMi filter for single packages: days ≤ 31 keeps every package; 31 <
                        // days ≤ 365 keeps only deadlines of 365 or more; days > 365 drops all.
                        // For example, days 100 drops a package with deadline 30 and keeps one
                        // with deadline 365. Every drop points the login and register focus-up
                        // target to position + 2184.
                        if (channelType.contains("XiaoMi") && days > 31) {
                            if (31 < days && days <= 365) {
                                if (Integer.parseInt(setPriceRes.getApk().getDeadline()) < 365) {
                                    ivLogin.setNextFocusUpId(position + 2184);
                                    ivRegister.setNextFocusUpId(position + 2184);
                                    continue;
                                }
                            } else {
                                ivLogin.setNextFocusUpId(position + 2184);
                                ivRegister.setNextFocusUpId(position + 2184);
                                continue;
                            }

                        }
                        // The name rewrite inserts "_setprice" before the extension, for example
                        // "dir/pic.png" gives lastStr "png" and becomes "dir/pic_setprice.png".
                        String setprice_apk_big_prcture = setPriceRes.getApk().getSetprice_apk_big_prcture();
                        String lastStr = setprice_apk_big_prcture.substring(setprice_apk_big_prcture.lastIndexOf(".") + 1, setprice_apk_big_prcture.length());
                        setprice_apk_big_prcture = setprice_apk_big_prcture.replace("." + lastStr, "") + "_setprice." + lastStr;
                        list.add(setprice_apk_big_prcture);
                    } else if (setPriceRes.getLists() != null) {
                        List<SetPriceApk> priceApks = setPriceRes.getLists();
                        for (SetPriceApk setPriceApk : priceApks) {
                            // For group entries, the middle range works the other way: with 31 <
                            // days ≤ 365, deadlines of 365 or more are dropped and shorter ones
                            // kept, and days > 365 still drops all.
                            if (channelType.contains("XiaoMi") && days > 31) {
                                if (31 < days && days <= 365) {
                                    if (Integer.parseInt(setPriceApk.getDeadline()) >= 365) {
                                        ivLogin.setNextFocusUpId(position + 2184);
                                        ivRegister.setNextFocusUpId(position + 2184);
                                        continue;
                                    }
                                } else {
                                    ivLogin.setNextFocusUpId(position + 2184);
                                    ivRegister.setNextFocusUpId(position + 2184);
                                    continue;
                                }
                            }
                            String setprice_apk_big_prcture = setPriceApk.getSetprice_apk_big_prcture();
                            String lastStr = setprice_apk_big_prcture.substring(setprice_apk_big_prcture.lastIndexOf(".") + 1, setprice_apk_big_prcture.length());
                            setprice_apk_big_prcture = setprice_apk_big_prcture.replace("." + lastStr, "") + "_setprice." + lastStr;
                            list.add(setprice_apk_big_prcture);
                        }
                    }
                }
                // A failure anywhere above, such as a non-numeric deadline or a null picture, is
                // caught before this call, so the grid keeps its previous items.
                initOrder(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An empty list leaves the grid's previous items in place; otherwise the adapter's shared list
     * is refilled in place and the adapter is notified.
     */
    private void initOrder(List<String> arrayList) {
        if (arrayList.size() > 0) {
            this.arrayList.clear();
            this.arrayList.addAll(arrayList);
            adapter.notifyDataSetChanged();
            if (gvOrder.getChildAt(0) != null) {
                // getChildAt(0) is null until the grid has laid out a cell, so focus moves only
                // when a first cell exists.
                gvOrder.getChildAt(0).requestFocus();
            }
        }
    }

    private void initView(View v) {

        // Arguments are optional; without them position stays 0 and JSESSIONID stays null.
        Bundle bundle = getArguments();
        if (null != bundle) {
            position = bundle.getInt("position");
            JSESSIONID = bundle.getString("JSESSIONID");
        }

        mRadioButtonFragment1 = (RadioButton) v.findViewById(R.id.iv_user_fragment_1);
        mFrameLayout1 = (FrameLayout) v.findViewById(R.id.fl_user_message_layout_1);
        mViewBg = v.findViewById(R.id.view_user_message);
        // Up from the title button goes to id position + 2184.
        mRadioButtonFragment1.setNextFocusUpId(position + 2184);
        mRadioButtonFragment1.setOnFocusChangeListener(new ImageViewTitleFocus(0));
        mRadioButtonFragment1.setOnClickListener(new ImageViewTitleClick(0));
        // Screen size comes from preferences, with 1280 by 720 as the default.
        int TV_WIDTH = (int) SharedPreferencesUtils.getParam(mActivity, "tv_width", 1280);
        int TV_HEIGHT = (int) SharedPreferencesUtils.getParam(mActivity, "tv_height", 720);

        mFragmentUserLlayout = (LinearLayout) v.findViewById(R.id.fragment_user_message_llayout_);
        LinearLayout.LayoutParams fragmentUserLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only screens of at least 2048 by 1536 get the extra top margin; 1920 by 1080, for
        // example, keeps no margin.
        if (TV_WIDTH >= 2048 && TV_HEIGHT >= 1536) {
            fragmentUserLayoutParams.topMargin = (int) getResources().getDimension(R.dimen.h_80);
        }
        mFragmentUserLlayout.setLayoutParams(fragmentUserLayoutParams);

        mFragmentUserRlayout1 = (RelativeLayout) v.findViewById(R.id.fragment_user_message_rlayout_1);
        LinearLayout.LayoutParams fragmentUserRlayoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Sets the default h_80 margins first; large screens then replace them with h_70 left and
        // h_180 top.
        fragmentUserRlayoutParams1.setMargins((int) getResources().getDimension(R.dimen.h_80), (int) getResources().getDimension(R.dimen.h_80), 0, 0);
        if (TV_WIDTH >= 2048 && TV_HEIGHT >= 1536) {
            fragmentUserRlayoutParams1.setMargins((int) getResources().getDimension(R.dimen.h_70), (int) getResources().getDimension(R.dimen.h_180), 0 ,0);
        }
        mFragmentUserRlayout1.setLayoutParams(fragmentUserRlayoutParams1);

        mFragmentUserRlayout2 = (RelativeLayout) v.findViewById(R.id.fragment_user_message_rlayout_2);
        LinearLayout.LayoutParams fragmentUserRlayoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fragmentUserRlayoutParams2.setMargins((int) getResources().getDimension(R.dimen.h_80), 0, 0, 0);
        if (TV_WIDTH >= 2048 && TV_HEIGHT >= 1536) {
            fragmentUserRlayoutParams2.setMargins((int) getResources().getDimension(R.dimen.h_70), 0, 0, 0);
        }
        mFragmentUserRlayout2.setLayoutParams(fragmentUserRlayoutParams2);
        tvUserId = (TextView) v.findViewById(R.id.tv_user_message_Id_number);
        shopDateLlayout = (LinearLayout) v.findViewById(R.id.user_message_shop_date_llayout_id);
        appNameLlayout = (LinearLayout) v.findViewById(R.id.user_message_app_name_llayout_id);
        tvStopDate = (TextView) v.findViewById(R.id.tv_user_message_stop_date);
        tvProductName = (TextView) v.findViewById(R.id.tv_user_message_product);
        gvOrder = (GridViewTV) v.findViewById(R.id.gvCourseDatails);
        ivLogin = (ImageView) v.findViewById(R.id.iv_fragment_user_message_login);
        ivRegister = (ImageView) v.findViewById(R.id.iv_fragment_user_message_register);
        mRelativeLayoutUserLoginRegister = (RelativeLayout) v.findViewById(R.id.rl_fragment_user_message_user_login_register);
        mLinearLayoutBindPhone = (LinearLayout) v.findViewById(R.id.ll_fragment_user_message_user_bind_phone);
        mTextViewPhone = (TextView) v.findViewById(R.id.tv_fragment_user_message_phone);

        mTextViewVersion = (TextView) v.findViewById(R.id.tv_user_message_version);
        mMainUpView = (MainUpView) v.findViewById(R.id.mainUpView);

        mImageViewUnlogin = (ImageView) v.findViewById(R.id.iv_user_fragment_unlogin_button);
        mTextViewZuncheng = (TextView) v.findViewById(R.id.ll_user_fragment_zuncheng);

        mTextViewDevice = (TextView) v.findViewById(R.id.tv_user_message_device);
        mImageViewLine1 = (ImageView) v.findViewById(R.id.iv_user_message_video_player_line_1);
        mImageViewLine2 = (ImageView) v.findViewById(R.id.iv_user_message_video_player_line_2);

        mQrLayout = (RelativeLayout) v.findViewById(R.id.rl_user_message_qr_layout);

        mImageViewHongbao = (ImageView) v.findViewById(R.id.iv_user_fragment_1_hongbao);
        mLinearLayoutQrBg = (LinearLayout) v.findViewById(R.id.ll_user_message_qrcode_layout);

        mTextViewHint1 = (TextView) v.findViewById(R.id.tv_user_message_hint_1);
        mTextViewHint2 = (TextView) v.findViewById(R.id.tv_user_message_hint_2);
        mTextViewHint3 = (TextView) v.findViewById(R.id.tv_user_message_hint_3);
        mTextViewHint4 = (TextView) v.findViewById(R.id.tv_user_message_hint_4);
        mTextViewHint5 = (TextView) v.findViewById(R.id.tv_user_message_fragment_bind_hint);
        mTextViewHint6 = (TextView) v.findViewById(R.id.tv_user_message_hint_5);
        mTextViewHint7 = (TextView) v.findViewById(R.id.tv_user_message_hint_6);

        // The fragment itself handles grid clicks, selection and focus through the interface
        // methods below.
        gvOrder.setOnItemClickListener(this);
        gvOrder.setOnItemSelectedListener(this);
        gvOrder.setOnFocusChangeListener(this);

        mImageViewHongbao.setOnClickListener(this);
        ivLogin.setOnClickListener(this);
        ivLogin.setOnFocusChangeListener(this);
        ivRegister.setOnFocusChangeListener(this);
        ivRegister.setOnClickListener(this);
        // Left from the unlogin button goes to the grid.
        mImageViewUnlogin.setNextFocusLeftId(R.id.gvCourseDatails);
        mImageViewUnlogin.setOnClickListener(this);
        mImageViewUnlogin.setOnFocusChangeListener(this);

        mImageViewLine1.setOnClickListener(this);
        mImageViewLine2.setOnClickListener(this);

        mImageViewLine1.setOnFocusChangeListener(this);
        mImageViewLine2.setOnFocusChangeListener(this);

        apkType = SharedPreferencesUtils.getParam(mActivity, "apk_type", "");
        channelType = SharedPreferencesUtils.getParam(mActivity, "channel_type", "");
        // getData depends on taskUtils being created here.
        taskUtils = new TaskUtils(mActivity);

        // Every text view gets the same w_24 size, converted through dimenUtils.
        mTextViewDevice.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_24));
        mTextViewPhone.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_24));
        mTextViewVersion.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_24));
        mTextViewHint1.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_24));
        mTextViewHint2.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_24));
        mTextViewHint3.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_24));
        mTextViewHint4.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_24));
        mTextViewHint5.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_24));
        mTextViewHint6.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_24));
        mTextViewHint7.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_24));
        tvStopDate.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_24));
        tvProductName.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_24));
        tvUserId.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_24));

        apkType = SharedPreferencesUtils.getParam(mActivity, "apk_type", "");
        channelType =  SharedPreferencesUtils.getParam(mActivity, "channel_type", "");
        // Seeds days from preferences so findProduct has a value even if the price reply arrives
        // before the user reply.
        days = (Integer) SharedPreferencesUtils.getParam(mActivity, "days", 0);
        if ("zk_yw".equals(apkType)){
            mTextViewZuncheng.setVisibility(View.GONE);
        }
        // For these three apk types, the QR block keeps its size but moves to w_300 left and h_200
        // top margins.
        if ("xx_zw".equals(apkType) || "zk_yw".equals(apkType) || "yx_xj".equals(apkType)) {
            FrameLayout.LayoutParams qrParams = new FrameLayout.LayoutParams(mQrLayout.getLayoutParams());
            qrParams.leftMargin = (int) mActivity.getResources().getDimension(R.dimen.w_300);
            qrParams.topMargin = (int) mActivity.getResources().getDimension(R.dimen.h_200);
            mQrLayout.setLayoutParams(qrParams);
        }

        // 设置移动边框
        mMainUpView.setEffectBridge(new EffectNoDrawBridge());
        // Keeps the bridge so its move animation can be set to 200 ms.
        bridget = (EffectNoDrawBridge) mMainUpView.getEffectBridge();
        bridget.setTranDurAnimTime(200);
        mMainUpView.setUpRectResource(R.drawable.white_light_10);
        // The highlight rectangle is drawn 15 px outside the focused view on the left, top and
        // right sides and 10 px below it.
        mMainUpView.setDrawUpRectPadding(new Rect(15, 15, 15, 10));
        // Brought to the front so the frame draws above sibling views.
        mMainUpView.bringToFront();


        // Only the FunTV channel gets SDK setup and the FunTV login button.
        if (TextUtils.equals("FunTV", channelType)) {
            if (!inited) {
                initFunTVData();
            }
            ivFunLogin = (ImageView) v.findViewById(R.id.iv_fragment_user_message_funlogin);
            ivFunLogin.setOnFocusChangeListener(this);
            ivFunLogin.setOnClickListener(this);

            // The button shows only when the SDK returns a default account; that account is kept
            // for funUserLogin in onClick.
            if (mHelper != null) {
                account = mHelper.funGetDefAccount();
                if (account != null) {
                    ivFunLogin.setVisibility(View.VISIBLE);
                } else {
                    ivFunLogin.setVisibility(View.GONE);
                }
            } else {
                initFunTVData();
            }

        }


        // The list is created before the adapter, which shares it.
        arrayList = new ArrayList<String>();
        adapter = new OrderAdapter(mActivity, arrayList, position);
        // Right from the grid and from the register button both go to id position + 2184.
        gvOrder.setNextFocusRightId(position + 2184);
        gvOrder.setAdapter(adapter);
        ivRegister.setNextFocusRightId(position + 2184);

        // A stored choice of 0 or 1 highlights the matching line image; any other value leaves the
        // layout's images.
        int videoPlayerLineType = (int) SharedPreferencesUtils.getParam(mActivity, "play_video_line_type", 0);
        if (videoPlayerLineType == 0) {
            mImageViewLine1.setImageResource(R.drawable.video_player_line_1_focus);
            mImageViewLine2.setImageResource(R.drawable.video_player_line_2);
        } else if (videoPlayerLineType == 1) {
            mImageViewLine1.setImageResource(R.drawable.video_player_line_1);
            mImageViewLine2.setImageResource(R.drawable.video_player_line_2_focus);
        }
        // The bind-phone row shows by default until the user reply decides which block to show.
        mLinearLayoutBindPhone.setVisibility(View.VISIBLE);
        mTextViewVersion.setText((SystemUtils.getAppVersionName(mActivity) + "_" + channelType));
        mTextViewDevice.setText("设备信息：  " + SystemUtils.getDeviceBrand() + "_" + SystemUtils.getSystemModel());

        // Starts on tab 0; check applies that tab's look and the grid's up-focus target.
        currentSelected = 0;
        check();
    }

    /**
     * Fetches the user's learning data with the stored authority and posts the reply as message 6.
     */
    private void getUserLearn() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = SJDsdkManager.getUserLearn(preferencesManager.getAuthority());
                handler.obtainMessage(6, result).sendToTarget();
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        // The choice is saved as "play_video_line_type", which initView reads back the next time
        // the views are built.
        if (v.getId() == R.id.iv_user_message_video_player_line_1) {
            mImageViewLine1.setImageResource(R.drawable.video_player_line_1_focus);
            mImageViewLine2.setImageResource(R.drawable.video_player_line_2);
            SharedPreferencesUtils.setParam(mActivity, "play_video_line_type", 0);
        } else if (v.getId() == R.id.iv_user_message_video_player_line_2) {
            mImageViewLine1.setImageResource(R.drawable.video_player_line_1);
            mImageViewLine2.setImageResource(R.drawable.video_player_line_2_focus);
            SharedPreferencesUtils.setParam(mActivity, "play_video_line_type", 1);
        } else if (v.getId() == R.id.iv_fragment_user_message_login) {
            Intent intent = new Intent(mActivity, UserLoginActivity.class);
            intent.putExtra("isForceLogin", false);
            intent.putExtra("apkType", apkType);
            intent.putExtra("channelType", channelType);
            intent.putExtra("JSESSIONID", preferencesManager.getAuthority());
            mActivity.startActivityForResult(intent, 0);
        } else if (v.getId() == R.id.iv_fragment_user_message_register) {
            Intent intent = new Intent(mActivity, UserRegisterActivity.class);
            intent.putExtra("apkType", apkType);
            intent.putExtra("channelType", channelType);
            intent.putExtra("JSESSIONID", preferencesManager.getAuthority());
            mActivity.startActivityForResult(intent, 0);
        } else if (v.getId() == R.id.iv_user_fragment_unlogin_button) {
            // Logging out asks for confirmation first. OK stores is_login as false and opens login
            // with isForceLogin true; cancel does nothing.
            new AlertDialog.Builder(mActivity).setTitle(R.string.dialog_hint).setMessage(R.string.dialog_message).setNeutralButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SharedPreferencesUtils.setParam(getActivity(), "is_login", false);
                    Intent intent = new Intent(mActivity, UserLoginActivity.class);
                    intent.putExtra("isForceLogin", true);
                    intent.putExtra("apkType", apkType);
                    intent.putExtra("channelType", channelType);
                    intent.putExtra("JSESSIONID", preferencesManager.getAuthority());
                    mActivity.startActivityForResult(intent, 0);
                }
            }).setNegativeButton(R.string.dialog_canel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).create().show();
        } else if (v.getId() == R.id.iv_fragment_user_message_funlogin) {
            // Offers guest login through funVistorLogin or account login through funUserLogin with
            // the account saved in initView; both report to mLoginCallback, and mHelper must
            // already be set by initFunTVData.
            new AlertDialog.Builder(mActivity).setTitle("登录选择").setMessage("选择登录方式").setNeutralButton("游客登录", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mHelper.funVistorLogin(mLoginCallback);
                }

            }).setNegativeButton("风行登录", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mHelper.funUserLogin(account, mLoginCallback, false);
                }

            }).create().show();
        } else if (v.getId() == R.id.iv_user_message_2_imageView_copy) {
            // 复制按钮不做处理
        } else if (v.getId() == R.id.iv_user_message_2_imageView_shared_1) {
            shared();
        } else if (v.getId() == R.id.iv_user_message_2_imageView_shared_2) {
            shared();
        } else if (v.getId() == R.id.iv_user_fragment_1_hongbao) {
            // Records index 1 as current; check only draws the state for index 0.
            currentSelected = 1;
            check();
        }
    }

    /**
     * FunTV login results: on success the account details are logged and the login id, password
     * and user name are sent with JSESSIONID on a worker thread; failures are only logged and
     * cancels are ignored.
     */
    private IFunLoginCallback mLoginCallback = new IFunLoginCallback() {

        @Override
        public void onLoginSuccess(final GameAccount result) {
            String str = "funUserName=" + result.getFunUserName() + ", funUserType=" + result.getFunUserType()
                    + ", gameLoginId=" + result.getGameLoginId();
            Log.i("UserFragment", "onLoginSuccess, " + str);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PaymengManager.insertUserFun(result.getGameLoginId(), result.getGameLoginPwd(), result.getFunUserName(), JSESSIONID);
                }
            }).start();
        }

        @Override
        public void onLoginFailed(int errdCode, String errdDesc) {
            Log.i("UserFragment", "funLogin(), onFailure, errdCode = " + errdCode);
        }

        @Override
        public void onLoginCancel(int loginType) {
        }
    };

    private String openid = "";
    private String access_token = "";
    private String unionid = "";
    private String wx_app_id = "";
    private String u_wx_id = "";

    public void wxGetUserInfo() {

    }

    public void getWxGetUserInfoBack(String result) {
        TextUtils.isEmpty(result);
    }

    public void isAccessTokenIsInvalid(String access_token, String openid, final String unionid) {

    }

    public void isAccessTokenIsInvalidBack(String result) {

    }

    public void qrWxLogin(final Integer codeType) {

    }

    public void logoutWx(final String isLoginStr) {

    }


    /**
     * Gets the SDK singleton, sets its test-debug mode from funTvTestDebug and starts init with
     * the host activity; the callback sets inited to true or false.
     */
    public void initFunTVData() {
        mHelper = FunSdkHelper.getInstance();
        mHelper.testDebug(funTvTestDebug);
        mHelper.funInit(getActivity(), new IFunInitCallback() {
            @Override
            public void onInitSuccess(String result) {
                inited = true;
            }

            @Override
            public void onInitFailed(int errdCode, String errdDesc) {
                inited = false;
            }
        });
    }

    private UserAccount account;

    /**
     * Opens the payment screen from a worker thread, with the clicked grid position as "number".
     * Pads always get PaymentActivity2, because both apkType branches pick it. Phones get it only
     * when the channel starts with "3jidi_phone_"; for any other phone it returns without opening
     * anything.
     */
    public void toOrderPage(final Integer number) {
        new Thread(new Runnable() {
            Intent intent;

            @Override
            public void run() {
                Class<?> cls = null;
                if (ToolUtils.isPad(getContext())) {
                    if (apkType.contains("xxtbkt")) {
                        cls = PaymentActivity2.class;
                    } else {
                        cls = PaymentActivity2.class;
                    }
                } else {
                    if (channelType.startsWith("3jidi_phone_")) {
                        cls = PaymentActivity2.class;
                    }
                }

                if (cls == null) {
                    return;
                }
                intent = new Intent(mActivity, cls);
                // Reads apkType again from preferences; this local copy hides the field.
                String apkType = (String) SharedPreferencesUtils.getParam(mActivity, "apk_type", "");
                intent.putExtra("apkType", apkType);
                intent.putExtra("channelType", channelType);
                intent.putExtra("JSESSIONID", preferencesManager.getAuthority());

                intent.putExtra("number", number);
                intent.putExtra("packageName", (String) SharedPreferencesUtils.getParam(mActivity, "packageName", ""));
                // days is sent as a string, for example "45".
                intent.putExtra("days", "" + days);
                // The order source is the "fromType" preference with "userCenterPage" appended; an
                // empty preference gives just "userCenterPage".
                intent.putExtra("orderFrom", (String) SharedPreferencesUtils.getParam(mActivity, "fromType", "") + "userCenterPage");
                intent.putExtra("entityId", "userCenterPageID");
                intent.putExtra("isOpenPayment", true);
                // onActivityResult matches this request code to call loginSuccess.
                mActivity.startActivityForResult(intent, Constans.PAY_REQUEST_PAY_CASH_CODE.intValue());
            }
        }).start();
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // A focused ImageView gets the frame with scale 1.0, so it is outlined but not enlarged.
        if (hasFocus && v instanceof ImageView) {
            mMainUpView.setFocusView(v, mOldView, 1.0f);
            mOldView = v;
        }
        // When the grid gains focus, settleUnselected clears the selection so no cell looks
        // selected until onItemSelected; when it loses focus, setSelection(-1) drops the
        // selection.
        if (v instanceof GridView) {
            if (hasFocus) {
                settleUnselected(gvOrder);
            } else {
                gvOrder.setSelection(-1);
            }

        }
        // Focused CheckBoxes get the same frame as ImageViews.
        if (hasFocus && v instanceof CheckBox) {
            mMainUpView.setFocusView(v, mOldView, 1.0f);
            mOldView = v;
        }
    }

    /**
     * 处理当 GridView 每一项.没有 Item 被选中时的状态.
     * 即处理:真正的失去焦点, 反射强制修改调用GridView隐藏方法.
     * 平时让GridView失去焦点并不会隐藏item焦点.
     * selected会调用showSelector();
     */
    public void settleUnselected(View view) {
        // Calls every declared GridView method named setSelectionInt with -1. Any reflection
        // failure, such as a missing method or a different parameter list, is printed and ignored,
        // which leaves the selector as it was.
        try {
            Class<?> clz = Class.forName("android.widget.GridView");
            Method[] methods = clz.getDeclaredMethods();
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
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // view is null when no cell is attached; otherwise the selected cell takes focus and the
        // frame moves onto it.
        if (view != null) {
            view.requestFocus();
            mMainUpView.setFocusView(view, mOldView, 1.0f);
            mOldView = view;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cell's position in the grid is the number passed on to the payment screen.
        toOrderPage(position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 comes from the login, register and logout screens; result code 0 then
        // refocuses the grid and reloads the user info.
        if (requestCode == 0 && resultCode == 0) {
            gvOrder.requestFocus();
            getData();
        } else if (requestCode == Constans.PAY_REQUEST_PAY_CASH_CODE.intValue() && resultCode == 0) {
            // A payment return with result code 0 only triggers getUserLearn through loginSuccess.
            loginSuccess();
        }
    }

    private void check() {
        Log.i("TAG", "current:" + currentSelected);
        // Tab 0 gets its checked background, a visible content frame and the page background.
        if (currentSelected == 0) {
            mRadioButtonFragment1.setBackgroundResource(R.drawable.user_message_my_message_true);
            mFrameLayout1.setVisibility(View.VISIBLE);
            mRadioButtonFragment1.setChecked(true);
            mViewBg.setBackgroundResource(R.drawable.user_message_2_bg);
        }

        // While tab 0 is current, up from the grid goes to the tab button.
        if (currentSelected == 0)
            gvOrder.setNextFocusUpId(R.id.iv_user_fragment_1);
    }

    /**
     * Only starts the learning-data request.
     */
    private void loginSuccess() {
        getUserLearn();

    }

    private void isWxLogin() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible, all three requests run again; the handler replaces
        // earlier content through initOrder and removeAllViews instead of adding to it.
        if (isVisibleToUser) {
            getData();
            findPricePic();
            getOfficialAccounts();
        }
    }

    public void updateZdCd(final String updateCode) {

    }

    private void shared() {


    }


    /**
     * Click listener bound to a tab index; a click makes that index current and redraws through
     * check.
     */
    private class ImageViewTitleClick implements View.OnClickListener {

        private int index;

        public ImageViewTitleClick(int indx) {
            this.index = indx;

        }

        @Override
        public void onClick(View v) {
            currentSelected = index;
            check();
        }
    }

    /**
     * Focus listener bound to a tab index, so moving D-pad focus onto a tab selects it just like a
     * click.
     */
    private class ImageViewTitleFocus implements View.OnFocusChangeListener {
        private int index;

        public ImageViewTitleFocus(int indx) {
            this.index = indx;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus && v != null) {

                currentSelected = index;
                check();
            }


        }
    }


}
