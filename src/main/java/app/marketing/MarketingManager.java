/*
 * Manages marketing messages stored in the AckDatabase table "card", where each row is keyed by a
 * message id ("mid"), and keeps built MarketingMessage objects in a static cache. handleMessage is
 * the entry point for an incoming payload. It decides whether the message runs as a real-time
 * marketing, inserts the row through insertMarketing, records DELIVER feedback and dispatches a
 * BASIC request that carries the payload. getMarketing serves messages from the cache and falls
 * back to the database through createMarketing, which fills the cache; clearData is the path that
 * removes rows, alarms, files and cache entries together. After a reboot or update,
 * handleDisplayedOnBootOrUpdate runs doIncompleteRequests, removeOverdueMarketings and
 * deleteUnusedResources in that order. Every method gets its own AckDatabase instance, closes it
 * before returning, and locks on that instance around raw queries.
 */
package app.marketing;

import smp.db.AckDatabase;
import app.apptimer2.DataHolder;
import app.apptimer2.ProxyDispatcher;
import app.core.AppTaskHost;
import app.core.BlockedPackageStore;
import smp.SmpUtils;
import app.device.DeviceInfo;
import app.marketing.exception.DatabaseException;
import app.marketing.exception.DoNotDisturbException;
import app.marketing.exception.FeedbackException;
import app.marketing.exception.InvalidReferrerException;
import app.marketing.exception.MissingDataException;
import app.marketing.exception.UnsupportedTypeException;
import app.notification2.InAppMessageState;
import app.notification2.NotificationDefaults;
import app.notification2.PushEvent;
import app.notification2.TimeIntervals;
import app.registry.ContentUtils;
import app.schema.SchemaUtils;
import app.service.AppPreferenceAccess;
import app.service.SmpPreferences;
import app.shimmer.AbstractShimmerHolder;
import app.smp.action.SmpHelper;
import timeutil.PropertyValidator;
import app.widget3.WidgetUtils;
import app.work.impl.CloseHelper;
import smp.upload.MarketingRequest;
import smp.upload.NotificationEventType;
import smp.upload.SmpTaskHelper;
import smp.upload.SystemTaskType;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;

import com.bumptech.glide.d_2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members and state, so callers use the class directly rather than through
 * instances.
 */
public abstract class MarketingManager {
    /**
     * Maps mid to MarketingMessage. createMarketing puts entries here and clearData removes them,
     * so a deleted message is not served again from memory. The map is a plain HashMap with no
     * locking of its own.
     */
    public static final HashMap marketingCache = new HashMap();
    /**
     * Wall-clock time of the last doIncompleteRequests run that passed its throttle check. It
     * starts at 0, so the first call always runs.
     */
    public static long lastIncompleteRequestTime;

    /**
     * Acts only on messages in DISPLAYED state. While the notification is still visible, the check
     * is rescheduled ONE_DAY_ALT from now. Once the notification is gone, the message is marked
     * gone and the removal is reported as CLICKED feedback.
     */
    public static void checkNotificationCleared(Context context, String str) {
        AckDatabase instance = AckDatabase.getInstance(context);
        if (instance == null) {
            d_2.logErrorTagged("g", str, "db open fail");
            return;
        }
        InAppMessageState state = instance.getState(str);
        if (!InAppMessageState.DISPLAYED.equals(state)) {
            d_2.logWarningTagged("g", str, "checkNotificationCleared. not displayed state. ignore this");
            instance.close();
            return;
        }
        // The display id stored for the mid identifies which posted notification to look for.
        if (DeviceInfo.isNotificationVisible(context, instance.getDisplayId(str))) {
            d_2.logInfoTagged("g", str, "checkNotificationCleared. notification is visible");
            SmpTaskHelper.setAlarm(context, new MarketingRequest(NotificationEventType.CHECK_NOTIFICATION_CLEARED, null, str), System.currentTimeMillis() + NotificationDefaults.ONE_DAY_ALT, 0);
        } else {
            d_2.logInfoTagged("g", str, "checkNotificationCleared. notification is cleared. generate click feedback");
            MarketingMessage.changeToGone(context, str, true);
            FeedbackManager.addFeedback(context, str, PushEvent.CLICKED, null);
        }
        instance.close();
    }

