/*
 * Exercises the push SDK's database singleton through its public calls: message rows keyed by
 * message id, feedback events per message, app starts and sessions, and delivery acks. Each test
 * gets the instance with getInstance, empties every table with deleteAll, and closes it
 * afterwards, so no test sees another's rows. insertAck writes ack rows straight into the ack
 * table through the exposed database handle, with chosen timestamps and error codes.
 */
package smp.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;

import app.notification2.InAppMessageState;
import app.notification2.PushEvent;

import feedback.FeedbackRecord;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The push SDK's database: stored messages and their per-message columns, pending feedback,
 * recorded app usage and delivery acks.
 */
@RunWith(RobolectricTestRunner.class)
public class AckDatabaseTest {
    /**
     * Shared instance, fetched again by open before every test.
     */
    private AckDatabase db;

    @Before
    public void open() {
        Context context = RuntimeEnvironment.getApplication();
        db = AckDatabase.getInstance(context);
        assertNotNull(db);
        // The instance outlives a test; start each one from empty tables.
        db.deleteAll();
    }

    @After
    public void close() {
        // Closed after each test; the next open calls getInstance again before using it.
        db.close();
    }

    @Test
    public void storesMessages() {
        // insert answers the new row's display id, positive on success, and -1 when the mid is
        // already stored.
        int displayId = db.insert("m1", "{\"a\":1}", "noti");
        assertTrue(displayId > 0);
        assertTrue(db.exists("m1"));
        assertEquals(displayId, db.getDisplayId("m1"));
        // A second message gets another display id; a stored mid can't be stored twice.
        assertTrue(db.insert("m2", null, "popup") != displayId);
        assertEquals(-1, db.insert("m1", "{}", "noti"));

        // A new message starts in INCOMP_RESOURCE; setState replaces it.
        assertEquals(InAppMessageState.INCOMP_RESOURCE, db.getState("m1"));
        db.setState("m1", InAppMessageState.INCOMP_GET_STATUS_API);
        assertEquals(InAppMessageState.INCOMP_GET_STATUS_API, db.getState("m1"));

        assertEquals(0, db.getRetryCount("m1"));
        db.setRetryCount(3, "m1");
        assertEquals(3, db.getRetryCount("m1"));

        // An unset time column reads -1; updateTime returns false when no row has the given mid.
        assertEquals(-1L, db.getTime("expdt", "m1"));
        assertTrue(db.updateTime(1234L, "expdt", "m1"));
        assertEquals(1234L, db.getTime("expdt", "m1"));
        assertFalse(db.updateTime(1L, "expdt", "unknown"));

        assertFalse(db.isLandingRedirected("m1"));
        // updateMessageField takes the value, the column name and the mid; isLandingRedirected
        // reads that same column.
        db.updateMessageField(true, "landingredirected", "m1");
        assertTrue(db.isLandingRedirected("m1"));

        // Displayed now: counted in the last hour; m2 was never displayed.
        db.updateTime(System.currentTimeMillis(), "mdt", "m1");
        // Only m1 has an mdt within the last 3,600,000 ms, so the count is 1.
        assertEquals(1, db.countDisplayedSince(3_600_000L));

        // getColumn returns the data string passed to insert unchanged; getCount sees the two card
        // rows, m1 and m2.
        assertEquals("{\"a\":1}", db.getColumn("card", "data", "m1", null));
        assertEquals(2, db.getCount("card", "test"));

        // After delete, reads of the mid answer their empty values: null state and display id -1.
        db.delete("m1");
        assertFalse(db.exists("m1"));
        assertNull(db.getState("m1"));
        assertEquals(-1, db.getDisplayId("m1"));
    }

