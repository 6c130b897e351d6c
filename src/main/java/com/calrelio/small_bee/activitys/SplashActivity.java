/*
 * Full-screen start screen. It registers the push alias for a stored user id, then after 2 seconds
 * opens the login screen if no token is stored, or the main screen otherwise.
 */
package com.calrelio.small_bee.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.calrelio.small_bee.R;
import com.calrelio.small_bee.activitys.login.WxLoginActivity;
import com.calrelio.small_bee.base.BaseActivity;
import com.calrelio.small_bee.utils.SpUtils;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseActivity {
    /**
     * Kept so onDestroy can cancel the pending navigation; it stays null if initData fails before
     * scheduling.
     */
    private Timer timer;

    /**
     * The full-screen flag is set before super.onCreate loads the layout, so the splash is drawn
     * without a status bar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
//      1.进行全屏设置
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
//      2.调用父类的onCreate方法，对布局进行加载
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void initView() {


    }

    @Override
    public void initData() {

        try {
            // The alias is set only for a non-empty stored user id, with sequence 0.
            if (!TextUtils.isEmpty(SpUtils.getValue("userid"))) {
                JPushInterface.setAlias(this, 0, SpUtils.getValue("userid"));
            }
            // No token opens the login screen after 2 seconds, otherwise the main screen opens.
            // Both start from the Timer's background thread. finish removes the splash from the
            // back stack; leaving the splash first cancels the Timer in onDestroy.
            if (TextUtils.isEmpty(SpUtils.getValue("SP_token"))) {
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {

                        startActivity(new Intent(SplashActivity.this, WxLoginActivity.class));
                        finish();
                    }
                }, 2 * 1000);

            } else {
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        finish();
                    }
                }, 2 * 1000);

            }

        } catch (Exception e) {

        }
    }

    @Override
    public int initLayout() {
        return R.layout.activity_splash;
    }

}