    /**
     * Returns true when the mid has no row, because there is nothing left to delete. Returns false
     * for a null context, an empty mid, a failed database open, or an error while taking down a
     * displayed message. In that last case nothing else is removed.
     */
    public static boolean clearData(Context context, String str) {
        if (context == null || TextUtils.isEmpty(str)) {
            d_2.logErrorTagged("g", str, "fail to clear data. invalid params");
            return false;
        }
        AckDatabase instance = AckDatabase.getInstance(context);
        if (instance == null) {
            d_2.logErrorTagged("g", str, "fail to clear data. db open fail");
            return false;
        }
        try {
            if (instance.exists(str)) {
                // The shown message is taken down first, while its row and display id still exist
                // to locate it. A display id of 0 or less, or a display type with no WidgetUtils
                // match, skips this step.
                if (InAppMessageState.DISPLAYED.equals(instance.getState(str))) {
                    try {
                        MarketingMessage marketing = getMarketing(context, str);
                        WidgetUtils fromTypeCode = WidgetUtils.fromTypeCode(marketing.displayType);
                        int displayId = instance.getDisplayId(str);
                        if (fromTypeCode != null && displayId > 0) {
                            fromTypeCode.clearMessage(context, displayId);
                        }
                    } catch (Exception e) {
                        d_2.logError("g", "fail to clear data. " + e.toString());
                        return false;
                    }
                }
                // Each of the three alarm kinds scheduled for this mid is cancelled, so no pending
                // alarm fires for a row that no longer exists.
                SmpTaskHelper.cancelAlarm(context, new MarketingRequest(NotificationEventType.BASIC, null, str));
                SmpTaskHelper.cancelAlarm(context, new MarketingRequest(NotificationEventType.CLEAR, null, str));
                SmpTaskHelper.cancelAlarm(context, new MarketingRequest(NotificationEventType.CHECK_NOTIFICATION_CLEARED, null, str));
                SmpUtils.deleteFile(CloseHelper.getResourceDir(context, str));
                instance.delete(str);
                // The cache entry is dropped last, so a later getMarketing misses and finds no row
                // instead of returning the deleted message.
                marketingCache.remove(str);
                d_2.logDebugTagged("g", str, "successfully delete all related data");
            }
            return true;
        } finally {
            instance.close();
        }
    }

    /**
     * Counts rows whose state is one of the incomplete states. Returns 0 when the database cannot
     * be opened or the query throws.
     */
    public static long countIncompleteMarketings(Context context) {
        long count;
        AckDatabase instance = AckDatabase.getInstance(context);
        if (instance == null) {
            return 0;
        }
        synchronized (instance) {
            Cursor cursor = null;
            try {
                try {
                    cursor = ((SQLiteDatabase) instance.database).query("card", new String[]{"mid"}, "state=? OR state=? OR state=? OR state=?", new String[]{"INCOMP_DISPLAY", "INCOMP_RESOURCE", "INCOMP_GET_STATUS_API"}, null, null, null, null);
                    count = cursor.getCount();
                } finally {
                    AckDatabase.closeCursor(cursor);
                }
            } catch (Exception e) {
                d_2.logError("a", "db error. " + e.toString());
                count = 0;
                AckDatabase.closeCursor(cursor);
            }
        }
        instance.close();
        return count;
    }

    /**
     * Deletes every entry under the "ppmt" directory in the app files dir whose name is not a mid
     * present in the card table. Nothing happens when the directory is missing, cannot be listed,
     * or the database cannot be opened.
     */
    public static void deleteUnusedResources(Context context) {
        File[] listFiles;
        AckDatabase instance;
        if (context == null) {
            return;
        }
        String joinPath = SchemaUtils.joinPath(context.getApplicationContext().getFilesDir().getPath(), "/ppmt");
        File file = new File(joinPath);
        if (file.exists() && (listFiles = file.listFiles()) != null && (instance = AckDatabase.getInstance(context)) != null) {
            for (File file2 : listFiles) {
                if (!instance.exists(file2.getName())) {
                    d_2.logDebug("g", "delete unused resource[" + file2.getPath() + "]");
                    SmpUtils.deleteFile(joinPath + "/" + file2.getName());
                }
            }
            instance.close();
        }
    }

