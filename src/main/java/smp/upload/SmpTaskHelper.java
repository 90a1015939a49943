package smp.upload;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import app.apptimer2.DataHolder;
import app.notification2.TimeIntervals;
import app.service.SmpPreferences;

import com.bumptech.glide.d_2;
import com.samsung.android.sdk.smp.SmpJobService;
import com.samsung.android.sdk.smp.SmpReceiver;

import java.util.Random;

import smp.db.AckDatabase;

/**
 * Runs and schedules the push SDK's tasks ({@link DataHolder}: a {@link SystemTaskType} or, for a
 * marketing message, a {@link MarketingRequest}).
 * <ul>
 * <li>{@link #dispatchService} runs a task now, on the SDK's own "SmpCtrThread"
 * ({@link ServiceMessageHandler}, which stops the thread after the last task it was given); a
 * marketing message's main steps (download, status check, display) run as a job of
 * {@link SmpJobService} instead, so that the system keeps the process while they work.</li>
 * <li>{@link #setAlarm} runs a task at a time: as an alarm that {@link SmpReceiver} receives, or, for
 * a task that needs the network, as a job of {@link SmpJobService} that waits for it.</li>
 * <li>The client upload (the device's push data, feedback and usage sent to the push server) is
 * requested at once or dispersed over the server's active period.</li>
 * </ul>
 */
public final class SmpTaskHelper {
    private static final String TAG = "f";
    private static final String ACTION_TASK_ALARM = "com.samsung.android.sdk.smp.TASK_ALARM";

    /** Upload period (minutes) while the server has not sent one. */
    private static final long DEFAULT_UPLOAD_PERIOD = 1440L;
    /** Window (minutes) a dispersed upload is spread over while the server has not sent one. */
    private static final long DEFAULT_ACTIVE_PERIOD = 60L;

    /** The task thread, while it runs; guarded by the class lock. */
    public static HandlerThread handlerThread;
    /** The handler of the task thread, while it runs; guarded by the class lock. */
    public static ServiceMessageHandler pendingTask;
    /** Number of the latest task given to the task thread; the thread stops after that one. */
    public static int sequence;
    /**
     * Set when the app's first activity is created: the pending client upload was cancelled, and
     * the upload is requested when the app comes to the foreground instead. Cleared by the next
     * upload request.
     */
    public static volatile boolean reservedFlag;

    private SmpTaskHelper() {
    }

    /**
     * Runs a task now. A marketing message's BASIC task goes to {@link SmpJobService}; every other
     * task is handed to the task thread, which is started when it is not running.
     */
    public static void dispatchService(Context context, DataHolder task) {
        if (context == null || task == null) {
            d_2.logError(TAG, "fail to dispatch. invalid params");
            return;
        }
        Context appContext = context.getApplicationContext();
        int taskId = task.computeTaskId(appContext);
        d_2.logInfoMessage(TAG, "dispatch - " + task + " [" + taskId + "]");
        if (task instanceof MarketingRequest && task.primary == NotificationEventType.BASIC) {
            if (enqueueJob(appContext, task, 0L, false)) {
                return;
            }
        }
        synchronized (SmpTaskHelper.class) {
            if (handlerThread == null) {
                d_2.logDebug(TAG, "onStart");
                HandlerThread thread = new HandlerThread("SmpCtrThread", 10);
                thread.start();
                handlerThread = thread;
                pendingTask = new ServiceMessageHandler(appContext, thread.getLooper());
            }
            sequence++;
            Message message = pendingTask.obtainMessage();
            message.arg1 = sequence;
            message.setData(task.buildTaskBundle(appContext));
            pendingTask.sendMessage(message);
        }
    }

