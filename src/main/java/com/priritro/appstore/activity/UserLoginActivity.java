/*
 * Shows the login screen and sends both clickable views to one click handler. The recovery view
 * opens the registration screen in recovery mode. The login view only shows a long toast and reads
 * neither input field.
 */
package com.priritro.appstore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priritro.appstore.R;
import com.priritro.appstore.answer.activity.BaseActivity;

/**
 * 用户登录Activity类
 */
public class UserLoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText etPhone;//手机号输入框
    private EditText etPassword;//密码输入框
    private RelativeLayout rlBackPassword;//找回密码按钮
    private TextView tvBackPasswordText;//找回密码文本
    private ImageView ivLoginButton;//登陆按钮




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        initView();
    }


    /**
     * Must run after setContentView, because each lookup searches the inflated layout; both
     * listeners point at this activity, so onClick tells the views apart by id.
     */
    private void initView(){
        etPhone = (EditText) findViewById(R.id.et_activity_user_login_phone);
        etPassword = (EditText) findViewById(R.id.et_activity_user_login_password);
        rlBackPassword = (RelativeLayout) findViewById(R.id.rl_user_activity_back_password_button);
        tvBackPasswordText = (TextView) findViewById(R.id.tv_user_activity_back_psw_btn_text);
        ivLoginButton = (ImageView) findViewById(R.id.iv_user_activity_login_button);
        rlBackPassword.setOnClickListener(this);
        ivLoginButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_user_activity_back_password_button){
            Intent intent = new Intent(this,UserRegisterActivity.class);
            // Value 1 makes UserRegisterActivity switch its title text, and finish removes this
            // login screen from the back stack.
            intent.putExtra("ModelName",1);
            startActivity(intent);
            finish();
        }else if (v.getId() == R.id.iv_user_activity_login_button){
            Toast.makeText(this, "登录", Toast.LENGTH_LONG).show();
        }
    }
}
