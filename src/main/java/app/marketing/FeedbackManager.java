/*
 * Records message events per feedback key in the local database, chooses how they are uploaded,
 * and retries stored external feedback requests. addFeedback opens the database, asks isDuplicate
 * whether the event may be added, inserts it, and picks an upload path from getUploadType.
 * sendExternalFeedbacks reads every pending path from the externalfeedback table and sends each
 * one. It deletes rows that succeed, get a 4xx status or fail more than five times, then sets an
 * alarm to run the upload again while retries remain.
 */
package app.marketing;

import app.core.BlockedPackageStore;
import smp.db.AckDatabase;
import app.feedback.PendingFeedback;
import app.forest.coroutine.WidgetHelper;
import app.notification2.NotificationDefaults;
import app.notification2.PushEvent;
import app.token.TokenTypeMapper;
import smp.upload.SmpTaskHelper;
import smp.upload.SystemTaskType;
import app.apptimer2.DataHolder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;

public abstract class FeedbackManager {

    public static final HashSet activeKeys = new HashSet();

    /**
     * Invalid arguments or a failed database open are logged and return without recording
     * anything. An upload is requested only when the event passes isDuplicate and the insert
     * reports success, and the database is closed in finally either way.
     */
    public static void addFeedback(Context context, String key, PushEvent event, String type) {
        com.bumptech.glide.d_2.logInfoTagged("b", key, "==== << " + event + " >> ====");
        if (context == null || TextUtils.isEmpty(key) || event == null) {
            com.bumptech.glide.d_2.logErrorTagged("b", key, "fail to add feedback. invalid params");
            return;
        }
        AckDatabase db = AckDatabase.open(context);
        if (db == null) {
            com.bumptech.glide.d_2.logErrorTagged("b", key, "fail to add feedback. db open fail.");
            return;
        }
        try {
            if (isDuplicate(db, key, event, type) && db.insertFeedback(key, event, type)) {
                // getUploadType gives 1, 2 or 3, and TokenTypeMapper maps it to the value tested
                // here. Only mapped values 1 and 2 request an upload, with true or false, and any
                // other value does nothing here.
                int uploadType = TokenTypeMapper.toUploadType(getUploadType(context, key, event));
                if (uploadType == 1) {
                    SmpTaskHelper.requestUploadClients(context, true);
                } else if (uploadType == 2) {
                    SmpTaskHelper.requestUploadClients(context, false);
                }
            }
        } finally {
            db.close();
        }
    }

    /**
     * Returns true when the event may be recorded and false when it repeats. The last stored event
     * code for the key comes from lfbid; -1 means none, which leaves lastFbid null so any event
     * passes. A repeat of the last event is refused, except for the clicks, SYSTEM_EVENT_RECEIVED
     * and CLIENT_DEBUG, which may repeat. Example: CONSUMED after CONSUMED gives false, while
     * CLICKED after CLICKED gives true.
     */
    public static boolean isDuplicate(AckDatabase db, String key, PushEvent event, String type) {
        PushEvent lastFbid = null;

        synchronized (db) {
            int code = db.getIntColumn("feedback", "lfbid", key, "error while handling feedback.");
            if (code != -1) {
                lastFbid = PushEvent.fromCode(code);
            }
        }

        if (!event.equals(lastFbid) || event == PushEvent.CLICKED || event == PushEvent.CLICKED_BUTTON_1 || event == PushEvent.CLICKED_BUTTON_2 || event == PushEvent.CLICKED_BUTTON_3 || event == PushEvent.SYSTEM_EVENT_RECEIVED || event == PushEvent.CLIENT_DEBUG) {
            // For app_update and reboot feedback, a flag already set on the key's row also refuses
            // the event.
            if ("app_update".equals(type)) {
                boolean added;
                synchronized (db) {
                    added = db.isFlagSet("feedback", "appupdateadded", key);
                }
                if (added) {
                    com.bumptech.glide.d_2.logInfoTagged("b", key, "app update feedback is already added");
                    return false;
                }
            }
            if ("reboot".equals(type)) {
                boolean added;
                synchronized (db) {
                    added = db.isFlagSet("feedback", "rebootadded", key);
                }
                if (added) {
                    com.bumptech.glide.d_2.logInfoTagged("b", key, "reboot feedback is already added");
                    return false;
                }
                return true;
            }
            return true;
        }
        com.bumptech.glide.d_2.logInfoTagged("b", key, "the feedback " + event + " is already added");
        return false;
    }

