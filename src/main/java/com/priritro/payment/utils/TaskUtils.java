/*
 * Fetches a session id from the server's auth endpoint on a background thread and hands it to the
 * owning activity on the thread that created this object. authorityThread starts the thread, which
 * calls authority(); the result travels in a Message to handler, whose handleMessage passes it
 * through loginRet to BaseActivity.taskLogin. authority() sends the stored session id as a cookie
 * and, on a 200 answer, stores any JSESSIONID cookie the server set.
 */
package com.priritro.payment.utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.priritro.appstore.answer.activity.BaseActivity;
import com.priritro.payment.manager.sharePre.SharedPreferencesManager;
import com.priritro.appstore.manager.sharePer.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class TaskUtils {
    private BaseActivity context;
    private SharedPreferencesManager preferencesManager;
    /**
     * Holds whatever authority() last read from preferences or received from the server.
     */
    private String sessionId;

    public TaskUtils(BaseActivity context) {
        this.context = context;
        preferencesManager = new SharedPreferencesManager(context);
    }

    public void authorityThread() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                String loginRet = authority();
                Message msg = new Message();
                msg.obj = loginRet;
                // sendMessage moves the result from the worker thread to the handler's thread,
                // where the activity can be used.
                handler.sendMessage(msg);

            }
        }.start();
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loginRet((String) msg.obj);
        }
    };

    public void loginRet(String sessionId) {
        context.taskLogin(sessionId);
    }

    public String authority() {
        sessionId = preferencesManager.getAuthority();
        String channelId = SharedPreferencesUtils.getParam(context, "channel_type", "");
        String apk_type = SharedPreferencesUtils.getParam(context, "apk_type", "");
// 机顶盒唯一标识符
        String uniqueId = ToolUtils.createUniqueID(context);
        Log.i("TAG","机顶盒唯一标识符："+uniqueId);
        DefaultHttpClient client = new DefaultHttpClient();
        // Path segments are the device unique id, channel type and apk type, e.g.
        // ".../ott/auth/ID/iptv/tv".
        String path = System.getProperty("ott.server", "http://ott.example") + "/ott/auth/" + uniqueId + "/" + channelId+ "/" + apk_type;
        HttpPost method = new HttpPost(path);
        List<BasicNameValuePair> params = new ArrayList<>();
        try {
            // The form is empty; the request relies on the path and the optional cookie header.
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
            method.setEntity(entity);
            if (!TextUtils.isEmpty(sessionId)) {
                method.setHeader("Cookie", "JSESSIONID =" + sessionId);
            }
            // 获取返回的response
            HttpResponse response = client.execute(method);
            System.out.println("返回码:" + response.getStatusLine().getStatusCode());
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                // 保存cookie
                CookieStore cookieStore = client.getCookieStore();
                List<Cookie> cookies = cookieStore.getCookies();
                for (int i = 0; i < cookies.size(); i++) {
                    if ("JSESSIONID".equals(cookies.get(i).getName())) {
                        sessionId = cookies.get(i).getValue();
                        // The channel type is saved along with the session id; if no JSESSIONID
                        // cookie arrives, the stored values stay unchanged.
                        preferencesManager.setAuthority(sessionId, channelId);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            client.getConnectionManager().shutdown();
        }

        // Returns the new id if one arrived, otherwise the stored one, which is null if none was
        // ever saved; exceptions are printed and also fall back to the stored value.
        return sessionId;
    }
}
