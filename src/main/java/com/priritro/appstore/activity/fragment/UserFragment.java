/*
 * Shows a TV user center with the account id, product name and end date, the bound phone or login
 * and register buttons, a grid of price pictures and server-configured QR pictures. initViews
 * builds and wires the views, then starts three worker threads for user info, price products and
 * official accounts. Each thread posts its raw reply to the shared handler under code 202, 1 or 8,
 * and the reply is parsed and applied on the handler's thread. The fields days, arrayList and
 * gradeIdList link these replies: the user reply may update days, the product filter reads days,
 * and a grid click reads gradeIdList at the clicked index. A MainUpView border follows focus
 * across the tabs, buttons and grid items, and launched activities report back through
 * onActivityResult to refresh the user data.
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
import android.view.View;
import android.view.ViewStub;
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
import com.priritro.appstore.activity.ChangeCodeActivity;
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

import net.tsz.afinal.FinalJson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.huan.huanpay4.util.Log;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * 个人中心
 */
public class UserFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, View.OnFocusChangeListener {

    /**
     * Last user parsed from a 202 reply; it stays null until a non-empty reply arrives.
     */
    private User user;
    /**
     * Assigned by initFunTVData and used by the fun-login dialog; it is only set when channelType
     * is FunTV.
     */
    public FunSdkHelper mHelper;
    private ImageView ivLogin, ivRegister, mImageViewLine1, mImageViewLine2, mImageViewHongbao, ivFunLogin;
    private TextView tvProductName, tvStopDate, tvUserId, mTextViewPhone,mTextViewDevice,
            mTextViewVersion, mTextViewHint1,mTextViewHint2,mTextViewHint3,mTextViewHint4,
            mTextViewHint5, mTextViewHint6, mTextViewHint7;
    private TextView[] textViews;
    private GridViewTV gvOrder;
    private RelativeLayout mRelativeLayoutUserLoginRegister,mQrLayout;
    private LinearLayout mFragmentUserLlayout,mLinearLayoutBindPhone,mLinearLayoutQrBg;
    private LinearLayout shopDateLlayout, appNameLlayout, ll_user_message_version_bg;
    private ImageView iv_vip_answer_questions_coach_image, iv_download_xiaohui_zxing;
    private ImageView iv_vip_answer_questions_coach_content, iv_resend_sms_image, iv_download_xiaohui_image;
    private LinearLayout ll_vip_answer_questions_coach_step_bg;
    private RelativeLayout rl_vip_answer_questions_coach_bg,mFragmentUserRlayout1,mFragmentUserRlayout2;
    private ViewStub fragment_vip_answer_questions_coach_viewstub;
    /**
     * Rebuilt on each official-accounts reply, with one view per Config entry, hidden entries
     * included.
     */
    private ImageView[] mImageViewQr;
    private ImageView mImageViewUnlogin;

    private MainUpView mMainUpView;
    /**
     * Previously focused view, passed to MainUpView so the border can animate from it; each focus
     * handler stores the new view here after moving the border.
     */
    private View mOldView;

    private OrderAdapter adapter;
    /**
     * Picture URLs shown by the adapter; initOrder clears and refills this same list in place and
     * then calls notifyDataSetChanged.
     */
    private List<String> arrayList;

    private TaskUtils taskUtils;

    /**
     * channelType and apkType are read from preferences in initView, uCode comes from the user
     * reply, and JSESSIONID comes from the fragment arguments and is only read by the fun-login
     * callback.
     */
    private String channelType, apkType, uCode, JSESSIONID;

    /**
     * Read from the "position" argument and 0 when there are no arguments; it is passed to the
     * adapter, and position + 2184 is the up and right focus target id used throughout this class.
     */
    private int position = 0;
    /**
     * Whole parsed product reply, kept after findProduct has built the picture list from it.
     */
    private SetPriceResVo setPriceResVo;
    // The auto grade of each shown price picture, in grid order.
    private List<String> gradeIdList = new ArrayList<>();

    /**
     * Days left until the product end date. It starts from the "days" preference, is replaced when
     * a user reply has a parseable pEndTime, drives the product filter for the matched channel,
     * and is sent to the payment screen as text.
     */
    private Integer days = 0;

    /**
     * Default account from FunSdkHelper, read in initView and passed to funUserLogin from the
     * fun-login dialog.
     */
    private UserAccount account;
    /**
     * Set only by the init callback, so it turns true only after FunSdkHelper reports success,
     * which can be after initView has already checked it.
     */
    public boolean inited = false;
    /**
     * Passed to testDebug in initFunTVData before funInit.
     */
    private boolean funTvTestDebug = false;

    @Override
    protected int setContentView() {
        // Layout inflated for this fragment by BaseFragment.
        return R.layout.fragment_user_message_old;
    }

    @Override
    protected void initViews(View view) {
        // initView has to run before the three requests because it reads apkType and channelType
        // and creates arrayList and adapter, which the handler's parsers use. The three requests
        // then run at the same time, and their replies can reach the handler in any order.
        super.initViews(view);

        taskUtils = new TaskUtils(mActivity);
        initView(view);
        getData();
        findPricePic();
        requestOfficialAccounts();
    }

