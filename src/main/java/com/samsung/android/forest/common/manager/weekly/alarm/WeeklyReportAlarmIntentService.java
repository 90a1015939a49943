/*
 * Handles the weekly report alarms when one fires, on the IntentService worker thread. Child
 * accounts are skipped. The shared alarm list is filled with the primary and secondary alarms on
 * first use, then the alarm whose action matches the intent is rescheduled if the usage-stats
 * check passes and the feature is enabled, otherwise cancelled. Unless an alarm is rescheduled, a
 * warning that nothing was triggered is logged.
 */
package com.samsung.android.forest.common.manager.weekly.alarm;

import common.QueryBuilder;
import common.ChildAccountChecker;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import alarm.WeeklyAlarm;
import alarm.WeeklyAlarmManager;

import com.bumptech.glide.d_2;

import utils.RoutineChecker;

import java.util.ArrayList;

import log.LogWrapper;
import log.Logger;

public class WeeklyReportAlarmIntentService extends IntentService {
    public WeeklyReportAlarmIntentService() {
        // The name labels the worker thread that runs onHandleIntent.
        super("WeeklyReportAlarmIntentService");
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        Logger.info("WeeklyReportAlarmIntentService", "onHandleIntent called.");

        if (ChildAccountChecker.isChildAccount(getApplicationContext())) {
            Logger.warn("WeeklyReportAlarmIntentService", "isChild account");
            return;
        }
        Context applicationContext = getApplicationContext();
        String action = (intent != null) ? intent.getAction() : null;
        // The list is a shared static in WeeklyAlarmManager, so filling it here also fills it for
        // other users of the manager.
        ArrayList alarms = WeeklyAlarmManager.alarms;
        if (alarms.isEmpty()) {
            alarms.add(WeeklyAlarmManager.primaryAlarm);
            alarms.add(WeeklyAlarmManager.secondaryAlarm);
        }
        // The loop ends early only after a reschedule; a matching alarm that gets cancelled lets
        // the loop go on and still leads to the final warning.
        for (WeeklyAlarm alarm : (ArrayList<WeeklyAlarm>) alarms) {
            boolean isHandle;
            if (action == null) {
                isHandle = false;
            } else {
                String alarmAction = alarm.action;
                if (action.equals(alarmAction)) {
                    // When the d_2.b check for PACKAGE_USAGE_STATS fails, the alarm is cancelled
                    // rather than rescheduled.
                    if (!d_2.b(applicationContext, "android.permission.PACKAGE_USAGE_STATS")) {
                        Logger.error("k", "alarm " + alarmAction + " was expired but usagePermission was denied.");
                        alarm.cancel(applicationContext);
                        isHandle = false;
                    } else if (!RoutineChecker.isFeatureDisabled(applicationContext)) {
                        LogWrapper.info("k", QueryBuilder.newBuilder(alarmAction, " alarm expired. it'll realarm this after ")
                                .append(alarm.realarmDelay).append(" ms.").toString());
                        // Per the log above, the next firing comes realarmDelay milliseconds
                        // later.
                        alarm.reschedule(applicationContext);
                        isHandle = true;
                    } else {
                        Logger.error("k", "alarm " + alarmAction + " was expired but DWB feature is disabled.");
                        alarm.cancel(applicationContext);
                        isHandle = false;
                    }
                } else {
                    isHandle = false;
                }
            }
            if (isHandle) {
                return;
            }
        }
        Logger.warn("m", "No any alarm triggered. name=" + action);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // 2 is START_NOT_STICKY; super is called first so the intent is still queued for
        // onHandleIntent.
        return 2;
    }
}
