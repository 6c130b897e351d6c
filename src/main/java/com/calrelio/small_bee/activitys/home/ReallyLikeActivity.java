package com.calrelio.small_bee.activitys.home;

import android.view.View;
import android.widget.TextView;

import com.calrelio.small_bee.R;
import com.calrelio.small_bee.base.BaseActivity;

/**
 * 粉丝
 */
public class ReallyLikeActivity extends BaseActivity {

    @Override
    public int initLayout() {
        return R.layout.activity_really_like;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("粉丝");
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
