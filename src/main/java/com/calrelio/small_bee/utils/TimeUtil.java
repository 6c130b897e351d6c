package com.calrelio.small_bee.utils;

import java.util.Locale;

/**
 * Lengths of lessons and videos.
 */
public class TimeUtil {

    /**
     * Seconds as "mm:ss", or "h:mm:ss" from one hour on: 75 gives "01:15", 3725 gives "1:02:05".
     */
    public static String formatTimeS(long seconds) {
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
