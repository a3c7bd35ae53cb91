/*
 * Starts a word test for the list_id and word_type extras through EnglishTestModule, which calls
 * back with the text to show and then with the QR code image. Once the QR code arrives, and the
 * module reports polling is due, it starts polling for the words tested on the phone. onDestroy
 * tells the module to drop its handler so no callbacks reach a finished activity.
 */
package com.priritro.appstore.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priritro.appstore.R;
import com.priritro.appstore.answer.activity.BaseActivity;
import com.priritro.appstore.module.EnglishTestModule;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 英语单词测试：显示词表（list_id）要测的单词或句子（word_type "1"/"2"）和手机扫码答题的二维码，
 * 之后轮询手机上测到的单词
 */
public class EnglishTestActivity extends BaseActivity implements EnglishTestModule.EnglishTestView {

    public EnglishTestModule m;

    @ViewInject(id = R.id.tv_english_test_word)
    private TextView tvWord; // 单词或句子
    @ViewInject(id = R.id.iv_english_test_qr)
    private ImageView ivQRCode; // 手机扫码答题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_english_test);
        m = new EnglishTestModule(this, this);
        // Both extras are passed as they are, including null when absent.
        m.getEnglishInsertWord(getIntent().getStringExtra("list_id"), getIntent().getStringExtra("word_type"));
    }

    @Override
    public void onEnglishTest(String result) {
        tvWord.setText(result);
    }

    @Override
    public void onEnglishQRCode(String src) {
        ivQRCode.setVisibility(View.VISIBLE);
        initGlideImage(ivQRCode, src);
        // 单词已插入：开始轮询手机上测到的单词
        if (m.getPollingWord()) {
            m.getEnglishPollingWord();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy so pending module callbacks are cleared when the screen
        // closes.
        m.removeHandler();
    }
}
