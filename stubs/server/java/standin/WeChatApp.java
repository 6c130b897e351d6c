/*
 * Stand-in for the WeChat app on the device, which can't be had: the real OpenSDK in the app
 * starts WeChat with a request; given that intent, this answers as WeChat would, with the reply
 * intent for the app's wxapi.WXEntryActivity (login) or wxapi.WXPayEntryActivity (pay), which the
 * test or the start then launches. Login codes come from the stand-in server's WeChat account;
 * a payment is always cancelled by the user (billing answers unpaid).
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WeChatApp {
    public static final String PACKAGE = "com.tencent.mm";

    private final WeChat weChat;

    public WeChatApp(WeChat weChat) {
        this.weChat = weChat;
    }

    /**
     * Puts WeChat into the host's package manager, naming its pay entry as the SDK looks it up.
     * It is signed with the stand-in's own certificate, so the SDK's checks of WeChat's signature
     * (createWXAPI(..., true)) still refuse it.
     */
    public static void install(Context context) {
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.signatures = new Signature[]{new Signature("5374616e642d696e20576543686174")};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                PACKAGE + ".plugin.base.stub.WXPayEntryActivity");
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /** WeChat's answer, the user agreeing to a login. */
    public Intent reply(Intent request) {
        return reply(request, true);
    }

    /**
     * WeChat's answer to the request the SDK started: a login gets a fresh auth code and the
     * request's state, or the user's cancel; a payment always gets the user's cancel.
     */
    public Intent reply(Intent request, boolean userAgrees) {
        Bundle extras = request.getExtras();
        int command = extras.getInt("_wxapi_command_type");
        BaseResp resp;
        String entry;
        String appId;
        if (command == ConstantsAPI.COMMAND_SENDAUTH) {
            SendAuth.Req req = new SendAuth.Req(extras);
            SendAuth.Resp auth = new SendAuth.Resp();
            auth.state = req.state;
            if (userAgrees) {
                auth.errCode = BaseResp.ErrCode.ERR_OK;
                auth.code = weChat.authorize();
            } else {
                auth.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            }
            resp = auth;
            entry = ".wxapi.WXEntryActivity";
            appId = Uri.parse(extras.getString("_mmessage_content")).getQueryParameter("appid");
        } else if (command == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayReq req = new PayReq();
            req.fromBundle(extras);
            PayResp pay = new PayResp();
            pay.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            pay.prepayId = req.prepayId;
            pay.extData = req.extData;
            resp = pay;
            entry = ".wxapi.WXPayEntryActivity";
            appId = req.appId;
        } else {
            throw new IllegalArgumentException("WeChat stand-in: no answer for command " + command);
        }
        resp.transaction = extras.getString("_wxapi_basereq_transaction");
        String app = extras.getString("_mmessage_appPackage");
        String content = "weixin://sendresp?appid=" + appId;
        int sdkVersion = extras.getInt("_mmessage_sdkVersion");
        Bundle reply = new Bundle();
        resp.toBundle(reply);
        reply.putString("wx_token_key", "com.tencent.mm.openapi.token");
        reply.putString("_mmessage_content", content);
        reply.putInt("_mmessage_sdkVersion", sdkVersion);
        reply.putString("_mmessage_appPackage", PACKAGE);
        reply.putByteArray("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, PACKAGE));
        reply.putInt("_wxapi_command_type", resp.getType());
        return new Intent().setComponent(new ComponentName(app, app + entry))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(reply);
    }
}
