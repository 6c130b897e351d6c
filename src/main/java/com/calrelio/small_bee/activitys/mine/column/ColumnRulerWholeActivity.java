/*
 * Shows the static column rules page: the layout holds the text, initView sets the title, and the
 * back arrow finishes the screen.
 */
package com.calrelio.small_bee.activitys.mine.column;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrelio.small_bee.R;
import com.calrelio.small_bee.base.BaseActivity;

public class ColumnRulerWholeActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_left)
    TextView tvTitleLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_choosecolumn)
    TextView tvTitleChoosecolumn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void initView() {
        tvTitle.setText("开专栏规则详情");
    }

    @Override
    public void initData() {

    }

    @Override
    public int initLayout() {
        // This layout resource is the content the screen shows; the title and back-arrow ids bound
        // here must exist in it.
        return R.layout.activity_solumn_ruler_whole;
    }

    /**
     * The only click handler on this screen; it has no View parameter because only the back arrow
     * uses it.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
