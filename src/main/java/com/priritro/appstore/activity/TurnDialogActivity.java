/*
 * Shows one of four remote-friendly dialog pages for the lucky wheel, chosen by the pageType
 * extra. The "click" page hides its confirm button and publishes itself in the static instance so
 * another screen can close it. The "winning" page shows the prize image and requests a claim QR
 * code on a worker thread. The handler brings that result back to the main thread, and onDestroy
 * drops pending messages and clears instance.
 */
package com.priritro.appstore.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priritro.appstore.R;
import com.priritro.appstore.answer.activity.BaseActivity;
import com.priritro.appstore.manager.sharePer.SharedPreferencesUtils;
import com.priritro.payment.manager.payment.PaymengManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 幸运大转盘的弹窗页（pageType）：rule 活动规则；null_num 抽奖次数已用完（isFree 未开通会员）；
 * click 抽奖中，转盘停下后由 TurnFragment 关闭（instance）；winning 中奖，显示奖品和手机领奖二维码
 */
public class TurnDialogActivity extends BaseActivity implements View.OnClickListener {

    /** 正在显示的抽奖中页面，转盘动画结束后 TurnFragment 关闭它 */
    public static TurnDialogActivity instance;

    private TextView tvTitle;
    private TextView tvContent;
    private ImageView ivPrize;
    private ImageView ivQR;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_turn_dialog);
        tvTitle = (TextView) findViewById(R.id.tv_turn_dialog_title);
        tvContent = (TextView) findViewById(R.id.tv_turn_dialog_content);
        ivPrize = (ImageView) findViewById(R.id.iv_turn_dialog_prize);
        ivQR = (ImageView) findViewById(R.id.iv_turn_dialog_qr);
        View ok = findViewById(R.id.tv_turn_dialog_ok);
        ok.setOnClickListener(this);
        // Focus starts on the confirm button so the remote's OK key closes the dialog at once.
        ok.requestFocus();

        // An unknown or missing pageType leaves the layout's default texts with only the confirm
        // button active.
        String pageType = getIntent().getStringExtra("pageType");
        if ("rule".equals(pageType)) {
            tvTitle.setText(R.string.turn_rule_title);
            tvContent.setText(R.string.turn_rule_content);
        } else if ("null_num".equals(pageType)) {
            tvTitle.setText(R.string.turn_null_num_title);
            // A missing isFree extra counts as false and picks the VIP text.
            tvContent.setText(getIntent().getBooleanExtra("isFree", false) ? R.string.turn_null_num_free : R.string.turn_null_num_vip);
        } else if ("click".equals(pageType)) {
            // Only this page sets instance; the confirm button is hidden, so closing is left to
            // whoever holds instance.
            instance = this;
            tvTitle.setText(R.string.turn_click_title);
            ok.setVisibility(View.GONE);
        } else if ("winning".equals(pageType)) {
            tvTitle.setText(getString(R.string.turn_winning_title, getIntent().getStringExtra("prize_level")));
            tvContent.setText(getString(R.string.turn_winning_content, getIntent().getStringExtra("start_time")));
            ivPrize.setVisibility(View.VISIBLE);
            initGlideImage(ivPrize, getIntent().getStringExtra("prize_img_url"));
            // activityListId must be an Integer or null; any other serialized type throws here.
            crateQR(getIntent().getStringExtra("activityId"), (Integer) getIntent().getSerializableExtra("activityListId"));
        }
    }

    /**
     * 生成领奖二维码
     */
    private void crateQR(final String activityId, final Integer activityListId) {
        // Read on the main thread before the worker starts; an absent code becomes "".
        final String uCode = SharedPreferencesUtils.getParam(this, "uCode", "");
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = PaymengManager.crateQR(activityId, uCode, "createUrl", activityListId, preferencesManager.getAuthority());
                // The raw response, possibly null, reaches the main thread as message 1.
                handler.sendMessage(handler.obtainMessage(1, result));
            }
        }).start();
    }

    private void crateQRBack(String result) {
        // Only a JSON response whose code is "0000" shows the QR image. An empty result, bad JSON
        // or any other code falls through and replaces the content with the failure text.
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if ("0000".equals(jsonObject.getString("code"))) {
                    ivQR.setVisibility(View.VISIBLE);
                    initGlideImage(ivQR, jsonObject.getString("qr_code_url"));
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        tvContent.setText(R.string.turn_winning_qr_fail);
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {//领奖二维码
                crateQRBack((String) msg.obj);
            }
        }
    };

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a QR result still queued, so crateQRBack never touches views after destroy.
        handler.removeCallbacksAndMessages(null);
        // Cleared only when it still points here, so closing an older page does not drop a newer
        // click page.
        if (instance == this) {
            instance = null;
        }
    }
}
