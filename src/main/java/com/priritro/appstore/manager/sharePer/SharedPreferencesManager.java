/*
 * Keeps the session id and channel type in a private preferences file, plus one timestamp used to
 * measure elapsed time between calls. setAuthority writes both login values in one commit, and
 * clearSharedPreferences wipes them together with the timestamp. setCurrentDate starts a
 * measurement. Each getDate call returns the milliseconds since the stored stamp and then
 * restamps, so consecutive getDate calls measure consecutive intervals.
 */
package com.priritro.appstore.manager.sharePer;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;
import java.util.Date;

/**
 * @Description: 保持用户的登录信息
 */

public class SharedPreferencesManager implements Serializable {

    private static final long serialVersionUID = 1L;
    private static final String SANJIDI_APP_STORE_PREFERENCES_NAME = "3JIDI_APP_STORE";
    private static final String SESSION_ID = "SESSION_ID";
    private static final String CHANNEL_TYPE = "CHANNEL_TYPE";
    private static final String TIME_TYPE = "TIME_TYPE";

    private SharedPreferences preferences;

    public SharedPreferencesManager(Context context) {
        preferences = context.getSharedPreferences(SANJIDI_APP_STORE_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存用户的登录信息
     */
    public void setAuthority(String authority, String channelType) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(SESSION_ID, authority);
        editor.putString(CHANNEL_TYPE, channelType);
        // commit writes synchronously and blocks the calling thread until the values are stored.
        editor.commit();
    }

    /**
     * 获取authority
     */
    public String getAuthority() {
        // Returns null when no login has been saved, unlike getChannelType, which falls back to an
        // empty string.
        return preferences.getString(SESSION_ID, null);
    }

    //获取渠道
    public String getChannelType() {
        return preferences.getString(CHANNEL_TYPE,"");
    }

    public void setCurrentDate() {
        Date date = new Date();
        long time = date.getTime();
        preferences.edit().putLong(TIME_TYPE, time).commit();
    }

    public long getDate(String str) {
        // With no earlier stamp the default 0 makes the result the full epoch time in
        // milliseconds; a stored 1000 with a current time of 4000 gives 3000.
        long cureentTime = preferences.getLong(TIME_TYPE, 0);
        Date date = new Date();
        long time2 = date.getTime();
        // Overwrites the stamp with the current time, so the next call measures from this one.
        preferences.edit().putLong(TIME_TYPE, time2).commit();
        System.out.println(str+":" + (time2 - cureentTime));
        return (time2 - cureentTime);
    }

    //清空数据
    public void clearSharedPreferences() {
        preferences.edit().clear().commit();
    }
}
