/*
 * Stand-in for Umeng share's ShareAction (not served by any registry): share() and open() hand
 * the title, description and link to the system share sheet, and the result that the host
 * activity forwards to UMShareAPI.onActivityResult reaches the listener.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private String text = "";
    private UMWeb web;
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList = {};
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /** Shares to the platform set with setPlatform. */
    public void share() {
        send(platform);
    }

    /** Opens the share board: the system sheet stands for the platforms of the display list. */
    public void open() {
        send(platform != null ? platform : displayList.length > 0 ? displayList[0] : SHARE_MEDIA.WEIXIN);
    }

    private void send(SHARE_MEDIA media) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        String body = text == null ? "" : text;
        if (web != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
            String description = web.getDescription() == null ? "" : web.getDescription();
            body = description.isEmpty() ? web.toUrl() : description + "\n" + web.toUrl();
        }
        send.putExtra(Intent.EXTRA_TEXT, body);
        if (listener != null) {
            listener.onStart(media);
        }
        UMShareAPI api = UMShareAPI.get(activity);
        api.pending(media, listener);
        try {
            activity.startActivityForResult(Intent.createChooser(send, "分享到" + media.getName()), UMShareAPI.REQUEST_SHARE);
        } catch (RuntimeException e) {
            api.pending(null, null);
            if (listener != null) {
                listener.onError(media, e);
            }
        }
    }
}
