/*
 * Drives one screen for both registration and password recovery, chosen by the ModelName extra.
 * Tapping the code view checks the phone number and starts a background thread that counts down 60
 * seconds. That thread posts each tick to the main-thread handler, which rewrites the label and
 * clears isGetVerify when the count ends. The register view checks the three trimmed fields
 * through UserLoginRegisterUtils and only shows a toast on success. onDestroy stops the thread and
 * drops queued messages, so nothing touches views afterwards.
 */
package com.priritro.appstore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priritro.appstore.R;
import com.priritro.appstore.answer.activity.BaseActivity;
import com.priritro.appstore.utils.UserLoginRegisterUtils;

/**
 * 用户注册和找回密码的类
 */
public class UserRegisterActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvModelName;//当前模式文本
    private EditText etPhone;//手机号码输入框
    private EditText etVerify;//验证码输入框
    private EditText etNewPassword;//新的密码输入框
    private RelativeLayout rlVerifyButton;//获取验证码按钮
    private TextView tvVerifyText;//验证码文本
    private ImageView ivRegisterButton;//注册按钮
    /**
     * True from the first accepted tap until the handler gets message 200; while it is set,
     * further taps are refused, so only one countdown thread runs at a time.
     */
    private boolean isGetVerify = false;//是否获取验证码的判断标志
    private Thread countdownThread;//倒计时线程
    /**
     * Read once in initView; a missing extra gives 0, and only 1 changes the title text.
     */
    private int modelName; //模式判断  0，注册模式；1，找回密码模式。默认为注册模式。

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_register);
        initView();
    }

    @Override
    protected void onDestroy() {
        if (countdownThread != null) {
            countdownThread.interrupt();
        }
        // The null token removes every pending tick, so a message sent just before the interrupt
        // cannot update views of a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    //注册功能控件初始化
    private void initView(){
        tvModelName = (TextView) findViewById(R.id.tv_user_register_model_name);
        etPhone = (EditText) findViewById(R.id.et_register_activity_user_login_phone);
        etVerify = (EditText) findViewById(R.id.et_register_activity_user_verify);
        etNewPassword = (EditText) findViewById(R.id.et_register_activity_user_new_password);
        rlVerifyButton = (RelativeLayout) findViewById(R.id.rl_user_register_activity_verify_button);
        tvVerifyText = (TextView) findViewById(R.id.tv_user_register_activity_verify_text);
        ivRegisterButton = (ImageView) findViewById(R.id.iv_user_register_activity_register_button);
        rlVerifyButton.setOnClickListener(this);
        ivRegisterButton.setOnClickListener(this);
        Intent intent =  getIntent();
        modelName = intent.getIntExtra("ModelName",0);
        if (modelName == 1){
            tvModelName.setText(R.string.user_register_model);
        }
    }

    /**
     * Built while the activity is constructed on the main thread, so handleMessage runs there and
     * may touch views; message 100 carries the remaining seconds in obj, and 200 marks the end.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 100:
                    tvVerifyText.setText(msg.obj+"秒");
                    isGetVerify = true;
                    break;
                case 200:
                    tvVerifyText.setText(R.string.register_verify);
                    isGetVerify = false;
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_user_register_activity_verify_button){
            //判断手机号码是否正确
            String phoneNumber = etPhone.getText().toString().trim();
            boolean isPhoneNumber = UserLoginRegisterUtils.isMobileNo(phoneNumber,UserRegisterActivity.this);
            if (isPhoneNumber && !isGetVerify) {

                // The flag is set here on the main thread before the worker starts, so a quick
                // second tap already sees it.
                Toast.makeText(this, "60秒后可重新获取验证码", Toast.LENGTH_SHORT).show();
                isGetVerify = true;
                //开始60秒倒计时
                countdownThread = new Thread(new Runnable(){
                    @Override
                    public void run() {
                        try {
                            // Each tick sleeps first, so the label reads 60 after one second and 1
                            // after sixty; message 200 follows the last tick.
                            for (int i =60;i>0;i--){
                                Thread.sleep(1000);//延迟一秒
                                handler.obtainMessage(100,i).sendToTarget();//发送文本更新文本
                            }
                            handler.obtainMessage(200).sendToTarget();//向主线程发送可再次获取验证码信息
                        } catch (InterruptedException e) {
                            e.printStackTrace();

                        }
                    }
                });
                countdownThread.start();
            }else {
                // Reached when the number fails the check, after that method's own toast, or while
                // a countdown is still running.
                Toast.makeText(this, "获取验证码失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }else if (v.getId() == R.id.iv_user_register_activity_register_button){
            //判断输入框内容是否合法
            String phone = etPhone.getText().toString().trim();
            String verify = etVerify.getText().toString().trim();
            String password = etNewPassword.getText().toString().trim();
            if (UserLoginRegisterUtils.isRegister(phone,verify,password,this)){
                Toast.makeText(this, "注册成功", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
