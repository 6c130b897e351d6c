/*
 * Wraps one private SharedPreferences file. Each read goes straight to it, and each write or
 * removal opens an editor and applies it in the background. clearUserInfo drops the login keys in
 * a single batch.
 */
package com.calrelio.small_bee.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.calrelio.small_bee.base.MyApplication;

/**
 * The app's stored values, all kept as Strings; a missing key reads as "".
 */
public class SpUtils {
    private static final String NAME = "small_bee";
    /**
     * What login and the profile store for the user.
     */
    private static final String[] USER_KEYS = {"SP_token", "isauth", "issub", "isopen", "username", "userid", "usercode"};

    private static SharedPreferences sp() {
        return MyApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getValue(String key) {
        return sp().getString(key, "");
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    /**
     * Stores any value as its String form, so 3 reads back as "3". A null value is passed on as
     * null, which removes the key, so it then reads as "".
     */
    public static void put(String key, Object value) {
        putString(key, value == null ? null : String.valueOf(value));
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }

    /**
     * All user keys go through one editor and one apply, so they are cleared together; keys
     * outside USER_KEYS stay.
     */
    public static void clearUserInfo() {
        SharedPreferences.Editor editor = sp().edit();
        for (String key : USER_KEYS) {
            editor.remove(key);
        }
        editor.apply();
    }
}
