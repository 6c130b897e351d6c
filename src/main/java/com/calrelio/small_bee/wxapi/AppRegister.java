/*
 * Registers the app with the WeChat SDK each time this receiver gets a broadcast.
 */
package com.calrelio.small_bee.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信注册广播
 */

public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // No app id is given when the API object is created; the id is passed to registerApp below
        // instead.
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        // 将该app注册到微信
        String AppId= "YOUR_WECHAT_APP_ID";
        api.registerApp(AppId);
    }
}
