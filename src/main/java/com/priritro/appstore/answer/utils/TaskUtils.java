/*
 * Obtains a login session id from a server on a worker thread and hands it to the hosting
 * BaseActivity. authority reads the stored session id and builds a URL from a device identifier,
 * the channel and the app type. It then posts the device type, and on a 200 reply takes the
 * JSESSIONID cookie and saves it with the channel. authorityThread runs authority off the
 * constructing thread and sends the result through handler, which calls loginRet. The activity
 * passed in must therefore be a BaseActivity.
 */
package com.priritro.appstore.answer.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.priritro.appstore.answer.activity.BaseActivity;
import com.priritro.appstore.utils.SystemUtils;
import com.priritro.appstore.manager.sharePer.SharedPreferencesUtils;
import com.priritro.payment.manager.sharePre.SharedPreferencesManager;
import com.priritro.payment.utils.ToolUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class TaskUtils {

    private Activity context;
    private String sessionId;
    private SharedPreferencesManager preferencesManager;

    public TaskUtils(Activity context) {
        this.context = context;
        preferencesManager = new SharedPreferencesManager(context);
    }

    /**
     * 开启线程
     */
    public void authorityThread() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                // authority blocks on network I/O, so it runs on this thread.
                String sid = authority();
                Message msg = new Message();
                // Carries whatever authority returned, including null when no session was ever
                // stored or received.
                msg.obj = sid;
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * 将会话交给当前页面登录
     *
     * @param session
     */
    public void loginRet(String session) {
        ((BaseActivity) context).taskLogin(session);
    }

    /**
     * Created during construction, so it is bound to the Looper of the thread that builds
     * TaskUtils, and loginRet runs on that thread.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loginRet((String) msg.obj);
        }
    };


    public String authority() {
        // Starts from the stored session, so it is sent as a cookie and is also the result if no
        // new one arrives.
        sessionId = preferencesManager.getAuthority();

        // 获取渠道号以及应用类型
        String channel = SharedPreferencesUtils.getParam(context, ConfigUtils.CHANNEL_TYPE, "");
        String apk = SharedPreferencesUtils.getParam(context, ConfigUtils.APK_TYPE, "");

        String phoneIP = ToolUtils.createUniqueID(context);//机顶盒唯一标识符
        Log.i("TAG", "机顶盒唯一标识符：" + phoneIP);
        // For the "FunTV" channel, the device is identified by its Ethernet MAC address instead of
        // the generated id.
        if (TextUtils.equals("FunTV", channel)) {
            phoneIP = SystemUtils.getLocalEthMacAddress();
        }

        // The ott.server system property overrides the default base address; the path segments are
        // identifier, channel and app type, inserted without URL-encoding.
        String loginUrl = System.getProperty("ott.server", "http://203.0.113.10:8080") + "/ott/auth/v2/" + phoneIP + "/" + channel + "/" + apk;
        DefaultHttpClient customerHttpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(loginUrl);
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("deviceName", SystemUtils.isPadOrPhone(context)));
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));
            // A session cookie is sent only when a stored session exists.
            if (!TextUtils.isEmpty(sessionId))
                httpPost.setHeader("Cookie", "JSESSIONID =" + sessionId);
            long startTime = new Date().getTime();
            HttpResponse httpResponse = customerHttpClient.execute(httpPost);
            System.out.println("注册返回码:" + httpResponse.getStatusLine().getStatusCode());

            // Only a 200 reply updates the session; any other code keeps the stored one.
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                CookieStore mCookieStore = customerHttpClient.getCookieStore();
                List<Cookie> cookies = mCookieStore.getCookies();
                // Every cookie named JSESSIONID is saved in turn, so if there are duplicates the
                // last one wins.
                for (int i = 0; i < cookies.size(); i++) {
                    if ("JSESSIONID".equals(cookies.get(i).getName())) {
                        sessionId = cookies.get(i).getValue();
                        preferencesManager.setAuthority(sessionId, channel);
                    }
                }
            }
            long endTime = new Date().getTime();
            System.out.println("注册接口所耗时间：" + (endTime - startTime));

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, releasing the client's connections even after an exception.
            customerHttpClient.getConnectionManager().shutdown();
        }
        return sessionId;
    }
}
