/*
 * Application object that sets up third-party SDKs when the process starts and keeps a static
 * stack of live activities for finishing them in bulk. onCreate stores the singleton first, so
 * getInstance works for BaseActivity, which adds itself in onCreate and removes itself in
 * onDestroy. The finish methods walk that stack in insertion order, and AppExit finishes and
 * clears all of it. On API 21 and up, onCreate also schedules a periodic, persisted job for
 * VMDaemonJobService.
 */
package com.calrelio.small_bee.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.DisplayMetrics;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.calrelio.small_bee.service.VMDaemonJobService;
import com.calrelio.small_bee.utils.DisplayUtil;
import com.calrelio.small_bee.utils.L;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.util.Iterator;
import java.util.Stack;

public class MyApplication extends MultiDexApplication {
    private static MyApplication instance;
    //toast统一处理
    private Toast mToast;
    /**
     * activity栈
     */
    private static Stack<Activity> activityStack;



    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Loads the secondary dex files before any class in them is used; this has to happen in
        // attachBaseContext, ahead of onCreate.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so getInstance does not return null to code started from here
        // on.
        instance = this;
        L.isDebug =false;
        initDisplayOpinion();
        UMShareAPI.get(this);
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");//微信配置
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://open.weibo.com/apps/***/privilege/oauth");
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WEIXIN_APP_ID");

        JPushInterface.init(this);
        // JobScheduler exists only from API 21; any exception while scheduling is dropped, so it
        // cannot crash process start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                startJobScheduler();
            } catch (Exception e) {
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void startJobScheduler() {
        // A fixed id, so scheduling again on each process start replaces the earlier job instead
        // of adding a second one.
        int JOB_ID = 1;
        JobInfo.Builder builder = new JobInfo.Builder(JOB_ID, new ComponentName(this, VMDaemonJobService.class));
        builder.setPeriodic(10 * 1000L);
        // Keeps the job across device reboots; the platform requires the boot-completed permission
        // for a persisted job.
        builder.setPersisted(true);
        JobScheduler jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo jobinfo = builder.build();
        jobScheduler.schedule(jobinfo);
    }


    /**
     * 初始化屏幕参数
     */
    private void initDisplayOpinion() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Copies the display metrics into static fields of DisplayUtil once, when the process
        // starts.
        DisplayUtil.density = dm.density;
        DisplayUtil.densityDPI = dm.densityDpi;
        DisplayUtil.screenWidthPx = dm.widthPixels;
        DisplayUtil.screenhightPx = dm.heightPixels;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * 添加Activity到容器中
     */
    public void addActivity(Activity activity) {
        // Created lazily, so the remove and finish methods check for null and do nothing until an
        // activity has been added.
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);


    }

    /**
     * Removes a destroyed activity from the container.
     */
    public void removeActivity(Activity activity) {
        if (activityStack != null) {
            activityStack.remove(activity);
        }
    }

    /**
     * 遍历所有Activity并finish
     */
    public void finishAllActivitys() {
        if (activityStack != null) {
            // finish() only requests destruction, so the onDestroy calls that remove entries
            // arrive after this loop; the cached size stays valid and clear() empties the stack at
            // once.
            for (int i = 0, size = activityStack.size(); i < size; i++) {
                activityStack.get(i).finish();
            }
            activityStack.clear();
        }
    }

    /**
     * 遍历除最后一个以外的所有Activity并finish
     */
    public void finishAllActivitysWithoutThis() {
        if (activityStack != null) {
            // Stops one short of the end, so the most recently added activity keeps running; on an
            // empty stack size - 1 is -1 and the loop does not run. Entries are not cleared here;
            // each finished BaseActivity removes itself in onDestroy.
            for (int i = 0, size = activityStack.size(); i < size - 1; i++) {
                activityStack.get(i).finish();
            }
        }
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Class<?> cls) {
        if (activityStack != null) {
            Iterator<Activity> iterator = activityStack.iterator();
            while (iterator.hasNext()) {
                Activity activity = iterator.next();
                if (activity.getClass().equals(cls)) {
                    // Returning right after the removal means the iterator is never advanced after
                    // a structural change, which would throw ConcurrentModificationException; only
                    // the first activity of the class is finished.
                    activityStack.remove(activity);
                    activity.finish();
                    return;
                }
            }
        }
    }

    public void showToast(String msg) {
        if (mToast == null) {
            // Built on the application context and then reused, so a later message replaces the
            // text of the toast already showing.
            mToast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
            mToast.setText(msg);
        } else {
            mToast.setText(msg);
        }
        mToast.show();
    }



    /**
     * 程序退出
     */
    public void AppExit() {
        try {
            finishAllActivitys();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
