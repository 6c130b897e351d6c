package com.calrelio.small_bee.utils;

import android.util.Log;

/**
 * Log switch: nothing is written unless isDebug is true.
 */
public class L {
    public static boolean isDebug = true;
    private static final String TAG = "small_bee";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
