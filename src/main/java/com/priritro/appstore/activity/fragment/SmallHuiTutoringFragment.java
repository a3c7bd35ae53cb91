/*
 * Builds a focus-driven tutoring page with two tabs. One tab shows a six-step VIP tutorial whose
 * numbered labels swap a content image as they gain focus; the other hides the tutorial and shows
 * a single background image. initViews reads saved user values from SharedPreferences, binds the
 * views, builds the numbered step row in code and wires every focus and click listener, while all
 * image changes go through glideLoadingImage. Resending the SMS runs the SDK call on a new thread
 * and posts the result to MyHandler, which parses it on the handler's thread. The order buttons
 * open the payment screen through toOrderPage with the cached user values as extras.
 */
package com.priritro.appstore.activity.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priritro.appstore.R;
import com.priritro.appstore.manager.sharePer.SharedPreferencesUtils;
import com.priritro.appstore.pojo.User;
import com.priritro.payment.activity.PaymentActivity2;
import com.priritro.payment.utils.ToolUtils;
import com.priritro.sdk.manager.SJDsdkManager;
import com.priritro.sdk.utils.Constans;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class SmallHuiTutoringFragment extends BaseFragment implements View.OnFocusChangeListener {

    /**
     * Base for the remote tutorial images: the host comes from the ott.server system property,
     * with a fallback, and each caller appends a file name to it.
     */
    private static final String XIAOHUI_PICS = System.getProperty("ott.server", "http://assets.example") + "/upload/pics/xiaohui/";

    private RadioButton use_xiaohui_teacher_button;
    private RadioButton free_access_button;
    /**
     * Holds the six step labels built in initViews; TextViewNumberFocus indexes into this array,
     * so it must be filled before any label can take focus.
     */
    private TextView[] textViews;
    /**
     * Created in initViews and emptied in onDestroy, so resend results that arrive after
     * destruction are never handled.
     */
    private MyHandler handler;
    private int position;                       //传递进来的位置，设置上导航的id
    private LinearLayout ll_vip_answer_questions_coach_step_bg;            //VIP使用步骤
    private ImageView iv_vip_answer_questions_coach_bg;             //VIP使用教程---左半部分
    private ImageView iv_vip_answer_questions_coach_content;        //VIP使用教程---右半部分
    private ImageView iv_china_merchants_image;                     //VIP使用教程---开通按钮（招行）
    private ImageView iv_vip_image;                                 //VIP使用教程---开通按钮（招行）图标
    private ImageView iv_download_xiaohui_image;                    //VIP使用教程---下载小惠按钮
    private ImageView iv_resend_sms_image;                          //VIP使用教程---重新发送短信
    private ImageView iv_download_xiaohui_zxing;                    //VIP使用教程---下载小惠二维码
    /**
     * Read from preferences with a default of 0; a value of 0 makes the resend click open the
     * order page instead of sending.
     */
    private int days;                                           //会员剩余天数
    private User user;                                         //用户基本信息
    /**
     * An empty saved phone also sends the resend click to the order page.
     */
    private String phone;
    /**
     * Fixed grade id set in initViews and passed by both order-page calls in this class.
     */
    private String gradeId;
    private String apkType;
    private String channelType;
    private String uCode;

    @Override
    protected int setContentView() {
        return R.layout.fragment_small_hui_tutoring;
    }

    /**
     * Nothing is deferred here; all setup runs in initViews.
     */
    @Override
    protected void lazyLoad(View view) {

    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Without arguments position stays 0, so the up-focus id set below becomes 2184.
        if (getArguments() != null) {
            position = getArguments().getInt("position");           //获取传递进来的位置，设置上导航的id
        }
        gradeId = "84500042-a0a3-498a-a523-e8a9d010cc2c";
        handler = new MyHandler(this);
        apkType = SharedPreferencesUtils.getParam(mActivity, "apk_type", "");
        channelType = SharedPreferencesUtils.getParam(mActivity, "channel_type", "");
        uCode = SharedPreferencesUtils.getParam(mActivity, "uCode", "");
        // getParam with an int default is cast to int here; a missing key gives 0.
        days = (int) SharedPreferencesUtils.getParam(mActivity, "days", 0);
        phone = SharedPreferencesUtils.getParam(mActivity, "phoneNumber", "");
        ll_vip_answer_questions_coach_step_bg = (LinearLayout) findViewById(R.id.ll_vip_answer_questions_coach_step_bg);
        iv_vip_answer_questions_coach_content = (ImageView) findViewById(R.id.iv_vip_answer_questions_coach_content);
        iv_china_merchants_image = (ImageView) findViewById(R.id.iv_china_merchants_image);
        iv_download_xiaohui_image = (ImageView) findViewById(R.id.iv_download_xiaohui_image);
        iv_resend_sms_image = (ImageView) findViewById(R.id.iv_resend_sms_image);
        iv_download_xiaohui_zxing = (ImageView) findViewById(R.id.iv_download_xiaohui_zxing);
        iv_vip_answer_questions_coach_bg = (ImageView) findViewById(R.id.iv_vip_answer_questions_coach_bg);
        iv_vip_image = (ImageView) findViewById(R.id.iv_vip_image);

        use_xiaohui_teacher_button = (RadioButton) findViewById(R.id.use_xiaohui_teacher_button);
        free_access_button = (RadioButton) findViewById(R.id.free_access_button);
        // Pressing up from either tab moves focus to the view with id position + 2184, while left
        // and right link the two tabs to each other.
        use_xiaohui_teacher_button.setNextFocusUpId(position+2184);            //设置左导航栏的焦点捕获
        use_xiaohui_teacher_button.setNextFocusRightId(R.id.free_access_button);
        free_access_button.setNextFocusUpId(position+2184);            //设置左导航栏的焦点捕获
        free_access_button.setNextFocusLeftId(R.id.use_xiaohui_teacher_button);

        use_xiaohui_teacher_button.setOnFocusChangeListener(this);
        free_access_button.setOnFocusChangeListener(this);
        // Must run after the findViewById calls above, because it loads images into those views.
        initLoadingImage();

        //动态创建文本控件用于显示步骤标号
        textViews = new TextView[6];
        // number runs one ahead of i, so the labels read 1 to 6.
        int number = 0;
        for (int i = 0; i < 6; i++) {
            number++;
            String coachStepNumber = Integer.toString(number);
            textViews[i] = new TextView(mActivity);
            textViews[i].setTextColor(Color.parseColor("#436EEE"));
            textViews[i].setTextSize(dimenUtils.dimenOfFloatAct(R.dimen.w_22));        //设置文本控件中字体大小
            textViews[i].setText(coachStepNumber);
            // Ids 291 to 296 let TextViewNumberFocus find the focused label by comparing view ids.
            textViews[i].setId(i + 291);
            textViews[i].setFocusable(true);
            textViews[i].setFocusableInTouchMode(true);
            textViews[i].setOnFocusChangeListener(new TextViewNumberFocus(i));
            //设置文本控件的大小、在布局中的位置以及 textView 值
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    (int) getResources().getDimension(R.dimen.w_40),
                    (int) getResources().getDimension(R.dimen.h_40));

            layoutParams.setMargins(
                    (int) getResources().getDimension(R.dimen.w_12),
                    0, 0, 0);

            textViews[i].setLayoutParams(layoutParams);
            textViews[i].setPadding((int) getResources().getDimension(R.dimen.w_12), 0, 0, 0);
            //设置焦点移动
            textViews[i].setNextFocusUpId(R.id.use_xiaohui_teacher_button);
            //添加控件
            ll_vip_answer_questions_coach_step_bg.addView(textViews[i]);
            // An arrow follows every label except the last, so the row ends up with 11 children: 6
            // labels and 5 arrows.
            if(i != 5){
                //动态创建 ImageView，并把它添加至数字标识符之后
                ImageView arrowImageView = new ImageView(mActivity);
                LinearLayout.LayoutParams layoutParams01 = new LinearLayout.LayoutParams(
                        (int) getResources().getDimension(R.dimen.w_10),
                        (int) getResources().getDimension(R.dimen.h_17));
                layoutParams01.setMargins(
                        (int) getResources().getDimension(R.dimen.w_6),
                        (int) getResources().getDimension(R.dimen.h_8), 0, 0);
                //设置 ImageView 居中对齐
                arrowImageView.setImageResource(R.drawable.blue_arrow);
                arrowImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                arrowImageView.setLayoutParams(layoutParams01);
                ll_vip_answer_questions_coach_step_bg.addView(arrowImageView);
            }
        }
        //进来时默认选中
         textViews[0].requestFocus();

        // Swaps the open-VIP button between its focused and default drawables.
        iv_vip_image.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    glideLoadingImage(R.drawable.vip_focus, iv_vip_image, DiskCacheStrategy.RESULT);
                } else {
                    glideLoadingImage(R.drawable.vip_default, iv_vip_image, DiskCacheStrategy.RESULT);
                }
            }
        });
        iv_download_xiaohui_image.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    glideLoadingImage(R.drawable.download_xiaohui_focus, iv_download_xiaohui_image, DiskCacheStrategy.RESULT);
                    // The download QR image is visible only while the download button holds focus
                    // and is removed from layout when focus leaves.
                    iv_download_xiaohui_zxing.setVisibility(View.VISIBLE);
                    glideLoadingImage(R.drawable.download_xiaohuiapp_zxing, iv_download_xiaohui_zxing, DiskCacheStrategy.RESULT);
                } else {
                    glideLoadingImage(R.drawable.download_xiaohui_default, iv_download_xiaohui_image, DiskCacheStrategy.RESULT);
                    iv_download_xiaohui_zxing.setVisibility(View.GONE);
                }
            }
        });
        iv_resend_sms_image.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    glideLoadingImage(R.drawable.resend_sms_focus, iv_resend_sms_image, DiskCacheStrategy.RESULT);
                } else {
                    glideLoadingImage(R.drawable.resend_sms_default, iv_resend_sms_image, DiskCacheStrategy.RESULT);
                }
            }
        });
        iv_resend_sms_image.setOnClickListener(new View.OnClickListener() {                   //发送短信
            @Override
            public void onClick(View v) {
                // When days is 0 or no phone is saved, a toast is shown and the order page opens
                // with number 0 instead of calling the SDK.
                if(days == 0 || TextUtils.isEmpty(phone)){
                    Toast.makeText(mActivity, getResources().getString(R.string.vip_resend_sms ) , Toast.LENGTH_LONG).show();
                    toOrderPage(0, gradeId);
                }else{
                    resendSMS();
                }
            }
        });
        // Clicking the VIP button always goes to the order page with number 0 and the fixed grade
        // id.
        iv_vip_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toOrderPage(0, gradeId);
            }
        });
    }

    /**
     * The SDK call runs on a new thread so it does not block the caller; its result travels back
     * through handler as message what 1.
     */
    private void resendSMS() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = SJDsdkManager.resendSMS(phone,apkType,preferencesManager.getAuthority());
                // The result may be null or empty; parsingResendSMS ignores those, and MyHandler
                // acts only on what 1.
                Message message = handler.obtainMessage(1, result);
                message.sendToTarget();
            }
        }).start();
    }

    /**
     * Ignores an empty result and the literal text "null" before attempting to parse JSON.
     */
    private void parsingResendSMS(String result) {
        if (!TextUtils.isEmpty(result) && !"null".equals(result)) {
            try {
                JSONObject jb = new JSONObject(result);
                String status = jb.optString("code");
                String msg = jb.optString("msg");
                // Only codes 0000 and 0002 show the server's msg as a toast; any other code, or
                // JSON that fails to parse, shows nothing to the user.
                if ("0000".equals(status)) {
                    Toast.makeText(mActivity, msg , Toast.LENGTH_LONG).show();
                } else if ("0002".equals(status)) {
                    Toast.makeText(mActivity, msg , Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Focus listener for one step label; number is the label's index in textViews and selects
     * which tutorial image to show.
     */
    private class TextViewNumberFocus implements View.OnFocusChangeListener {
        private int number;

        public TextViewNumberFocus(int number) {
            this.number = number;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                // number comes from the 0 to 5 construction loop, so it is always below the array
                // length of 6.
                if (number < textViews.length) {
                    //设置全部textView的选中效果
                    for (int i = 0; i < textViews.length; i++) {
                        // Matching by id highlights only the label that just gained focus, e.g.
                        // the view with id 293 is textViews[2].
                        if (textViews[i].getId() == v.getId()) {
                            textViews[i].setBackgroundResource(R.drawable.step_focus);
                            textViews[i].setTextColor(Color.WHITE);
                        }
                    }
                }
                // Each step index maps to one remote tutorial image, e.g. index 2 loads the third
                // image; Glide's disk cache is skipped for these loads.
                if (number == 0) {
                    glideLoadingImage(XIAOHUI_PICS + "vip_answer_questions_coach_one.png", iv_vip_answer_questions_coach_content, DiskCacheStrategy.NONE);
                } else if (number == 1) {
                    glideLoadingImage(XIAOHUI_PICS + "vip_answer_questions_coach_two.png", iv_vip_answer_questions_coach_content, DiskCacheStrategy.NONE);
                } else if (number == 2) {
                    glideLoadingImage(XIAOHUI_PICS + "vip_answer_questions_coach_three.png", iv_vip_answer_questions_coach_content, DiskCacheStrategy.NONE);
                } else if (number == 3) {
                    glideLoadingImage(XIAOHUI_PICS + "vip_answer_questions_coach_four.png", iv_vip_answer_questions_coach_content, DiskCacheStrategy.NONE);
                } else if (number == 4) {
                    glideLoadingImage(XIAOHUI_PICS + "vip_answer_questions_coach_five.png", iv_vip_answer_questions_coach_content, DiskCacheStrategy.NONE);
                } else if (number == 5) {
                    glideLoadingImage(XIAOHUI_PICS + "vip_answer_questions_coach_six.png", iv_vip_answer_questions_coach_content, DiskCacheStrategy.NONE);
                }
            } else {
                // On losing focus, only this label returns to no background and the blue text
                // color it was built with.
                textViews[number].setBackgroundResource(0);
                textViews[number].setTextColor(Color.parseColor("#436EEE"));
            }
        }
    }

    /**
     * Non-pad devices get PaymentActivity2 only for channels starting with "3jidi_phone_". Any
     * other channel leaves activityClass null.
     */
    public void toOrderPage(final Integer number,final String gradeId) {
        //跳转到支付大厅
        new Thread(new Runnable() {
            // Built inside run, so it holds whatever preference values are current when the thread
            // starts.
            Intent intent;

            @Override
            public void run() {
                Class activityClass = null;
                if (ToolUtils.isPad(getContext())){
                    // On pads, every apkType opens the payment screen PaymentActivity2.
                    if (apkType.contains("xxtbkt") )
                        activityClass = PaymentActivity2.class;
                    else
                        activityClass = PaymentActivity2.class;
                }else {
                    if (channelType.startsWith("3jidi_phone_")){
                        activityClass = PaymentActivity2.class;
                    }
                }
                // When no payment screen applies, the thread ends here and the click has no
                // visible effect.
                if (activityClass == null) {
                    return;
                }
                intent = new Intent(mActivity, activityClass);
                intent.putExtra("apkType", apkType);
                intent.putExtra("channelType", channelType);
                intent.putExtra("JSESSIONID", preferencesManager.getAuthority());
                intent.putExtra("uCode", uCode);
                intent.putExtra("number", number);
                // packageName and fromType are read fresh from preferences at click time, not
                // cached in initViews.
                intent.putExtra("packageName", (String) SharedPreferencesUtils.getParam(mActivity, "packageName", ""));
                // days is sent as a string, e.g. 30 becomes "30".
                intent.putExtra("days",  ""+days);
                // fromType is prefixed to a fixed suffix, e.g. fromType "abc" gives
                // "abcuserCenterPage" and an empty value gives "userCenterPage".
                intent.putExtra("orderFrom", (String)SharedPreferencesUtils.getParam(mActivity,"fromType","")+"userCenterPage");
                intent.putExtra("entityId", "userCenterPageID");
                intent.putExtra("isOpenPayment", true);                                                 //是否展示支付界面 true 展示
                intent.putExtra("gradeId",gradeId);                                                    //年级id
                //打开支付页面
                startActivityForResult(intent, Constans.PAY_REQUEST_PAY_CASH_CODE);
            }
        }).start();
    }


    /**
     * Holds the fragment only weakly, so a queued message does not keep the fragment alive.
     */
    private static class MyHandler extends Handler {
        WeakReference<SmallHuiTutoringFragment> weakReference;

        public MyHandler(SmallHuiTutoringFragment smallHuiTutoringFragment) {
            weakReference = new WeakReference<SmallHuiTutoringFragment>(smallHuiTutoringFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Returns null once the fragment has been collected, and the message is then dropped.
            SmallHuiTutoringFragment smsFragment = weakReference.get();
            if (smsFragment != null) {
                String resultStr = (String) msg.obj;
                if (msg.what == 1) {
                    smsFragment.parsingResendSMS(resultStr);
                }
            }
        }
    }

    /**
     * Handles focus for both tabs: the tab that gains focus highlights itself, resets the other
     * tab and shows or hides the tutorial views.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        //判断是哪个RadioGroup按钮
        int radioButtonId = v.getId();
        if (radioButtonId == R.id.use_xiaohui_teacher_button) {   //使用小惠教程
            // v is used by getId above, so the null check here cannot change the outcome.
            if (hasFocus && v != null) {
                glideLoadingImage(R.drawable.use_xiaohui_teacher_focus, use_xiaohui_teacher_button, DiskCacheStrategy.RESULT);
                glideLoadingImage(R.drawable.free_access_default, free_access_button, DiskCacheStrategy.RESULT);
                glideLoadingImage(R.drawable.vip_answer_questions_coach_bg, iv_vip_answer_questions_coach_bg, DiskCacheStrategy.NONE);
                ll_vip_answer_questions_coach_step_bg.setVisibility(View.VISIBLE);
                iv_vip_answer_questions_coach_content.setVisibility(View.VISIBLE);
                iv_china_merchants_image.setVisibility(View.VISIBLE);
                iv_vip_image.setVisibility(View.VISIBLE);
                iv_download_xiaohui_image.setVisibility(View.VISIBLE);
                iv_resend_sms_image.setVisibility(View.VISIBLE);
            } else {
                // On blur the tab reloads its focused drawable, so it stays highlighted until the
                // other tab gains focus and sets it back to default.
                glideLoadingImage(R.drawable.use_xiaohui_teacher_focus, use_xiaohui_teacher_button, DiskCacheStrategy.RESULT);
            }
        } else if (radioButtonId == R.id.free_access_button) {       //免费接入申请
            if (hasFocus && v != null) {
                glideLoadingImage(R.drawable.free_access_focus, free_access_button, DiskCacheStrategy.RESULT);
                glideLoadingImage(R.drawable.use_xiaohui_teacher_default, use_xiaohui_teacher_button, DiskCacheStrategy.RESULT);
                // The access tab replaces the tutorial background with a remote image and hides
                // the whole step and button area.
                glideLoadingImage(XIAOHUI_PICS + "free_access_content_bg.png", iv_vip_answer_questions_coach_bg, DiskCacheStrategy.NONE);
                ll_vip_answer_questions_coach_step_bg.setVisibility(View.GONE);
                iv_vip_answer_questions_coach_content.setVisibility(View.GONE);
                iv_china_merchants_image.setVisibility(View.GONE);
                iv_vip_image.setVisibility(View.GONE);
                iv_download_xiaohui_image.setVisibility(View.GONE);
                iv_resend_sms_image.setVisibility(View.GONE);
            } else {
                glideLoadingImage(R.drawable.free_access_focus, free_access_button, DiskCacheStrategy.RESULT);
            }
        }
    }

    /**
     * Sets the starting look to match the tutorial tab being selected: tutorial background,
     * default button images and the tutorial tab highlighted.
     */
    private void initLoadingImage() {
        glideLoadingImage(R.drawable.vip_answer_questions_coach_bg, iv_vip_answer_questions_coach_bg, DiskCacheStrategy.NONE);
        glideLoadingImage(R.drawable.vip_default, iv_vip_image, DiskCacheStrategy.RESULT);
        glideLoadingImage(XIAOHUI_PICS + "china_merchants_image.png", iv_china_merchants_image, DiskCacheStrategy.NONE);
        glideLoadingImage(R.drawable.download_xiaohui_default, iv_download_xiaohui_image, DiskCacheStrategy.RESULT);
        glideLoadingImage(R.drawable.resend_sms_default, iv_resend_sms_image, DiskCacheStrategy.RESULT);

        glideLoadingImage(R.drawable.use_xiaohui_teacher_focus, use_xiaohui_teacher_button, DiskCacheStrategy.RESULT);
        glideLoadingImage(R.drawable.free_access_default, free_access_button, DiskCacheStrategy.RESULT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending message, so a resend result arriving later is not
        // parsed.
        handler.removeCallbacksAndMessages(null);
    }

}
