package com.calrelio.small_bee.activitys.mine.message;

import android.view.View;
import android.widget.TextView;

import com.calrelio.small_bee.R;
import com.calrelio.small_bee.base.BaseActivity;

/**
 * 消息
 */
public class MessageListActivity extends BaseActivity {

    @Override
    public int initLayout() {
        return R.layout.activity_message_list;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("消息");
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
