/*
 * Static screen figures plus dp/px conversion, rounded to the nearest whole unit.
 */
package com.calrelio.small_bee.utils;

import android.content.Context;

/**
 * Screen figures set by MyApplication, and dp/px conversion.
 */
public class DisplayUtil {
    public static float density;
    public static int densityDPI;
    public static int screenWidthPx;
    public static int screenhightPx;

    public static int dp2px(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Reads the stored density, not the context's: 27 px at density 2.0 gives 14.
     */
    public static int px2dp(float px) {
        return (int) (px / density + 0.5f);
    }
}
