package com.calrelio.small_bee.activitys.mine.column;

import android.view.View;
import android.widget.TextView;

import com.calrelio.small_bee.R;
import com.calrelio.small_bee.base.BaseActivity;

/**
 * 开通付费专栏
 */
public class OpenColumnActivity extends BaseActivity {

    @Override
    public int initLayout() {
        return R.layout.activity_open_column;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("开通付费专栏");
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
