/*
 * Stand-in for Umeng share's UMShareAPI (not served by any registry): only the members this app
 * calls. It keeps the share that ShareAction started and reports its result to the listener when
 * the host activity forwards its onActivityResult here.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    static final int REQUEST_SHARE = 0x5E4A;
    private static UMShareAPI instance;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public static UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    void pending(SHARE_MEDIA platform, UMShareListener listener) {
        this.platform = platform;
        this.listener = listener;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SHARE || platform == null) {
            return;
        }
        UMShareListener l = listener;
        SHARE_MEDIA p = platform;
        pending(null, null);
        if (l == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            l.onResult(p);
        } else {
            l.onCancel(p);
        }
    }
}
