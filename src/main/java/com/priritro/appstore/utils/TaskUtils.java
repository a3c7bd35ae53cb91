/*
 * Authenticates the device with the server on a worker thread and hands the resulting session id
 * back to the hosting activity on the thread that built this object. authorityThread starts a
 * thread that calls authority(), which begins from the stored session id, posts the device name to
 * a path built from a device identifier, channel type and apk type, and saves any JSESSIONID
 * cookie from a 200 response. The result travels as a Message to handler, whose handleMessage
 * calls loginRet, which passes it to the activity's taskLogin. The activity given to the
 * constructor must be a BaseActivity, or the cast in loginRet throws ClassCastException.
 */
package com.priritro.appstore.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.priritro.app.manager.SharedPreferencesManager;
import com.priritro.appstore.answer.activity.BaseActivity;
import com.priritro.appstore.manager.sharePer.SharedPreferencesUtils;
import com.priritro.payment.utils.ToolUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Cookie 检测工具类
 */
public class TaskUtils {
    /**
     * A no-argument Handler binds to the Looper of the constructing thread, so results reach the
     * UI thread only when TaskUtils is created there; a thread without a Looper makes this
     * initializer throw.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Receives whatever authority returned, which is the previously stored value when the
            // request failed or set no JSESSIONID cookie.
            loginRet((String) msg.obj);
        }
    };
    private Activity context;
    private SharedPreferencesManager preferencesManager;
    /**
     * Written by authority() on the worker thread; each call overwrites it, first with the stored
     * value and then with any new cookie value.
     */
    private String sessionId;

    public TaskUtils(Activity context) {
        this.context = context;
        preferencesManager = new SharedPreferencesManager(context);
    }

    /**
     * Each call starts a separate thread and request, so calling it twice yields two taskLogin
     * callbacks.
     */
    public void authorityThread() {
        new Thread() {
            public void run() {
                super.run();
                String sessionId = authority();
                android.os.Message msg = new android.os.Message();
                msg.obj = sessionId;
                handler.sendMessage(msg);
            }
        }.start();
    }

    //鉴权返回
    public void loginRet(String sessionId) {
        ((BaseActivity)context).taskLogin(sessionId);
    }


    //鉴权接口
    public String authority() {
        // Starting from the stored session means a failed request, a non-200 status or a response
        // without JSESSIONID still returns the earlier value.
        sessionId = preferencesManager.getAuthority();
        String channelType = SharedPreferencesUtils.getParam(context, "channel_type", "");
        String apkType = SharedPreferencesUtils.getParam(context, "apk_type", "");
        String uCode = ToolUtils.createUniqueID(context);
        Log.i("TAG","机顶盒唯一标识符：" + uCode);
        boolean isPad = SystemUtils.isPad(context);
        // Example: channelType "FunTV" on a pad uses the Ethernet MAC address; any other channel,
        // or a FunTV non-pad device, keeps the unique id.
        uCode = TextUtils.equals("FunTV", channelType) && isPad ? SystemUtils.getLocalEthMacAddress() : uCode;
        // Host comes from system property "ott.server" with a fixed default; empty preferences
        // leave empty segments, e.g. uCode "abc" gives ".../ott/auth/v2/abc//".
        String path = System.getProperty("ott.server", "http://ott.appstore.example") + "/ott/auth/v2/" + uCode + "/" + channelType + "/" + apkType;
        DefaultHttpClient httpclient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(path);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("deviceName", SystemUtils.isPadOrPhone(context)));
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            if (!TextUtils.isEmpty(sessionId)) {
                // Only a non-empty stored session is sent back as a cookie header; a first run
                // sends none.
                httpPost.setHeader("Cookie", "JSESSIONID =" + sessionId);
            }
            long start = new Date().getTime();
            HttpResponse response = httpclient.execute(httpPost);
            System.out.println("注册返回码:" + response.getStatusLine().getStatusCode());
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                List<Cookie> cookies = httpclient
                        .getCookieStore().getCookies();
                // Every JSESSIONID cookie found is saved with the channel type; if several exist,
                // the last one is returned.
                for (int i = 0; i < cookies.size(); i++) {
                    if ("JSESSIONID".equals(cookies.get(i).getName())) {
                        sessionId = cookies.get(i).getValue();
                        preferencesManager.setAuthority(sessionId, channelType);
                    }
                }
            }
            long end = new Date().getTime();
            System.out.println("注册接口所耗时间：" + (end - start));
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            // Runs on every path, so the client's connections are released even when execute
            // throws.
            httpclient.getConnectionManager().shutdown();
        }
        return sessionId;
    }
}
