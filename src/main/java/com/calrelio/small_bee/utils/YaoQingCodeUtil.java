package com.calrelio.small_bee.utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.calrelio.api.ResultCallback;
import com.calrelio.small_bee.bean.BaseResult;
import com.calrelio.small_bee.http.HttpUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * 邀请码: binds the invite code of a link to the user, who may then subscribe to columns.
 */
public class YaoQingCodeUtil {

    /**
     * Sends code for checking. The reply comes as raw text (postAsyn5) and is read here as a
     * BaseResult: with data the code is stored as "usercode", else the server's refusal is shown.
     */
    public static void httpGetCodeDenified(final String code, final Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        HttpUtil.getInstance().setParameters(map).setUserCode(new ResultCallback<String>(context) {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response) {
                BaseResult result;
                try {
                    result = new Gson().fromJson(response, BaseResult.class);
                } catch (JsonParseException e) {
                    L.e("邀请码验证", response);
                    return;
                }
                if (result == null) {
                    return;
                }
                if (result.getData() != null) {
                    SpUtils.put("usercode", code);
                    Toast.makeText(context, "邀请码验证成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, result.getRetmsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Told to a user who already has an invite code.
     */
    public static void showVipDialog(Context context) {
        new AlertDialog.Builder(context)
                .setMessage("您已经是邀请码用户，无需再次验证")
                .setPositiveButton("知道了", null)
                .show();
    }
}
