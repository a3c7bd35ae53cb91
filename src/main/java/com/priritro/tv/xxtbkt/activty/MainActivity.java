/*
 * Start screen that checks network access and then authority before opening the home screen.
 * onCreate keeps the screen on, stores this package's apk and channel values in shared preferences
 * and, when isPermissions is set, runs SJDsdkManager.httpResult on a worker thread, which posts
 * the boolean with code 2. If the check fails, the code 2 handler shows the offline layout and a
 * toast; otherwise a second worker runs taskUtils.authority and posts code 1, which opens
 * HomeActivity and finishes this screen.
 */
package com.priritro.tv.xxtbkt.activty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.priritro.appstore.answer.activity.BaseActivity;
import com.priritro.sdk.manager.SJDsdkManager;
import com.priritro.tv.xxtbkt.R;
import com.priritro.tv.xxtbkt.utils.ConfigUtils;
import com.priritro.appstore.manager.sharePer.SharedPreferencesUtils;

import net.tsz.afinal.annotation.view.ViewInject;

public class MainActivity extends BaseActivity {
    // 布局:网络不可用
    @ViewInject(id = R.id.ll_main_activity)
    private LinearLayout llLayout;

    // 网络访问结果
    private boolean httpResult = true;

    /**
     * @Function: 程序启动页初始化
     * @param savedInstanceState 启动后相关参数
     * @return:
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_main);
        // 本安装包的应用类型与渠道号，供会话请求与支付页读取
        SharedPreferencesUtils.setParam(this, "apk_type", ConfigUtils.createApkData().get("apk"));
        SharedPreferencesUtils.setParam(this, "channel_type", ConfigUtils.createApkData().get("channel"));
        // When isPermissions is false, no request is made and the screen stays on its bare layout.
        isConnectHttp();
    }

    /**
     *  先查询网络是否正常
     */
    private void isConnectHttp() {
        //首先判断权限，当获取到权限之后再判断网络
        if(isPermissions) {
            // The handler closes this dialog on both message codes.
            showDialog();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    //查询网络连接
                    httpResult = SJDsdkManager.httpResult();
                    // The boolean is boxed into the message object, and case 2 casts it back to
                    // Boolean.
                    handler.obtainMessage(2, httpResult).sendToTarget();
                }
            }).start();
        }
    }

    //多线程异步环境处理更新界面内容
    @SuppressLint({"HandlerLeak", "HandlerLeak"})
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:         //用户信息获取
                    Log.i("TAG","登录结果："+msg.obj);
                    canelDialog();
                    // Code 1 is posted once taskUtils.authority() has returned on the worker, and
                    // it carries no object.
                    Toast.makeText(MainActivity.this, "登陆成功", Toast.LENGTH_SHORT).show();
                    //页面主页
                    startActivity(new Intent(MainActivity.this, HomeActivity.class));
                    // Finishing removes the start screen, so Back from the home screen does not
                    // return to it.
                    finish();
                    break;
                case 2:         //查询结果处理
                    Log.i("TAG","网络访问："+msg.obj);
                    canelDialog();
                    HttpResult((Boolean) msg.obj);
                    break;
            }
        }
    };
    /**
     * @Function: 依据查询结果显示相应的界面
     * @param result 查询结果
     */
    private void HttpResult(boolean result) {
        // A failed check only shows the offline layout and a long toast, and nothing is retried
        // here.
        if (!result) {
            llLayout.setVisibility(View.VISIBLE);

            Toast.makeText(getApplicationContext(), R.string.connect_toast, Toast.LENGTH_LONG).show();
        } else {
            // The authority call runs on its own worker thread, and its completion is reported
            // with code 1.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    //用户信息获取
                    taskUtils.authority();
                    handler.obtainMessage(1).sendToTarget();
                }
            }).start();
        }
    }
}