    /**
     * Runs a task at triggerAtMillis (a time already past runs it at once). networkType 0 sets an
     * alarm; 1 schedules a job that also waits for a network connection. Setting the same task
     * again replaces the earlier time.
     */
    public static void setAlarm(Context context, DataHolder task, long triggerAtMillis, int networkType) {
        if (context == null || task == null) {
            d_2.logError(TAG, "fail to set alarm. invalid params");
            return;
        }
        Context appContext = context.getApplicationContext();
        long delay = Math.max(0L, triggerAtMillis - System.currentTimeMillis());
        d_2.logInfoMessage(TAG, "set " + (networkType == 1 ? "job" : "alarm") + " - " + task + " [" + task.computeTaskId(appContext)
                + "] after " + delay / TimeIntervals.ONE_SECOND + "s");
        if (networkType == 1 && enqueueJob(appContext, task, delay, true)) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            d_2.logError(TAG, "fail to set alarm. no alarm manager");
            return;
        }
        alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, alarmIntent(appContext, task));
    }

    /** Cancels a task set by {@link #setAlarm}, as alarm and as job. */
    public static void cancelAlarm(Context context, DataHolder task) {
        if (context == null || task == null) {
            d_2.logError(TAG, "fail to cancel alarm. invalid params");
            return;
        }
        Context appContext = context.getApplicationContext();
        int taskId = task.computeTaskId(appContext);
        d_2.logInfoMessage(TAG, "cancel - " + task + " [" + taskId + "]");
        AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(alarmIntent(appContext, task));
        }
        JobScheduler jobScheduler = (JobScheduler) appContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler != null) {
            jobScheduler.cancel(taskId);
        }
    }

    /** Sets the client upload to run at triggerAtMillis, once a network is available. */
    public static void scheduleUploadClients(Context context, long triggerAtMillis) {
        setAlarm(context, new DataHolder(6, SystemTaskType.UPLOAD_CLIENTS, null), triggerAtMillis, 1);
    }

    /**
     * Requests the client upload: at once, or at a random time within the server's active period,
     * so that the clients of all devices do not reach the server together.
     */
    public static void requestUploadClients(Context context, boolean immediately) {
        if (context == null) {
            d_2.logError(TAG, "fail to request upload. context null");
            return;
        }
        reservedFlag = false;
        SmpPreferences prefs = SmpPreferences.getInstance(context);
        long now = System.currentTimeMillis();
        synchronized (prefs) {
            prefs.putLong(now, "last_upload_try_time");
        }
        DataHolder task = new DataHolder(6, SystemTaskType.UPLOAD_CLIENTS, null);
        if (immediately) {
            cancelAlarm(context, task);
            dispatchService(context, task);
            return;
        }
        long activePeriod;
        synchronized (prefs) {
            activePeriod = prefs.getLong(DEFAULT_ACTIVE_PERIOD, "activePeriod");
        }
        long window = Math.max(1L, activePeriod) * TimeIntervals.ONE_MINUTE;
        long delay = (long) (new Random().nextDouble() * window);
        d_2.logInfoMessage(TAG, "upload clients dispersed by " + delay / TimeIntervals.ONE_SECOND + "s");
        scheduleUploadClients(context, now + delay);
    }

    /**
     * When the next periodic client upload is due: the server's upload period (minutes) after the
     * last completed upload; 0 (due now) before the first one or while an upload is still owed.
     */
    public static long getNextUploadTime(Context context) {
        if (app.upload.ChartGroup.isPending(context)) {
            return 0L;
        }
        SmpPreferences prefs = SmpPreferences.getInstance(context);
        long lastComplete;
        long uploadPeriod;
        synchronized (prefs) {
            lastComplete = prefs.getLong(0L, "last_upload_complete_time");
            uploadPeriod = prefs.getLong(DEFAULT_UPLOAD_PERIOD, "uploadDelay");
        }
        if (lastComplete <= 0L) {
            return 0L;
        }
        return lastComplete + uploadPeriod * TimeIntervals.ONE_MINUTE;
    }

    /**
     * Moves the push registration to SPP: asks the SPP push client to register the app id; the
     * result comes back to SmpSppReceiver. False when SPP is already the push type (nothing to
     * update).
     */
    public static boolean switchToSpp(Context context) {
        SmpPreferences prefs = SmpPreferences.getInstance(context);
        String activePushType = prefs.getPushType();
        if ("spp".equals(activePushType)) {
            return false;
        }
        d_2.logInfo("l", "switch " + activePushType + " to SPP");
        String appId = app.service.AppPreferenceAccess.getInstance().getAppId(context);
        if (TextUtils.isEmpty(appId)) {
            d_2.logError("l", "fail to register spp. appid null");
            return true;
        }
        Intent intent = new Intent("com.sec.spp.action.SPP_REQUEST");
        intent.setPackage("com.sec.spp.push");
        intent.putExtra("reqType", 1);
        intent.putExtra("appId", appId);
        intent.putExtra("userdata", context.getPackageName());
        try {
            context.sendBroadcast(intent);
        } catch (Exception e) {
            app.push.PushManager.getInstance().onPushRegistrationFailed(context, "spp", "SMP_5001", "SPP error. " + e);
        }
        return true;
    }

    /**
     * Opens the SDK database for caller (named in the log); throws when it cannot be opened.
     */
    public static AckDatabase openDatabase(Context context, String caller) {
        AckDatabase database = AckDatabase.getInstance(context);
        if (database == null) {
            throw new IllegalStateException(caller + ". db open fail");
        }
        return database;
    }

    /** Whether the active network is connected to the internet. */
    public static boolean isNetworkAvailable(ConnectivityManager connectivityManager) {
        if (connectivityManager == null) {
            return false;
        }
        Network network = connectivityManager.getActiveNetwork();
        if (network == null) {
            return false;
        }
        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    private static PendingIntent alarmIntent(Context context, DataHolder task) {
        Intent intent = new Intent(ACTION_TASK_ALARM);
        intent.setClass(context, SmpReceiver.class);
        intent.putExtras(task.buildTaskBundle(context));
        return PendingIntent.getBroadcast(context, task.computeTaskId(context), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Hands the task to {@link SmpJobService} as a job (id = the task id) after delayMillis,
     * optionally waiting for a network (then without a deadline). False when the job cannot be
     * scheduled.
     */
    private static boolean enqueueJob(Context context, DataHolder task, long delayMillis, boolean needsNetwork) {
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler == null) {
            return false;
        }
        int taskId = task.computeTaskId(context);
        JobInfo.Builder builder = new JobInfo.Builder(taskId, new ComponentName(context, SmpJobService.class))
                .setMinimumLatency(delayMillis);
        if (needsNetwork) {
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        } else {
            builder.setOverrideDeadline(delayMillis);
        }
        Intent work = new Intent();
        Bundle extras = task.buildTaskBundle(context);
        work.putExtras(extras);
        try {
            // A scheduled task replaces the same task's job that has not run yet, so it runs once;
            // a dispatched task joins the work of a job already queued.
            if (delayMillis > 0L || needsNetwork) {
                jobScheduler.cancel(taskId);
            }
            return jobScheduler.enqueue(builder.build(), new JobWorkItem(work)) == JobScheduler.RESULT_SUCCESS;
        } catch (Exception e) {
            d_2.logError(TAG, "fail to schedule job. " + e.toString());
            return false;
        }
    }
}
