/*
 * SmpHelper is run through its task actions, its broadcasts and its map sanitizing against
 * Robolectric's application. setUp empties AckDatabase and writes false to the "deactivate_smp"
 * preference, so rows or deactivation left by one test can't reach the next. The usage tests build
 * their extras with usage() and read the saved rows back from AckDatabase, closing each handle in
 * a finally block. One test runs the save action directly; another sends the same DataHolder
 * through SmpTaskHelper.dispatchService and polls for the row. The deactivation test reads pending
 * jobs from the platform JobScheduler before and after the action.
 */
package app.smp.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import app.apptimer2.DataHolder;
import app.service.SmpPreferences;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import smp.db.AckDatabase;
import smp.upload.SmpTaskHelper;
import smp.upload.SystemTaskType;

/**
 * The push SDK's task actions (app usage recording, deactivation), run directly and through the
 * SDK's task thread, and its broadcasts to the app.
 */
@RunWith(RobolectricTestRunner.class)
public class SmpHelperTest {
    private Application context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Without this clear, the exact count of one app start below could include rows saved by
        // an earlier test.
        AckDatabase db = AckDatabase.getInstance(context);
        db.deleteAll();
        db.close();
        SmpPreferences prefs = SmpPreferences.getInstance(context);
        synchronized (prefs) {
            prefs.putBoolean("deactivate_smp", false);
        }
    }

    @Test
    public void savesAppUsageForTheNextUpload() throws Exception {
        // handleCommonAction runs on the test thread, so the row can be read as soon as it
        // returns.
        SmpHelper.handleCommonAction(context, new DataHolder(6, SystemTaskType.SAVE_APP_USAGE, usage(5000L)));

        AckDatabase db = AckDatabase.getInstance(context);
        try {
            // usage(5000) puts start 5000 and duration 300 both in the bundle and in the single
            // session entry, so the row must read dts 5000, dur 300, and the session id Main.
            JSONArray starts = db.getAppStarts();
            assertEquals(1, starts.length());
            assertEquals(5000L, starts.getJSONObject(0).getLong("dts"));
            assertEquals(300L, starts.getJSONObject(0).getLong("dur"));
            assertEquals("Main", db.getSessions().getJSONObject(0).getString("id"));
        } finally {
            db.close();
        }
    }

    @Test
    public void dispatchedTaskRunsOnTheTaskThread() throws Exception {
        // The dispatched task runs off the test thread, so the result is polled rather than read
        // at once.
        SmpTaskHelper.dispatchService(context, new DataHolder(6, SystemTaskType.SAVE_APP_USAGE, usage(7000L)));

        // The loop polls about every 20 ms for up to 5 s of uptime, reopening the database each
        // round, and stops at the first non-zero count. On timeout count stays 0 and the assertion
        // fails instead of hanging.
        long deadline = SystemClock.uptimeMillis() + 5000L;
        int count = 0;
        while (count == 0 && SystemClock.uptimeMillis() < deadline) {
            Thread.sleep(20L);
            AckDatabase db = AckDatabase.getInstance(context);
            try {
                count = db.getAppStarts().length();
            } finally {
                db.close();
            }
        }
        assertEquals(1, count);
    }

    @Test
    public void deactivationStopsThePeriodicWork() {
        // Scheduling 60 s ahead leaves the upload job pending when it is looked up.
        SmpTaskHelper.scheduleUploadClients(context, System.currentTimeMillis() + 60_000L);
        JobScheduler jobs = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The id is derived from an UPLOAD_CLIENTS DataHolder, which must match how the scheduler
        // keyed the job for getPendingJob to find it.
        int uploadId = new DataHolder(6, SystemTaskType.UPLOAD_CLIENTS, null).computeTaskId(context);
        assertNotNull(jobs.getPendingJob(uploadId));

        // A single action must both set the deactivated flag and cancel the pending upload job.
        SmpHelper.handleCommonAction(context, new DataHolder(6, SystemTaskType.DEACTIVATE, null));

        assertTrue(SmpPreferences.getInstance(context).isDeactivated());
        assertNull(jobs.getPendingJob(uploadId));
    }

    @Test
    public void broadcastsReachTheAppOnly() {
        SmpHelper.broadcastPushRegSuccess(context, "fcm", "token-1");
        SmpHelper.broadcastSmpInitFail(context, "SMP_0401", "Internal error");

        // The two intents are read from the end of the recorded list in send order, so broadcasts
        // from other tests in the same application don't shift them.
        List<Intent> sent = shadowOf(context).getBroadcastIntents();
        Intent reg = sent.get(sent.size() - 2);
        assertEquals("com.samsung.android.sdk.smp.pushRegistrationResult", reg.getAction());
        // The intent names the app's own package, so only this app receives it.
        assertEquals(context.getPackageName(), reg.getPackage());
        assertTrue(reg.getBooleanExtra("is_success", false));
        assertEquals("token-1", reg.getStringExtra("push_token"));
        Intent init = sent.get(sent.size() - 1);
        assertEquals("com.samsung.android.sdk.smp.smpInitResult", init.getAction());
        assertFalse(init.getBooleanExtra("is_success", true));
        assertEquals("SMP_0401", init.getStringExtra("error_code"));
    }

    @Test
    public void sanitizedLogDataHasNoEmptyKeysOrValues() {
        HashMap<String, String> map = new HashMap<>();
        map.put("a", "1");
        map.put("", "2");
        map.put("b", null);
        // An empty key and a null value are both dropped, so only "a" remains.
        HashMap clean = SmpHelper.sanitizeMap(map);
        assertEquals(1, clean.size());
        assertEquals("1", clean.get("a"));
        // A null map gives an empty result rather than null.
        assertTrue(SmpHelper.sanitizeMap(null).isEmpty());
    }

    private static Bundle usage(long start) throws Exception {
        Bundle extras = new Bundle();
        extras.putLong("app_start", start);
        extras.putLong("app_duration", 300L);
        extras.putString("sessions", new JSONArray()
                .put(new JSONObject().put("dts", start).put("dur", 300L).put("id", "Main")).toString());
        return extras;
    }
}
