/*
 * Handles one alarm-expiry intent action on the IntentService worker thread by matching the
 * intent's identifier against each alarm name in AlarmRegistry.alarms. Child accounts are skipped
 * before any matching. A matched alarm is rescheduled only when h0_2.i returns true for the
 * usage-stats permission and DeviceUtils.isDwbDisabled returns false; otherwise it is cancelled.
 */
package com.samsung.android.forest.common.manager.alarm

import M8.AccountChecker
import O6.DeviceUtils
import Q6.ExtraLogger
import Q6.Logger
import android.app.IntentService
import android.content.Intent
import androidx.glance.appwidget.protobuf.h0_2
import m6.AlarmRegistry

/**
 * Handles expired alarms: reschedules the matching alarm, or cancels it when
 * usage access is denied or the DWB feature is disabled.
 */
class WAlarmIntentService : IntentService(WAlarmIntentService::class.java.simpleName) {

    override fun onHandleIntent(intent: Intent) {
        val action = intent.action?: run {
            Logger.e(LOG_TAG, "action is null!")
            return
        }
        Logger.d(LOG_TAG, "onHandleIntent. action[$action]")

        when(action) {
            "com.samsung.android.forest.common.util.alarm.WALARM_EXPIRED" -> {
                if (AccountChecker.isChildAccount(applicationContext)) {
                    Logger.w(LOG_TAG, "isChild account")
                    return
                }

                // The alarm name travels in Intent.identifier, not in an extra, and an intent
                // without one ends handling here once the name is logged.
                val identifier = intent.identifier
                Logger.d(LOG_TAG, "alarm name[$identifier]")
                if (identifier == null) return
                val context = applicationContext
                AlarmRegistry.alarms.forEach { alarm ->
                    val name = alarm.name
                    if (identifier == name) {
                        // check usage
                        if (!h0_2.i(context, "android.permission.PACKAGE_USAGE_STATS")) {
                            Logger.e("m", "alarm $name was expired but usagePermission was denied.")
                            alarm.cancel(context)
                        } else if (DeviceUtils.isDwbDisabled(context)) {
                            Logger.e("m", "alarm $name was expired but DWB feature is disabled.")
                            alarm.cancel(context)
                        } else {
                            ExtraLogger.e("m", "$name alarm expired. it'll realarm this after ${alarm.duration} ms.")

                            // Returning here leaves onHandleIntent at once, so later alarms are
                            // not examined. The warning below is logged only when nothing was
                            // rescheduled, which includes the case where an alarm was cancelled.
                            alarm.reschedule(context)
                            return
                        }
                    }
                }

                Logger.w("o", "No any alarm triggered. name=$identifier")
            }
            else -> {
                Logger.e(LOG_TAG, "unexpected action[$action]")
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The super call hands the intent to the worker queue that runs onHandleIntent.
        // START_NOT_STICKY keeps the system from recreating the service after a kill unless
        // intents are still pending.
        super.onStartCommand(intent, flags, startId);
        return START_NOT_STICKY;
    }

    companion object {
        const val LOG_TAG = "WAlarmIntentService"
    }
}
