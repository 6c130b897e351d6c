package com.calrelio.small_bee.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether apps the app hands work to are installed.
 */
public class InstallUtil {

    /**
     * 微信是否安装
     */
    public static boolean isWeixinAvilible(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
