/*
 * Collects a paid column's type and yearly fee. Back closes the page, and the two text links open
 * the rule and agreement pages. Next checks the fee before passing both values on.
 */
package com.calrelio.small_bee.activitys.mine.column;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calrelio.small_bee.R;
import com.calrelio.small_bee.base.BaseActivity;

/**
 * 开通付费专栏: the rules, the agreement, the column type and the yearly fee, then the categories
 * (ChooseColumnInfosActivity with "type" and "fee").
 */
public class OpenColumnActivity extends BaseActivity implements View.OnClickListener {
    private RadioGroup rgType;
    private EditText etFee;

    @Override
    public int initLayout() {
        return R.layout.activity_open_column;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("开通付费专栏");
        rgType = findViewById(R.id.rg_type);
        etFee = findViewById(R.id.et_fee);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_rule).setOnClickListener(this);
        findViewById(R.id.tv_agreement).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_rule:
                startActivity(new Intent(this, ColumnRulerWholeActivity.class));
                break;
            case R.id.tv_agreement:
                startActivity(new Intent(this, ColumnRulerAboutSexActivity.class));
                break;
            case R.id.btn_next:
                // 年费为10~3000之间的整数，与专栏设置的价格一致
                String fee = etFee.getText().toString().trim();
                // Accepts 10 to 3000 inclusive. For example, "10" and "3000" pass, while "9" or
                // "3001" show the toast and keep the user on this page.
                if (TextUtils.isEmpty(fee) || Integer.parseInt(fee) < 10 || Integer.parseInt(fee) > 3000) {
                    toastShort("请输入10~3000之间的年费");
                    return;
                }
                // type is "2" only when rb_type2 is checked and "1" in any other state, including
                // no selection. fee is passed on as the trimmed text, not as a number.
                startActivity(new Intent(this, ChooseColumnInfosActivity.class)
                        .putExtra("type", rgType.getCheckedRadioButtonId() == R.id.rb_type2 ? "2" : "1")
                        .putExtra("fee", fee));
                break;
            default:
                break;
        }
    }
}
