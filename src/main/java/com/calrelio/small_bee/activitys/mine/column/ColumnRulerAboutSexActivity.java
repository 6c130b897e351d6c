/*
 * Shows a static agreement page: the layout supplies the content, initView sets the title from a
 * Unicode-escaped literal, and the back arrow closes the screen.
 */
package com.calrelio.small_bee.activitys.mine.column;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrelio.small_bee.R;
import com.calrelio.small_bee.base.BaseActivity;

public class ColumnRulerAboutSexActivity extends BaseActivity {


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
        // The title is written as Unicode escapes, so any change must keep it a valid Java string
        // literal.
        tvTitle.setText("\u97ed\u83dc\u4ea7\u54c1\u5408\u4f5c\u534f\u8bae");
    }

    @Override
    public void initData() {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_column_ruler_about_sex;
    }

    /**
     * Takes no View parameter because its binding calls it without arguments; only the back arrow
     * is wired to it.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
