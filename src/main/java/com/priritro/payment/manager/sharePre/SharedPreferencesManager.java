/*
 * Persists a session id and a channel type in one private preferences file and reads them back;
 * setAuthority writes both values together, and the two getters read them independently with
 * different defaults.
 */
package com.priritro.payment.manager.sharePre;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesManager {
    //保存的sessionid
    private static final String SESSION_ID = "SESSION_ID";
    private static final String CHANNEL_TYPE = "CHANNEL_TYPE";

    private static final String SANJIDI_APP_STORE_PREFERENCES_NAME = "3JIDI_APP_STORE";

    private SharedPreferences preferences;


    public SharedPreferencesManager(Context context) {
        // Mode 0x0000 equals Context.MODE_PRIVATE, so the file belongs to this app only; every
        // instance opens the same named file and therefore sees the same stored values.
        preferences = context.getSharedPreferences(
                SANJIDI_APP_STORE_PREFERENCES_NAME,
                0x0000);

    }

    public void setAuthority(String authority, String channeltype) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(SESSION_ID, authority);
        editor.putString(CHANNEL_TYPE, channeltype);
        // commit stores both keys in one write and blocks the calling thread until that write
        // finishes.
        editor.commit();
    }

    public String getAuthority() {
        // Returns null when no session has been saved, whereas getChannelType falls back to an
        // empty string.
        String authority = preferences.getString(SESSION_ID, null);
        return authority;
    }

    public String getChannelType() {
        String channeltype = preferences.getString(CHANNEL_TYPE, "");
        return channeltype;
    }

}
