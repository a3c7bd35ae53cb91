/*
 * Sends a form-encoded HTTP POST with Apache HttpClient and returns the response body as a string.
 * Each call builds its own client with 10-second connect and read timeouts and shuts that client's
 * connection manager down when the call ends, so calls share no connection state. A Cookie entry
 * in the params is sent both as a form field and in a Cookie header. Any non-200 response returns
 * null after logging the status, the URL and the params with the cookie value masked.
 */
package com.priritro.sdk.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class HttpClientUtils {
    /**
     * Both values are in milliseconds, giving 10 seconds to connect and 10 seconds of socket
     * inactivity.
     */
    private static final int REQUEST_TIMEOUT = 10000;
    private static final int SO_TIMEOUT = 10000;

    /**
     * Network failures and timeouts propagate as exceptions. A non-200 status does not throw; the
     * method returns null instead.
     */
    public static String post(String url, String charset, Map<String, String> params) throws Exception {
        BasicHttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, REQUEST_TIMEOUT);
        HttpConnectionParams.setSoTimeout(httpParams, SO_TIMEOUT);
        DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
        HttpPost httpPost = new HttpPost(url);
        String Cookie = null;
        String reponseStr = null;
        // With null or empty params, the POST goes out with no body and no Cookie header.
        if (params != null && params.size() > 0) {
            List<NameValuePair> data = new ArrayList<>();
            for (Map.Entry<String, String> param : params.entrySet()) {
                // TextUtils.equals is an exact, case-sensitive match, so a key of cookie or COOKIE
                // is sent only as a form field.
                if (TextUtils.equals("Cookie", param.getKey())) {
                    Cookie = param.getValue();
                }
                data.add(new BasicNameValuePair(param.getKey(), param.getValue()));
            }
            // The body is always encoded as UTF-8.
            httpPost.setEntity(new UrlEncodedFormEntity(data, "UTF-8"));
            if (Cookie != null) {
                httpPost.setHeader("Cookie", "JSESSIONID =" + Cookie);
            }
        }
        try {
            HttpResponse httpResponse = httpClient.execute(httpPost);
            // Only exactly 200 yields a body. A 204, a redirect or an error status leaves
            // reponseStr null.
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                HttpEntity httpEntity = httpResponse.getEntity();
                reponseStr = EntityUtils.toString(httpEntity);
                if (httpEntity != null) {
                    httpEntity.consumeContent();
                }
            } else {
                System.out.println("http返回值："
                        + httpResponse.getStatusLine().getStatusCode());
                System.out.println("url：" + url);
                if (params != null) {
                    // the session cookie is masked before logging
                    Map<String, String> loggedParams = new HashMap<>(params);
                    if (loggedParams.containsKey("Cookie")) {
                        loggedParams.put("Cookie", "***");
                    }
                    System.out.println("params:" + loggedParams.toString());
                }
            }
            return reponseStr;
        } finally {
            // This runs on success, on a null return and on an exception, releasing the
            // connections of this per-call client.
            httpClient.getConnectionManager().shutdown();
        }
    }

}