    /**
     * Resumes messages left in an unfinished state, at most once per FIVE_MINUTES. For example,
     * with a last run at T, a call at T + FIVE_MINUTES - 1 returns early and a call at T +
     * FIVE_MINUTES proceeds.
     */
    public static void doIncompleteRequests(Context context) {
        AckDatabase instance = AckDatabase.getInstance(context);
        if (instance == null) {
            d_2.logError("g", "doIncompleteRequest. dbHandler null");
            return;
        }
        long j = TimeIntervals.FIVE_MINUTES;
        long j2 = lastIncompleteRequestTime;
        long currentTimeMillis = System.currentTimeMillis();
        if (j > currentTimeMillis - j2) {
            d_2.logInfoMessage("g", "doIncompleteRequest. execution time is too short");
            instance.close();
            return;
        }
        // The timestamp is stored before any work is done, so a run that then fails still blocks
        // the next FIVE_MINUTES.
        lastIncompleteRequestTime = currentTimeMillis;
        HashMap hashMap = new HashMap();
        // All mid and state pairs are copied into a map under the lock. Per-message handling then
        // happens outside it, because getMarketing and changeToFail open their own database
        // instances.
        synchronized (instance) {
            Cursor cursor = null;
            try {
                try {
                    cursor = ((SQLiteDatabase) instance.database).query("card", new String[]{"mid", "state"}, null, null, null, null, null);
                    while (cursor.moveToNext()) {
                        String string = cursor.getString(0);
                        String string2 = cursor.getString(1);
                        // Rows with a null mid or a null state are left out and never resumed.
                        if (string != null && string2 != null) {
                            hashMap.put(string, InAppMessageState.fromName(string2));
                        }
                    }
                    cursor.close();
                } finally {
                    AckDatabase.closeCursor(cursor);
                }
            } catch (Exception e) {
                d_2.logError("a", e.toString());
                AckDatabase.closeCursor(cursor);
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            String str = (String) entry.getKey();
            // Mids in BlockedPackageStore are skipped because a real-time marketing for them is in
            // progress, registered by handleMessage.
            if (BlockedPackageStore.getInstance(context).hasEntry(str)) {
                d_2.logInfoMessage("g", "doIncompleteRequest. skip " + str + ". It is already running in FcmService");
            } else {
                InAppMessageState inAppMessageState = (InAppMessageState) entry.getValue();
                PushEvent pushEvent = PushEvent.CLIENT_INTERNAL_ERROR;
                InAppMessageState inAppMessageState2 = InAppMessageState.INCOMP_DISPLAY;
                InAppMessageState inAppMessageState3 = InAppMessageState.INCOMP_RESOURCE;
                InAppMessageState inAppMessageState4 = InAppMessageState.INCOMP_GET_STATUS_API;
                // Only the three incomplete states and DISPLAYED are resumed; rows in any other
                // state are left untouched here.
                if (inAppMessageState4.equals(inAppMessageState) || inAppMessageState3.equals(inAppMessageState) || inAppMessageState2.equals(inAppMessageState) || InAppMessageState.DISPLAYED.equals(inAppMessageState)) {
                    try {
                        d_2.logInfoTagged("g", str, "Incomplete Request. state:" + inAppMessageState);
                        MarketingMessage marketing = getMarketing(context, str);
                        // Waiting for the status API means the status check is scheduled again,
                        // together with screen-on listening.
                        if (inAppMessageState4.equals(inAppMessageState)) {
                            marketing.scheduleScreenOnListening(context);
                            marketing.scheduleStatusCheck(context);
                        } else if (inAppMessageState3.equals(inAppMessageState)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("marketing_sub_action", "download_res");
                            SmpTaskHelper.setAlarm(context, new MarketingRequest(NotificationEventType.BASIC, bundle, str), System.currentTimeMillis(), 0);
                        } else if (inAppMessageState2.equals(inAppMessageState)) {
                            marketing.scheduleScreenOnListening(context);
                            marketing.scheduleDisplay(context);
                        } else if (marketing.getTtlEnd() <= System.currentTimeMillis()) {
                            marketing.clear(context);
                        }
                    } catch (DatabaseException unused) {
                        MarketingMessage.changeToFail(context, str, pushEvent, "dberror");
                    } catch (MissingDataException unused2) {
                        MarketingMessage.changeToFail(context, str, pushEvent, null);
                    } catch (UnsupportedTypeException unused3) {
                        MarketingMessage.changeToFail(context, str, PushEvent.UNSUPPORTED_TYPE, null);
                    } catch (FeedbackException unused4) {
                        MarketingMessage.changeToFail(context, str, PushEvent.WRONG_META_DATA, null);
                    } catch (DoNotDisturbException unused5) {
                        MarketingMessage.changeToFail(context, str, PushEvent.CONSUME_FAIL, "fail_due_to_do_not_disturb_time");
                    }
                }
            }
        }
        instance.close();
    }

    /**
     * Undoes what handleMessage set up for a real-time marketing. It requests a client upload,
     * cancels the complementary alarm when allowed, resets the retry counter and removes the mid
     * from the running set.
     */
    public static void finishRealTimeMarketing(Context context, String str) {
        d_2.logInfoTagged("g", str, "finish real time marketing");
        SmpTaskHelper.requestUploadClients(context, true);
        BlockedPackageStore blockedPackageStore = BlockedPackageStore.getInstance(context);
        // The count is read before this mid is removed from the running set below. A count above
        // one is treated as other real-time marketings still needing the shared complementary
        // alarm.
        if (blockedPackageStore.count() > 1) {
            d_2.logInfoTagged("g", str, "multiple real-time marketings are running. do not cancel FCM_SERVICE_COMPLEMENTARY_EVENT alarm");
        } else {
            SmpTaskHelper.cancelAlarm(context, new DataHolder(6, SystemTaskType.FCM_SERVICE_COMPLEMENTARY_EVENT, null));
        }
        // The retry counter goes back to 0 so the next real-time marketing starts counting fresh.
        AbstractShimmerHolder smpPreferences = SmpPreferences.getInstance(context);
        synchronized (smpPreferences) {
            smpPreferences.putInteger(0, "fcm_service_retry_count");
        }
        synchronized (blockedPackageStore) {
            if (TextUtils.isEmpty("running_realtime_mid_in_fcmservice")) {
                d_2.logError("a", "removeStringSet error. key null");
            } else {
                AppPreferenceAccess.getInstance();
                AppTaskHost.getInstance().removeStringSet("running_realtime_mid_in_fcmservice", str);
            }
        }
    }

    /**
     * Returns the cached message when present. Otherwise it reads the msgtype and data columns,
     * defaulting to "", plus the display id, and builds the message through createMarketing, which
     * also caches it.
     */
    public static MarketingMessage getMarketing(Context context, String str) throws DatabaseException, DoNotDisturbException, MissingDataException, UnsupportedTypeException, FeedbackException {
        String str2;
        String str3;
        if (context == null || TextUtils.isEmpty(str)) {
            d_2.logErrorTagged("g", str, "fail to get marketing. invalid params");
            throw new MissingDataException();
        }
        // A cache hit skips the database entirely, so a cached entry reflects the row as it was
        // when the message was built.
        MarketingMessage marketingMessage = (MarketingMessage) marketingCache.get(str);
        if (marketingMessage == null) {
            AckDatabase ackDatabase2 = AckDatabase.getInstance(context);
            if (ackDatabase2 == null) {
                d_2.logErrorTagged("g", str, "db open fail");
                throw new DatabaseException();
            }
            try {
                synchronized (ackDatabase2) {
                    str2 = ackDatabase2.getColumn("card", "msgtype", str, "");
                }
                synchronized (ackDatabase2) {
                    str3 = ackDatabase2.getColumn("card", "data", str, "");
                }
                marketingMessage = createMarketing(context, str, str2, str3, ackDatabase2.getDisplayId(str));
            } finally {
                ackDatabase2.close();
            }
        }
        // A missing expected display time of 0 or less is recomputed on every call, including for
        // cached messages.
        if (marketingMessage.expectedDisplayTime <= 0) {
            marketingMessage.updateDisplayTime(context);
        }
        return marketingMessage;
    }

    /**
     * Builds the message from its type and data through ContentUtils.loadAppData and copies the
     * stored "expdt" time into expectedDisplayTime. The result then overwrites any cache entry for
     * the mid.
     */
    public static MarketingMessage createMarketing(Context context, String str, String str2, String str3, int i) throws DatabaseException, DoNotDisturbException, MissingDataException, UnsupportedTypeException, FeedbackException {
        if (context == null || TextUtils.isEmpty(str)) {
            d_2.logErrorTagged("g", str, "fail to get marketing. invalid params");
            throw new MissingDataException();
        }
        AckDatabase instance = AckDatabase.getInstance(context);
        if (instance == null) {
            d_2.logError("g", "db open fail");
            throw new DatabaseException();
        }
        MarketingMessage marketingMessage;
        try {
            // Parsing exceptions propagate from this call. In that case nothing is cached, and the
            // finally block still closes the database.
            marketingMessage = ContentUtils.loadAppData(context, str, str2, str3, i);
            long time;
            synchronized (instance) {
                time = instance.getTime("expdt", str);
            }
            // A stored value of 0 or less means no expected display time was saved, so one is
            // computed on the spot.
            marketingMessage.expectedDisplayTime = time;
            if (time <= 0) {
                marketingMessage.updateDisplayTime(context);
            }
            marketingCache.put(str, marketingMessage);
        } finally {
            instance.close();
        }
        return marketingMessage;
    }

    /**
     * Marks as gone every message whose mdt column is at least 0. For each one whose display end
     * lies in the future, it records SYSTEM_EVENT_RECEIVED feedback with reason "reboot" when z is
     * true and "app_update" otherwise.
     */
    public static void handleDisplayedOnBootOrUpdate(Context context, boolean z) {
        long j;
        AckDatabase instance = AckDatabase.getInstance(context);
        if (instance == null) {
            d_2.logError("g", "handleDisplayedMarketingsWhenBootOrUpdate. dbHandler null");
        } else {
            ArrayList arrayList = new ArrayList();
            synchronized (instance) {
                Cursor cursor = null;
                try {
                    try {
                        cursor = ((SQLiteDatabase) instance.database).query("card", new String[]{"mid"}, "mdt>=?", new String[]{String.valueOf(0)}, null, null, null);
                        while (cursor.moveToNext()) {
                            arrayList.add(cursor.getString(0));
                        }
                        cursor.close();
                    } catch (Exception e) {
                        d_2.logError("a", "db error. " + e.toString());
                        AckDatabase.closeCursor(cursor);
                    }
                } finally {
                    AckDatabase.closeCursor(cursor);
                }
            }
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                String str = (String) it.next();
                // The message is marked gone before it is loaded, so a parse failure below still
                // leaves it marked gone.
                MarketingMessage.changeToGone(context, str, false);
                try {
                    MarketingMessage marketing = getMarketing(context, str);
                    if ("local".equals(marketing.timeMode)) {
                        j = PropertyValidator.toLocalMillis(marketing.displayTime);
                    } else {
                        j = marketing.displayTime;
                    }
                    // When displayTime resolves to 0, the TTL end is used instead. For example, a
                    // "local" message with displayTime D uses toLocalMillis(D), and only if that
                    // is 0 does it use getTtlEnd().
                    long j2 = j == 0 ? marketing.getTtlEnd() : "local".equals(marketing.timeMode) ? PropertyValidator.toLocalMillis(marketing.displayTime) : marketing.displayTime;
                    if (j2 > System.currentTimeMillis()) {
                        String str2 = z ? "reboot" : "app_update";
                        FeedbackManager.addFeedback(context, str, PushEvent.SYSTEM_EVENT_RECEIVED, str2);
                    }
                } catch (Exception e2) {
                    d_2.logErrorTagged("g", str, "handleDisplayedMarketingsWhenBootOrUpdate. error while parsing " + e2.toString());
                }
            }
            instance.close();
        }
        // These recovery steps run even when the database could not be opened above; each one
        // opens its own instance.
        doIncompleteRequests(context);
        removeOverdueMarketings(context);
        deleteUnusedResources(context);
    }

