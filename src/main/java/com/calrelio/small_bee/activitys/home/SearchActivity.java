package com.calrelio.small_bee.activitys.home;

import android.view.View;
import android.widget.TextView;

import com.calrelio.small_bee.R;
import com.calrelio.small_bee.base.BaseActivity;

/**
 * 搜索
 */
public class SearchActivity extends BaseActivity {

    @Override
    public int initLayout() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("搜索");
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
