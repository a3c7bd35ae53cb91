/*
 * Runs one screen for both account registration and password reset, chosen by the ModelName Intent
 * extra. The verify control validates the phone number; a worker thread then requests a
 * verification code through UserManager.verify and posts the reply as what 50. The same thread
 * posts a what 100 tick each second for 60 seconds, then a what 200 that re-enables the control.
 * The submit control validates phone, code and password, shows a dialog and calls
 * UserManager.register or findPassword off the main thread, posting the reply as what 300 or 400.
 * All replies are handled on the main thread by handler, and onDestroy stops the countdown and
 * drops queued messages.
 */
package com.priritro.payment.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priritro.appstore.answer.activity.BaseActivity;
import com.priritro.payment.R;
import com.priritro.appstore.manager.sharePer.SharedPreferencesUtils;
import com.priritro.payment.manager.user.UserManager;
import com.priritro.payment.utils.ToolUtils;
import com.priritro.payment.utils.UserLoginRegisterUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRegisterActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvPhone, tvVerify, tvPassword;
    private TextView tvModelName, tvVerifyText, tvBackHint1, tvBackHint2;
    private EditText etPhone, etVerify, etNewPassword;
    private RelativeLayout rlVerifyButton;
    private ImageView ivRegisterButton, ivBackButton;

    private int modelName = 0; //0注册，1密码重置

    private String JSESSIONID;

    private String uCode;
    private String apkType;
    private String channelType;
    private String dicname;
    private String uniqueStr;

    /**
     * True while a countdown runs: each what 100 tick sets it and what 200 clears it, and a tap
     * while it is true only shows the too-fast toast.
     */
    private boolean isGetVerify = false;

    /**
     * Holds the worker that sends the verify request and runs the countdown, so onDestroy can
     * interrupt it.
     */
    private Thread countdownThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_register);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Interrupting wakes the worker out of Thread.sleep, and the caught InterruptedException
        // ends the loop before what 200 is sent.
        if (countdownThread != null) {
            countdownThread.interrupt();
        }
        // A null token removes every pending message of this handler, so no tick or reply reaches
        // views after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initView() {

        tvPhone = (TextView) findViewById(R.id.tv_user_register_activity_phone);
        tvVerify = (TextView) findViewById(R.id.tv_user_register_activity_verify);
        tvPassword = (TextView) findViewById(R.id.tv_user_register_activity_password);
        tvModelName = (TextView) findViewById(R.id.tv_user_register_model_name);

        etPhone = (EditText) findViewById(R.id.et_register_activity_user_login_phone);
        etVerify = (EditText) findViewById(R.id.et_register_activity_user_verify);
        etNewPassword = (EditText) findViewById(R.id.et_register_activity_user_new_password);
        rlVerifyButton = (RelativeLayout) findViewById(R.id.rl_user_register_activity_verify_button);
        tvVerifyText = (TextView) findViewById(R.id.tv_user_register_activity_verify_text);
        ivRegisterButton = (ImageView) findViewById(R.id.iv_user_register_activity_register_button);
        ivBackButton = (ImageView) findViewById(R.id.iv_user_activity_back_button);

        tvBackHint1 = (TextView) findViewById(R.id.tv_activity_phone_hint1);
        tvBackHint2 = (TextView) findViewById(R.id.tv_activity_phone_hint2);

        // Sizes come from dimension resources scaled by the inherited densityDpi, the same way as
        // the login screen.
        tvBackHint1.setTextSize(dimenUtils.dimenOfFloatAct(densityDpi, R.dimen.w_16));
        tvBackHint2.setTextSize(dimenUtils.dimenOfFloatAct(densityDpi, R.dimen.w_16));
        tvModelName.setTextSize(dimenUtils.dimenOfFloatAct(densityDpi, R.dimen.w_30));

        tvPhone.setTextSize(dimenUtils.dimenOfFloatAct(densityDpi, R.dimen.w_26));
        tvVerify.setTextSize(dimenUtils.dimenOfFloatAct(densityDpi, R.dimen.w_26));
        tvPassword.setTextSize(dimenUtils.dimenOfFloatAct(densityDpi, R.dimen.w_26));

        etPhone.setTextSize(dimenUtils.dimenOfFloatAct(densityDpi, R.dimen.w_26));
        etVerify.setTextSize(dimenUtils.dimenOfFloatAct(densityDpi, R.dimen.w_26));
        etNewPassword.setTextSize(dimenUtils.dimenOfFloatAct(densityDpi, R.dimen.w_26));
        tvVerifyText.setTextSize(dimenUtils.dimenOfFloatAct(densityDpi, R.dimen.w_22));

        ivBackButton.setOnClickListener(this);
        rlVerifyButton.setOnClickListener(this);
        rlVerifyButton.setOnFocusChangeListener(new ButtonFocus());
        ivRegisterButton.setOnClickListener(this);

        Intent intent = getIntent();
        // uCode is taken from shared preferences, not from the uCode extra the login screen
        // passes.
        uCode = SharedPreferencesUtils.getParam(this, "uCode", "");
        apkType = intent.getStringExtra("apkType");
        channelType = intent.getStringExtra("channelType");
        JSESSIONID = intent.getStringExtra("JSESSIONID");

        // Defaults to 0, registration, when the extra is absent, for example when the screen is
        // opened directly and not from the login screen's reset control.
        modelName = intent.getIntExtra("ModelName", 0);

        dicname = SharedPreferencesUtils.getParam(this, "dicname", "");
        // TextUtils.isEmpty is also true for null, so a missing value becomes ""; a stored "abc"
        // becomes "/abc/".
        if (TextUtils.isEmpty(dicname)) {
            dicname = "";
        } else {
            dicname = "/" + dicname + "/";
        }
        uniqueStr = ToolUtils.createUniqueID(this);

        // Reset mode swaps the title text and the submit image; registration keeps the layout
        // defaults.
        if (modelName == 1) {
            tvModelName.setText(R.string.user_register_model);
            ivRegisterButton.setImageDrawable(getResources().getDrawable(R.drawable.user_find_button));
        }
        // Pre-fills the last saved phone number, as the login screen does.
        String phone = SharedPreferencesUtils.getParam(this, "phoneNumber", "");
        if (!TextUtils.isEmpty(phone)) {
            etPhone.setText(phone);
        }

    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.rl_user_register_activity_verify_button) {
            if (isGetVerify) {
                Toast.makeText(UserRegisterActivity.this, "点击频率太快，让时间飞一会~", Toast.LENGTH_SHORT).show();
            } else {
                // The control is disabled before validation, so a quick second tap cannot start
                // another thread; isGetVerify only becomes true when the first tick arrives.
                rlVerifyButton.setClickable(false);
                rlVerifyButton.setFocusable(false);
                rlVerifyButton.setFocusableInTouchMode(false);
                final String phoneNumber = etPhone.getText().toString().trim();
                if (!UserLoginRegisterUtils.isMobileNo(phoneNumber, this)) {
                    // 验证手机号的合法性，不合法时恢复按钮可用
                    rlVerifyButton.setClickable(true);
                    rlVerifyButton.setFocusable(true);
                    rlVerifyButton.setFocusableInTouchMode(true);
                    return;
                } else {
                    // One thread does both the request and the countdown, so the countdown starts
                    // only after the verify call has returned.
                    countdownThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // modelName + "" sends the mode as text, "0" for registration or
                                // "1" for reset.
                                String result = UserManager.verify(uCode, modelName + "", phoneNumber, JSESSIONID);
                                // The reply is posted before the first tick, so its toast can show
                                // while the countdown runs.
                                handler.obtainMessage(50, result).sendToTarget();
                                // Sixty ticks one second apart: the label shows 60 down to 1 with
                                // the seconds suffix, and what 200 follows after about 60 seconds.
                                for (int i = 60; i > 0; i--) {
                                    handler.obtainMessage(100, i).sendToTarget();
                                    Thread.sleep(1000);
                                }
                                handler.obtainMessage(200).sendToTarget();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    countdownThread.start();
                }
            }
        } else if (v.getId() == R.id.iv_user_register_activity_register_button) {
            // All three inputs are trimmed before validation and before they are sent to the
            // server.
            final String phone = etPhone.getText().toString().trim();
            final String verify = etVerify.getText().toString().trim();
            final String password = etNewPassword.getText().toString().trim();

            if (!UserLoginRegisterUtils.isRegister(phone, verify, password, this)) {
                // 验证手机号和密码的合法性
                return;
            } else {
                // The dialog stays open until the 300 or 400 handler calls canelDialog.
                showDialog();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // modelName is read on the worker thread; it is only assigned in initView,
                        // before any click can happen.
                        if (modelName == 0) {
                            String result = UserManager.register(dicname, uniqueStr, uCode, phone, verify, password, JSESSIONID, apkType, channelType);
                            // Registration replies arrive as what 300 and reset replies as what
                            // 400, but both are handled the same way.
                            handler.obtainMessage(300, result).sendToTarget();
                        } else if (modelName == 1) {
                            String result = UserManager.findPassword(dicname, apkType, channelType, uniqueStr, uCode, phone, verify, password, JSESSIONID);
                            handler.obtainMessage(400, result).sendToTarget();
                        }
                    }
                }).start();
            }
        } else if (v.getId() == R.id.iv_user_activity_back_button) {
            finish();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 50:
                    // An empty reply is ignored, and only code "0000" toasts the reply's "message"
                    // field; other codes and parse errors show nothing.
                    if (!TextUtils.isEmpty((CharSequence)msg.obj)) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            if ("0000".equals(jsonObject.optString("code"))) {
                                Toast.makeText(UserRegisterActivity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 100:
                    // obj is the boxed remaining seconds; for example, 42 is shown as 42 followed
                    // by the seconds suffix.
                    tvVerifyText.setText(msg.obj + "秒");
                    isGetVerify = true;
                    break;
                case 200:
                    // Restores the label text, clears the flag and makes the control clickable and
                    // focusable again for a new request.
                    tvVerifyText.setText(R.string.register_verify);
                    isGetVerify = false;
                    rlVerifyButton.setClickable(true);
                    rlVerifyButton.setFocusable(true);
                    rlVerifyButton.setFocusableInTouchMode(true);

                    break;
                case 300:
                case 400:
                    // Closes the dialog opened by showDialog before the reply is checked, so it
                    // closes whatever the outcome.
                    canelDialog();
                    // A null or empty reply skips parsing and only shows the busy-server toast.
                    if (TextUtils.isEmpty((String)msg.obj)) {
                        Toast.makeText(UserRegisterActivity.this, "服务器繁忙，请稍后重试", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            JSONObject result = new JSONObject(msg.obj.toString());
                            // Missing keys read as "". A non-"200" code shows the server message,
                            // or a generic one when it is empty, and leaves the screen open.
                            if ("200".equals(result.optString("code"))) {
                                Toast.makeText(UserRegisterActivity.this, result.optString("msg"), Toast.LENGTH_SHORT).show();
                                // Result code 0 is handed to any caller that started this screen
                                // for a result, then the screen closes.
                                setResult(0);
                                finish();
                            } else {
                                String message = result.optString("msg");
                                Toast.makeText(UserRegisterActivity.this, TextUtils.isEmpty(message) ? "服务器繁忙，请稍后重试" : message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A reply that cannot be parsed is only logged; the dialog is already
                            // closed and no toast appears.
                            e.printStackTrace();
                        }
                    }
                    break;

            }
        }
    };

    /**
     * Focused shows yuan_button, unfocused shows yuan_button_checked, the same as on the login
     * screen.
     */
    private class ButtonFocus implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View view, boolean focus) {
            if (focus) {
                ((RelativeLayout)view).setBackgroundResource(R.drawable.yuan_button);
            } else {
                ((RelativeLayout)view).setBackgroundResource(R.drawable.yuan_button_checked);
            }
        }
    }

}