    /**
     * 获取服务器上官方账号接口数据
     */
    private void requestOfficialAccounts() {
        // Worker thread so the network call stays off the UI thread; the reply is handed to the
        // handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The version code string is parsed as an int inside the call below; a non-numeric
                // code throws on this thread and no message is posted.
                String code = SystemUtils.getVersionCode(mActivity);
                // Fixed request arguments with the app type and authority; the reply string can be
                // empty or "null", and parsingOfficialAccounts checks for both.
                String s = SJDsdkManager.config("V2_OTT_QUIT", apkType, "phone_qr", "1", "100", Integer.parseInt(code), preferencesManager.getAuthority());
                // Code 8 routes the reply to canelDialog and parsingOfficialAccounts on the
                // handler's thread.
                handler.obtainMessage(8, s).sendToTarget();
            }
        }).start();
    }

    /**
     * 解析服务器返回的官方账号信息
     *
     * @param result
     */
    private void parsingOfficialAccounts(String result) {
        try {
            // Empty replies and the literal text "null" are ignored, so the QR area keeps whatever
            // it already shows.
            if (!TextUtils.isEmpty(result) && !"null".equals(result)) {
                JSONObject jsonObject = new JSONObject(result);
                // Without a "result" key nothing is parsed and the QR area is left unchanged.
                if (jsonObject.has("result")) {
                    List<Config> configList = new ArrayList<>();
                    // The "result" value is read as a string and parsed again as a JSON array;
                    // each element becomes one Config through FinalJson.
                    JSONArray jsonArray = new JSONArray(jsonObject.optString("result"));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Config config = (Config) FinalJson.changeToObject(jsonArray.getString(i), Config.class);
                        configList.add(config);
                    }
                    // All parsing finishes before the layout is touched, so a JSONException while
                    // parsing leaves the previous QR views in place.
                    mImageViewQr = new ImageView[configList.size()];//把二维码信息放进imageView中
                    // Old views are removed so a repeated reply replaces the row instead of adding
                    // to it.
                    mLinearLayoutQrBg.removeAllViews();
                    for (int i = 0; i < configList.size(); i++) {
                        mImageViewQr[i] = new ImageView(mActivity);
                        // Each QR picture is w_200 by h_200 with a w_25 left margin, so the
                        // pictures sit side by side in the row.
                        int w2 = (int) mActivity.getResources().getDimension(R.dimen.w_200);
                        int h2 = (int) mActivity.getResources().getDimension(R.dimen.h_200);
                        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(w2, h2);
                        int margin = (int) mActivity.getResources().getDimension(R.dimen.w_25);
                        lp2.setMargins(margin, 0, 0, 0);
                        mImageViewQr[i].setLayoutParams(lp2);
                        mImageViewQr[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);//设置图片显示的格式
                        // Entries with this fixed recommend id are always hidden, whatever the
                        // channel or app type.
                        if("180926003".equals(configList.get(i).getRecommendId())){
                            mImageViewQr[i].setVisibility(View.GONE);
                        }else if(("doMyBox".equals(channelType)|"FunTV".equals(channelType)|"NewTV".equals(channelType))&& "zskt_xc".equals(apkType) && "19010250022".equals(configList.get(i).getRecommendId())){
                            mImageViewQr[i].setVisibility(View.GONE);
                        }else{
                            mImageViewQr[i].setVisibility(View.VISIBLE);
                            // Glide skips both the disk and memory caches, so each reply loads the
                            // picture again from its URL.
                            Glide.with(mActivity).load(configList.get(i).getPicture()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(mImageViewQr[i]);
                        }
                        // Hidden views are still added; GONE takes no space, so the visible
                        // pictures close up.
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
        // authorityThread is started before the user request thread.
        taskUtils.authorityThread();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Local copies are read from preferences on this thread and shadow the fields of
                // the same name.
                String channelType = SharedPreferencesUtils.getParam(mActivity, "channel_type", "");
                String apkType = SharedPreferencesUtils.getParam(mActivity, "apk_type", "");
                String dicname = SharedPreferencesUtils.getParam(mActivity, "dicname", "");
                String userinfo;
                // With no "dicname" preference, userOne is asked with type, channel and authority;
                // otherwise user is asked with the dicname, a unique device id and the
                // pad-or-phone flag.
                if(TextUtils.isEmpty(dicname)){
                    userinfo = SJDsdkManager.userOne(apkType, channelType, preferencesManager.getAuthority());
                }else{
                    userinfo = SJDsdkManager.user(dicname,apkType, channelType, ToolUtils.createUniqueID(mActivity), SystemUtils.isPadOrPhone(mActivity), preferencesManager.getAuthority());
                }
                // Posted even when the reply is null or empty; the 202 branch of the handler only
                // acts on non-empty text.
                handler.obtainMessage(202, userinfo).sendToTarget();
            }
        }).start();
    }

    /**
     * 请求服务器图片
     */
    private void findPricePic() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Channel and app type are read from preferences again here, not from the fields.
                String channelType = (String) SharedPreferencesUtils.getParam(mActivity, "channel_type", "");
                String apkType = (String) SharedPreferencesUtils.getParam(mActivity, "apk_type", "");
                String code = SystemUtils.getVersionCode(mActivity);
                // Products are requested for the "TV" terminal with the version code parsed as an
                // int; a non-numeric code throws on this thread and no message is sent.
                String resultInfo = PaymengManager.findProduct(apkType, channelType, null,"TV", Integer.parseInt(code));
                // Code 1 routes the reply to findProduct on the handler's thread.
                handler.sendMessage(handler.obtainMessage(1, resultInfo));
            }
        }).start();

    }

    /**
     * 解析服务器返回的图片信息
     *
     * @param resultInfo
     */
    private void findProduct(String resultInfo) {
        // Empty replies and the literal "null" leave the grid as it is.
        if (TextUtils.isEmpty(resultInfo) || TextUtils.equals("null", resultInfo))
            return;
        try {
            // The whole reply is mapped to SetPriceResVo; each result then holds either a single
            // apk or a list of apks, and a result with neither adds nothing.
            setPriceResVo = (SetPriceResVo) FinalJson.changeToObject(resultInfo, SetPriceResVo.class);
            List<String> urlList = new ArrayList<>();
            List<String> gradeIds = new ArrayList<>();
            for (SetPriceRes res : setPriceResVo.getResult()) {
                if (res.getApk() != null) {
                    // The filter only applies when channelType contains the tested marker and more
                    // than 31 days remain. With 31 days or fewer, every product is shown.
                    if (channelType.contains("XiaoMi") && days > 31) {
                        // Between 32 and 365 days left, single apks with a deadline under 365 are
                        // skipped. For example, with days 100 a deadline of "30" is skipped and
                        // "365" is kept.
                        if (31 < days && days <= 365) {
                            if (Integer.parseInt(res.getApk().getDeadline()) < 365) {
                                // Each time a product is skipped, the login and register buttons
                                // get the position-based id as their up-focus target.
                                ivLogin.setNextFocusUpId(position + 2184);
                                ivRegister.setNextFocusUpId(position + 2184);
                                continue;

                            }
                        } else {
                            // With more than 365 days left, every single apk is skipped.
                            ivLogin.setNextFocusUpId(position + 2184);
                            ivRegister.setNextFocusUpId(position + 2184);
                            continue;
                        }

                    }
                    // The picture name gets "_setprice" before its extension. For example,
                    // "a/b.png" gives the format "png" and the URL "a/b_setprice.png".
                    String zhixin = res.getApk().getSetprice_apk_big_prcture();
                    // Everything after the last dot is taken as the format; a name with no dot
                    // makes lastIndexOf return -1, so the whole name becomes the format.
                    String format = zhixin.substring(zhixin.lastIndexOf(".") + 1, zhixin.length());
                    urlList.add(zhixin.replace("." + format, "") + "_setprice." + format);
                    // The grade id is added in the same step as its URL, so both lists keep the
                    // same indices for onItemClick.
                    gradeIds.add(res.getApk().getAuto_grade());
                } else if (res.getLists() != null) {
                    // For grouped results, each apk in the list is filtered and added one by one.
                    for (SetPriceApk apk : res.getLists()) {
                        if (channelType.contains("XiaoMi") && days > 31) {
                            if (31 < days && days <= 365) {
                                // In this branch, apks with a deadline of 365 or more are skipped
                                // between 32 and 365 days left. For example, with days 100 a
                                // deadline of "365" is skipped and "30" is kept.
                                if (Integer.parseInt(apk.getDeadline()) >= 365) {
                                    ivLogin.setNextFocusUpId(position + 2184);
                                    ivRegister.setNextFocusUpId(position + 2184);
                                    continue;
                                }

                            } else {
                                // With more than 365 days left, every listed apk is skipped as
                                // well.
                                ivLogin.setNextFocusUpId(position + 2184);
                                ivRegister.setNextFocusUpId(position + 2184);
                                continue;
                            }

                        }
                        String zhixin = apk.getSetprice_apk_big_prcture();
                        String format = zhixin.substring(zhixin.lastIndexOf(".") + 1, zhixin.length());
                        urlList.add(zhixin.replace("." + format, "") + "_setprice." + format);
                        gradeIds.add(apk.getAuto_grade());
                    }
                }
            }
            // The grid is only updated when at least one picture passed the filter.
            initOrder(urlList, gradeIds);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 放图片
     */
    private void initOrder(List<String> urlList, List<String> gradeIds) {
        // An empty list keeps the previous pictures and grade ids.
        if (urlList.size() > 0) {
            // The grade id list is swapped in together with the URLs so that clicks map to the
            // matching grade.
            gradeIdList = gradeIds;
            arrayList.clear();
            arrayList.addAll(urlList);
            adapter.notifyDataSetChanged();
            // Focus goes to the first grid item only if the grid has already laid out a child;
            // otherwise getChildAt returns null and nothing is focused.
            if (gvOrder.getChildAt(0) != null)
                gvOrder.getChildAt(0).requestFocus();
        }
    }

    /**
     * Created with no looper argument, so it runs on the looper of the thread that constructs the
     * fragment; the worker threads post here so that all view updates happen on that thread.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // 202 carries the user reply, 1 the product reply and 8 the official-accounts reply.
            if (msg.what == 202) {
                String info = (String) msg.obj;
                if (!TextUtils.isEmpty(info)) {
                    // FinalJson maps the reply text onto User; the fields used below are read from
                    // it.
                    user = (User) FinalJson.changeToObject(info, User.class);
                    uCode = user.getuCode();
                    // uCode is kept in preferences under "uCode" and shown underlined through
                    // Html.fromHtml.
                    SharedPreferencesUtils.setParam(mActivity, "uCode", uCode);
                    String uPhoneNum = user.getuPhoneNum();
                    String pname = user.getpName();
                    tvUserId.setText(Html.fromHtml("<u>" + uCode + "</u>"));

                    // The end date and product rows are only made visible here when a product name
                    // exists; nothing in this handler hides them again.
                    if (!TextUtils.isEmpty(pname)) {
                        shopDateLlayout.setVisibility(View.VISIBLE);
                        appNameLlayout.setVisibility(View.VISIBLE);
                    }

                    // With no phone number, the login and register block is shown, the bind row is
                    // hidden and "bind" is stored as false.
                    if (TextUtils.isEmpty(uPhoneNum)) {
                        mRelativeLayoutUserLoginRegister.setVisibility(View.VISIBLE);
                        mLinearLayoutBindPhone.setVisibility(View.GONE);
                        SharedPreferencesUtils.setParam(mActivity, "bind", false);
                    } else {
                        // With a phone number, focus moves to the grid, the bind row replaces
                        // login and register, and the full number and "bind" true are stored.
                        gvOrder.requestFocus();
                        gvOrder.setNextFocusRightId(position + 2184);
                        mRelativeLayoutUserLoginRegister.setVisibility(View.GONE);
                        mLinearLayoutBindPhone.setVisibility(View.VISIBLE);
                        SharedPreferencesUtils.setParam(mActivity, "phone", uPhoneNum);
                        SharedPreferencesUtils.setParam(mActivity, "bind", true);
                        // Numbers of 11 or more characters keep the first 3 and characters 7 to 10
                        // with "****" between them, and anything after the 11th character is
                        // dropped. For example, "12345678901" becomes "123****8901"; shorter
                        // numbers are shown unchanged.
                        if (!TextUtils.isEmpty(uPhoneNum) && uPhoneNum.length() >= 11) {
                            uPhoneNum = uPhoneNum.substring(0, 3) + "****" + uPhoneNum.substring(7, 11);
                        }
                        mTextViewPhone.setText(uPhoneNum);

                    }
                    String pEndTime = user.getpEndTime();

                    try {
                        tvProductName.setText(pname);
                        // days becomes the day count from now to the parsed pEndTime; if pEndTime
                        // is empty or parsing throws, days keeps its previous value.
                        if (!TextUtils.isEmpty(pEndTime))
                            days = DateUtils.getBetweenDay(new Date(), DateUtils.toDate(pEndTime));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The end date is shown as the raw server string, even when it could not be
                    // parsed.
                    tvStopDate.setText(pEndTime);

                }
            } else if (msg.what == 1) {
                // The product reply is filtered with the current days, which may still be the
                // preference value if this message arrives before the 202 reply.
                String s = (String) msg.obj;
                findProduct(s);
            } else if (msg.what == 8) {
                //官方接口返回的信息
                String s = (String) msg.obj;
                // canelDialog is called before the QR row is rebuilt.
                canelDialog();
                parsingOfficialAccounts(s);
            }
        }
    };

    /**
     * 初始化view
     */
    private void initView(View parent) {
        // Both types come from preferences with "" as the default, so the comparisons below never
        // see null from this source.
        apkType = SharedPreferencesUtils.getParam(mActivity, "apk_type", "");
        channelType = SharedPreferencesUtils.getParam(mActivity, "channel_type", "");

        // Without arguments, position stays 0 and JSESSIONID stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            position = bundle.getInt("position");
            JSESSIONID = bundle.getString("JSESSIONID");
        }
        mRadioButtonFragment1 = (RadioButton) parent.findViewById(R.id.iv_user_fragment_1);
        mRadioButtonFragment2 = (RadioButton) parent.findViewById(R.id.iv_user_fragment_2);
        mFrameLayout1 = (FrameLayout) parent.findViewById(R.id.fl_user_message_layout_1);
        mViewBg = (ImageView) parent.findViewById(R.id.view_user_message);
        // Up focus from both tabs goes to the position-based id.
        mRadioButtonFragment1.setNextFocusUpId(position + 2184);
        // Each tab gets a focus listener and a click listener with its own index, 0 for the first
        // tab and 1 for the second.
        mRadioButtonFragment1.setOnFocusChangeListener(new ImageViewTitleFocus(0));
        mRadioButtonFragment1.setOnClickListener(new ImageViewTitleClick(0));

        mRadioButtonFragment2.setNextFocusUpId(position + 2184);
        mRadioButtonFragment2.setOnFocusChangeListener(new ImageViewTitleFocus(1));
        mRadioButtonFragment2.setOnClickListener(new ImageViewTitleClick(1));
        mRadioButtonFragment2.setNextFocusLeftId(R.id.iv_user_fragment_1);
        // The second tab is only shown when apkType is exactly "xxtbkt".
        if (!TextUtils.equals("xxtbkt", apkType)) {
            mRadioButtonFragment2.setVisibility(View.GONE);
        }
        // Screen size comes from preferences with 1280 by 720 as the default. The large-screen
        // margins only apply when the width is at least 2048 and the height at least 1536, so 1920
        // by 1080 uses the default margins.
        int tv_width = (int) SharedPreferencesUtils.getParam(mActivity,"tv_width",1280);
        int tv_height = (int) SharedPreferencesUtils.getParam(mActivity,"tv_height",720);
        //LinearLayout布局
        mFragmentUserLlayout = (LinearLayout) parent.findViewById(R.id.fragment_user_message_llayout_);
        LinearLayout.LayoutParams lpFragmentUserLlayout = new LinearLayout.LayoutParams(
                WRAP_CONTENT,
                WRAP_CONTENT);
        // This first top margin is replaced in both branches below.
        lpFragmentUserLlayout.topMargin = (int) getResources().getDimension(R.dimen.h_20);
        if(tv_width >= 2048 && tv_height >= 1536){
            lpFragmentUserLlayout.topMargin = (int) getResources().getDimension(R.dimen.h_80);
        }else{
            lpFragmentUserLlayout.topMargin = (int) getResources().getDimension(R.dimen.h_20);
        }
        mFragmentUserLlayout.setLayoutParams(lpFragmentUserLlayout);

        mFragmentUserRlayout1 = (RelativeLayout) parent.findViewById(R.id.fragment_user_message_rlayout_1);
        LinearLayout.LayoutParams lpFragmentUserRlayout1 = new LinearLayout.LayoutParams(
                WRAP_CONTENT,
                WRAP_CONTENT);
        // Default left and top margins of h_80; large screens use h_70 on the left and h_180 on
        // top.
        lpFragmentUserRlayout1.setMargins((int) getResources().getDimension(R.dimen.h_80), (int) getResources().getDimension(R.dimen.h_80), 0, 0);
        if(tv_width >= 2048 && tv_height >= 1536){
            lpFragmentUserRlayout1.setMargins((int) getResources().getDimension(R.dimen.h_70), (int) getResources().getDimension(R.dimen.h_180), 0, 0);
        }else{
            lpFragmentUserRlayout1.setMargins((int) getResources().getDimension(R.dimen.h_80), (int) getResources().getDimension(R.dimen.h_80), 0, 0);
        }
        mFragmentUserRlayout1.setLayoutParams(lpFragmentUserRlayout1);

        mFragmentUserRlayout2 = (RelativeLayout) parent.findViewById(R.id.fragment_user_message_rlayout_2);
        LinearLayout.LayoutParams lpFragmentUserRlayout2 = new LinearLayout.LayoutParams(
                WRAP_CONTENT,
                WRAP_CONTENT);
        // Only a left margin here: h_80 by default, h_70 on large screens.
        lpFragmentUserRlayout2.setMargins((int) getResources().getDimension(R.dimen.h_80), 0, 0, 0);
        if(tv_width >= 2048 && tv_height >= 1536){
            lpFragmentUserRlayout2.setMargins((int) getResources().getDimension(R.dimen.h_70), 0, 0, 0);
        }else{
            lpFragmentUserRlayout2.setMargins((int) getResources().getDimension(R.dimen.h_80), 0, 0, 0);
        }
        mFragmentUserRlayout2.setLayoutParams(lpFragmentUserRlayout2);


        tvUserId = (TextView) parent.findViewById(R.id.tv_user_message_Id_number);//机顶盒号
        shopDateLlayout = (LinearLayout) parent.findViewById(R.id.user_message_shop_date_llayout_id);//到期时间
        appNameLlayout = (LinearLayout) parent.findViewById(R.id.user_message_app_name_llayout_id);//产品名字
        tvStopDate = (TextView) parent.findViewById(R.id.tv_user_message_stop_date);//到期时间
        tvProductName = (TextView) parent.findViewById(R.id.tv_user_message_product);//购买和免费使用的应用
        gvOrder = (GridViewTV) parent.findViewById(R.id.gvCourseDatails);//图片
        ivLogin = (ImageView) parent.findViewById(R.id.iv_fragment_user_message_login);//登录
        ivRegister = (ImageView) parent.findViewById(R.id.iv_fragment_user_message_register);//注册
        mRelativeLayoutUserLoginRegister = (RelativeLayout) parent.findViewById(R.id.rl_fragment_user_message_user_login_register);//登录注册的整个界面
        mLinearLayoutBindPhone = (LinearLayout) parent.findViewById(R.id.ll_fragment_user_message_user_bind_phone);//手机绑定信息页面（隐藏显示二开人用的手机号）
        mTextViewPhone = (TextView) parent.findViewById(R.id.tv_fragment_user_message_phone);//二开用户手机号码
        mTextViewVersion = (TextView) parent.findViewById(R.id.tv_user_message_version);//版本号
        mMainUpView = (MainUpView) parent.findViewById(R.id.mainUpView);//边框
        mImageViewUnlogin = (ImageView) parent.findViewById(R.id.iv_user_fragment_unlogin_button);//取消登录
        mTextViewZuncheng = (TextView) parent.findViewById(R.id.ll_user_fragment_zuncheng);
        mTextViewDevice = (TextView) parent.findViewById(R.id.tv_user_message_device);//设备信息
        mImageViewLine1 = (ImageView) parent.findViewById(R.id.iv_user_message_video_player_line_1);//播放器线路
        mImageViewLine2 = (ImageView) parent.findViewById(R.id.iv_user_message_video_player_line_2);
        mQrLayout = (RelativeLayout) parent.findViewById(R.id.rl_user_message_qr_layout);//二维码介绍部分
        // The QR block gets w_230 and h_300 margins at every screen size; the apkType rules below
        // may replace them.
        FrameLayout.LayoutParams lpQrLayout = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        lpQrLayout.setMargins((int)getResources().getDimension(R.dimen.w_230),(int)getResources().getDimension(R.dimen.h_300), 0, 0);
        if(tv_width >= 2048 && tv_height >= 1536){
            lpQrLayout.setMargins((int)getResources().getDimension(R.dimen.w_230),(int)getResources().getDimension(R.dimen.h_300), 0, 0);
        }else{
            lpQrLayout.setMargins((int)getResources().getDimension(R.dimen.w_230),(int)getResources().getDimension(R.dimen.h_300), 0, 0);
        }
        mQrLayout.setLayoutParams(lpQrLayout);
        mImageViewHongbao = (ImageView) parent.findViewById(R.id.iv_user_fragment_1_hongbao);//用户中心左二的提示图片
        mLinearLayoutQrBg = (LinearLayout) parent.findViewById(R.id.ll_user_message_qrcode_layout);//二维码信息
        mTextViewHint1 = (TextView) parent.findViewById(R.id.tv_user_message_hint_1);
        mTextViewHint2 = (TextView) parent.findViewById(R.id.tv_user_message_hint_2);
        mTextViewHint3 = (TextView) parent.findViewById(R.id.tv_user_message_hint_3);
        mTextViewHint4 = (TextView) parent.findViewById(R.id.tv_user_message_hint_4);
        mTextViewHint5 = (TextView) parent.findViewById(R.id.tv_user_message_fragment_bind_hint);
        mTextViewHint6 = (TextView) parent.findViewById(R.id.tv_user_message_hint_5);
        mTextViewHint7 = (TextView) parent.findViewById(R.id.tv_user_message_hint_6);
        ll_user_message_version_bg = (LinearLayout) parent.findViewById(R.id.ll_user_message_version_bg);//首页GridView下的产品信息

        // The grid handles clicks as orders, selection as border moves and focus as selection
        // clearing.
        gvOrder.setOnItemClickListener(this);
        gvOrder.setOnItemSelectedListener(this);
        gvOrder.setOnFocusChangeListener(this);
        gvOrder.setNextFocusUpId(position + 2184);

        mImageViewHongbao.setOnClickListener(this);
        ivLogin.setOnClickListener(this);
        ivLogin.setOnFocusChangeListener(this);
        ivRegister.setOnFocusChangeListener(this);
        ivRegister.setOnClickListener(this);
        // Left from the logout button leads back to the grid.
        mImageViewUnlogin.setNextFocusLeftId(R.id.gvCourseDatails);
        mImageViewUnlogin.setOnClickListener(this);
        mImageViewUnlogin.setOnFocusChangeListener(this);
        mImageViewLine1.setOnClickListener(this);
        mImageViewLine2.setOnClickListener(this);
        mImageViewLine1.setOnFocusChangeListener(this);
        mImageViewLine2.setOnFocusChangeListener(this);

        // Base text size w_24 for all info texts; the apkType branches below may change it.
        mTextViewDevice.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_24));//默认24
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



        // Initial days value from preferences with 0 as the default, so the product filter has a
        // value before the user reply arrives.
        days = (int) SharedPreferencesUtils.getParam(mActivity, "days", 0);


        // zskt_xc hides the first tab and uses white text at size w_22.
        if ("zskt_xc".equals(apkType)) {
            mRadioButtonFragment1.setVisibility(View.GONE);
            mTextViewHint1.setTextColor(getResources().getColor(R.color.white));
            mTextViewHint2.setTextColor(getResources().getColor(R.color.white));
            mTextViewHint3.setTextColor(getResources().getColor(R.color.white));
            mTextViewHint4.setTextColor(getResources().getColor(R.color.white));
            mTextViewHint5.setTextColor(getResources().getColor(R.color.white));
            mTextViewHint6.setTextColor(getResources().getColor(R.color.white));
            mTextViewHint7.setTextColor(getResources().getColor(R.color.white));
            tvUserId.setTextColor(getResources().getColor(R.color.white));
            tvProductName.setTextColor(getResources().getColor(R.color.white));
            tvStopDate.setTextColor(getResources().getColor(R.color.white));
            mTextViewVersion.setTextColor(getResources().getColor(R.color.white));
            mTextViewDevice.setTextColor(getResources().getColor(R.color.white));

            //设置字体大小
            mTextViewDevice.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_22));
            mTextViewPhone.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_22));
            mTextViewVersion.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_22));
            mTextViewHint1.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_22));
            mTextViewHint2.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_22));
            mTextViewHint3.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_22));
            mTextViewHint4.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_22));
            mTextViewHint5.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_22));
            mTextViewHint6.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_22));
            mTextViewHint7.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_22));
            tvStopDate.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_22));
            tvProductName.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_22));
            tvUserId.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_22));

            // The second line picture is moved right by w_300 inside its relative layout.
            RelativeLayout.LayoutParams lpImageViewLine2 = new RelativeLayout.LayoutParams(
                    WRAP_CONTENT,
                    WRAP_CONTENT);
            lpImageViewLine2.setMargins((int) getResources().getDimension(R.dimen.w_300), 0, 0, 0);
            mImageViewLine2.setLayoutParams(lpImageViewLine2);

            //二维码布局
            FrameLayout.LayoutParams lpQrLayout2 = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            // The QR block uses w_230 and h_350 margins at every screen size for this type.
            if(tv_width >= 2048 && tv_height >= 1536){
                lpQrLayout2.setMargins((int)getResources().getDimension(R.dimen.w_230),(int)getResources().getDimension(R.dimen.h_350), 0, 0);
            }else{
                lpQrLayout2.setMargins((int)getResources().getDimension(R.dimen.w_230),(int)getResources().getDimension(R.dimen.h_350), 0, 0);
            }
            mQrLayout.setLayoutParams(lpQrLayout2);



        }else if("xx_zw".equals(apkType)){
            // xx_zw uses text size w_22 and tighter top margins for the top block and the first
            // row.
            mTextViewDevice.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_22));
            mTextViewPhone.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_22));
            mTextViewVersion.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_22));
            mTextViewHint1.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_22));
            mTextViewHint2.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_22));
            mTextViewHint3.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_22));
            mTextViewHint4.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_22));
            mTextViewHint5.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_22));
            mTextViewHint6.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_22));
            mTextViewHint7.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_22));
            tvStopDate.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_22));
            tvProductName.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_22));
            tvUserId.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_22));
            LinearLayout.LayoutParams lpFragmentUserLlayout2 = new LinearLayout.LayoutParams(
                    WRAP_CONTENT,
                    WRAP_CONTENT);
            lpFragmentUserLlayout2.setMargins(0, (int) getResources().getDimension(R.dimen.h_10), 0, 0);
            mFragmentUserLlayout.setLayoutParams(lpFragmentUserLlayout2);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    WRAP_CONTENT,
                    WRAP_CONTENT);
            lp.setMargins((int) getResources().getDimension(R.dimen.w_80), (int) getResources().getDimension(R.dimen.h_74), 0, 0);
            mFragmentUserRlayout1.setLayoutParams(lp);


        }else if ("yx_xj".equals(apkType)) {
            // yx_xj only changes the text size to w_22.
            mTextViewDevice.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_22));
            mTextViewPhone.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_22));
            mTextViewVersion.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_22));
            mTextViewHint1.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_22));
            mTextViewHint2.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_22));
            mTextViewHint3.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_22));
            mTextViewHint4.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_22));
            mTextViewHint5.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_22));
            mTextViewHint6.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_22));
            mTextViewHint7.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_22));
            tvStopDate.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_22));
            tvProductName.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_22));
            tvUserId.setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_22));
        }else if("jkmy".equals(apkType)){
            // jkmy hides the first tab, uses black text with a red user id, and rearranges the
            // grid, info rows, buttons and QR block.
            mRadioButtonFragment1.setVisibility(View.GONE);
            mTextViewHint1.setTextColor(getResources().getColor(R.color.black));
            mTextViewHint2.setTextColor(getResources().getColor(R.color.black));
            mTextViewHint3.setTextColor(getResources().getColor(R.color.black));
            mTextViewHint4.setTextColor(getResources().getColor(R.color.black));
            mTextViewHint5.setTextColor(getResources().getColor(R.color.black));
            mTextViewHint6.setTextColor(getResources().getColor(R.color.black));
            mTextViewHint7.setTextColor(getResources().getColor(R.color.black));

            // The user id is the only text shown in red for this type.
            tvUserId.setTextColor(getResources().getColor(R.color.red));
            tvProductName.setTextColor(getResources().getColor(R.color.black));
            tvStopDate.setTextColor(getResources().getColor(R.color.black));
            mTextViewVersion.setTextColor(getResources().getColor(R.color.black));
            mTextViewDevice.setTextColor(getResources().getColor(R.color.black));

            //设置字体大小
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

            // Second line picture with a fixed w_132 by h_41 size and a w_300 left offset.
            RelativeLayout.LayoutParams lpImageViewLine2 = new RelativeLayout.LayoutParams(
                    (int)getResources().getDimension(R.dimen.w_132),
                    (int)getResources().getDimension(R.dimen.h_41));
            lpImageViewLine2.setMargins((int) getResources().getDimension(R.dimen.w_300), 0, 0, 0);
            mImageViewLine2.setLayoutParams(lpImageViewLine2);

            //免费使用的应用布局
            LinearLayout.LayoutParams lpFragmentUserLlayout3 = new LinearLayout.LayoutParams(
                    WRAP_CONTENT,
                    WRAP_CONTENT);
            // Grid margins of w_64 left and h_60 top for this type.
            lpFragmentUserLlayout3.setMargins((int) getResources().getDimension(R.dimen.w_64), (int) getResources().getDimension(R.dimen.h_60), 0, 0);
            gvOrder.setLayoutParams(lpFragmentUserLlayout3);


            //扫码绑定布局
            LinearLayout.LayoutParams lpFragmentUserLlayout2 = new LinearLayout.LayoutParams(
                    WRAP_CONTENT,
                    WRAP_CONTENT);
            lpFragmentUserLlayout2.setMargins((int) getResources().getDimension(R.dimen.w_64), (int) getResources().getDimension(R.dimen.h_16), 0, 0);
            mFragmentUserLlayout.setLayoutParams(lpFragmentUserLlayout2);

            //信息，版本号等布局
            LinearLayout.LayoutParams lpTextViewDevice = new LinearLayout.LayoutParams(
                    WRAP_CONTENT,
                    WRAP_CONTENT);
            lpTextViewDevice.setMargins((int) getResources().getDimension(R.dimen.w_84),  0, 0, 0);
            mTextViewDevice.setLayoutParams(lpTextViewDevice);

            LinearLayout.LayoutParams lpMessageVersionBg = new LinearLayout.LayoutParams(
                    WRAP_CONTENT,
                    WRAP_CONTENT);
            lpMessageVersionBg.setMargins((int) getResources().getDimension(R.dimen.w_64), 0, 0, 0);
            ll_user_message_version_bg.setLayoutParams(lpMessageVersionBg);
            appNameLlayout.setLayoutParams(lpMessageVersionBg);
            shopDateLlayout.setLayoutParams(lpMessageVersionBg);

            // The variables are reused with new params, which replace the ones set above for both
            // rows.
            lpFragmentUserRlayout1 = new LinearLayout.LayoutParams(
                    WRAP_CONTENT,
                    WRAP_CONTENT);
            lpFragmentUserRlayout1.setMargins((int) getResources().getDimension(R.dimen.w_150), (int)getResources().getDimension(R.dimen.h_100), 0, 0);
            mFragmentUserRlayout1.setLayoutParams(lpFragmentUserRlayout1);


            lpFragmentUserRlayout2 = new LinearLayout.LayoutParams(
                    WRAP_CONTENT,
                    WRAP_CONTENT);
            lpFragmentUserRlayout2.setMargins((int) getResources().getDimension(R.dimen.w_150), (int)getResources().getDimension(R.dimen.h_10), 0, 0);
            mFragmentUserRlayout2.setLayoutParams(lpFragmentUserRlayout2);

            // These params, with their w_150 left offset, are applied only to the register button.
            RelativeLayout.LayoutParams lpLogin = new RelativeLayout.LayoutParams(
                    (int)getResources().getDimension(R.dimen.w_134),
                    (int)getResources().getDimension(R.dimen.h_41));
            lpLogin.setMargins((int) getResources().getDimension(R.dimen.w_150), 0, 0, 0);
            ivRegister.setLayoutParams(lpLogin);

            // The version label is replaced with spaced text for this type.
            mTextViewHint4.setText("版  本  号：  ");

            //二维码布局
            FrameLayout.LayoutParams lpQrLayout2 = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            // The QR block moves to w_210 and h_230 for this type.
            lpQrLayout2.setMargins((int)getResources().getDimension(R.dimen.w_210),(int)getResources().getDimension(R.dimen.h_230), 0, 0);
            mQrLayout.setLayoutParams(lpQrLayout2);

        }

        // zk_yw has no branch above; it only hides this text view here.
        if ("zk_yw".equals(apkType)) {
            mTextViewZuncheng.setVisibility(View.GONE);
        }

        // Runs after the apkType branches, so for these three types it overrides any QR margins
        // set earlier. The current params are copied and only the left and top margins are
        // changed, to w_300 and h_200.
        if("xx_zw".equals(apkType) || "zk_yw".equals(apkType) || "yx_xj".equals(apkType)){
            FrameLayout.LayoutParams lplayout = new FrameLayout.LayoutParams(mQrLayout.getLayoutParams());
            lplayout.leftMargin = (int) mActivity.getResources().getDimension(R.dimen.w_300);
            lplayout.topMargin = (int) mActivity.getResources().getDimension(R.dimen.h_200);
            mQrLayout.setLayoutParams(lplayout);
        }



        // The focus border uses a no-draw bridge with a 200 ms move animation, the white_light_10
        // frame and fixed padding, and is brought in front of the other views.
        mMainUpView.setEffectBridge(new EffectNoDrawBridge());
        bridget = ((EffectNoDrawBridge) mMainUpView.getEffectBridge());
        bridget.setTranDurAnimTime(200);//动画时间
        mMainUpView.setUpRectResource(R.drawable.white_light_10);
        mMainUpView.setDrawUpRectPadding(new Rect(15, 15, 15, 10));
        mMainUpView.bringToFront();


        // The fun-login button is only looked up and wired for the FunTV channel; for other
        // channels ivFunLogin stays null.
        if (TextUtils.equals("FunTV", channelType)) {
            if(!inited){
                // Init is skipped when an earlier init callback already reported success.
                initFunTVData();
            }
            ivFunLogin = (ImageView)parent.findViewById(R.id.iv_fragment_user_message_funlogin);
            ivFunLogin.setOnFocusChangeListener(this);
            ivFunLogin.setOnClickListener(this);

            // initFunTVData assigns mHelper right away, so the default account is queried here,
            // possibly before the init callback has run.
            if(mHelper != null){
                account = mHelper.funGetDefAccount();
                // The button is shown only when a default account exists; its right focus points
                // to itself, so pressing right stays on it.
                if(account!=null){
                    ivFunLogin.setVisibility(View.VISIBLE);
                    ivFunLogin.setNextFocusRightId(R.id.iv_fragment_user_message_funlogin);
                }else{
                    ivFunLogin.setVisibility(View.GONE);

                }
            }else{
                initFunTVData();
            }
        }


        // The list and adapter are created here, after the apkType layout but before any worker
        // reply can reach initOrder.
        arrayList = new ArrayList<>();
        adapter = new OrderAdapter(mActivity, arrayList, position);
        // Right from the grid and from the register button goes to the position-based id.
        gvOrder.setNextFocusRightId(position + 2184);
        gvOrder.setAdapter(adapter);
        ivRegister.setNextFocusRightId(position + 2184);

        // The saved line type picks which line picture shows the focus image; values other than 0
        // and 1 keep the images from the layout.
        int video_player_line_type = (int) SharedPreferencesUtils.getParam(mActivity, "play_video_line_type", 0);
        if (video_player_line_type == 0) {
            mImageViewLine1.setImageResource(R.drawable.video_player_line_1_focus);
            mImageViewLine2.setImageResource(R.drawable.video_player_line_2);
        } else if (video_player_line_type == 1) {
            mImageViewLine1.setImageResource(R.drawable.video_player_line_1);
            mImageViewLine2.setImageResource(R.drawable.video_player_line_2_focus);
        }

        // The bind row starts visible; the 202 reply later decides between it and the login block.
        mLinearLayoutBindPhone.setVisibility(View.VISIBLE);
        // The version text is the app version name joined to the channel type by "_".
        mTextViewVersion.setText(SystemUtils.getAppVersionName(mActivity)+"_"+channelType);
        mTextViewDevice.setText("设备信息：  "+SystemUtils.getDeviceBrand()+"_"+SystemUtils.getSystemModel());

        // check with tab 0 shows the first page and sets the grid's up focus to the first tab,
        // replacing the position-based id set earlier.
        currentSelected = 0;
        check();


    }

    /**
     * Bridge of mMainUpView, kept so its animation time can be set.
     */
    private EffectNoDrawBridge bridget;

    @Override
    public void onClick(View v) {
        // Choosing a line swaps the two pictures and saves the type as 0 or 1, which initView
        // reads back on the next build.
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
            intent.putExtra("isForceLogin",false);
            intent.putExtra("apkType",apkType);
            intent.putExtra("channelType",channelType);
            intent.putExtra("JSESSIONID",preferencesManager.getAuthority());
            startActivityForResult(intent, 0);
        } else if (v.getId() == R.id.iv_fragment_user_message_register) {
            Intent intent = new Intent(mActivity, UserRegisterActivity.class);
            intent.putExtra("apkType",apkType);
            intent.putExtra("channelType",channelType);
            intent.putExtra("JSESSIONID",preferencesManager.getAuthority());
            startActivityForResult(intent, 0);
        } else if (v.getId() == R.id.riv_user_meesage_imageview_2) {
            currentSelected = 1;
            check();
        } else if (v.getId() == R.id.iv_user_fragment_unlogin_button) {
            // Logout asks for confirmation first.
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setTitle(R.string.dialog_hint).setMessage(R.string.dialog_message)
                    .setNeutralButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // "is_login" is cleared before the login screen opens with
                            // isForceLogin set to true.
                            SharedPreferencesUtils.setParam(getActivity(), "is_login", false);
                            Intent intent = new Intent(mActivity, UserLoginActivity.class);
                            intent.putExtra("isForceLogin",true);
                            intent.putExtra("apkType",apkType);
                            intent.putExtra("channelType",channelType);
                            intent.putExtra("JSESSIONID",preferencesManager.getAuthority());
                            startActivityForResult(intent, 0);
                        }
                    })
                    .setNegativeButton(R.string.dialog_canel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create().show();
        }
        else if (v.getId() == R.id.iv_fragment_user_message_funlogin) {

            // Two login routes: the neutral button logs in as a visitor, and the negative button
            // logs in with the default account read in initView; both report to mLoginCallback.
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setTitle("登录选择").setMessage("选择登录方式")
                    .setNeutralButton("游客登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mHelper.funVistorLogin(mLoginCallback);

                        }
                    })
                    .setNegativeButton("风行登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mHelper.funUserLogin(account, mLoginCallback, false);
                        }
                    }).create().show();
        }
    }

    /**
     * Opens the payment screen for the clicked grid position and grade id.
     */
    public void toOrderPage(final Integer number, final String gradeId) {
        // The class choice and startActivityForResult both run on this new thread.
        new Thread(new Runnable() {
            Intent intent;

            @Override
            public void run() {
                Class cls = null;
                // On a pad, every branch of the ternary gives PaymentActivity2; otherwise only
                // channels starting with "3jidi_phone_" get it.
                if (ToolUtils.isPad(getContext())) {
                    cls = apkType.contains("xxtbkt")?PaymentActivity2.class:"jkmy".equals(apkType)?PaymentActivity2.class:PaymentActivity2.class;
                } else if (channelType.startsWith("3jidi_phone_")) {
                    cls = PaymentActivity2.class;
                }
                // Any other device and channel leaves cls null, and nothing is opened.
                if (cls == null) {
                    return;
                }
                intent = new Intent(mActivity, cls);
                // The app type is read from preferences again instead of the field.
                String apk = (String) SharedPreferencesUtils.getParam(mActivity, "apk_type", "");
                intent.putExtra("apkType", apk);
                intent.putExtra("channelType", channelType);
                intent.putExtra("JSESSIONID", preferencesManager.getAuthority());
                intent.putExtra("number", number);
                String packageName = (String) SharedPreferencesUtils.getParam(mActivity,"packageName","");
                intent.putExtra("packageName", packageName);
                // days is sent as text, for example "100".
                intent.putExtra("days", "" + String.valueOf(days));
                String fromType = (String) SharedPreferencesUtils.getParam(mActivity,"fromType","");
                // orderFrom is the saved fromType followed by "userCenterPage"; an empty fromType
                // gives just "userCenterPage".
                intent.putExtra("orderFrom", fromType+"userCenterPage");
                intent.putExtra("entityId", "userCenterPageID");
                intent.putExtra("isOpenPayment",true);
                intent.putExtra("gradeId", gradeId);
                // The request code comes from Constans; onActivityResult shown here only acts on 0
                // and 1000.
                startActivityForResult(intent, Constans.PAY_REQUEST_PAY_CASH_CODE);
            }
        }).start();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Any ImageView that gains focus gets the border at scale 1.0, which means no zoom.
        if (hasFocus) {
            // 按照顺序：第一个参数当前的组件，第二个参数原先的组件，第三个参数放大倍数。
            // 创建过渡动画。
            if (v instanceof ImageView) {
                mMainUpView.setFocusView(v, mOldView, 1.0f);
                mOldView = v;
            }
        }
        // On focus the grid's selection is cleared through reflection; when focus leaves,
        // setSelection(-1) clears it as well.
        if (v instanceof GridView) {
            if (hasFocus) {
                settleUnselected(gvOrder);
            } else {
                gvOrder.setSelection(-1);
            }
        }
        // CheckBox views get the border the same way as images.
        if (hasFocus) {
            if (v instanceof CheckBox) {
                mMainUpView.setFocusView(v, mOldView, 1.0f);
                mOldView = v;
            }
        }

    }

    //解决GridView在获取焦点情况下取消其中一个Item的选中状态。
    public void settleUnselected(View gridView) {
        // setSelectionInt is looked up by reflection on GridView, made accessible and called with
        // -1.
        try {
            Class<?> gridViewClass = Class.forName("android.widget.GridView");
            Method[] methods = gridViewClass.getDeclaredMethods();
            for (Method m : methods) {
                // Every declared method with this name is invoked; any failure, such as a missing
                // method or refused access, is only printed.
                if ("setSelectionInt".equals(m.getName())) {
                    m.setAccessible(true);
                    m.invoke(gridView, -1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only acts when the selected item has a view.
        if (view != null) {
            // Selecting a grid item unchecks the second tab and resets its picture.
            mRadioButtonFragment2.setChecked(false);
            mRadioButtonFragment2.setBackgroundResource(R.drawable.change_code);

            // The selected item takes focus so the border can move from the previous view onto it.
            view.requestFocus();
            mMainUpView.setFocusView(view, mOldView, 1.0f);
            mOldView = view;

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Nothing is loaded lazily; all loading starts in initViews.
     */
    @Override
    protected void lazyLoad(View view) {

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

        // The grid position is sent as the order number, and the shown item's apk auto grade is
        // sent as gradeId.
        toOrderPage(position, gradeIdList.get(position));
    }

    /**
     * && binds tighter than ||, so this is true for request code 0 with RESULT_CANCELED (0), or
     * for request code 1000 with any result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0 && resultCode == 0 || requestCode == 1000) {
            // The grid takes focus back and the user info is fetched again, so a login,
            // registration or code change shows up.
            gvOrder.requestFocus();
            getData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Focus listener of the two tabs, holding the tab's index.
     */
    private class ImageViewTitleFocus implements View.OnFocusChangeListener {
        private int index;

        public ImageViewTitleFocus(int index) {
            this.index = index;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                if (v != null) {
                    // The border moves to the tab, which is brought to the front so the border
                    // does not hide it.
                    mMainUpView.setFocusView(v, mOldView, 1.0f);
                    v.bringToFront();
                    mOldView = v;
                    // Focusing the first tab shows the grid page and its background picture, which
                    // depends on apkType.
                    currentSelected = this.index;
                    if (currentSelected == 0) {
                        mFrameLayout1.setVisibility(View.VISIBLE);
                        mViewBg.setVisibility(View.VISIBLE);
                        mFrameLayout1.setVisibility(View.VISIBLE);
                        gvOrder.setVisibility(View.VISIBLE);
                        mRadioButtonFragment1.setChecked(true);
                        mRadioButtonFragment2.setChecked(false);

                        if ("zskt_xc".equals(apkType)) {
                            mViewBg.setBackgroundResource(R.drawable.zhishi_user_message_2_bg);
                        }else if("jkmy".equals(apkType)){
                            mViewBg.setBackgroundResource(R.drawable.jkmy_user_bg);
                        }else {
                            mViewBg.setBackgroundResource(R.drawable.user_message_2_bg);
                        }
                        mRadioButtonFragment2.setBackgroundResource(R.drawable.change_code);

                    } else if (currentSelected == 1) {
                        // Focusing the second tab opens ChangeCodeActivity at once, without a
                        // click.
                        mRadioButtonFragment2.setBackgroundResource(R.drawable.change_cod_checked);
                        toCard();

                    }

                }
            }
        }
    }

    /**
     * Opens ChangeCodeActivity with request code 1000, which onActivityResult answers by fetching
     * the user info again.
     */
    public void toCard(){
        Intent intent = new Intent(mActivity,ChangeCodeActivity.class);
        startActivityForResult(intent,1000);
            }


    /**
     * Click listener of the two tabs; it stores the index and applies it through check.
     */
    private class ImageViewTitleClick implements View.OnClickListener {
        private int index;

        public ImageViewTitleClick(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            currentSelected = index;
            check();
        }
    }

    private RadioButton mRadioButtonFragment1, mRadioButtonFragment2;
    private FrameLayout mFrameLayout1;
    private ImageView mViewBg;
    /**
     * 0 for the first tab and 1 for the second; check and the tab listeners read and write it.
     */
    private int currentSelected = 0;
    private TextView mTextViewZuncheng;
    /**
     * Applies currentSelected. Tab 0 shows the grid page with a background picture chosen by
     * apkType, and tab 1 opens ChangeCodeActivity. Other values change nothing.
     */
    private void check() {
        Log.i("TAG", "current:" + currentSelected);
        switch (currentSelected) {
            case 0: {
                mRadioButtonFragment1.setBackgroundResource(R.drawable.user_message_my_message_true);
                mRadioButtonFragment2.setBackgroundResource(R.drawable.change_code);
                mFrameLayout1.setVisibility(View.VISIBLE);
                mRadioButtonFragment1.setChecked(true);

                mViewBg.setVisibility(View.VISIBLE);
                mFrameLayout1.setVisibility(View.VISIBLE);
                gvOrder.setVisibility(View.VISIBLE);
                mRadioButtonFragment2.setChecked(false);
                if ("zskt_xc".equals(apkType)) {
                    mViewBg.setBackgroundResource(R.drawable.zhishi_user_message_2_bg);
                    // The existing layout params are copied so that only the margins change.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(mViewBg.getLayoutParams());
                    layoutParams.topMargin = 0;
                    mViewBg.setLayoutParams(layoutParams);
                } else if("jkmy".equals(apkType)){
                    mViewBg.setBackgroundResource(R.drawable.jkmy_user_bg);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(mViewBg.getLayoutParams());
                    layoutParams.topMargin = 0;
                    // For jkmy, the background gets w_52 left, h_52 top and w_16 right margins.
                    layoutParams.setMargins((int)getResources().getDimension(R.dimen.w_52), (int)getResources().getDimension(R.dimen.h_52), (int)getResources().getDimension(R.dimen.w_16), 0);
                    mViewBg.setLayoutParams(layoutParams);
                }
                else {
                    mViewBg.setBackgroundResource(R.drawable.user_message_2_bg);
                }

            }
            break;
            case 1: {
                mRadioButtonFragment2.setBackgroundResource(R.drawable.change_cod_checked);
                toCard();

            }
            break;
            default:
                break;
        }
        // Up from the grid leads to whichever tab is selected.
        if (currentSelected == 0) {
            gvOrder.setNextFocusUpId(R.id.iv_user_fragment_1);
        } else if (currentSelected == 1) {
            gvOrder.setNextFocusUpId(R.id.iv_user_fragment_2);
        }
    }


    /**
     * Gets the FunSdkHelper instance, sets its debug flag and starts init with the hosting
     * activity.
     */
    public void initFunTVData() {
        mHelper = FunSdkHelper.getInstance();
        mHelper.testDebug(funTvTestDebug);
        // The callback only records whether init succeeded in inited.
        mHelper.funInit(getActivity(),new IFunInitCallback() {
            @Override
            public void onInitSuccess(String s) {
                inited = true;
            }

            @Override
            public void onInitFailed(int errCode, String errMsg) {
                inited = false;

            }
        });
    }
    /**
     * Login results from the FunTV SDK. On success the account goes to insertUserFun on a thread
     * of its own, with the JSESSIONID from the fragment arguments rather than
     * preferencesManager.getAuthority(). Failure is only logged, and cancel does nothing.
     */
    private IFunLoginCallback mLoginCallback = new IFunLoginCallback() {
        @Override
        public void onLoginSuccess(final GameAccount mGameAccount) {
            // The log line holds the user name, user type and login id; the password is only
            // passed to insertUserFun.
            String s = "funUserName="+mGameAccount.getFunUserName()
                    +", funUserType="+mGameAccount.getFunUserType()
                    +", gameLoginId="+mGameAccount.getGameLoginId();
            Log.i("UserFragment", "onLoginSuccess, "+s);
            new Thread(new Runnable() {
                // The account is kept in a field of the runnable for use on the new thread.
                private GameAccount gameAccount = mGameAccount;
                @Override
                public void run() {
                    // The result of insertUserFun is not used, and nothing on screen changes after
                    // a fun login.
                    PaymengManager.insertUserFun(gameAccount.getGameLoginId(), gameAccount.getGameLoginPwd(), gameAccount.getFunUserName(), JSESSIONID);
                }
            }).start();

        }

        @Override
        public void onLoginFailed(int errdCode, String errdMsg) {
            Log.i("UserFragment", "funLogin(), onFailure, errdCode = " + errdCode);


        }

        @Override
        public void onLoginCancel(int errCode) {

        }
    };

}
