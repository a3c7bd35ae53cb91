/*
 * Sends a form-encoded POST with Apache HttpClient and returns the body as a string. Each call
 * builds its own client with 5-second connect and read timeouts and shuts its connection manager
 * down in finally, so nothing is shared between calls. Form fields, and with them a Cookie header,
 * are added only for a non-empty map. A status other than 200 yields null, while network and
 * timeout failures are thrown to the caller; the charset argument is never read.
 */
package com.priritro.app.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpClientUtils {

	private static final int REQUEST_TIMEOUT = 5*1000;//设置请求超时5秒钟  
	
	private static final int SO_TIMEOUT = 5*1000;  //设置等待数据超时5秒钟  
	
	
	/**
	 * 发送一个 Post 请求.
	 * 
	 * @param url
	 *            the URL
	 * @param charset
	 *            编码（未使用）
	 * @param data
	 *            request entries.
	 * @return the response returned from the server.
	 * @throws Exception
	 *             if operation failed.
	 */

	public static String post(String url, String charset, Map<String, String> data) throws Exception {
		HttpParams httpParameters = new BasicHttpParams();
		  // Set the timeout in milliseconds until a connection is established.  
        HttpConnectionParams.setConnectionTimeout(httpParameters, REQUEST_TIMEOUT);  
        // Set the default socket timeout (SO_TIMEOUT)  
        HttpConnectionParams.setSoTimeout(httpParameters, SO_TIMEOUT);
		DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
		try {
		HttpPost httppost = new HttpPost(url);
		// With a null or empty map the request has no body and no Cookie header.
		if (data != null && data.size() > 0) {
			//添加参数
			List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
			String cookie = null;
			for (Map.Entry<String, String> entry : data.entrySet()) {
				BasicNameValuePair basicNameValuePair = new BasicNameValuePair(entry.getKey(), entry.getValue());
				// The Cookie entry is sent as a form field and also kept for the header below.
				if(TextUtils.equals("Cookie", entry.getKey())){
					cookie = entry.getValue();
				}
				param.add(basicNameValuePair);
			}
			// Field names and values are URL-encoded as UTF-8.
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(param, HTTP.UTF_8);
			httppost.setEntity(entity);
			httppost.setHeader("Cookie", "JSESSIONID ="+cookie);
		}
		HttpResponse response = httpClient.execute(httppost);
		System.out.println("http返回值："+response.getStatusLine().getStatusCode());
		String s = null;
		// For status 200, EntityUtils reads the whole entity using its declared charset, or
		// ISO-8859-1 when none is given; any other status returns null without reading the body.
		if (response.getStatusLine().getStatusCode() == 200) {
			HttpEntity entity = response.getEntity();
			s = EntityUtils.toString(entity);//返回值
			if (entity != null) {
				entity.consumeContent();
			}
		}
		return s;
		} finally {
			// Shutdown runs even when execute throws, closing the connection this call opened.
			httpClient.getConnectionManager().shutdown();
		}
		}
			
	

	

}
