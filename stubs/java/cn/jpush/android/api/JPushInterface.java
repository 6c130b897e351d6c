/*
 * Stand-in for JPush (not served by any registry): init and setAlias, with the alias kept
 * locally, as there is no push service here.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static final String PREFS = "jpush";

    public static void init(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("inited", true).apply();
    }

    public static void setAlias(Context context, int sequence, String alias) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("alias", alias).apply();
    }
}
