/*
 * Withdraws to the WeChat wallet, up to the amount passed in the "money" extra. Pressing finish
 * first asks the server whether real-name authentication is done. If it is, withdraw checks the
 * typed amount and sends it; if not, FillInRealNameActivity opens. A successful withdrawal shows a
 * toast and closes the screen.
 */
package com.calrelio.small_bee.activitys.mine.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calrelio.api.ResultCallback;
import com.calrelio.small_bee.R;
import com.calrelio.small_bee.base.BaseActivity;
import com.calrelio.small_bee.bean.BaseResult;
import com.calrelio.small_bee.bean.RealNameBean;
import com.calrelio.small_bee.http.HttpUtil;
import com.calrelio.small_bee.utils.L;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * 提现: to the WeChat wallet, at most the withdrawable "money"; real-name details come first
 */
public class WithdrawCashBindedWxActivity extends BaseActivity {

    private EditText editRmb;
    /**
     * The withdrawable balance as a string from the intent; it is compared as a BigDecimal.
     */
    private String money;

    @Override
    public int initLayout() {
        return R.layout.activity_withdraw_cash_binded_wx;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("提现");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        editRmb = findViewById(R.id.edit_rmb);
        findViewById(R.id.btn_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press asks again, so after the real-name screen a new press goes on to
                // withdraw once authentication is done.
                queryRealName();
            }
        });
    }

    @Override
    public void initData() {
        money = getIntent().getStringExtra("money");
        ((TextView) findViewById(R.id.tv_money)).setText("可提现金额 ¥" + money);
    }

    private void queryRealName() {
        HttpUtil.getInstance().setParameters(new HashMap<String, String>()).realname(new ResultCallback<BaseResult<RealNameBean>>(this) {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                L.e("======error:" + e.toString());
            }

            @Override
            public void onResponse(BaseResult<RealNameBean> result) {
                // With no data, nothing happens and no message is shown.
                if (result.getData() == null) return;
                if (result.getData().isIsauth()) {
                    withdraw();
                } else {
                    startActivity(new Intent(WithdrawCashBindedWxActivity.this, FillInRealNameActivity.class));
                }
            }
        });
    }

    private void withdraw() {
        BigDecimal amount;
        // BigDecimal keeps the amount as an exact decimal for the comparison. Empty or non-numeric
        // input throws NumberFormatException and counts as zero.
        try {
            amount = new BigDecimal(editRmb.getText().toString().trim());
        } catch (NumberFormatException e) {
            amount = BigDecimal.ZERO;
        }
        // Zero and negative amounts such as "0.00" or "-5" are refused with a prompt.
        if (amount.signum() <= 0) {
            toastShort("请输入提现金额");
            return;
        }
        // money must be a numeric string here. compareTo ignores scale, so with money "100.50" an
        // input of "100.5" passes and "100.51" is refused.
        if (amount.compareTo(new BigDecimal(money)) > 0) {
            toastShort("提现金额不能大于可提现金额");
            return;
        }
        Map<String, String> map = new HashMap<>();
        // toPlainString sends no exponent: an input of "1E+2" is sent as "100".
        map.put("money", amount.toPlainString());
        HttpUtil.getInstance().setParameters(map).withdraw(new ResultCallback<BaseResult>(this) {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                L.e("======error:" + e.toString());
            }

            @Override
            public void onResponse(BaseResult result) {
                L.e("======result:" + result.toString());
                // Null data means the request failed: the server's message shows and the screen
                // stays open.
                if (result.getData() == null) {
                    toastShort(result.getRetmsg());
                    return;
                }
                toastShort("提现申请已提交");
                finish();
            }
        });
    }
}