    @Test
    public void keepsFeedbackUntilUploaded() throws Exception {
        db.insert("m1", "{}", "noti");
        assertTrue(db.insertFeedback("m1", PushEvent.DELIVER, null));
        assertTrue(db.insertFeedback("m1", PushEvent.CLICKED, "app_update"));
        // lfbid keeps the code of the latest feedback, CLICKED here; the detail "app_update" sets
        // appupdateadded while rebootadded stays unset.
        assertEquals(PushEvent.CLICKED.code, db.getIntColumn("feedback", "lfbid", "m1", "test"));
        assertTrue(db.isFlagSet("feedback", "appupdateadded", "m1"));
        assertFalse(db.isFlagSet("feedback", "rebootadded", "m1"));

        // Maps each mid to a JSON array string of its pending events in insertion order, each with
        // fbid and, where given, detail.
        HashMap<String, String> pending = db.getFeedbackMap();
        JSONArray events = new JSONArray(pending.get("m1"));
        assertEquals(2, events.length());
        assertEquals(PushEvent.DELIVER.code, events.getJSONObject(0).getInt("fbid"));
        assertEquals("app_update", events.getJSONObject(1).getString("detail"));

        // Only what was uploaded goes; the rest stays pending.
        JSONArray uploaded = new JSONArray().put(events.getJSONObject(0));
        // Deleting a subset removes only those events; CLICKED is the one left.
        db.deleteFeedback("m1", uploaded);
        JSONArray remaining = new JSONArray(db.getFeedbackMap().get("m1"));
        assertEquals(1, remaining.length());
        assertEquals(PushEvent.CLICKED.code, remaining.getJSONObject(0).getInt("fbid"));

        db.deleteFeedback("m1", remaining);
        // Once a message has no pending feedback, its mid is no longer a key in the map.
        assertFalse(db.getFeedbackMap().containsKey("m1"));
    }

    @Test
    public void recordsAppUsage() throws Exception {
        // Each app start holds a start time (dts) and a duration (dur); reads return them in
        // insertion order.
        db.insertAppStart(1000L, 50L);
        db.insertAppStart(2000L, 70L);
        db.insertSessions(new JSONArray()
                .put(new JSONObject().put("dts", 1000L).put("dur", 20L).put("id", "Main"))
                .put(new JSONObject().put("dts", 1020L).put("dur", 30L).put("id", "Detail")));

        JSONArray starts = db.getAppStarts();
        assertEquals(2, starts.length());
        assertEquals(2000L, starts.getJSONObject(1).getLong("dts"));
        assertEquals(70L, starts.getJSONObject(1).getLong("dur"));
        JSONArray sessions = db.getSessions();
        assertEquals(2, sessions.length());
        assertEquals("Detail", sessions.getJSONObject(1).getString("id"));

        // deleteAllRows empties both app starts and sessions.
        db.deleteAllRows();
        assertEquals(0, db.getAppStarts().length());
        assertEquals(0, db.getSessions().length());
    }

    @Test
    public void sendsAcksOldestFirstAndDropsFailedOnes() {
        long now = System.currentTimeMillis();
        insertAck("r2", now - 1000L, null);
        insertAck("r1", now - 2000L, "E1");
        insertAck("old", now - 6L * 24 * 3_600_000L, null);

        // getAckList orders by time, oldest first: old (six days back), then r1 (2 s back), then
        // r2 (1 s back); r1 keeps its error code.
        ArrayList<FeedbackRecord> acks = db.getAckList();
        assertEquals(3, acks.size());
        assertEquals("old", acks.get(0).requestId);
        assertEquals("r1", acks.get(1).requestId);
        assertEquals("E1", acks.get(1).errorCode);

        // Too old, or failed five times: pruned.
        ArrayList<FeedbackRecord> failing = new ArrayList<>();
        // acks.get(2) is r2; five failed sends bring its count to five, and pruneAcks drops it
        // along with the six-day-old ack, leaving r1 alone.
        failing.add(acks.get(2));
        for (int i = 0; i < 5; i++) {
            db.incrementAckFailCount(failing);
        }
        db.pruneAcks();
        acks = db.getAckList();
        assertEquals(1, acks.size());
        assertEquals("r1", acks.get(0).requestId);

        // deleteAcks removes the rows it is given, here the last one.
        db.deleteAcks(acks);
        assertEquals(0, db.getCount("ack", "test"));
    }

    @Test
    public void clearsEverything() {
        // One row in each of card, feedback and appstart before deleteAll, none after.
        db.insert("m1", "{}", "noti");
        db.insertFeedback("m1", PushEvent.DELIVER, null);
        db.insertAppStart(1L, 1L);
        db.deleteAll();
        assertEquals(0, db.getCount("card", "test"));
        assertEquals(0, db.getCount("feedback", "test"));
        assertEquals(0, db.getCount("appstart", "test"));
    }

    /**
     * Writes an ack row directly with no failures and type fcm; errorcode is put only when given,
     * so a null leaves that column unset.
     */
    private void insertAck(String requestId, long time, String errorCode) {
        ContentValues values = new ContentValues();
        values.put("rid", requestId);
        values.put("ts", time);
        values.put("fail", 0);
        values.put("type", "fcm");
        if (errorCode != null) {
            values.put("errorcode", errorCode);
        }
        db.database.insert("ack", null, values);
    }
}
