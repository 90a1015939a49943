/*
 * Measures app foreground usage through activity lifecycle callbacks and forwards click feedback
 * carried in launching intents. onActivityStarted and onActivityStopped move a shared
 * AppUsageTracker count of visible activities up and down. The first start opens an app session,
 * and the last stop dispatches a SAVE_APP_USAGE task with the start time, the duration and the
 * per-activity sessions. Restarts caused by a configuration change are left out of the count
 * through a flag set on stop and cleared on the next start. onActivityCreated cancels the
 * UPLOAD_CLIENTS alarm when no activity is visible.
 */
package push;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

import com.bumptech.glide.d_2;

import app.apptimer2.DataHolder;
import smp.db.AckDatabase;
import app.notification2.PushEvent;
import app.marketing.FeedbackManager;
import app.marketing.MarketingMessage;
import app.schema.SchemaUtils;
import app.service.SmpPreferences;
import app.push.PushManager;
import smp.upload.SmpTaskHelper;
import smp.upload.SystemTaskType;
import usage.AppUsageTracker;

public final class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    @Override
    public final void onActivityStarted(Activity activity) {
        d_2.logVerbose("a", "onActivityStarted");
        if (activity != null) {
            AppUsageTracker instance = AppUsageTracker.getInstance(activity);
            if (instance.enabled) {
                // Wall-clock time becomes the session timestamp, while elapsedRealtime is kept for
                // durations so that clock changes do not skew them.
                long currentTimeMillis = System.currentTimeMillis();
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // Reads and resets the flag set by onActivityStopped. If the previous stop was a
                // configuration change, this start is the recreated activity, so the count is not
                // raised again.
                boolean changingConfigurations = instance.changingConfigurations;
                instance.changingConfigurations = false;
                if (!changingConfigurations) {
                    synchronized (instance) {
                        // The increment and the read happen in separate synchronized blocks, so
                        // another thread can change the count between them.
                        instance.activeCount++;
                    }
                    int activeCount;
                    synchronized (instance) {
                        activeCount = instance.activeCount;
                    }
                    // Only the first visible activity opens a new app session. It records both
                    // start times, empties the session list, reads the tracking preference and
                    // resets the upload fail count.
                    if (activeCount == 1) {
                        boolean tracking;
                        Context context = activity.getApplicationContext();
                        SmpPreferences instance2 = SmpPreferences.getInstance(context);
                        instance.appStartTime = currentTimeMillis;
                        instance.appStartElapsed = elapsedRealtime;
                        instance.sessions = new JSONArray();
                        synchronized (instance2) {
                            tracking = instance2.getBoolean("tracking");
                        }
                        instance.trackingEnabled = tracking;
                        instance2.setUploadFailCount(0);
                        // Clients are uploaded at app start only when the scheduled next upload
                        // time has passed and push registration exists.
                        if (System.currentTimeMillis() >= SmpTaskHelper.getNextUploadTime(context) && PushManager.isRegistered(context)) {
                            d_2.logInfoMessage("f", "upload clients when app starts");
                            SmpTaskHelper.requestUploadClients(context, true);
                        }
                    }
                    if (instance.trackingEnabled) {
                        // Start times are keyed by activity hashCode, and onActivityStopped looks
                        // them up by the same key.
                        instance.activityStartTimes.put(activity.hashCode(), currentTimeMillis);
                        instance.activityStartElapsed.put(activity.hashCode(), elapsedRealtime);
                    }
                }
            }
            // Handle click feedback passed in the launching intent.
            Context applicationContext = activity.getApplicationContext();
            Intent intent = activity.getIntent();
            HashSet hashSet = FeedbackManager.activeKeys;
            if (applicationContext != null && intent != null) {
                String stringExtra = intent.getStringExtra("com.samsung.android.sdk.smp.EXTRA_FEEDBACK_PATH");
                // Only intents that carry a feedback path are processed.
                if (!TextUtils.isEmpty(stringExtra)) {
                    String stringExtra2 = intent.getStringExtra("com.samsung.android.sdk.smp.EXTRA_SENDER_PACKAGE");
                    String stringExtra3 = intent.getStringExtra("com.samsung.android.sdk.smp.EXTRA_MID");
                    String stringExtra4 = intent.getStringExtra("com.samsung.android.sdk.smp.LINK_TYPE");
                    HashSet hashSet2 = FeedbackManager.activeKeys;
                    // activeKeys dedupes by message id, so an intent that is seen again on a later
                    // start does not report a second click. Returning here is harmless because
                    // this block is the method's last work.
                    if (hashSet2.contains(stringExtra3)) {
                        d_2.logInfoTagged("b", stringExtra3, "handleClickFeedbackIntent. click feedback is already generated. ignore this");
                        return;
                    }
                    hashSet2.add(stringExtra3);
                    d_2.logInfoTagged("b", stringExtra3, "handleClickFeedbackIntent. feedback path : " + stringExtra + ", sender:" + stringExtra2 + ", linkType:" + stringExtra4);
                    // If the sender is this app, the message is hidden and a CLICKED feedback is
                    // recorded locally. Otherwise the path is stored in the externalfeedback table
                    // with fail set to 0 and the current timestamp.
                    if (applicationContext.getPackageName().equals(stringExtra2)) {
                        MarketingMessage.changeToGone(applicationContext, stringExtra3, true);
                        FeedbackManager.addFeedback(applicationContext, stringExtra3, PushEvent.CLICKED, stringExtra4);
                    } else {
                        if (TextUtils.isEmpty(stringExtra)) {
                            d_2.logError("b", "save external feedback fail. ");
                        } else {
                            AckDatabase instance3 = AckDatabase.getInstance(applicationContext);
                            if (instance3 == null) {
                                d_2.logError("b", "save external feedback fail. dbHandler null");
                            } else {
                                synchronized (instance3) {
                                    try {
                                        ContentValues contentValues = new ContentValues();
                                        contentValues.put("path", stringExtra);
                                        contentValues.put("fail", Integer.valueOf(0));
                                        contentValues.put("timestamp", Long.valueOf(System.currentTimeMillis()));
                                        ((SQLiteDatabase) instance3.database).insert("externalfeedback", null, contentValues);
                                    } catch (Exception e) {
                                        d_2.logError("a", "error while handling external feedback data. " + e.toString());
                                    }
                                }
                                instance3.close();
                            }
                        }
                        // The upload task is dispatched even when saving the row failed or the
                        // database handler was null.
                        SmpTaskHelper.dispatchService(applicationContext.getApplicationContext(), new DataHolder(6, SystemTaskType.UPLOAD_EXTERNAL_FEEDBACK, null));
                    }
                }
            }
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        d_2.logVerbose("a", "onActivityStopped");
        if (activity != null) {
            AppUsageTracker instance = AppUsageTracker.getInstance(activity);
            if (instance.enabled) {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                Context applicationContext = activity.getApplicationContext();
                // Stored for the next onActivityStarted, which skips counting while this is true.
                instance.changingConfigurations = activity.isChangingConfigurations();
                int activeCount;
                // A stop caused by a configuration change leaves the count and the sessions
                // untouched. Only the first such activity's hashCode is kept, so the recreated
                // instance, which has a new hashCode, can still find the start times.
                if (instance.changingConfigurations) {
                    if (instance.configChangeActivityId == 0) {
                        instance.configChangeActivityId = activity.hashCode();
                        return;
                    }
                    return;
                }
                if (instance.trackingEnabled) {
                    // Any JSON or lookup error is only logged, and the count decrement below still
                    // runs.
                    try {
                        Long l;
                        Long l2;
                        int hashCode = activity.hashCode();
                        // Fall back to the activity recorded before a configuration change.
                        if (instance.activityStartTimes.get(hashCode) != null) {
                            l = (Long) instance.activityStartTimes.get(hashCode);
                        } else {
                            l = (Long) instance.activityStartTimes.get(instance.configChangeActivityId);
                        }
                        if (instance.activityStartElapsed.get(hashCode) != null) {
                            l2 = (Long) instance.activityStartElapsed.get(hashCode);
                        } else {
                            l2 = (Long) instance.activityStartElapsed.get(instance.configChangeActivityId);
                        }
                        // A session is recorded only when both start values exist and the
                        // wall-clock start is positive. dur comes from elapsed time: an activity
                        // started at elapsed 10000 and stopped at 16500 gives 6500 ms.
                        if (!(l2 == null || l == null || l.longValue() <= 0)) {
                            JSONObject jSONObject = new JSONObject();
                            jSONObject.put("dts", l);
                            jSONObject.put("dur", elapsedRealtime - l2.longValue());
                            jSONObject.put("id", activity.getClass().getSimpleName());
                            instance.sessions.put(jSONObject);
                            // Once 25 sessions have built up, the batch is dispatched as
                            // SAVE_APP_USAGE and the list restarts, which bounds its size. For
                            // example, the 25th recorded stop sends 25 entries.
                            if (instance.sessions.length() >= 25) {
                                Bundle bundle = new Bundle();
                                bundle.putString("sessions", instance.sessions.toString());
                                bundle.putInt("session_count", instance.sessions.length());
                                SmpTaskHelper.dispatchService(applicationContext, new DataHolder(6, SystemTaskType.SAVE_APP_USAGE, bundle));
                                instance.sessions = new JSONArray();
                            }
                        }
                        // Only entries under the current hashCode are removed; entries under
                        // configChangeActivityId stay until the final clear.
                        instance.activityStartTimes.remove(hashCode);
                        instance.activityStartElapsed.remove(hashCode);
                    } catch (Exception e) {
                        StringBuilder stringBuilder = new StringBuilder("error while handling session. ");
                        SchemaUtils.logException(e, stringBuilder, "f");
                    }
                    // Reset so that a later configuration change records a new id. This happens
                    // only while tracking is enabled.
                    instance.configChangeActivityId = 0;
                }
                synchronized (instance) {
                    instance.activeCount--;
                }
                synchronized (instance) {
                    activeCount = instance.activeCount;
                }
                // When the last visible activity stops, the app session ends. The check uses <= 0,
                // so a count that has dropped below zero also ends the session.
                if (activeCount <= 0) {
                    if (PushManager.isRegistered(applicationContext)) {
                        Bundle bundle2 = new Bundle();
                        bundle2.putLong("app_start", instance.appStartTime);
                        // Duration uses elapsed time. With appStartElapsed at 5000 and a stop at
                        // 65000, app_duration is 60000 ms.
                        bundle2.putLong("app_duration", elapsedRealtime - instance.appStartElapsed);
                        // Only sessions not already sent in a 25-entry batch remain to be included
                        // here.
                        if (instance.trackingEnabled && instance.sessions.length() > 0) {
                            bundle2.putString("sessions", instance.sessions.toString());
                            bundle2.putInt("session_count", instance.sessions.length());
                        }
                        SmpTaskHelper.dispatchService(applicationContext, new DataHolder(6, SystemTaskType.SAVE_APP_USAGE, bundle2));
                    }
                    // Session state is cleared even when the app is not registered and nothing was
                    // dispatched.
                    instance.sessions = new JSONArray();
                    instance.activityStartTimes.clear();
                    instance.activityStartElapsed.clear();
                    instance.appStartTime = 0;
                    instance.appStartElapsed = 0;
                }
            }
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        d_2.logVerbose("a", "onActivityDestroyed");
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        d_2.logVerbose("a", "onActivityCreated");
        if (activity != null) {
            AppUsageTracker instance = AppUsageTracker.getInstance(activity);
            if (instance.enabled) {
                int i;
                synchronized (instance) {
                    i = instance.activeCount;
                }
                // An activity created while none is visible marks a return to the foreground.
                // reservedFlag is set and the scheduled client upload alarm is cancelled, so
                // onActivityStarted decides on uploading.
                if (i == 0) {
                    SmpTaskHelper.reservedFlag = true;
                    SmpTaskHelper.cancelAlarm(activity.getApplicationContext(), new DataHolder(6, SystemTaskType.UPLOAD_CLIENTS, null));
                }
            }
        }
    }
}
