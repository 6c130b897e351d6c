/*
 * The WeChat SDK opens this activity with a payment result, and onCreate or onNewIntent hands the
 * intent to the IWXAPI, which calls onResp. onResp turns the error code into a word and picks a
 * broadcast action from the stored pay type. It then clears that pay type, sends the broadcast and
 * finishes. In onCreate, an intent the API cannot handle closes the screen at once.
 */
package com.calrelio.small_bee.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calrelio.small_bee.utils.L;
import com.calrelio.small_bee.utils.SpUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Receives WeChat Pay's result and hands it on as a broadcast to the screen that started the
 * payment, chosen by SpUtils "Paytype", with "type" chenggong / quxiao / cuowu.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest result.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        L.e("WXPayEntryActivity", "errCode=" + baseResp.errCode);
        // Only payment responses are broadcast; any other response just finishes.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // ERR_OK gives chenggong, ERR_USER_CANCEL gives quxiao, and every other code gives
            // cuowu.
            String type = baseResp.errCode == BaseResp.ErrCode.ERR_OK ? "chenggong"
                    : baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "quxiao" : "cuowu";
            String payType = SpUtils.getValue("Paytype");
            // A missing Paytype reads as "", and it falls to this default action along with any
            // unlisted value.
            String action = "WECHAT_BALANCE_RECHARGE_SUCCESS";
            if (payType.equals("hot")) {
                action = "WECHAT_BALANCE_RECHARGE_SUCCESS_HOT";
            } else if (payType.equals("authorinfo")) {
                action = "WECHAT_BALANCE_AUTHORINFO_SUCCESS";
            } else if (payType.equals("authorinfoactivity")) {
                action = "WECHAT_BALANCE_AUTHORINFOACTIVITY_SUCCESS";
            }
            // Cleared after use, so a later payment that sets none (re-pay) reaches its own screen.
            SpUtils.remove("Paytype");
            sendBroadcast(new Intent(action).putExtra("type", type));
        }
        finish();
    }
}
