/*
 * Checks how the push SDK schedules its tasks: setAlarm books an alarm whose intent reaches
 * SmpReceiver, scheduleUploadClients and requestUploadClients book jobs for SmpJobService, and
 * cancelAlarm removes either kind by task id. The task id comes from DataHolder.computeTaskId and
 * serves both as the alarm's extra and as the job id. getNextUploadTime derives the next client
 * upload from the last completed one, a configurable delay and any owed upload. setUp clears
 * pending jobs, the upload preferences and the owed upload so each test starts from "never
 * uploaded".
 */
package smp.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import app.apptimer2.DataHolder;
import app.notification2.TimeIntervals;
import app.service.SmpPreferences;
import app.upload.ChartGroup;

import com.samsung.android.sdk.smp.SmpJobService;
import com.samsung.android.sdk.smp.SmpReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Scheduling of the push SDK's tasks: alarms for SmpReceiver, network jobs for SmpJobService, and
 * the timing of the periodic client upload.
 */
@RunWith(RobolectricTestRunner.class)
public class SmpTaskHelperTest {
    private Context context;
    private AlarmManager alarmManager;
    private JobScheduler jobScheduler;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Jobs from an earlier test would otherwise still be pending under the same id.
        jobScheduler.cancelAll();
        SmpPreferences prefs = SmpPreferences.getInstance(context);
        // Preference writes are made while holding the preferences object's lock, as in every test
        // here.
        synchronized (prefs) {
            prefs.putLong(0L, "last_upload_complete_time");
            prefs.remove("uploadDelay");
            prefs.remove("activePeriod");
        }
        // Clears any owed upload, which would otherwise make getNextUploadTime return 0.
        ChartGroup.clearPending(context);
    }

    @Test
    public void alarmRunsTheTaskThroughTheReceiver() {
        DataHolder task = new DataHolder(6, SystemTaskType.UPLOAD_CLIENTS, null);
        long at = System.currentTimeMillis() + TimeIntervals.ONE_MINUTE * 10;
        // Trigger ten minutes from now; the alarm must be set for exactly that time.
        SmpTaskHelper.setAlarm(context, task, at, 0);

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).peekNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(at, alarm.getTriggerAtMs());
        // The alarm's PendingIntent carries an intent with the TASK_ALARM action for SmpReceiver
        // and the task id as an extra.
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("com.samsung.android.sdk.smp.TASK_ALARM", intent.getAction());
        assertEquals(SmpReceiver.class.getName(), intent.getComponent().getClassName());
        assertEquals(task.computeTaskId(context), intent.getIntExtra(DataHolder.EXTRA_TASK_ID, -1));

        SmpTaskHelper.cancelAlarm(context, task);
        assertNull(shadowOf(alarmManager).peekNextScheduledAlarm());
    }

    @Test
    public void networkTaskIsAJobThatWaitsForANetwork() {
        DataHolder task = new DataHolder(6, SystemTaskType.UPLOAD_CLIENTS, null);
        int id = task.computeTaskId(context);
        // A target one minute ahead becomes a job with a minimum latency above zero and no more
        // than one minute, runnable on any network.
        SmpTaskHelper.scheduleUploadClients(context, System.currentTimeMillis() + TimeIntervals.ONE_MINUTE);

        JobInfo job = jobScheduler.getPendingJob(id);
        assertNotNull(job);
        assertEquals(SmpJobService.class.getName(), job.getService().getClassName());
        assertTrue(job.getMinLatencyMillis() > 0L);
        assertTrue(job.getMinLatencyMillis() <= TimeIntervals.ONE_MINUTE);
        assertEquals(JobInfo.NETWORK_TYPE_ANY, job.getNetworkType());
        // No alarm for it.
        assertNull(shadowOf(alarmManager).peekNextScheduledAlarm());

        // cancelAlarm also cancels the job with the task's id.
        SmpTaskHelper.cancelAlarm(context, task);
        assertNull(jobScheduler.getPendingJob(id));
    }

    @Test
    public void dispersedUploadFallsWithinTheActivePeriod() {
        SmpPreferences prefs = SmpPreferences.getInstance(context);
        synchronized (prefs) {
            // An active period of 5; the upload job's latency must then stay within five minutes.
            prefs.putLong(5L, "activePeriod");
        }
        // reservedFlag is set beforehand; requestUploadClients is expected to clear it, book the
        // job and record last_upload_try_time.
        SmpTaskHelper.reservedFlag = true;
        SmpTaskHelper.requestUploadClients(context, false);

        assertFalse(SmpTaskHelper.reservedFlag);
        JobInfo job = jobScheduler.getPendingJob(new DataHolder(6, SystemTaskType.UPLOAD_CLIENTS, null).computeTaskId(context));
        assertNotNull(job);
        assertTrue(job.getMinLatencyMillis() <= 5L * TimeIntervals.ONE_MINUTE);
        synchronized (prefs) {
            assertTrue(prefs.getLong(0L, "last_upload_try_time") > 0L);
        }
    }

    @Test
    public void nextUploadIsOnePeriodAfterTheLastOne() {
        // Never uploaded: due now.
        assertEquals(0L, SmpTaskHelper.getNextUploadTime(context));

        SmpPreferences prefs = SmpPreferences.getInstance(context);
        synchronized (prefs) {
            // Last upload at 1,000,000: the next one falls 1440 minutes later.
            prefs.putLong(1_000_000L, "last_upload_complete_time");
        }
        // The default period is a day.
        assertEquals(1_000_000L + 1440L * TimeIntervals.ONE_MINUTE, SmpTaskHelper.getNextUploadTime(context));

        synchronized (prefs) {
            // uploadDelay of 30 replaces the default period, giving 1,000,000 plus 30 minutes.
            prefs.putLong(30L, "uploadDelay");
        }
        assertEquals(1_000_000L + 30L * TimeIntervals.ONE_MINUTE, SmpTaskHelper.getNextUploadTime(context));

        // An upload still owed is due now.
        ChartGroup.update(context);
        assertEquals(0L, SmpTaskHelper.getNextUploadTime(context));
    }
}
