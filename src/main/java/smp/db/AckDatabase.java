package smp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import app.notification2.InAppMessageState;
import app.notification2.PushEvent;
import app.notification2.TimeIntervals;

import feedback.FeedbackRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The push SDK's own database. Tables:
 * <ul>
 * <li>card: one row per marketing message (mid), with its type (msgtype), raw data, state (an
 * {@link InAppMessageState} name), display id, retry count, the times it was received (mrt),
 * is expected to show (expdt), was displayed (mdt) and clicked (mct), and whether its landing page
 * was redirected (landingredirected);</li>
 * <li>feedback: per mid, the feedback events not yet uploaded (a JSON array), the last feedback id
 * (lfbid) and whether the app-update / reboot feedback was added;</li>
 * <li>ack: delivery acks of received push messages (rid) still to be sent, with their fail
 * count;</li>
 * <li>externalfeedback: click feedback paths of other apps' messages still to be sent;</li>
 * <li>appfilter: key/value pairs the server filters messages on;</li>
 * <li>appstart and session: app usage recorded since the last client upload.</li>
 * </ul>
 * One instance per process: {@link #getInstance} opens it and counts the opening, {@link #close}
 * counts it down and closes the file with the last one. Callers lock the instance around
 * multi-step reads ({@code synchronized (db)}); every method locks it too.
 */
public final class AckDatabase {
    private static final String TAG = "a";
    private static final String DB_NAME = "ppmt.db";
    private static final int DB_VERSION = 1;
    /** Acks that failed this often, or are older than this, are dropped by pruneAcks. */
    private static final int MAX_ACK_FAIL_COUNT = 5;

    private static AckDatabase instance;

    private final Helper helper;
    private int openCount;

    /** The open database; callers may query it directly (under the instance lock). */
    public SQLiteDatabase database;

    private AckDatabase(Context context) {
        this.helper = new Helper(context.getApplicationContext());
    }

    /**
     * Opens the database (once per process) and returns it, or null when it cannot be opened.
     * Every successful call must be matched by {@link #close}.
     */
    public static synchronized AckDatabase getInstance(Context context) {
        if (context == null) {
            com.bumptech.glide.d_2.logError(TAG, "fail to open db. context null");
            return null;
        }
        if (instance == null) {
            instance = new AckDatabase(context);
        }
        synchronized (instance) {
            try {
                if (instance.database == null || !instance.database.isOpen()) {
                    instance.database = instance.helper.getWritableDatabase();
                    instance.openCount = 0;
                }
                instance.openCount++;
                return instance;
            } catch (Exception e) {
                com.bumptech.glide.d_2.logError(TAG, "fail to open db. " + e.toString());
                return null;
            }
        }
    }

    /** Same as {@link #getInstance}. */
    public static AckDatabase open(Context context) {
        return getInstance(context);
    }

    /** Closes a cursor if there is one, ignoring failures. */
    public static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                com.bumptech.glide.d_2.logError(TAG, "fail to close cursor. " + e.toString());
            }
        }
    }

    /** Ends one opening; the last one closes the database file. */
    public synchronized void close() {
        if (openCount > 0) {
            openCount--;
        }
        if (openCount == 0 && database != null) {
            try {
                helper.close();
            } catch (Exception e) {
                com.bumptech.glide.d_2.logError(TAG, "fail to close db. " + e.toString());
            }
            database = null;
        }
    }

    /** Runs task inside one transaction; a failure is logged with errorMessage and rolled back. */
    public synchronized void runLocked(Runnable task, String errorMessage) {
        try {
            database.beginTransaction();
            try {
                task.run();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } catch (Exception e) {
            com.bumptech.glide.d_2.logError(TAG, errorMessage + e.toString());
        }
    }

    // ---- card: marketing messages ----

    /**
     * Stores a received message and returns its display id (the notification id it shows
     * under), or -1 when it cannot be stored. A message without data (invalid meta data) is still
     * stored, so that its failure can be reported.
     */
    public synchronized int insert(String mid, String data, String msgType) {
        try {
            ContentValues values = new ContentValues();
            values.put("mid", mid);
            values.put("msgtype", msgType);
            values.put("data", data);
            values.put("state", InAppMessageState.INCOMP_RESOURCE.name());
            values.put("mrt", System.currentTimeMillis());
            values.put("retrycount", 0);
            long rowId = database.insert("card", null, values);
            if (rowId < 0) {
                return -1;
            }
            // The row id is the display id: unique among stored messages and never 0.
            int displayId = (int) (rowId % Integer.MAX_VALUE);
            ContentValues idValues = new ContentValues();
            idValues.put("displayid", displayId);
            database.update("card", idValues, "mid=?", new String[]{mid});
            return displayId;
        } catch (Exception e) {
            com.bumptech.glide.d_2.logError(TAG, "fail to insert marketing. " + e.toString());
            return -1;
        }
    }

    public synchronized boolean exists(String mid) {
        return countWhere("card", "mid=?", new String[]{mid}) > 0;
    }

    /** Deletes a message and its feedback row. */
    public synchronized void delete(String mid) {
        try {
            database.delete("card", "mid=?", new String[]{mid});
            database.delete("feedback", "mid=?", new String[]{mid});
        } catch (Exception e) {
            com.bumptech.glide.d_2.logError(TAG, "fail to delete marketing. " + e.toString());
        }
    }

    /** The message's state, or null when it is not stored. */
    public synchronized InAppMessageState getState(String mid) {
        return InAppMessageState.fromName(getColumn("card", "state", mid, null));
    }

    public synchronized void setState(String mid, InAppMessageState state) {
        ContentValues values = new ContentValues();
        values.put("state", state.name());
        update("card", values, mid, "fail to set state. ");
    }

    /** The message's display id, or -1 when it is not stored. */
    public synchronized int getDisplayId(String mid) {
        return getIntColumn("card", "displayid", mid, "fail to get display id. ");
    }

    /** How often the message's current step (download, status check, display) was retried. */
    public synchronized int getRetryCount(String mid) {
        int count = getIntColumn("card", "retrycount", mid, "fail to get retry count. ");
        return count < 0 ? 0 : count;
    }

    public synchronized void setRetryCount(int count, String mid) {
        ContentValues values = new ContentValues();
        values.put("retrycount", count);
        update("card", values, mid, "fail to set retry count. ");
    }

    /** A time column of the message (mrt, expdt, mdt, mct), or -1 when it has none. */
    public synchronized long getTime(String column, String mid) {
        Cursor cursor = null;
        try {
            cursor = database.query("card", new String[]{column}, "mid=?", new String[]{mid}, null, null, null);
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getLong(0);
            }
        } catch (Exception e) {
            com.bumptech.glide.d_2.logError(TAG, "fail to get " + column + ". " + e.toString());
        } finally {
            closeCursor(cursor);
        }
        return -1L;
    }

    /** Sets a time column of the message; false when no row was changed. */
    public synchronized boolean updateTime(long time, String column, String mid) {
        ContentValues values = new ContentValues();
        values.put(column, time);
        return update("card", values, mid, "fail to update " + column + ". ") > 0;
    }

    /** Sets a flag column of the message (e.g. landingredirected). */
    public synchronized boolean updateMessageField(boolean value, String column, String mid) {
        ContentValues values = new ContentValues();
        values.put(column, value ? 1 : 0);
        return update("card", values, mid, "fail to update " + column + ". ") > 0;
    }

    /** Whether the message's landing page was opened through the redirect url. */
    public synchronized boolean isLandingRedirected(String mid) {
        return isFlagSet("card", "landingredirected", mid);
    }

    /** How many messages were displayed within the last windowMillis. */
    public synchronized int countDisplayedSince(long windowMillis) {
        long since = System.currentTimeMillis() - windowMillis;
        return countWhere("card", "mdt>=?", new String[]{String.valueOf(since)});
    }

    // ---- generic per-mid columns ----

    /** A text column of the row with this mid, or defaultValue. */
    public synchronized String getColumn(String table, String column, String mid, String defaultValue) {
        Cursor cursor = null;
        try {
            cursor = database.query(table, new String[]{column}, "mid=?", new String[]{mid}, null, null, null);
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            com.bumptech.glide.d_2.logError(TAG, "fail to get " + column + ". " + e.toString());
        } finally {
            closeCursor(cursor);
        }
        return defaultValue;
    }

    /** An integer column of the row with this mid, or -1; failures are logged with errorMessage. */
    public synchronized int getIntColumn(String table, String column, String mid, String errorMessage) {
        Cursor cursor = null;
        try {
            cursor = database.query(table, new String[]{column}, "mid=?", new String[]{mid}, null, null, null);
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getInt(0);
            }
        } catch (Exception e) {
            com.bumptech.glide.d_2.logError(TAG, errorMessage + e.toString());
        } finally {
            closeCursor(cursor);
        }
        return -1;
    }

    /** Whether a flag column of the row with this mid is set. */
    public synchronized boolean isFlagSet(String table, String column, String mid) {
        return getIntColumn(table, column, mid, "fail to get " + column + ". ") > 0;
    }

    /**
     * One text column of the first row matching selection (with a single argument), read from
     * resultColumn; null when there is none. Failures are logged with errorMessage.
     */
    public synchronized String queryString(String table, String column, String selection, String selectionArg,
                                           String resultColumn, String errorMessage) {
        Cursor cursor = null;
        try {
            cursor = database.query(table, new String[]{column}, selection, new String[]{selectionArg}, null, null, null);
            if (cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndex(resultColumn));
            }
        } catch (Exception e) {
            com.bumptech.glide.d_2.logError(TAG, errorMessage + " " + e.toString());
        } finally {
            closeCursor(cursor);
        }
        return null;
    }

    /** Number of rows of a table; failures (logged with tag) give 0. */
    public synchronized int getCount(String table, String tag) {
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT COUNT(*) FROM " + table, null);
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } catch (Exception e) {
            com.bumptech.glide.d_2.logError(TAG, tag + " error. " + e.toString());
            return 0;
        } finally {
            closeCursor(cursor);
        }
    }

    // ---- feedback ----

    /**
     * Adds a feedback event of the message: it is appended to the events still to be uploaded
     * ({"fbid": code, "ts": time, "detail": detail}), becomes the message's last feedback id, and an
     * "app_update" or "reboot" detail marks that feedback as added. False when it cannot be stored.
     */
    public synchronized boolean insertFeedback(String mid, PushEvent event, String detail) {
        try {
            JSONObject item = new JSONObject();
            item.put("fbid", event.code);
            item.put("ts", System.currentTimeMillis());
            if (!TextUtils.isEmpty(detail)) {
                item.put("detail", detail);
            }
            String stored = getColumn("feedback", "feedback", mid, null);
            JSONArray events = TextUtils.isEmpty(stored) ? new JSONArray() : new JSONArray(stored);
            events.put(item);
            ContentValues values = new ContentValues();
            values.put("mid", mid);
            values.put("feedback", events.toString());
            values.put("lfbid", event.code);
            if ("app_update".equals(detail)) {
                values.put("appupdateadded", 1);
            }
            if ("reboot".equals(detail)) {
                values.put("rebootadded", 1);
            }
            if (update("feedback", values, mid, "fail to add feedback. ") > 0) {
                return true;
            }
            return database.insert("feedback", null, values) >= 0;
        } catch (Exception e) {
            com.bumptech.glide.d_2.logError(TAG, "fail to add feedback. " + e.toString());
            return false;
        }
    }

    /** The feedback events still to be uploaded, per mid (each a JSON array as text). */
    public synchronized HashMap<String, String> getFeedbackMap() {
        HashMap<String, String> result = new HashMap<>();
        Cursor cursor = null;
        try {
            cursor = database.query("feedback", new String[]{"mid", "feedback"}, "feedback is not null and feedback != ?",
                    new String[]{"[]"}, null, null, null);
            while (cursor.moveToNext()) {
                result.put(cursor.getString(0), cursor.getString(1));
            }
        } catch (Exception e) {
            com.bumptech.glide.d_2.logError(TAG, "fail to get feedbacks. " + e.toString());
        } finally {
            closeCursor(cursor);
        }
        return result;
    }

    /**
     * Removes the uploaded events from the message's pending feedback; events added since the
     * upload stay. The last feedback id and the added flags are kept for the duplicate checks.
     */
    public synchronized void deleteFeedback(String mid, JSONArray uploaded) throws JSONException {
        String stored = getColumn("feedback", "feedback", mid, null);
        if (TextUtils.isEmpty(stored)) {
            return;
        }
        ArrayList<String> sent = new ArrayList<>();
        for (int i = 0; i < uploaded.length(); i++) {
            sent.add(uploaded.get(i).toString());
        }
        JSONArray events = new JSONArray(stored);
        JSONArray remaining = new JSONArray();
        for (int i = 0; i < events.length(); i++) {
            String event = events.get(i).toString();
            if (!sent.remove(event)) {
                remaining.put(events.get(i));
            }
        }
        ContentValues values = new ContentValues();
        values.put("feedback", remaining.toString());
        update("feedback", values, mid, "fail to delete feedbacks. ");
    }

    // ---- app usage recorded for the next client upload ----

    /** Records one app start (its time and how long the app was in use). */
    public synchronized void insertAppStart(long startTime, long duration) {
        try {
            ContentValues values = new ContentValues();
            values.put("dts", startTime);
            values.put("dur", duration);
            database.insert("appstart", null, values);
        } catch (Exception e) {
            com.bumptech.glide.d_2.logError(TAG, "fail to add app start. " + e.toString());
        }
    }

    /** Records the activity sessions of one app use (a JSON array of {dts, dur, id}). */
    public synchronized void insertSessions(JSONArray sessions) {
        try {
            for (int i = 0; i < sessions.length(); i++) {
                ContentValues values = new ContentValues();
                values.put("data", sessions.get(i).toString());
                database.insert("session", null, values);
            }
        } catch (Exception e) {
            com.bumptech.glide.d_2.logError(TAG, "fail to add sessions. " + e.toString());
        }
    }

    /** The recorded app starts, each {"dts": start, "dur": duration}. */
    public synchronized JSONArray getAppStarts() {
        JSONArray result = new JSONArray();
        Cursor cursor = null;
        try {
            cursor = database.query("appstart", new String[]{"dts", "dur"}, null, null, null, null, "_id");
            while (cursor.moveToNext()) {
                JSONObject item = new JSONObject();
                item.put("dts", cursor.getLong(0));
                item.put("dur", cursor.getLong(1));
                result.put(item);
            }
        } catch (Exception e) {
            com.bumptech.glide.d_2.logError(TAG, "fail to get app starts. " + e.toString());
        } finally {
            closeCursor(cursor);
        }
        return result;
    }

    /** The recorded activity sessions. */
    public synchronized JSONArray getSessions() {
        JSONArray result = new JSONArray();
        Cursor cursor = null;
        try {
            cursor = database.query("session", new String[]{"data"}, null, null, null, null, "_id");
            while (cursor.moveToNext()) {
                result.put(new JSONObject(cursor.getString(0)));
            }
        } catch (Exception e) {
            com.bumptech.glide.d_2.logError(TAG, "fail to get sessions. " + e.toString());
        } finally {
            closeCursor(cursor);
        }
        return result;
    }

    /** Drops the app usage recorded so far (after it was uploaded). */
    public synchronized void deleteAllRows() {
        try {
            database.delete("appstart", null, null);
            database.delete("session", null, null);
        } catch (Exception e) {
            com.bumptech.glide.d_2.logError(TAG, "fail to delete app usage. " + e.toString());
        }
    }

    /**
     * Restarts the fail counts of the acks still to be sent: after a successful upload the server
     * is reachable again, so each ack gets its full number of attempts.
     */
    public synchronized void resetCounters() {
        try {
            ContentValues values = new ContentValues();
            values.put("fail", 0);
            database.update("ack", values, null, null);
        } catch (Exception e) {
            com.bumptech.glide.d_2.logError(TAG, "fail to reset ack fail counts. " + e.toString());
        }
    }

    // ---- acks ----

    /** The delivery acks still to be sent, oldest first. */
    public synchronized ArrayList<FeedbackRecord> getAckList() {
        ArrayList<FeedbackRecord> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query("ack", new String[]{"rid", "ts", "errorcode", "errormsg"}, null, null, null, null, "ts");
            while (cursor.moveToNext()) {
                result.add(new FeedbackRecord(cursor.getString(0), cursor.getLong(1), cursor.getString(2), cursor.getString(3)));
            }
        } catch (Exception e) {
            com.bumptech.glide.d_2.logError(TAG, "fail to get acks. " + e.toString());
        } finally {
            closeCursor(cursor);
        }
        return result;
    }

    /** Deletes the given acks (after they were sent, or refused for good). */
    public synchronized void deleteAcks(List<FeedbackRecord> acks) {
        try {
            for (FeedbackRecord ack : acks) {
                database.delete("ack", "rid=?", new String[]{ack.requestId});
            }
        } catch (Exception e) {
            com.bumptech.glide.d_2.logError(TAG, "fail to delete acks. " + e.toString());
        }
    }

    /** Counts one more failed send for each of the given acks. */
    public synchronized void incrementAckFailCount(List<FeedbackRecord> acks) {
        for (FeedbackRecord ack : acks) {
            database.execSQL("UPDATE ack SET fail = fail + 1 WHERE rid = ?", new Object[]{ack.requestId});
        }
    }

    /** Drops the acks that failed too often or are too old to be worth sending. */
    public synchronized void pruneAcks() {
        try {
            long oldest = System.currentTimeMillis() - TimeIntervals.FIVE_DAYS;
            database.delete("ack", "fail>=? OR ts<?", new String[]{String.valueOf(MAX_ACK_FAIL_COUNT), String.valueOf(oldest)});
        } catch (Exception e) {
            com.bumptech.glide.d_2.logError(TAG, "fail to prune acks. " + e.toString());
        }
    }

    // ---- external feedback ----

    public synchronized void deleteExternalFeedback(String path) {
        try {
            database.delete("externalfeedback", "path=?", new String[]{path});
        } catch (Exception e) {
            com.bumptech.glide.d_2.logError(TAG, "fail to delete external feedback. " + e.toString());
        }
    }

    // ---- whole database ----

    /** Deletes every row of every table (the SDK's data is cleared). */
    public synchronized void deleteAll() {
        for (String table : Helper.TABLES) {
            try {
                database.delete(table, null, null);
            } catch (Exception e) {
                com.bumptech.glide.d_2.logError(TAG, "fail to clear " + table + ". " + e.toString());
            }
        }
    }

    private int update(String table, ContentValues values, String mid, String errorMessage) {
        try {
            return database.update(table, values, "mid=?", new String[]{mid});
        } catch (Exception e) {
            com.bumptech.glide.d_2.logError(TAG, errorMessage + e.toString());
            return 0;
        }
    }

    private int countWhere(String table, String selection, String[] args) {
        Cursor cursor = null;
        try {
            cursor = database.query(table, new String[]{"COUNT(*)"}, selection, args, null, null, null);
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } catch (Exception e) {
            com.bumptech.glide.d_2.logError(TAG, "fail to count " + table + ". " + e.toString());
            return 0;
        } finally {
            closeCursor(cursor);
        }
    }

    private static final class Helper extends SQLiteOpenHelper {
        static final String[] TABLES = {"card", "feedback", "ack", "externalfeedback", "appfilter", "appstart", "session"};

        Helper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE card (_id INTEGER PRIMARY KEY AUTOINCREMENT, mid TEXT UNIQUE NOT NULL, msgtype TEXT, "
                    + "data TEXT, state TEXT, displayid INTEGER DEFAULT -1, retrycount INTEGER DEFAULT 0, mrt INTEGER, "
                    + "expdt INTEGER DEFAULT -1, mdt INTEGER DEFAULT -1, mct INTEGER DEFAULT -1, "
                    + "landingredirected INTEGER DEFAULT 0)");
            db.execSQL("CREATE TABLE feedback (mid TEXT PRIMARY KEY, feedback TEXT, lfbid INTEGER DEFAULT -1, "
                    + "appupdateadded INTEGER DEFAULT 0, rebootadded INTEGER DEFAULT 0)");
            db.execSQL("CREATE TABLE ack (rid TEXT PRIMARY KEY, ts INTEGER, fail INTEGER DEFAULT 0, type TEXT, "
                    + "errorcode TEXT, errormsg TEXT)");
            db.execSQL("CREATE TABLE externalfeedback (path TEXT PRIMARY KEY, fail INTEGER DEFAULT 0, timestamp INTEGER)");
            db.execSQL("CREATE TABLE appfilter (key TEXT PRIMARY KEY, value TEXT)");
            db.execSQL("CREATE TABLE appstart (_id INTEGER PRIMARY KEY AUTOINCREMENT, dts INTEGER, dur INTEGER)");
            db.execSQL("CREATE TABLE session (_id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            for (String table : TABLES) {
                db.execSQL("DROP TABLE IF EXISTS " + table);
            }
            onCreate(db);
        }
    }
}
