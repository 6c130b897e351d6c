/*
 * A withdrawal screen that sets its title and sends clicks from four views to one handler that
 * switches on the clicked view's ID. Only the back button has an action, which finishes the
 * activity. The amount field, its clear icon, the bind-WeChat text and the finish button are bound
 * to fields, and initData loads nothing.
 */
package com.calrelio.small_bee.activitys.mine.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrelio.small_bee.R;
import com.calrelio.small_bee.base.BaseActivity;

public class WithdrawCashUnBindWxActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_left)
    TextView tvTitleLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_bindwx)
    TextView tvBindwx;
    @BindView(R.id.re_wx)
    RelativeLayout reWx;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv_rmb)
    TextView tvRmb;
    @BindView(R.id.edit_rmb)
    EditText editRmb;
    @BindView(R.id.img_remove_edit)
    ImageView imgRemoveEdit;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.btn_finish)
    Button btnFinish;

    @Override
    public int initLayout() {
        // Every view bound in the matching binding class must exist in this layout, or binding
        // throws.
        return R.layout.activity_withdraw_cash;
    }

    @Override
    public void initView() {
        tvTitle.setText("提现");


    }

    @Override
    public void initData() {

    }




    @OnClick({R.id.iv_back, R.id.tv_bindwx, R.id.img_remove_edit, R.id.btn_finish})
    public void onViewClicked(View view) {
        // The view's ID picks the case. R.id.tv_bindwx has no case and, like the last two cases,
        // leads to no action.
        switch (view.getId()) {
            case R.id.iv_back:

                finish();
                break;
            case R.id.img_remove_edit:
                break;
            case R.id.btn_finish:
                break;
        }
    }

}
