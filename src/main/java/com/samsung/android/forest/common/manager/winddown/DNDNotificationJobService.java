/*
 * Job that removes the wind-down notification whenever the global zen_mode or zen_mode_config_etag
 * setting changes. Each run cancels the notification by its fixed id, then schedules the same job
 * again with content triggers on both setting URIs. A content-trigger job fires once, so this
 * rescheduling is what keeps it listening.
 */
package com.samsung.android.forest.common.manager.winddown;

import Q6.Logger;

import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.provider.Settings;

import java.lang.ref.WeakReference;

import k5.ServiceHolder;

public class DNDNotificationJobService extends JobService {

    public static final int NO_FLAGS;
    private static final int DND_NOTIFICATION_ID = 500000000;
    private static final int ZEN_MODE_CHANGED_JOB_ID = 101;
    private static final String TAG = "DNDNotificationJobService";

    static {
        NO_FLAGS = 0;
    }

    @Override
    public final boolean onStartJob(JobParameters params) {
        // The notification manager comes from the context ServiceHolder keeps for this service,
        // not from the job's own context.
        NotificationManager notificationManager = (NotificationManager) ((Context) ((WeakReference) ServiceHolder.get(this).contextRef).get())
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            Logger.log("o", "Canceling winddown notification");
            notificationManager.cancel(DND_NOTIFICATION_ID);
        }
        // The job is reported done with no retry before the rescheduling step.
        jobFinished(params, false);
        // Reschedule so the next zen mode change triggers this job again
        Context context = getApplicationContext();
        // Locking on the class stops concurrent runs in this process from scheduling at the same
        // time.
        synchronized (DNDNotificationJobService.class) {
            JobScheduler jobScheduler = context.getSystemService(JobScheduler.class);
            ComponentName componentName = new ComponentName(context, DNDNotificationJobService.class);
            Uri zenModeTriggerUri = Settings.Global.getUriFor("zen_mode");
            Uri zenModeEtagUri = Settings.Global.getUriFor("zen_mode_config_etag");
            JobInfo.Builder builder = new JobInfo.Builder(ZEN_MODE_CHANGED_JOB_ID, componentName);
            builder.addTriggerContentUri(new JobInfo.TriggerContentUri(zenModeTriggerUri, JobInfo.TriggerContentUri.FLAG_NOTIFY_FOR_DESCENDANTS));
            builder.addTriggerContentUri(new JobInfo.TriggerContentUri(zenModeEtagUri, JobInfo.TriggerContentUri.FLAG_NOTIFY_FOR_DESCENDANTS));
            // The job runs at most one second after a change is first seen.
            builder.setTriggerContentMaxDelay(1000L); // 1 seconds
            builder.build();
            // Scheduling with the same id replaces any pending job. A failure is logged only when
            // no job was pending beforehand and schedule did not return success.
            JobInfo alreadyScheduledJobInfo = jobScheduler.getPendingJob(ZEN_MODE_CHANGED_JOB_ID);
            int errorCode = jobScheduler.schedule(builder.build());
            if (alreadyScheduledJobInfo == null && !(errorCode == JobScheduler.RESULT_SUCCESS)) {
                Logger.log(TAG, "DNDNotificationJobService schedule failed.");
            }
        }

        return true;
    }

    @Override
    public final boolean onStopJob(JobParameters params) {
        // Returning false means a job stopped by the system is not retried.
        return false;
    }
}
