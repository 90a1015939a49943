/*
 * Tests call MarketingManager's static entry points on the Robolectric application, then inspect
 * the ack database and JobScheduler. setUp cancels pending jobs, deletes every database row and
 * removes the "ptype" preference, so each test starts with nothing stored. Every AckDatabase
 * handle opened for inspection is closed in a finally block or right after use.
 */
package app.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Bundle;

import app.notification2.InAppMessageState;
import app.notification2.PushEvent;
import app.service.SmpPreferences;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import smp.db.AckDatabase;
import smp.upload.MarketingRequest;
import smp.upload.NotificationEventType;

/**
 * A marketing message received from the push service: it is stored, its delivery is recorded as
 * feedback, and its delivery step is handed to the SDK's job service.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketingManagerTest {
    private Context context;
    private JobScheduler jobScheduler;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Cancelling all jobs first means getPendingJob below finds only a job scheduled by this
        // test.
        jobScheduler.cancelAll();
        AckDatabase db = AckDatabase.getInstance(context);
        db.deleteAll();
        db.close();
        SmpPreferences prefs = SmpPreferences.getInstance(context);
        // Holds the preferences object's monitor while removing, the same lock other code
        // synchronizing on this instance takes.
        synchronized (prefs) {
            prefs.remove("ptype");
        }
    }

    @Test
    public void receivedMessageIsStoredAndItsDeliveryQueued() throws Exception {
        // userdata is a JSON string nested as text; it is expected back unchanged in the card
        // table's data column.
        String appData = new JSONObject().put("mid", "m1").put("type", "noti").put("userdata", "{\"x\":1}").toString();
        // Priority 1 should appear at the start of the delivery feedback's detail as
        // "priority:1,".
        MarketingManager.handleMessage(context, 1, appData);

        AckDatabase db = AckDatabase.getInstance(context);
        try {
            assertTrue(db.exists("m1"));
            assertEquals(InAppMessageState.INCOMP_RESOURCE, db.getState("m1"));
            assertEquals("{\"x\":1}", db.getColumn("card", "data", "m1", null));
            // The feedback stored for m1 is JSON array text, and its first entry is the delivery
            // event.
            JSONArray feedback = new JSONArray(db.getFeedbackMap().get("m1"));
            assertEquals(PushEvent.DELIVER.code, feedback.getJSONObject(0).getInt("fbid"));
            assertTrue(feedback.getJSONObject(0).getString("detail").startsWith("priority:1,"));
        } finally {
            db.close();
        }

        Bundle deliver = new Bundle();
        deliver.putString("marketing_sub_action", "deliver");
        // The job id is recomputed from the same request fields (BASIC type, deliver sub-action,
        // id m1), so it matches only if computeTaskId gives equal ids for equal inputs.
        int jobId = new MarketingRequest(NotificationEventType.BASIC, deliver, "m1").computeTaskId(context);
        JobInfo job = jobScheduler.getPendingJob(jobId);
        assertNotNull(job);
    }

    @Test
    public void sameMessageIsTakenOnce() throws Exception {
        // The first insert returns a positive value, and a repeat of the same id returns -1.
        assertTrue(MarketingManager.insertMarketing(context, "m2", "noti", "{}") > 0);
        assertEquals(-1, MarketingManager.insertMarketing(context, "m2", "noti", "{}"));
        // Test messages may come again.
        assertTrue(MarketingManager.insertMarketing(context, "m3test", "noti", "{}") > 0);
        assertTrue(MarketingManager.insertMarketing(context, "m3test", "noti", "{}") > 0);
    }

    @Test
    public void invalidMessagesAreRefused() throws Exception {
        // Both an empty id and a 33-character id are refused with -1.
        assertEquals(-1, MarketingManager.insertMarketing(context, "", "noti", "{}"));
        assertEquals(-1, MarketingManager.insertMarketing(context, "123456789012345678901234567890123", "noti", "{}"));
        // Stored without data (so that its failure can be reported), then refused.
        try {
            // An empty type must throw FeedbackException. Reaching the next line means it did not,
            // and the test fails.
            MarketingManager.insertMarketing(context, "m4", "", "{}");
            throw new AssertionError("expected FeedbackException");
        } catch (app.marketing.exception.FeedbackException expected) {
            // refused
        }
        AckDatabase db = AckDatabase.getInstance(context);
        try {
            // The refused message's row still exists, and nothing was stored under the empty id.
            assertTrue(db.exists("m4"));
            assertFalse(db.exists(""));
        } finally {
            db.close();
        }
        // A payload that is not JSON must be handled without an exception escaping.
        MarketingManager.handleMessage(context, 0, "not json");
    }
}
