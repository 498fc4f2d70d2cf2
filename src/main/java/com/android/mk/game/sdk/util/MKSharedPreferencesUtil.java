/*
 * Stores and reads single values in the private preferences file "share_date". The runtime type of
 * the value, or of the default on reads, decides which typed SharedPreferences call is used. Only
 * String, Integer, Boolean, Float and Long are handled.
 */
package com.android.mk.game.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class MKSharedPreferencesUtil {
    private static final String FILE_NAME = "share_date";

    /**
     * 存储
     */
    public static void setParam(Context context, String key, Object object) {
        // The branch is chosen by simple class name, so a null object throws NullPointerException
        // here. A value of another type, such as a Double, matches no branch; the commit still
        // runs but stores nothing.
        String type = object.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        if ("String".equals(type)) {
            editor.putString(key, (String) object);
        } else if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) object);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) object);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) object);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) object);
        }
        // commit() writes synchronously before returning, so a getParam that follows immediately
        // sees the new value.
        editor.commit();
    }

    /**
     * 移除
     */
    public static void removeParam(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // A null or empty key returns early, leaving the file unchanged. The editor created above
        // is then never used.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        editor.remove(key);
        editor.commit();
    }

    /**
     * 取出
     */
    public static Object getParam(Context context, String key, Object defaultObject) {
        // The default decides which getter runs: passing 0 reads an int, while passing 0L reads a
        // long. Reading a key stored under a different type makes SharedPreferences throw
        // ClassCastException. A default of any other supported-looking type returns null rather
        // than the default.
        String type = defaultObject.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

        if ("String".equals(type)) {
            return sp.getString(key, (String) defaultObject);
        } else if ("Integer".equals(type)) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if ("Boolean".equals(type)) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if ("Float".equals(type)) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if ("Long".equals(type)) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return null;
    }

}
