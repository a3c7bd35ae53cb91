/*
 * Stores and reads typed values in one private preferences file shared by every caller. The Java
 * type of the value, or of the default, decides which typed accessor runs. Any other type is
 * stored and read as its string form.
 */
package com.priritro.appstore.manager.sharePer;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存设置参数，所有包共用一个文件。值的类型由参数（默认值）的类型决定：
 * String、Integer、Boolean、Float、Long。
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "share_data";

    public static void setParam(Context context, String key, Object object) {
        // Every call opens the same file, so keys from different screens share one namespace.
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Other objects are saved via toString; a null value is passed as null, which Android
            // treats as removing the key.
            editor.putString(key, object == null ? null : object.toString());
        }
        // commit writes synchronously and blocks the calling thread until the file is saved.
        editor.commit();
    }

    @SuppressWarnings("unchecked")
    public static <T> T getParam(Context context, String key, T defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        Object value;
        if (defaultObject instanceof Integer) {
            value = sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            value = sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            value = sp.getLong(key, (Long) defaultObject);
        } else {
            // A null or non-primitive default reads a string; getParam(ctx, "uCode", "") returns a
            // String, or "" when absent.
            value = sp.getString(key, defaultObject == null ? null : defaultObject.toString());
        }
        // An unchecked cast; a key saved under a different type than the default's makes the typed
        // getter throw.
        return (T) value;
    }
}
