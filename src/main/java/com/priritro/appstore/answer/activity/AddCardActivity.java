/*
 * Lets the user type an invitation code and submits it on a background thread through
 * SJDsdkManager.updateZdCd. The call passes the unionid from the launching intent and the
 * authority held by the inherited preferencesManager. The raw reply comes back to the main thread
 * as handler message 1. There the progress dialog is dismissed and the reply's errorMsg is shown
 * as a toast.
 */
package com.priritro.appstore.answer.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.priritro.appstore.answer.R;
import com.priritro.sdk.manager.SJDsdkManager;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCardActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEditTextCode;
    private ImageView mCannelIV, mSureIV;

    /**
     * Overwritten in onCreate by the "unionid" intent extra, so it becomes null when the launcher
     * did not supply that extra.
     */
    private String unionid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card);

        unionid = getIntent().getStringExtra("unionid");

        mEditTextCode = (EditText) findViewById(R.id.et_get_card_edit_text_code);
        mCannelIV = (ImageView) findViewById(R.id.iv_get_card_image_view_cannel);
        mSureIV = (ImageView) findViewById(R.id.iv_get_card_image_view_sure);

        mCannelIV.setOnClickListener(this);
        mSureIV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Cancel only closes the screen; confirm validates the input before any request is made.
        if (v.getId() == R.id.iv_get_card_image_view_cannel) {
            this.finish();
        } else if (v.getId() == R.id.iv_get_card_image_view_sure) {
            String yqhCode = mEditTextCode.getText().toString();
            // A blank field stops here with a toast, so no request is sent for an empty code.
            if (TextUtils.isEmpty(yqhCode)) {
                Toast.makeText(getApplication(), "邀请码为空，请输入邀请码...", Toast.LENGTH_LONG).show();
                return;
            }
            updateZdCd(yqhCode);
        }
    }

    public void updateZdCd(final String yqhCode) {
        // The SDK call runs on a new thread so the network request stays off the UI thread. The
        // result is posted to handler instead of touching views from this thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String updateZdCdResult = SJDsdkManager.updateZdCd("yqhType", unionid, yqhCode, null, null,
                        preferencesManager.getAuthority());
                // Message what 1 carries the reply string in obj, which handleMessage casts back
                // to String.
                handler.sendMessage(handler.obtainMessage(1, updateZdCdResult));
            }
        }).start();
    }

    /**
     * A null or empty reply does nothing and leaves the screen open. A reply that parses and has
     * errorMsg shows that text and finishes, whatever the outcome was. Invalid JSON, or a missing
     * errorMsg key, ends in the catch, which shows a generic failure toast and keeps the screen
     * open.
     */
    public void updateZdCdBack(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                Toast.makeText(getApplication(), jsonObject.getString("errorMsg"), Toast.LENGTH_LONG).show();
                this.finish();
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getApplication(), "添加异常，请稍后...", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Built when the Activity is constructed on the main thread, so handleMessage runs there and
     * may update the UI.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: //添加邀请码
                    canelDialog();
                    String updateZdCdResult = (String) msg.obj;
                    updateZdCdBack(updateZdCdResult);
                    break;
                default:
                    break;
            }
        }
    };

}