    /**
     * Picks 3, 1 or 2, which the log text calls upload now, skip now and upload later, and
     * dispersion. Clicks and IGNORED always give 3. For a key in BlockedPackageStore, only
     * CONSUMED on a display type "2" message gives 3, and anything else gives 1. Otherwise
     * CONSUMED with randomDisplayHours above 0 gives 3 and everything else gives 2, so CONSUMED
     * with 4 hours gives 3 and with 0 gives 2. Any exception falls back to 2.
     */
    public static int getUploadType(Context context, String key, PushEvent event) {
        try {
            if (event == PushEvent.CLICKED || event == PushEvent.CLICKED_BUTTON_1 || event == PushEvent.CLICKED_BUTTON_2 || event == PushEvent.CLICKED_BUTTON_3 || event == PushEvent.IGNORED) {
                com.bumptech.glide.d_2.logInfoMessage("b", "user action fbid. upload type: UPLOAD_NOW_IN_SMP_SERVICE");
                return 3;
            }

            if (BlockedPackageStore.getInstance(context).hasEntry(key)) {
                if (event == PushEvent.CONSUMED && "2".equals(MarketingManager.getMarketing(context, key).displayType)) {
                    com.bumptech.glide.d_2.logInfoMessage("b", "popup and fbid is CONSUMED. upload type: UPLOAD_NOW_IN_SMP_SERVICE");
                    return 3;
                }
                com.bumptech.glide.d_2.logInfoMessage("b", "running in fcm service. upload type: SKIP_NOW_AND_UPLOAD_LATER_IN_FCM_SERVICE");
                return 1;
            } else if (event != PushEvent.CONSUMED || MarketingManager.getMarketing(context, key).randomDisplayHours <= 0) {
                com.bumptech.glide.d_2.logInfoMessage("b", "upload type: DISPERSION_IN_SMP_SERVICE");
                return 2;
            } else {
                com.bumptech.glide.d_2.logInfoMessage("b", "random is over 0 and fbid is CONSUMED. upload type: UPLOAD_NOW_IN_SMP_SERVICE");
                return 3;
            }
        } catch (Exception ex) {
            com.bumptech.glide.d_2.logError("b", ex.toString());
            com.bumptech.glide.d_2.logInfoMessage("b", "default upload type: DISPERSION_IN_SMP_SERVICE");
            return 2;
        }
    }

