/*
 * Settings menu that opens the profile, about and column screens and logs the user out. Five
 * strings received in the starting Intent are kept and passed unchanged to the column screen.
 * Logging out asks the server first and clears the stored token and user info only when a response
 * arrives.
 */
package com.calrelio.small_bee.activitys.mine.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrelio.api.ResultCallback;
import com.calrelio.small_bee.R;
import com.calrelio.small_bee.activitys.login.WxLoginActivity;
import com.calrelio.small_bee.base.BaseActivity;
import com.calrelio.small_bee.bean.BaseResult;
import com.calrelio.small_bee.http.HttpUtil;
import com.calrelio.small_bee.utils.SpUtils;

import okhttp3.Request;

public class SettingActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_meInfo)
    TextView tvMeInfo;
    @BindView(R.id.tv_about)
    TextView tvAbout;
    @BindView(R.id.tv_column)
    TextView tvColumn;
    @BindView(R.id.tv_logout)
    TextView tvLogout;

    /**
     * Filled from the starting Intent in initData; an extra that was not sent stays null and is
     * forwarded as null.
     */
    private String renewFee,subFee;
    private String type,endtime,opentime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        tvTitle.setText("设置");
    }

    @Override
    public void initData() {
        subFee = getIntent().getStringExtra("subFee");
        renewFee = getIntent().getStringExtra("renewFee");
        type = getIntent().getStringExtra("type");
        endtime = getIntent().getStringExtra("endtime");
        opentime = getIntent().getStringExtra("opentime");
    }


    @OnClick({R.id.iv_back, R.id.tv_meInfo, R.id.tv_about, R.id.tv_column, R.id.tv_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_meInfo:
                // The profile screen gets no extras; it loads its data from the server itself.
                startActivity(new Intent(SettingActivity.this, MeInfoActivity.class));
                break;
            case R.id.tv_about:
                startActivity(new Intent(SettingActivity.this, AboutActivity.class));
                break;
            case R.id.tv_column:
                // The column screen gets the same five extras this screen received.
                startActivity(new Intent(SettingActivity.this, ColumnActivity.class)
                .putExtra("subFee",subFee)
                .putExtra("renewFee",renewFee)
                .putExtra("type",type)
                .putExtra("endtime",endtime)
                .putExtra("opentime",opentime));
                break;
            case R.id.tv_logout:
                logout();
                break;
            default:
                break;
        }
    }

    //退出登录
    private void logout() {
        // On error only the stack trace is printed, so the token stays stored and the user stays
        // on this screen.
        HttpUtil.getInstance().loginOut(new ResultCallback<BaseResult>(SettingActivity.this) {

            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(BaseResult response) {
                // Any response, whatever its result, clears the token and user info and opens
                // WxLoginActivity.
                SpUtils.remove("SP_token");
                SpUtils.clearUserInfo();
                startActivity(new Intent(SettingActivity.this, WxLoginActivity.class));
                // Only this screen is finished; no Intent flags are set on the login start.
                finish();
            }
        });
    }
}
