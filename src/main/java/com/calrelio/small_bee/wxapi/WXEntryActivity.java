/*
 * Handles WeChat SDK replies to login and share requests. When a successful auth reply arrives and
 * no token is stored, it exchanges the auth code with the server for a login session. onCreate,
 * onNewIntent and onActivityResult hand each incoming intent to the SDK, which then calls onReq or
 * onResp. onResp branches on the error code, and only its success path reaches login. login's
 * callback saves the token and user fields, closes the existing activities and opens the main
 * screen. Every failure or cancel path sets WxLoginActivity.isLogin to true and closes this
 * activity.
 */
package com.calrelio.small_bee.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.calrelio.api.ResultCallback;
import com.calrelio.small_bee.activitys.MainActivity;
import com.calrelio.small_bee.activitys.login.WxLoginActivity;
import com.calrelio.small_bee.base.MyApplication;
import com.calrelio.small_bee.bean.BaseResult;
import com.calrelio.small_bee.bean.WxLoginBean;
import com.calrelio.small_bee.http.HttpUtil;
import com.calrelio.small_bee.utils.L;
import com.calrelio.small_bee.utils.LogUtil;
import com.calrelio.small_bee.utils.SpUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class WXEntryActivity extends WXCallbackActivity implements
        IWXAPIEventHandler {
    /**
     * Created in onCreate and reused by onNewIntent and onActivityResult, so those handlers rely
     * on onCreate having run first.
     */
    private IWXAPI api;
    /**
     * Acts as a guard: "发送成功" lets login run, and login replaces it with "finish" so a repeated
     * success reply does not send the code again.
     */
    String result = "";
    /**
     * Counts the ERR_OK replies received by this instance; only the first one sets result to
     * "发送成功".
     */
    private int num;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String AppId = "YOUR_WECHAT_APP_ID";
        api = WXAPIFactory.createWXAPI(this, AppId, true);
        api.registerApp(AppId);
        try {
            // handleIntent returns false when the intent is not an SDK message, and the activity
            // then closes at once.
            if (!api.handleIntent(getIntent(), this)) {
                LogUtil.e("参数不合法，未被SDK处理，退出");
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        api.handleIntent(data, this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // The intent is dispatched inside this log call, so removing the line would also stop
        // onNewIntent from handling the reply.
        LogUtil.e("参数不合法，未被SDK处理，退出```",api.handleIntent(intent, this)+"");
        finish();
    }


    @Override
    public void onReq(BaseReq baseReq) {
        LogUtil.e("baseReq:" ,baseReq.openId+baseReq.transaction);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtil.e("baseResp:"+baseResp.errStr+","+baseResp.openId+","+baseResp.transaction+","+baseResp.errCode);
        System.out.println("===========baseResp:"+baseResp.errStr+","+baseResp.openId+","+baseResp.transaction+","+baseResp.errCode);
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:

                // The first success reply makes num 1 and result "发送成功", so login runs and sets
                // result to "finish". A second success makes num 2, result stays "finish", and no
                // second exchange happens.
                num += 1;
                if(num == 1) {
                    result = "发送成功";
                }
                // If a token is already stored, the user is logged in, so the code is not
                // exchanged; a reply other than an auth reply (a share) carries no code.
                if(!TextUtils.isEmpty(SpUtils.getValue("SP_token")) || !(baseResp instanceof SendAuth.Resp)) {
                    finish();
                    break;
                }else {

                    if(result.equals("发送成功")) {
                        // The cast holds because the condition above sends replies that are not
                        // SendAuth.Resp to the other branch.
                        String code = ((SendAuth.Resp) baseResp).code;
                        login(code);
                    }
                }
                break;
            // With a stored token this case ends here. Without one there is no break, so control
            // falls into the ERR_AUTH_DENIED case, which overwrites result first with "发送被拒绝" and
            // then with "发送返回".
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "发送取消";
                WxLoginActivity.isLogin = true;
                finish();
                if(!TextUtils.isEmpty(SpUtils.getValue("SP_token"))) {
                    break;
                }

            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                WxLoginActivity.isLogin = true;
                result = "发送被拒绝";
                finish();
                // Without a token, result ends as "发送返回", the same value the default case sets.
                if(TextUtils.isEmpty(SpUtils.getValue("SP_token"))) {
                    WxLoginActivity.isLogin = true;
                    result = "发送返回";
                    finish();
                }
                break;
            default:
                WxLoginActivity.isLogin = true;
                result = "发送返回";
                finish();
                break;

        }
        // During a login this logs "finish", because login sets it before the asynchronous request
        // has answered.
        LogUtil.e("onResp result:",result + baseResp.errStr +","+baseResp.openId+","+baseResp.transaction+","+baseResp.errCode);
    }




    private void login( String code) {


        // Set before the request is sent, so any later success reply sees the code as already
        // used.
        result = "finish";
        // The server receives the one-time auth code together with type "app".
        Map<String,String> params = new HashMap();
        params.put("code",code);
        params.put("type","app");


        HttpUtil.getInstance().setParameters(params)
                .weixinLogin(new ResultCallback<BaseResult<WxLoginBean>>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                WxLoginActivity.isLogin = true;
                L.e("======error:"+e.toString());
                finish();

            }

            @Override
            public void onResponse(BaseResult<WxLoginBean> response) {

                // A null response or null data is handled like an error: the flag is reset and the
                // activity closes.
                if(response!=null&&response.getData()!=null) {

                        WxLoginActivity.isLogin = true;
                        //保存token和认证
                        SpUtils.putString("SP_token", response.getData().getToken());
                        SpUtils.putString("isauth", response.getData().getIsauth());
                    SpUtils.put("issub", response.getData().isIssub());
                    SpUtils.put("username", response.getData().getUsername());
                    SpUtils.put("userid", response.getData().getUserid());
                    SpUtils.put("usercode", response.getData().getCode());

                        // Closes the activity stack before MainActivity is opened, so the login
                        // screens are not left beneath it.
                        MyApplication.getInstance().finishAllActivitys();


                        // Registers the user id as the JPush alias, using sequence number 0.
                        JPushInterface.setAlias(WXEntryActivity.this, 0, response.getData().getUserid());
                        // Started with the application context held by MyApplication.
                        startActivity(new Intent(MyApplication.getInstance(), MainActivity.class));
                        finish();

                }else {
                    WxLoginActivity.isLogin = true;
                    finish();

                }
            }
        });
    }
}
