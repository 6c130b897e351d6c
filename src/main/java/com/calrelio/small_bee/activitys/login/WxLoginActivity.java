package com.calrelio.small_bee.activitys.login;

import android.view.View;

import com.calrelio.small_bee.R;
import com.calrelio.small_bee.base.BaseActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录: asks WeChat for an auth code; WXEntryActivity exchanges it and opens the main screen.
 */
public class WxLoginActivity extends BaseActivity {
    /**
     * True while a login may be started; a tap clears it until WXEntryActivity has WeChat's answer.
     */
    public static boolean isLogin = true;

    @Override
    public int initLayout() {
        return R.layout.activity_wx_login;
    }

    @Override
    public void initView() {
        findViewById(R.id.btn_wxlogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLogin) {
                    return;
                }
                isLogin = false;
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
                api.registerApp("YOUR_WECHAT_APP_ID");
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "small_bee";
                api.sendReq(req);
            }
        });
    }

    @Override
    public void initData() {
    }
}
