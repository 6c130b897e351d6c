/*
 * Stand-in for Umeng's common SDK (not served by any registry): only the members this app calls.
 * It keeps the configuration it is given; there is no Umeng service to report to.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static String appKey;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        appKey = appkey;
    }
}
