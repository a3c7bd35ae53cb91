/*
 * Redeems a card number and password against the service on a worker thread, sending the stored
 * uCode and authority along. The response returns to the UI through handler message 1, which
 * closes the dialog and shows the server's message. Only the code "0000" marks success: the
 * activity then sets RESULT_OK and finishes. Any other code leaves the form open for another try.
 */
package com.priritro.appstore.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.priritro.appstore.R;
import com.priritro.appstore.answer.activity.BaseActivity;
import com.priritro.appstore.manager.sharePer.SharedPreferencesUtils;
import com.priritro.sdk.manager.SJDsdkManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兑换卡：输入卡号和密码兑换。兑换成功后关闭页面，UserFragment 收到结果后刷新用户信息
 */
public class ChangeCodeActivity extends BaseActivity implements View.OnClickListener {

    private EditText etCard;//卡号输入框
    private EditText etPassword;//密码输入框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_code);
        etCard = (EditText) findViewById(R.id.et_change_code_card);
        etPassword = (EditText) findViewById(R.id.et_change_code_password);
        findViewById(R.id.iv_change_code_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String card = etCard.getText().toString().trim();
        String passwd = etPassword.getText().toString().trim();
        // Both fields are trimmed first, so input made only of spaces counts as empty and no
        // request is sent.
        if (TextUtils.isEmpty(card) || TextUtils.isEmpty(passwd)) {
            Toast.makeText(this, "请输入卡号和密码", Toast.LENGTH_LONG).show();
            return;
        }
        editCard(card, passwd);
    }

    private void editCard(final String card, final String passwd) {
        // The dialog stays up until the handler receives message 1.
        showDialog();
        // Falls back to an empty uCode when none is stored.
        final String uCode = SharedPreferencesUtils.getParam(this, "uCode", "");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The network call runs off the UI thread; its raw response string is posted back
                // as message 1.
                String result = SJDsdkManager.editCard(card, passwd, uCode, preferencesManager.getAuthority());
                handler.sendMessage(handler.obtainMessage(1, result));
            }
        }).start();
    }

    private void editCardBack(String result) {
        // An empty response means the call failed, so the generic retry toast is shown.
        if (TextUtils.isEmpty(result)) {
            Toast.makeText(this, "兑换失败，请稍后重试", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            // The server's msg is shown for both success and failure. A missing msg or code key
            // throws JSONException, which is caught and gives the generic toast.
            Toast.makeText(this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
            if ("0000".equals(jsonObject.getString("code"))) {
                // RESULT_OK tells the caller the redemption succeeded.
                setResult(RESULT_OK);
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "兑换失败，请稍后重试", Toast.LENGTH_LONG).show();
        }
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Code 1 is the only message this activity sends.
            if (msg.what == 1) {//兑换卡
                canelDialog();
                editCardBack((String) msg.obj);
            }
        }
    };
}
