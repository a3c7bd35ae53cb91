/*
 * Keeps a session id and a channel type in a private preferences file. setAuthority writes both in
 * one editor commit; when nothing is stored, getAuthority returns null and getChannelType returns
 * an empty string.
 */
package com.priritro.app.manager;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesManager {

	private SharedPreferences preferences;
	
	private static final String SANJIDI_APP_STORE_PREFERENCES_NAME = "3JIDI_APP_STORE";
	private static final String SESSION_ID = "SESSION_ID";
	private static final String CHANNEL_TYPE = "CHANNEL_TYPE";
	
	public SharedPreferencesManager(Context context){
		preferences = context.getSharedPreferences(SANJIDI_APP_STORE_PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	public void setAuthority(String sessionId,String channelType)
	{
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString(SESSION_ID, sessionId);
		edit.putString(CHANNEL_TYPE, channelType);
		// commit writes synchronously on the calling thread; its boolean result is ignored.
		edit.commit();
	}
	
	public String getAuthority()
	{
		String sessionId = preferences.getString(SESSION_ID, null);
		return sessionId;
	}
	
	
	
	public String getChannelType()
	{
		String channelType = preferences.getString(CHANNEL_TYPE, "");
		return channelType;
	}
}
