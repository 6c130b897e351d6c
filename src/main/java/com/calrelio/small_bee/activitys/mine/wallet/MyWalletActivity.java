/*
 * Shows the user's wallet totals and routes to related screens. On every resume, it requests the
 * account summary with an empty parameter map. When the response has data, it writes the amounts
 * into the text views and remembers the withdrawable amount. That remembered amount is passed as a
 * "money" extra when the withdrawal button opens the next screen. Other taps open list or revenue
 * screens, or close the activity.
 */
package com.calrelio.small_bee.activitys.mine.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrelio.api.ResultCallback;
import com.calrelio.small_bee.R;
import com.calrelio.small_bee.base.BaseActivity;
import com.calrelio.small_bee.bean.BaseResult;
import com.calrelio.small_bee.bean.MyAccount;
import com.calrelio.small_bee.http.HttpUtil;
import com.calrelio.small_bee.utils.L;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * <p>
 * 功能描述: 我的钱包
 */
public class MyWalletActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_left)
    TextView tvTitleLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.lin_title_content)
    LinearLayout linTitleContent;
    @BindView(R.id.tv_money_zl)
    TextView tvMoneyZl;
    @BindView(R.id.re_zl)
    RelativeLayout reZl;
    @BindView(R.id.tv_money_share)
    TextView tvMoneyShare;
    @BindView(R.id.re_money_share)
    RelativeLayout reMoneyShare;
    @BindView(R.id.tv_bottom)
    TextView tvBottom;
    @BindView(R.id.btn_tixian)
    Button btnTixian;
    @BindView(R.id.tv_txmx)
    TextView tvTxmx;
    /**
     * Withdrawable amount as text. It stays "0" until a response with data arrives, so tapping
     * withdraw before then passes "0".
     */
    private String money = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int initLayout() {
        return R.layout.activity_my_wallet;
    }

    @Override
    public void initView() {
        tvTitle.setText("我的钱包");
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        // Reloads on every return to the foreground, so values changed on other screens show up
        // again. The request starts before super.onResume.
        getInfo();
        super.onResume();
    }

    /**
     * One handler for all six clickable views, switched on id.
     */
    @OnClick({R.id.iv_back, R.id.re_zl, R.id.re_money_share, R.id.btn_tixian, R.id.tv_txmx,R.id.tv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.re_zl:
                startActivity(new Intent(this, ColumnRevenueActivity.class));
                break;
            case R.id.re_money_share:
                startActivity(new Intent(this, SharedRevenueActivity.class));
                break;
            case R.id.btn_tixian:
                Intent intent = new Intent(this, WithdrawCashBindedWxActivity.class);
                // Passes the most recent withdrawable amount under the key "money".
                intent.putExtra("money", money);
                startActivity(intent);
                break;
            case R.id.tv_txmx:
                startActivity(new Intent(this, WithdrawalsListActivity.class));
                break;
            case R.id.tv_title_right:
                startActivity(new Intent(this, WithdrawCashListActivity.class));
                break;
        }
    }

    private void getInfo() {
        Map<String, String> map = new HashMap<>();
        // The request sends no parameters. On error the exception is only printed, and the views
        // keep their previous values.
        HttpUtil.getInstance().setParameters(map).account(new ResultCallback<BaseResult<MyAccount>>(this) {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                L.e("======error:" + e.toString());
            }

            @Override
            public void onResponse(BaseResult<MyAccount> result) {
                L.e("======result:" + result.toString());
                // A response without data leaves the screen and money unchanged.
                if (null == result.getData()) return;
                initContent(result.getData());

            }
        });
    }

    /**
     * Writes the totals. The two revenue rows and the bottom line get a "¥" prefix, but the main
     * amount does not. For example, a valid_amt of "12.50" shows as "可提现金 ¥12.50" and sets money
     * to "12.50".
     */
    private void initContent(MyAccount account) {
        tvMoney.setText(account.getAmount());
        tvMoneyZl.setText("¥"+account.getSub_income());
        tvMoneyShare.setText("¥"+account.getShare_income());
        tvBottom.setText("可提现金 ¥"+account.getValid_amt());
        money = account.getValid_amt();
    }


}
