/*
 * Stand-in for Umeng share's UMImage (not served by any registry): a share thumbnail given as a
 * drawable resource or an image URL. The system share sheet that ShareAction uses takes text
 * only, so no thumbnail is sent.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, String url) {
    }
}
