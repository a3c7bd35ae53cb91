/*
 * Shows a phone-and-password sign-in screen, sizes its text from the screen density, and submits
 * the login on a background thread. initView fills in the request values: uCode, dicname and the
 * remembered phone come from shared preferences, and apkType, channelType and JSESSIONID come from
 * the launching Intent, plus a device kind and a unique ID. onClick validates the input, then a
 * worker thread calls UserManager.login and posts the raw JSON reply to handler as what 100. The
 * handler parses that reply on the main thread and closes the screen on code "200". The reset
 * control passes the launch values to UserRegisterActivity in reset mode and closes this screen.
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
import com.priritro.appstore.utils.SystemUtils;
import com.priritro.payment.utils.ToolUtils;
import com.priritro.payment.utils.UserLoginRegisterUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTitle, tvPhone, tvPassword, tvBackPasswordText, tvBackHint1, tvBackHint2;
    private ImageView ivBackButton, ivLoginButton;
    private RelativeLayout rlBackPassword;
    private EditText etPhone, etPassword;

    private String uCode;
    /**
     * Read from the Intent and only passed on to UserRegisterActivity; the login request does not
     * use it.
     */
    private String JSESSIONID;
    private String apkType;
    private String channelType;
    private String deviceName;
    /**
     * Path segment for requests, either "" or the stored name wrapped in slashes, set in initView.
     */
    private String dicname;
    private String uniqueStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        initView();
    }

    private void initView() {

        tvTitle = (TextView) findViewById(R.id.tv_user_login_activity_title);
        tvPhone = (TextView) findViewById(R.id.tv_activity_user_login_phone);
        tvPassword = (TextView) findViewById(R.id.tv_activity_user_login_password);
        tvBackPasswordText = (TextView) findViewById(R.id.tv_user_activity_back_psw_btn_text);
        ivBackButton = (ImageView) findViewById(R.id.iv_user_activity_back_button);

        etPhone = (EditText) findViewById(R.id.et_activity_user_login_phone);
        etPassword = (EditText) findViewById(R.id.et_activity_user_login_password);

        rlBackPassword = (RelativeLayout) findViewById(R.id.rl_user_activity_back_password_button);
        ivLoginButton = (ImageView) findViewById(R.id.iv_user_activity_login_button);

        tvBackHint1 = (TextView) findViewById(R.id.tv_activity_phone_hint1);
        tvBackHint2 = (TextView) findViewById(R.id.tv_activity_phone_hint2);

        // Sizes come from dimension resources scaled by the inherited densityDpi, so every label
        // and field follows the screen density.
        tvBackHint1.setTextSize(dimenUtils.dimenOfFloatAct(densityDpi, R.dimen.w_16));
        tvBackHint2.setTextSize(dimenUtils.dimenOfFloatAct(densityDpi, R.dimen.w_16));
        tvTitle.setTextSize(dimenUtils.dimenOfFloatAct(densityDpi, R.dimen.w_30));

        tvPhone.setTextSize(dimenUtils.dimenOfFloatAct(densityDpi, R.dimen.w_26));
        tvPassword.setTextSize(dimenUtils.dimenOfFloatAct(densityDpi, R.dimen.w_26));
        tvBackPasswordText.setTextSize(dimenUtils.dimenOfFloatAct(densityDpi, R.dimen.w_22));

        etPhone.setTextSize(dimenUtils.dimenOfFloatAct(densityDpi, R.dimen.w_26));
        etPassword.setTextSize(dimenUtils.dimenOfFloatAct(densityDpi, R.dimen.w_26));

        ivBackButton.setOnClickListener(this);
        rlBackPassword.setOnClickListener(this);
        ivLoginButton.setOnClickListener(this);

        // Swaps the reset control's background between two drawables as it gains or loses focus.
        rlBackPassword.setOnFocusChangeListener(new ButtonFocus());

        Intent intent = getIntent();
        // uCode defaults to "" when nothing is stored, while the three Intent extras are null if
        // the launcher did not set them.
        uCode = SharedPreferencesUtils.getParam(this, "uCode", "");
        apkType = intent.getStringExtra("apkType");
        channelType = intent.getStringExtra("channelType");
        JSESSIONID = intent.getStringExtra("JSESSIONID");
        deviceName = SystemUtils.isPadOrPhone(this);

        dicname = SharedPreferencesUtils.getParam(this, "dicname", "");
        // TextUtils.isEmpty is also true for null, so a missing value becomes ""; a stored "abc"
        // becomes "/abc/".
        if (TextUtils.isEmpty(dicname)) {
            dicname = "";
        } else {
            dicname = "/" + dicname + "/";
        }
        uniqueStr = ToolUtils.createUniqueID(this);

        // Pre-fills the last saved phone number so the user only has to type the password.
        String phone = SharedPreferencesUtils.getParam(this, "phoneNumber", "");
        if (!TextUtils.isEmpty(phone)) {
            etPhone.setText(phone);
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_user_activity_back_password_button) {
            Intent intent = new Intent(UserLoginActivity.this, UserRegisterActivity.class);
            // ModelName 1 opens UserRegisterActivity in password-reset mode instead of
            // registration.
            intent.putExtra("ModelName", 1);
            intent.putExtra("apkType", apkType);
            intent.putExtra("channelType", channelType);
            intent.putExtra("uCode", uCode);
            intent.putExtra("JSESSIONID", JSESSIONID);
            startActivity(intent);
            // Closing here keeps this login screen off the back stack beneath the reset screen.
            finish();
        } else if (v.getId() == R.id.iv_user_activity_login_button) {

            // Both inputs are trimmed, so leading or trailing spaces never reach validation or the
            // server.
            final String phone = etPhone.getText().toString().trim();
            final String password = etPassword.getText().toString().trim();

            if (!UserLoginRegisterUtils.isLogin(phone, password, this)) {
                // 验证手机号和密码的合法性
                return;
            } else {
                // The network call runs off the main thread, and the reply comes back through
                // handler because views may only be touched on the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String json = UserManager.login(dicname, apkType, channelType, uniqueStr, uCode, phone,
                                password, deviceName, preferencesManager.getAuthority());
                        // Sends what 100 with the reply string as obj; a null or empty reply is
                        // handled by the handler as a busy server.
                        handler.obtainMessage(100, json).sendToTarget();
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
                case 100:
                case 200:
                    canelDialog();
                    // A null or empty reply skips parsing and only shows the busy-server toast.
                    if (TextUtils.isEmpty((String)msg.obj)) {
                        Toast.makeText(UserLoginActivity.this, "服务器繁忙，请稍后重试", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            JSONObject result = new JSONObject(msg.obj.toString());
                            // The code is compared as the string "200". getString throws when
                            // "code" or "msg" is absent, and that case shows the busy-server toast.
                            if ("200".equals(result.getString("code"))) {
                                Toast.makeText(UserLoginActivity.this, result.getString("msg"), Toast.LENGTH_SHORT).show();
                                // Result code 0 is handed to any caller that started this screen
                                // for a result, then the screen closes; other codes only show the
                                // server message.
                                setResult(0);
                                finish();
                            } else {
                                Toast.makeText(UserLoginActivity.this, result.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(UserLoginActivity.this, "服务器繁忙，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Focused shows yuan_button, unfocused shows yuan_button_checked.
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
