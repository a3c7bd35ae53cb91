/*
 * Sends one form-encoded POST with a fresh Apache HttpClient and returns the response body as a
 * string. The map becomes UTF-8 form fields, and an entry keyed "Cookie" is also sent as a
 * JSESSIONID cookie header. A 200 response yields the body; any other status yields null after
 * logging the status, URL and parameter names; network or encoding failures propagate as
 * exceptions to the caller.
 */
package com.priritro.payment.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpClientUtils {
    // 链接请求超时时间
    private static final int REQUEST_TIMEOUT = 10 * 1000;
    private static final int SO_TIMEOUT = 10 * 1000;

    /**
     * post请求
     */
    public static String post(String path, String encode, Map<String, String> params) throws Exception {

        String result = null;
        HttpParams httpParams = new BasicHttpParams();
        // 设置连接超时和 Socket 超时
        HttpConnectionParams.setConnectionTimeout(httpParams, REQUEST_TIMEOUT);
        HttpConnectionParams.setSoTimeout(httpParams, SO_TIMEOUT);
        // httpclient
        DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
        try {
        // post请求
        HttpPost method = new HttpPost(path);
        String cookieId = null;
        // 遍历map,设置请求参数
        if (params != null && params.size() > 0) {
            List<BasicNameValuePair> formParams = new ArrayList<BasicNameValuePair>();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // The Cookie entry is not removed, so it is posted as a form field as well as
                // becoming the header; e.g. Cookie=abc produces the header "JSESSIONID =abc".
                if (TextUtils.equals("Cookie", entry.getKey())) {
                    cookieId = entry.getValue();
                }
                formParams.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            }
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(formParams, "UTF-8");
            method.setEntity(entity);
            if (cookieId != null) {
                method.setHeader("Cookie", "JSESSIONID =" + cookieId);
            }
        }
        // 获取返回的response
        HttpResponse response = httpClient.execute(method);

        System.out.println("返回值：" + response.getStatusLine().getStatusCode());
        // Only exactly 200 counts as success; other 2xx codes such as 201 also return null.
        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
            // 获取响应对象
            HttpEntity resEntity = response.getEntity();
            // 获取返回的数据
            result = EntityUtils.toString(resEntity);
            if (resEntity != null) {
                resEntity.consumeContent();
            }
        } else {
            System.out.println("http返回值：" + response.getStatusLine().getStatusCode());
            System.out.println("url：" + path);
            if (params != null) {
                // 只输出参数名，不输出密码和会话等参数值
                System.out.println("params:" + params.keySet().toString());
            }
        }
        } finally {
            // 关闭连接管理器，释放连接
            httpClient.getConnectionManager().shutdown();
        }
        return result;
    }

}
