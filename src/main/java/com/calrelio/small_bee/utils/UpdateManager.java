package com.calrelio.small_bee.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Compares the server's newest version name with the installed one.
 */
public class UpdateManager {
    private Context mContext;

    public UpdateManager(Context context) {
        this.mContext = context;
    }

    /**
     * True when serverVersion is newer than the app's versionName, compared number by number:
     * "1.10" is newer than "1.9", and "1.0.1" newer than "1.0". A part that is not a number
     * counts as 0.
     */
    public boolean isUpdata(String serverVersion) {
        if (serverVersion == null) {
            return false;
        }
        String[] server = serverVersion.trim().split("\\.");
        String[] local = getVersionName().split("\\.");
        for (int i = 0; i < Math.max(server.length, local.length); i++) {
            long s = i < server.length ? toNumber(server[i]) : 0;
            long l = i < local.length ? toNumber(local[i]) : 0;
            if (s != l) {
                return s > l;
            }
        }
        return false;
    }

    private String getVersionName() {
        try {
            String name = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static long toNumber(String part) {
        try {
            return Long.parseLong(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
