/*
 * Reacts to system and device broadcasts by turning each recognized action into follow-up work for
 * the app. Most actions become a new service-action intent that is handed to
 * MessageBuilder.mIntent. Clock and time-zone changes instead update the penalty and usage
 * repositories and enqueue scheduled work again. Every broadcast is logged first and then dropped
 * when AccountChecker reports a child account. Actions not listed in the when are ignored.
 */
package com.samsung.android.forest.core

import account.AccountChecker
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import debug.DebugLogger
import holder.ServiceHolder
import l3.o_2
import log.Logger
import penalty.PenaltyLocalRepository
import service.RegisteredService
import u3.b_2
import usage.UsageCollectLocalRepository
import usage.WorkScheduler
import util.MessageBuilder
import work.ScheduledWorks

class WellbeingReceiver: BroadcastReceiver() {
    @JvmField
    val tag = "WellbeingReceiver"

    override fun onReceive(context: Context, intent: Intent) {
        // A null application context ends handling silently, before any logging, because every
        // later step needs it.
        val appContext = context.applicationContext ?: return

        Logger.debug(tag, "Received : ${intent.action}")
        DebugLogger.log(appContext, intent.action)

        // This check runs before dispatch, so no action below is handled for a child account, not
        // even boot or package replacement.
        if (AccountChecker.isChildAccount(appContext)) {
            Logger.info(tag, "isChild account")
            return
        }

        when (intent.action) {
            Intent.ACTION_BOOT_COMPLETED -> {
                val mIt = Intent("com.samsung.android.forest.service.action.INIT_SERVICE")
                MessageBuilder.mIntent(appContext, mIt, mIt)
            }
            "com.samsung.android.knox.intent.action.CONCENTRATION_MODE" -> {
                // Only an enabling broadcast is forwarded; a missing extra defaults to false and
                // is treated the same as disabling, so no intent is sent.
                if (!intent.getBooleanExtra("com.samsung.android.knox.intent.extra.CONCENTRATION_MODE", false)) {
                    return
                }

                val mIt = Intent("com.samsung.android.forest.service.action.CONCENTRATION_MODE_ON_SERVICE")
                MessageBuilder.mIntent(appContext, mIt, mIt)
            }
            "android.app.action.EXIT_KNOX_DESKTOP_MODE" -> {
                val mIt = Intent("com.samsung.android.forest.service.action.RESTART_KILLED_SERVICE")
                MessageBuilder.mIntent(appContext, mIt, mIt)
            }
            "android.intent.action.TIME_SET" -> {
                // The repositories are told about the new clock first, and only then is the night
                // work enqueued and WorkScheduler's work enqueued and scheduled.
                PenaltyLocalRepository.getInstance(appContext).onTimeSet()
                UsageCollectLocalRepository.Companion.onTimeChanged(appContext)
                val dailyNightWork = ScheduledWorks.dailyNightWork
                dailyNightWork.enqueue(appContext)
                WorkScheduler.work.enqueue(appContext)
                WorkScheduler.Companion.schedule(appContext)
            }
            "android.intent.action.DATE_CHANGED" -> {
                PenaltyLocalRepository.getInstance(appContext).onDateChanged()
            }
            "android.intent.action.TIMEZONE_CHANGED" -> {
                // Unlike TIME_SET, this branch works on dailyWork rather than dailyNightWork, and
                // cancels it by name before enqueuing it again.
                PenaltyLocalRepository.getInstance(appContext).onTimeZoneChanged()
                UsageCollectLocalRepository.Companion.onTimeChanged(appContext)
                val dailyWork = ScheduledWorks.dailyWork
                val workName = dailyWork.workName as String
                // Cancel the scheduled work by its name before enqueuing it again
                Logger.debug("a", "WORKER $workName stop")
                val workManager = o_2.L(appContext)
                val cancelTask = b_2(workManager, workName, 1)
                workManager.e.c(cancelTask)
                dailyWork.enqueue(appContext)
                WorkScheduler.work.enqueue(appContext)
                WorkScheduler.Companion.schedule(appContext)
            }
            "com.samsung.intent.action.EMERGENCY_STATE_CHANGED" -> {
                // A missing reason extra gives 0, which matches neither branch, so the broadcast
                // is ignored; only reasons 5 and 2 send an intent.
                val reason = intent.getIntExtra("reason", 0)
                when (reason) {
                    5 -> {
                        val mIt = Intent("com.samsung.android.forest.service.action.INIT_SERVICE")
                        MessageBuilder.mIntent(appContext, mIt, mIt)
                    }
                    2 -> {
                        val mIt = Intent("com.samsung.android.forest.service.action.RESET_RUNNING_SERVICE")
                        MessageBuilder.mIntent(appContext, mIt, mIt)
                    }
                }
            }
            Intent.ACTION_MY_PACKAGE_REPLACED -> {
                val holder = ServiceHolder.getInstance(appContext.applicationContext)
                // The entry at key 1 is notified only when the holder has a services array with
                // something at that key; the cast assumes that entry is a RegisteredService.
                val services = holder.services as SparseArray<*>?
                if (services != null && services.get(1) != null) {
                    ((holder.services as SparseArray<*>).get(1) as RegisteredService).onPackageReplaced()
                }

                // Unlike the other branches, this INIT_SERVICE intent is bound to this package,
                // carries a bundle whose cause is "package_update", and is started directly with
                // startService rather than through MessageBuilder.
                val bundle = Bundle()
                bundle.putString("cause", "package_update")
                Intent("com.samsung.android.forest.service.action.INIT_SERVICE").apply {
                    setPackage(appContext.packageName)
                    putExtra("init_service_bundle", bundle)
                    appContext.startService(this)
                }
            }
            "com.samsung.intent.action.SETTINGS_SOFT_RESET" -> {
                val mIt = Intent("com.samsung.android.forest.service.action.RESET_ALL_SETTINGS_SERVICE")
                MessageBuilder.mIntent(appContext, mIt, mIt)
            }
            "com.samsung.android.theme.themecenter.THEME_APPLY" -> {
                val mIt = Intent("com.samsung.android.forest.service.action.RESTART_KILLED_SERVICE")
                MessageBuilder.mIntent(appContext, mIt, mIt)
            }
        }
    }
}
