package com.calrelio.small_bee.service;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;

/**
 * The periodic job MyApplication schedules: it keeps the app's process alive and has no work of
 * its own to do.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class VMDaemonJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
