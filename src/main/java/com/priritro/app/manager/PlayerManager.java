/*
 * Issues two blocking POST calls on the calling thread; each returns the response body, or null
 * when the status is not 200 or any exception is thrown and printed.
 */
package com.priritro.app.manager;

import com.priritro.app.utils.Constans;
import com.priritro.app.utils.HttpClientUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.protocol.HTTP;

public class PlayerManager {

	/**
	 * 查询课程列表
	 */
	public static String course(String topicId,String gradeId) {
		try {
			// Both ids go into the path and no form data is sent, so no Cookie header is added.
			return HttpClientUtils.post(Constans.COURSE+"/"+topicId+"/"+gradeId, HTTP.UTF_8, null);
			} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 查询播放地址
	 */
	public static String findVideoUrl(String videoId,String cookie) {
		try {
			Map<String, String> params = new HashMap<String,String>();
			// The cookie travels as a form field named Cookie, which HttpClientUtils.post also
			// copies into a JSESSIONID request header.
			params.put("Cookie", cookie);
			return HttpClientUtils.post(Constans.VIDOE+"/"+videoId, "utf-8", params);
			} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
