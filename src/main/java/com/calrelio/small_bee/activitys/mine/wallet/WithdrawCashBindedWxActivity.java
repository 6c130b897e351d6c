package com.calrelio.small_bee.activitys.mine.wallet;

import android.view.View;
import android.widget.TextView;

import com.calrelio.small_bee.R;
import com.calrelio.small_bee.base.BaseActivity;

/**
 * 提现
 */
public class WithdrawCashBindedWxActivity extends BaseActivity {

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
    }

    @Override
    public void initData() {
    }
}
