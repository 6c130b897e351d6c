/*
 * Sends a WeChat payment request built from payment parameters to the WeChat app. The constructor
 * creates the API and registers the app id. toPay then copies each field of payParams into a
 * PayReq and sends it.
 */
package com.calrelio.small_bee.wxapi;

import android.content.Context;

import com.calrelio.small_bee.bean.SubScribeBean;
import com.calrelio.small_bee.utils.L;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeiXinPay {

    private IWXAPI api;
    private SubScribeBean.PayParams payParams;
    private Context context;

    public WeiXinPay(SubScribeBean.PayParams payParams, Context context) {

        this.payParams = payParams;
        this.context = context;
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }


    /**
     * Every field is copied unchanged from payParams, so sign must match exactly these values. The
     * request is sent before it is logged.
     */
    public void toPay() {
        PayReq request = new PayReq();
        request.appId = payParams.getAppid();
        request.partnerId = payParams.getPartnerid();
        request.prepayId = payParams.getPrepayid();
        request.packageValue = payParams.getPackage();
        request.nonceStr = payParams.getNoncestr();
        request.timeStamp = payParams.getTimestamp() ;
        request.sign = payParams.getSign();
        api.sendReq(request);
        L.e("微信充值返回",request.appId+"=="+request.partnerId+"=="+request.prepayId+"=="+request.packageValue+"=="+request.nonceStr+"=="+request.timeStamp+"=="+request.sign);
    }
}