    /**
     * A null context or a failed database open returns before any request is sent. A read error
     * keeps the paths read so far, and those are still sent.
     */
    public static void sendExternalFeedbacks(Context context) {
        Cursor cursor = null;

        if (context == null) {
            com.bumptech.glide.d_2.logError("b", "send external feedbacks fail. context null");
            return;
        }

        AckDatabase db = AckDatabase.open(context);
        if (db == null) {
            com.bumptech.glide.d_2.logError("b", "db open fail");
            return;
        }

        ArrayList<PendingFeedback> items = new ArrayList<>();
        synchronized (db) {
            try {
                // All rows are read into memory under the lock first, so the network requests
                // below run without holding it.
                cursor = ((SQLiteDatabase) db.database).query("externalfeedback", null, null, null, null, null, null);
                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor.getColumnIndex("path"));
                    cursor.getInt(cursor.getColumnIndex("fail"));
                    cursor.getLong(cursor.getColumnIndex("timestamp"));
                    items.add(new PendingFeedback(path));
                }
                cursor.close();
            } catch (Exception ex) {
                com.bumptech.glide.d_2.logError("a", "get external feedback error. " + ex.toString());
                AckDatabase.closeCursor(cursor);
            } catch (Throwable th) {
                AckDatabase.closeCursor(cursor);
                throw th;
            }
        }

        int maxFailCount = 0;
        for (int i = 0; i < items.size(); i++) {
            String path2 = items.get(i).path;
            // Each stored path is sent as a mode 0 FeedbackUrlRequest, which appends it to the
            // base url.
            request.RequestResult response = WidgetHelper.sendRequest(context, new FeedbackUrlRequest(path2, 0), 60);

            if (response.success) {
                db.deleteExternalFeedback(path2);
            } else {
                int httpStatus = response.code;
                // A 4xx status drops the row for good; any other failure status, including codes
                // below 400, counts as a retry.
                if (httpStatus < 400 || httpStatus >= 500) {
                    // -1 when the row is missing or cannot be read
                    int currentFailCount = -1;
                    synchronized (db) {
                        try {
                            cursor = ((SQLiteDatabase) db.database).query("externalfeedback", new String[]{"fail"}, "path=?", new String[]{path2}, null, null, null, null);
                            if (cursor.moveToFirst()) {
                                currentFailCount = cursor.getInt(0);
                            }
                            cursor.close();
                        } catch (Exception ex2) {
                            com.bumptech.glide.d_2.logError("a", "error while handling external feedback." + ex2.toString());
                            AckDatabase.closeCursor(cursor);
                        } catch (Throwable th2) {
                            AckDatabase.closeCursor(cursor);
                            throw th2;
                        }
                    }
                    // A missing row gives -1 above, so nextFailCount is 0: the update changes
                    // nothing and maxFailCount becomes 0.
                    int nextFailCount = currentFailCount + 1;
                    synchronized (db) {
                        try {
                            ContentValues values = new ContentValues();
                            values.put("fail", Integer.valueOf(nextFailCount));
                            ((SQLiteDatabase) db.database).update("externalfeedback", values, "path = ?", new String[]{path2});
                        } catch (Exception ex) {
                            com.bumptech.glide.d_2.logError("a", "error while handling external feedback. " + ex.toString());
                        }
                    }
                    // A row is dropped on its sixth retryable failure, when the stored count 5
                    // becomes 6.
                    if (nextFailCount > 5) {
                        db.deleteExternalFeedback(path2);
                    }
                    // The retry decision uses the count from the last retryable failure in the
                    // loop whose row is kept; a row just deleted does not count.
                    if (nextFailCount <= 5) {
                        maxFailCount = nextFailCount;
                    }
                } else {
                    db.deleteExternalFeedback(path2);
                }
            }
        }
        if (maxFailCount > 0 && maxFailCount <= 5) {
            // Counts 1 to 3 retry in an hour and 4 or 5 in a day: a stored count of 2 becomes 3
            // and retries in an hour, while 3 becomes 4 and waits a day. No alarm is set when
            // every path succeeded or was dropped.
            long triggerAt = maxFailCount <= 3 ? System.currentTimeMillis() + NotificationDefaults.ONE_HOUR : System.currentTimeMillis() + NotificationDefaults.ONE_DAY;
            SmpTaskHelper.setAlarm(context, new DataHolder(6, SystemTaskType.UPLOAD_EXTERNAL_FEEDBACK, null), triggerAt, 1);
        }
        db.close();

    }

    /**
     * Returns the number of externalfeedback rows, or -1 when the database cannot be opened, which
     * is distinct from an empty table's 0.
     */
    public static int countExternalFeedback(Context context) {
        AckDatabase db = AckDatabase.open(context);
        if (db == null) {
            com.bumptech.glide.d_2.logError("b", "db open fail");
            return -1;
        }
        int count;
        synchronized (db) {
            count = db.getCount("externalfeedback", "countExternalFeedbackData");
        }
        db.close();
        return count;
    }
}
