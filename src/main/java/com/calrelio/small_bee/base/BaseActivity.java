/*
 * Abstract activity base that gives each screen the same setup order and shared helpers for
 * toasts, a dialog and unit conversion. onCreate sets the layout id from initLayout, binds views
 * with ButterKnife, then calls initView and then initData, and last registers the activity with
 * MyApplication. onDestroy unregisters it. Subclasses supply only the three abstract hooks.
 */
package com.calrelio.small_bee.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.calrelio.small_bee.R;

/**
 * @Description: 基类
 */
public  abstract class BaseActivity extends AppCompatActivity {
    /**
     * Static, so every activity shares one Toast and a new message replaces the showing text
     * instead of queueing another toast.
     */
    private static Toast toast;//存放toast，保证最新
    protected Context mContext; //本身

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(initLayout());
        // Binding must follow setContentView, because ButterKnife looks up views in the layout
        // just set, so bound fields are ready when initView runs.
        ButterKnife.bind(this);

        mContext = this;

        initView();
        initData();

        MyApplication.getInstance().addActivity(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().removeActivity(this);
    }



    /**
     * 初始化布局
     * @return 布局资源id
     */
    public abstract int initLayout();

    /**
     * 初始化控件
     */
    public abstract  void initView();

    /**
     * 初始化数据
     */
    public abstract void initData();


    /**
     * 封装吐丝(长)
     */
    public void toastLong(String msg){
        // Created once for the whole app, on the application context; each method sets its own
        // duration.
        if (toast == null) {
            toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setText(msg);
        toast.show();
    }
    /**
     * 封装吐司(短)
     */
    public void toastShort(String msg) {
        // Shares the same toast as toastLong, so the duration is set again on every call rather
        // than kept from when it was created.
        if (toast == null) {
            toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setText(msg);
        toast.show();
    }


    public void MyDialog(){
        //构建弹出框
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_photo, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(view)
                .show();
        //获得窗体的属性
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // 250 dp converted for this screen; at density 2.0 that is 500 px.
        attributes.width = dp2px(250);//dialog框框的大小
        dialog.getWindow().setAttributes(attributes);
    }
    /**
     *屏幕适配
     * <p>
     * 将dp或dip值转成px值
     *
     * @param dp 要转换的dp值
     * @return px值
     */
    public int dp2px(float dp) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 250 dp at
        // density 2.75 gives 687.5 + 0.5, cast to 688 px.
        return (int) (dp * metrics.density + 0.5f);
    }
    /**
     *屏幕适配
     * <p>
     * 将px值转成dp或dip值
     *
     * @param px 要转换的px值
     * @return dp值
     */
    public int px2dp(float px) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Same rounding the other way: 100 px at density 3.0 gives 33.33 + 0.5, cast to 33 dp.
        return (int) (px / metrics.density + 0.5f);
    }

}