    /**
     * Marks the mid as failed with an event chosen by the exception type. DatabaseException adds
     * the "dberror" detail, and any type not listed falls back to CLIENT_INTERNAL_ERROR.
     */
    public static void handleError(Exception exc, Context context, String str) {
        PushEvent pushEvent = PushEvent.CLIENT_INTERNAL_ERROR;
        if (exc instanceof DatabaseException) {
            d_2.logErrorTagged("g", str, "fail to handle message. db error. " + exc.toString());
            MarketingMessage.changeToFail(context, str, pushEvent, "dberror");
        } else if (exc instanceof MissingDataException) {
            d_2.logErrorTagged("g", str, "fail to handle message. internal error");
            MarketingMessage.changeToFail(context, str, pushEvent, null);
        } else if (exc instanceof UnsupportedTypeException) {
            d_2.logErrorTagged("g", str, "fail to handle message. not supported type");
            MarketingMessage.changeToFail(context, str, PushEvent.UNSUPPORTED_TYPE, null);
        } else if (exc instanceof FeedbackException) {
            d_2.logErrorTagged("g", str, "fail to handle message. wrong meta data");
            MarketingMessage.changeToFail(context, str, PushEvent.WRONG_META_DATA, null);
        } else if (exc instanceof DoNotDisturbException) {
            d_2.logErrorTagged("g", str, "fail to handle message. display not available due to do not disturb time");
            MarketingMessage.changeToFail(context, str, PushEvent.CONSUME_FAIL, "fail_due_to_do_not_disturb_time");
        } else if (exc instanceof InvalidReferrerException) {
            d_2.logErrorTagged("g", str, "fail to handle message. invalid referrer");
            MarketingMessage.changeToFail(context, str, PushEvent.REFERRER_VALIDATION_FAIL, null);
        } else {
            d_2.logErrorTagged("g", str, "fail to handle message. unknown exception");
            MarketingMessage.changeToFail(context, str, pushEvent, null);
        }
    }

