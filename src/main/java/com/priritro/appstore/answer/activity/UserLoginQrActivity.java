/*
 * Shows a login screen with a QR image and a login button, using the wx_app_id, uCode, apkType and
 * channelType values passed in the starting intent. On start, a worker thread asks SJDsdkManager
 * for QR data, and the handler hands the reply to createWxQRBack on the thread that built the
 * activity. createWxQRBack loads the image from the reply's qr_code_url. The login button calls
 * WXLoginUtils.sendAuth and closes the screen only when that call reports success. Pressing back
 * returns PAY_REQUEST_PAY_CASH_CODE as the result code to the caller.
 */
package com.priritro.appstore.answer.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.priritro.appstore.answer.R;
import com.priritro.appstore.outer.utils.WXLoginUtils;
import com.priritro.sdk.manager.SJDsdkManager;
import com.priritro.sdk.utils.Constans;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginQrActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mImageViewQr;
    private ImageView mImageViewLogin;
    /**
     * Static reference to the latest created instance, assigned in onCreate; it keeps pointing at
     * that activity until another instance replaces it.
     */
    public static Activity instance = null;

    /**
     * The empty defaults do not survive onCreate: getStringExtra returns null for an extra the
     * intent does not carry.
     */
    private String wx_app_id = "";
    private String uCode = "";
    private String apkType = "";
    private String channelType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login_qr);
        instance = this;
        wx_app_id = getIntent().getStringExtra("wx_app_id");
        uCode = getIntent().getStringExtra("uCode");

        apkType = getIntent().getStringExtra("apkType");
        channelType = getIntent().getStringExtra("channelType");
        mImageViewQr = (ImageView) findViewById(R.id.iv_user_login_qr);
        mImageViewLogin = (ImageView) findViewById(R.id.iv_user_login_image_button);
        mImageViewLogin.setOnClickListener(this);
        // Focus starts on the login button so a remote or keyboard can press it at once.
        mImageViewLogin.requestFocus();
        Log.i("TAG", "UserLoginQrActivity:" + wx_app_id);
        createWxQR();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_user_login_image_button) {
            wxLogin();
        }
    }

    /**
     * Sends the auth request with the app id and apk type from the intent; when sendAuth returns
     * false the screen stays open.
     */
    public void wxLogin() {
        boolean isOk = WXLoginUtils.sendAuth(this, wx_app_id, apkType);
        if (isOk) {
            finish();
        }
    }


    public void createWxQR() {

        // The SDK call runs off the UI thread. Its reply, possibly null or empty, is posted as
        // message 1 so that parsing and the image update run in the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String wxQRResult = SJDsdkManager.createWxQR("wxLogin", uCode, apkType, channelType, null);
                handler.sendMessage(handler.obtainMessage(1, wxQRResult));
            }
        }).start();


    }

    /**
     * Built in a field initializer with the no-argument constructor, so it is bound to the looper
     * of the thread that constructs the activity.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // canelDialog is called before the reply is parsed, even when the reply turns
                    // out empty.
                    canelDialog();
                    String wxQRResult = (String) msg.obj;
                    createWxQRBack(wxQRResult);
                    break;
            }
        }
    };

    public void createWxQRBack(String result) {

        // Null or empty replies, and replies with no qr_code_url key, leave the QR image
        // unchanged. Malformed JSON is only printed.
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.has("qr_code_url")) {
                    initImage(mImageViewQr, jsonObject.getString("qr_code_url"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onBackPressed() {
        // The result code is set before super.onBackPressed finishes the activity, so the caller's
        // onActivityResult receives it.
        setResult(Constans.PAY_REQUEST_PAY_CASH_CODE);
        super.onBackPressed();
    }
}
