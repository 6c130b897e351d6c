/*
 * Loads one withdrawal transaction by the "id" extra and fills the amount, status, description,
 * time and number views from its detail. initData sends the one request. On a network error only a
 * log is written. A response missing its data or detail shows the server's message instead.
 */
package com.calrelio.small_bee.activitys.mine.wallet;

import android.view.View;
import android.widget.TextView;

import com.calrelio.api.ResultCallback;
import com.calrelio.small_bee.R;
import com.calrelio.small_bee.base.BaseActivity;
import com.calrelio.small_bee.bean.BaseResult;
import com.calrelio.small_bee.bean.DealDetail;
import com.calrelio.small_bee.bean.DealDetailBean;
import com.calrelio.small_bee.http.HttpUtil;
import com.calrelio.small_bee.utils.L;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * 交易详情: one withdrawal record, by the "id" extra
 */
public class DealDetailActivity extends BaseActivity {

    @Override
    public int initLayout() {
        return R.layout.activity_deal_detail;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("交易详情");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        Map<String, String> map = new HashMap<>();
        // If the extra is absent, getStringExtra gives null and that is what goes under "id".
        map.put("id", getIntent().getStringExtra("id"));
        HttpUtil.getInstance().setParameters(map).withdrawTransaction(new ResultCallback<BaseResult<DealDetailBean>>(this) {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                L.e("======error:" + e.toString());
            }

            @Override
            public void onResponse(BaseResult<DealDetailBean> result) {
                L.e("======result:" + result.toString());
                // Both data and its detail must be present; if either is null, retmsg is shown and
                // the views keep their layout defaults.
                if (result.getData() == null || result.getData().getDetail() == null) {
                    toastShort(result.getRetmsg());
                    return;
                }
                // The amount gets a leading ¥, the record id serves as the transaction number, and
                // the other fields are shown as returned.
                DealDetail detail = result.getData().getDetail();
                ((TextView) findViewById(R.id.tv_money)).setText("¥" + detail.getAmount());
                ((TextView) findViewById(R.id.tv_status)).setText(detail.getStatus());
                ((TextView) findViewById(R.id.tv_desc)).setText(detail.getDesc());
                ((TextView) findViewById(R.id.tv_time)).setText(detail.getCreated());
                ((TextView) findViewById(R.id.tv_no)).setText(detail.getId());
            }
        });
    }
}
