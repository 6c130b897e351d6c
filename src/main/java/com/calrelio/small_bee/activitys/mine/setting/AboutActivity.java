/*
 * Runs the about screen: a title, a link that opens the author page for one fixed user id, and a
 * version check that can lead to downloading an update. checkUpdate asks the server for the latest
 * version, compares it through UpdateManager and may show a dialog. The dialog's button goes
 * through the permissions dispatcher, which calls AskPermission once both storage permissions are
 * held. AskPermission starts DownLoadIntentService with the version name and URL that
 * showUpdateDialog stored. onRequestPermissionsResult must forward to the dispatcher, or a freshly
 * granted request would never reach the download.
 */
package com.calrelio.small_bee.activitys.mine.setting;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrelio.api.ResultCallback;
import com.calrelio.small_bee.R;
import com.calrelio.small_bee.activitys.home.AuthorInfoActivity;
import com.calrelio.small_bee.base.BaseActivity;
import com.calrelio.small_bee.base.MyApplication;
import com.calrelio.small_bee.bean.BaseResult;
import com.calrelio.small_bee.bean.UpdateBean;
import com.calrelio.small_bee.bean.UserBean;
import com.calrelio.small_bee.http.HttpUtil;
import com.calrelio.small_bee.service.DownLoadIntentService;
import com.calrelio.small_bee.utils.L;
import com.calrelio.small_bee.utils.UpdateManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * 关于
 *
 */
@RuntimePermissions
public class AboutActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_left)
    TextView tvTitleLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_us)
    TextView tvUs;
    @BindView(R.id.tv_checknewversion)
    TextView tvChecknewversion;

    /**
     * Both are set by showUpdateDialog and read by updateIntentService; they stay empty until a
     * dialog has been shown.
     */
    private String mVersionName="";
    private String mDownloadUrl ="";

    @Override
    public int initLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        tvTitle.setText("关于韭菜");
    }

    @Override
    public void initData() {
        // The version-check click is attached by hand here, not through the @OnClick method below.
        findViewById(R.id.tv_checknewversion).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkUpdate();
            }
        });
    }

    @OnClick({R.id.iv_back,R.id.tv_us})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_us://关于us
                getOfficialUser();
                break;
        }
    }

    /**
     * 获取用户信息并打开作者页
     */
    private void getOfficialUser() {
        Map<String,String> parameter=new HashMap<>();
        // The user id is fixed. A response with data opens AuthorInfoActivity with that UserBean
        // under "userBean"; a response without data does nothing.
        parameter.put("id","54000143");
        HttpUtil.getInstance().setParameters(parameter).getUser(new ResultCallback<BaseResult<UserBean>>(this) {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(BaseResult<UserBean> result) {
                L.e("====official account:" + result.getData());
                if (result.getData() != null) {
                    UserBean user = result.getData();
                    startActivity(new Intent(mContext,AuthorInfoActivity.class).putExtra("userBean",user));
                }
            }
        });
    }

    //检查更新
    private void checkUpdate(){
        HttpUtil.getInstance().update(new ResultCallback<BaseResult<UpdateBean>>(this) {
            @Override
            public void onError(Request request, Exception e) {
                // A failed request shows the same "already latest" message as a server version
                // that isUpdata does not accept.
                toastShort("当前已是最新版本");
                e.printStackTrace();
            }

            @Override
            public void onResponse(BaseResult<UpdateBean> result) {
                if(result.getData()!=null){
                    UpdateManager updateManager=new UpdateManager(MyApplication.getInstance());
                    // isUpdata decides from the server's version number whether to offer the
                    // update; a response with no data shows nothing at all.
                    if(updateManager.isUpdata(result.getData().getNo())) showUpdateDialog(result.getData().getNo(),result.getData().getUrl());
                    else toastShort("当前已是最新版本");
                }
            }
        });
    }

    /**
     * Reached only through the dispatcher, either at once when both storage permissions are
     * already held or after the user grants them.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void AskPermission(){
        updateIntentService();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets a new grant continue into AskPermission and a refusal into
        // AskPermissionDenied.
        AboutActivityPermissionsDispatcher.onRequestPermissionsResult(this,requestCode,grantResults);
    }

    /**
     * On refusal nothing happens, so the download does not start.
     */
    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void AskPermissionDenied(){
    }

    private void showUpdateDialog(String verName, final String url){
        // The window background is made transparent so that only the inflated dialog_update layout
        // is visible.
        final Dialog dialog = new Dialog(this,android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        Window win = dialog.getWindow();
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        win.setBackgroundDrawable(dw);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_update,null);
        TextView updateNotice = view.findViewById(R.id.tv_title);
        updateNotice.setText("发现新版本\n\n版本号：V"+verName);
        final TextView tv_update = view.findViewById(R.id.tv_update);
        // Kept in fields because the download may start only after the permission prompt returns,
        // when updateIntentService reads them.
        mVersionName=verName;
        mDownloadUrl=url;
        L.e("downurl===", mDownloadUrl);
        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed first; the dispatcher then either proceeds at once or
                // shows the system permission prompt.
                AboutActivityPermissionsDispatcher.AskPermissionWithPermissionCheck(AboutActivity.this);
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 更新包下载
     */
    public void updateIntentService(){
        Toast.makeText(this, "开始下载", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, DownLoadIntentService.class);
        // The version name and download URL go to the service as extras under these two keys.
        intent.putExtra("service.intent.version_name",mVersionName);
        intent.putExtra("service.intent.download_url", mDownloadUrl);
        startService(intent);
    }
}