    /**
     * Parses the payload string into a mid, a type and userdata. Real-time handling applies only
     * under the "fcm" push type and inside the configured time windows. The message is then
     * inserted and its delivery announced, and the value i is turned into the DELIVER status line.
     */
    public static void handleMessage(Context context, int i, String str) {
        String str2;
        boolean z = false;
        if (context == null) {
            d_2.logError("g", "fail to handle message. context is null");
            return;
        }
        ProxyDispatcher proxyDispatcher = null;
        // An empty payload and invalid JSON both leave proxyDispatcher null, so the method only
        // logs and returns.
        if (TextUtils.isEmpty(str)) {
            str2 = "b";
            d_2.logError(str2, "appdata is null");
        } else {
            try {
                // target holds the mid, helper the type and holder the userdata, matching how the
                // deliver bundle below reads them.
                JSONObject jSONObject = new JSONObject(str);
                proxyDispatcher = new ProxyDispatcher(3, jSONObject.optString("mid", null), jSONObject.optString("type", null), jSONObject.optString("userdata", null));
            } catch (JSONException e) {
                str2 = "b";
                d_2.logError(str2, "invalid appdata. " + e.toString());
            }
        }
        if (proxyDispatcher == null) {
            d_2.logError("g", "fail to handle message. invalid data");
            return;
        }
        // Real-time mode stays off unless the push type is "fcm" and the time config parses. A
        // parse failure leaves marketingInfo null and z false.
        if ("fcm".equals(SmpPreferences.getInstance(context).getPushType())) {
            FeedbackRule marketingInfo = null;
            try {
                marketingInfo = ContentUtils.parseTimeConfig((String) proxyDispatcher.target, new JSONObject((String) proxyDispatcher.holder));
            } catch (Exception e2) {
                SchemaUtils.logException(e2, new StringBuilder("check realtime marketing fail : parsing error. "), "g");
            }
            if (marketingInfo != null) {
                // With key "local", the validity period bounds are converted to local millis;
                // otherwise the two allowed-range values are converted with toLocalTime.
                if ("local".equals(marketingInfo.key)) {
                    marketingInfo.createdTime = PropertyValidator.toLocalMillis(marketingInfo.createdTime);
                    marketingInfo.updatedTime = PropertyValidator.toLocalMillis(marketingInfo.updatedTime);
                } else {
                    marketingInfo.frequencyRule = PropertyValidator.toLocalTime(marketingInfo.frequencyRule);
                    marketingInfo.timeRule = PropertyValidator.toLocalTime(marketingInfo.timeRule);
                }
                // real-time only inside the validity period, outside the excluded range and inside the allowed range
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis >= marketingInfo.createdTime && marketingInfo.updatedTime >= currentTimeMillis
                        && !PropertyValidator.containsMillis(marketingInfo.countRule, marketingInfo.eventRule, currentTimeMillis)) {
                    z = PropertyValidator.containsMillis(marketingInfo.frequencyRule, marketingInfo.timeRule, currentTimeMillis);
                }
            }
        }
        d_2.logInfoTagged("g", (String) proxyDispatcher.target, "real time marketing : " + z);
        if (z) {
            String str3 = (String) proxyDispatcher.target;
            d_2.logInfoTagged("g", str3, "start real time marketing");
            // Adding the mid to the running set makes doIncompleteRequests skip it while it is
            // handled here.
            synchronized (BlockedPackageStore.getInstance(context)) {
                if (TextUtils.isEmpty("running_realtime_mid_in_fcmservice")) {
                    d_2.logError("a", "putStringSet error. key null");
                } else {
                    String str4 = str3 == null ? "" : str3;
                    AppPreferenceAccess.getInstance();
                    AppTaskHost.getInstance().putStringSet("running_realtime_mid_in_fcmservice", str4);
                }
            }
            AbstractShimmerHolder smpPreferences = SmpPreferences.getInstance(context);
            synchronized (smpPreferences) {
                smpPreferences.putInteger(0, "fcm_service_retry_count");
            }
            // The complementary alarm is set TWENTY_MINUTES ahead and is cancelled by
            // finishRealTimeMarketing when no other real-time marketing remains.
            SmpTaskHelper.setAlarm(context, new DataHolder(6, SystemTaskType.FCM_SERVICE_COMPLEMENTARY_EVENT, null), System.currentTimeMillis() + TimeIntervals.TWENTY_MINUTES, 0);
        }
        try {
            try {
                // The returned row id doubles as the display id. A negative value means the insert
                // was refused, and no feedback or dispatch follows.
                int insertMarketing = insertMarketing(context, (String) proxyDispatcher.target, (String) proxyDispatcher.helper, (String) proxyDispatcher.holder);
                if (insertMarketing >= 0) {
                    // DELIVER feedback is recorded before the BASIC request is dispatched with sub
                    // action "deliver", the payload fields and the display id.
                    FeedbackManager.addFeedback(context, (String) proxyDispatcher.target, PushEvent.DELIVER, SmpHelper.buildStatusLine(context, i));
                    Bundle bundle = new Bundle();
                    bundle.putString("marketing_sub_action", "deliver");
                    bundle.putString("mid", (String) proxyDispatcher.target);
                    bundle.putString("msg_type", (String) proxyDispatcher.helper);
                    bundle.putString("userdata", (String) proxyDispatcher.holder);
                    bundle.putInt("display_id", insertMarketing);
                    SmpTaskHelper.dispatchService(context, new MarketingRequest(NotificationEventType.BASIC, bundle, (String) proxyDispatcher.target));
                }
            } catch (FeedbackException e3) {
                handleError(e3, context, (String) proxyDispatcher.target);
            }
        } catch (Throwable th) {
            if (z) {
                finishRealTimeMarketing(context, (String) proxyDispatcher.target);
            }
            throw th;
        }
        if (z) {
            finishRealTimeMarketing(context, (String) proxyDispatcher.target);
        }
    }

    /**
     * Returns the new row id, or -1 when the mid is empty or longer than 32 characters, the
     * database cannot be opened, a previous copy cannot be cleared, or the mid already exists.
     */
    public static int insertMarketing(Context context, String str, String str2, String str3) throws FeedbackException {
        String str4 = str;
        if (!TextUtils.isEmpty(str4) && str.length() <= 32) {
            AckDatabase instance = AckDatabase.getInstance(context);
            if (instance == null) {
                d_2.logErrorTagged("g", str4, "fail to insert marketing. db open fail");
                return -1;
            }
            try {
                // Test messages are those with type "test" or a mid ending in "test" in any case;
                // for example, "promoTEST" lowercases to "promotest" and counts.
                boolean z = "test".equals(str2) || str4.toLowerCase().endsWith("test");
                // Test and FAILED messages are wiped first so the same mid can be inserted again.
                // Once clearData succeeds, the exists check below passes.
                if ((z || InAppMessageState.FAILED.equals(instance.getState(str))) && !clearData(context, str4)) {
                    d_2.logErrorTagged("g", str4, "fail to delete previous marketing");
                    return -1;
                } else if (instance.exists(str)) {
                    d_2.logWarningTagged("g", str4, "already have the same marketing");
                    return -1;
                } else if (TextUtils.isEmpty(str2) || str2.length() > 20 || TextUtils.isEmpty(str3) || str3.length() > 10240) {
                    // A row with null data and type is written before throwing, so the mid exists
                    // in the database when handleError marks it failed.
                    instance.insert(str4, null, null);
                    throw new FeedbackException();
                } else {
                    return instance.insert(str4, str3, str2);
                }
            } finally {
                instance.close();
            }
        } else {
            d_2.logError("g", "fail to insert marketing. invalid mid");
            return -1;
        }
    }

    /**
     * Decides overdue from the received time "mrt", or from the earliest display time when that is
     * later, plus SEVEN_DAYS. Throws MissingDataException on a null argument, a failed database
     * open or a negative mrt.
     */
    public static boolean isOverdue(Context context, String str) throws MissingDataException {
        if (context == null || str == null) {
            d_2.logErrorTagged("g", str, "invalid params");
            throw new MissingDataException();
        }
        AckDatabase instance = AckDatabase.getInstance(context);
        if (instance == null) {
            d_2.logErrorTagged("g", str, "db open fail");
            throw new MissingDataException();
        }
        try {
            long time;
            synchronized (instance) {
                time = instance.getTime("mrt", str);
            }
            if (time < 0) {
                d_2.logErrorTagged("g", str, "fail to get marketing received time");
                throw new MissingDataException();
            }
            // If the message cannot be loaded, mrt alone is used as the base. For example, with
            // mrt R and a normalized earliest display time E greater than R, the message becomes
            // overdue at E + SEVEN_DAYS.
            try {
                MarketingMessage marketing = getMarketing(context, str);
                long normalizeTime = "local".equals(marketing.timeMode) ? PropertyValidator.toLocalMillis(marketing.earliestDisplayTime) : marketing.earliestDisplayTime;
                if (normalizeTime > time) {
                    time = normalizeTime;
                }
            } catch (Exception unused) {
                // ignore
            }
            // The comparison is inclusive, so the message counts as overdue at exactly base +
            // SEVEN_DAYS.
            return NotificationDefaults.SEVEN_DAYS + time <= System.currentTimeMillis();
        } finally {
            instance.close();
        }
    }

    /**
     * Finds overdue messages and either deletes them at once or marks them and postpones deletion,
     * so feedback can still be sent.
     */
    public static void removeOverdueMarketings(Context context) {
        AckDatabase ackDatabase;
        AckDatabase instance = AckDatabase.getInstance(context);
        if (instance == null) {
            return;
        }
        ArrayList arrayList = new ArrayList();
        synchronized (instance) {
            Cursor cursor = null;
            try {
                try {
                    cursor = ((SQLiteDatabase) instance.database).query("card", new String[]{"mid"}, null, null, null, null, null);
                    while (cursor.moveToNext()) {
                        arrayList.add(cursor.getString(0));
                    }
                    cursor.close();
                } finally {
                    AckDatabase.closeCursor(cursor);
                }
            } catch (Exception e) {
                d_2.logError("a", "db error. " + e.toString());
                AckDatabase.closeCursor(cursor);
            }
        }
        // Mids whose overdue check throws are skipped for this pass.
        for (int i = 0; i < arrayList.size(); i++) {
            String str = (String) arrayList.get(i);
            try {
                if (!isOverdue(context, str)) {
                    continue;
                }
            } catch (MissingDataException e2) {
                d_2.logErrorTagged("g", str, "fail to delete overdated marketings:" + e2.getMessage());
                continue;
            }
            InAppMessageState state = instance.getState(str);
            // A displayed overdue message is cleared but its row is kept; if it cannot be loaded,
            // it is skipped.
            if (InAppMessageState.DISPLAYED.equals(state)) {
                MarketingMessage marketing;
                try {
                    marketing = getMarketing(context, str);
                } catch (Exception unused) {
                    continue;
                }
                d_2.logDebugTagged("g", str, "overdated but delete later to send feedback");
                marketing.clear(context);
                // mrt becomes now - SEVEN_DAYS + ONE_DAY, so mrt + SEVEN_DAYS is now + ONE_DAY and
                // the message is overdue again one ONE_DAY later. The earliest display time
                // already passed the check, so it cannot exceed this new mrt.
                long currentTimeMillis = System.currentTimeMillis() - NotificationDefaults.SEVEN_DAYS;
                long j = TimeIntervals.ONE_DAY;
                ackDatabase = instance;
                synchronized (ackDatabase) {
                    ackDatabase.updateTime(currentTimeMillis + j, "mrt", str);
                }
            } else {
                PushEvent pushEvent = PushEvent.CONSUME_FAIL;
                // Rows in any state other than the three incomplete ones are deleted immediately
                // through clearData.
                if (!InAppMessageState.INCOMP_GET_STATUS_API.equals(state) && !InAppMessageState.INCOMP_RESOURCE.equals(state) && !InAppMessageState.INCOMP_DISPLAY.equals(state)) {
                    clearData(context, str);
                } else {
                    d_2.logDebugTagged("g", str, "overdated but delete later to send feedback");
                    // The failure reason prefers power saving, then data saver, and otherwise
                    // falls back to CONSUME_FAIL.
                    if (DeviceInfo.isPowerSaveOn(context)) {
                        MarketingMessage.changeToFail(context, str, PushEvent.POWER_SAVING_MODE, null);
                    } else if (DeviceInfo.isDataSaverOn(context)) {
                        MarketingMessage.changeToFail(context, str, PushEvent.DATA_SAVER_MODE, null);
                    } else {
                        MarketingMessage.changeToFail(context, str, pushEvent, null);
                    }
                    // Deletion is postponed the same way as for displayed messages, one ONE_DAY
                    // from now.
                    long currentTimeMillis2 = System.currentTimeMillis() - NotificationDefaults.SEVEN_DAYS;
                    long j2 = TimeIntervals.ONE_DAY;
                    ackDatabase = instance;
                    synchronized (ackDatabase) {
                        ackDatabase.updateTime(currentTimeMillis2 + j2, "mrt", str);
                    }
                }
            }
        }
        instance.close();
    }
}
