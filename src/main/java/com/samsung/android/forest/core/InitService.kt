/*
 * Runs start-up and recovery work on an IntentService worker thread, one intent at a time. The
 * init action refreshes components and stops early for child accounts. Otherwise it clears
 * settings, restarts app timers, removes the focus and bedtime tiles and wind-down alarms, sets up
 * each alarm module, suspends installed apps not under a timer limit and schedules a weekly job.
 * The restart action repeats only the component, child-account and removal steps, and the update
 * action only refreshes components.
 */
package com.samsung.android.forest.core

import childaccount.AccountChecker
import log.Logger
import repository.AppTimerRepository
import android.app.IntentService
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import prefs.PrefRegistry
import settings.SettingsCleaner
import component.ComponentUpdater
import bedtime.ServiceHolder
import apps.SuspendManager
import modules.AlarmModules
import modules.AppTimerSetup
import modules.SuspendSetup
import apptimer.AppTimerManager
import store.TimerStore

class InitService : IntentService("InitService") {
    val tag = "InitService"

    /**
     * Clears child-account settings, then asks the system UI to hide the focus-mode custom tile by
     * broadcasting a visibility update with operation "remove" and this package's name.
     */
    fun removeFocusModeTile() {
        AccountChecker.clearChildSettings(this)

        val it =
            Intent("com.samsung.systemui.qs.action.ACTION_UPDATE_CUSTOMTILE_VISIBILITY")
        it.putExtra("operation", "remove")
        it.putExtra(
            "componentName",
            "com.samsung.android.forest.focus.FocusModeTile"
        )
        it.putExtra("packageName", packageName)
        it.putExtra("tileName", "FocusMode")
        sendBroadcast(it)
    }

    /**
     * Clears wind-down state: it hides the bedtime tile and cancels the popup alarm, the popup
     * object at index 1, the wake-up and sleep actions and notification 500000000. System calls go
     * through the context held by ServiceHolder, not the one passed in.
     */
    fun removeWindDownAlarms(context: Context) {
        Logger.d(tag, "initWindDown")

        val holder = ServiceHolder.getInstance(context)
        val ctx = holder.contextRef.get()!!

        run {
            val it = Intent("com.samsung.systemui.qs.action.ACTION_UPDATE_CUSTOMTILE_VISIBILITY")
            it.putExtra("operation", "remove")
            it.putExtra(
                "componentName",
                "com.samsung.android.forest.winddown.BedtimeModeTile"
            )
            it.putExtra("packageName", ctx.packageName)
            it.putExtra("tileName", "BedtimeMode")
            ctx.sendBroadcast(it)
        }

        run {
            val alarmIntent =
                Intent("com.samsung.android.forest.winddown.intent.action.WINDDOWN_POPUP")
            alarmIntent.setPackage(holder.contextRef.get()!!.packageName)
            // AlarmManager.cancel matches by intent equality. This PendingIntent needs the same
            // action, package and request code 0 as the one the alarm was set with, or nothing is
            // cancelled.
            val pendingIntent = PendingIntent.getBroadcast(
                holder.contextRef.get()!!, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT or
                        PendingIntent.FLAG_IMMUTABLE
            )
            if (pendingIntent != null) {
                holder.alarmManager.cancel(pendingIntent)
            }
        }

        Logger.d("o", "WindDownAlarmPopUp : removeWindDownAlarmPopUp")
        holder.popups?.get(1)?.cancel()

        holder.actionScheduler.cancelAction("com.samsung.android.forest.winddown.intent.action.WINDDOWN_WAKEUP")
        holder.actionScheduler.cancelAction("com.samsung.android.forest.winddown.intent.action.WINDDOWN_SLEEP")

        (ctx.getSystemService("notification") as NotificationManager?)?.run {
            cancel(500000000)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // With redelivery on, if the process dies while an intent is being handled, the system
        // restarts the service and delivers that intent again.
        setIntentRedelivery(true)
    }

    public override fun onHandleIntent(intent: Intent?) {
        setIntentRedelivery(true)
        // A null intent, a null action or an unknown action is ignored.
        intent?.action?.let {
            Logger.d(tag, "action : $it")
            when (it) {
                "com.samsung.android.forest.service.action.INIT_SERVICE" -> {
                    // currentThreadTimeMillis counts CPU time of this worker thread, so the logged
                    // duration leaves out time spent blocked.
                    val startTime = SystemClock.currentThreadTimeMillis()
                    val context = applicationContext
                    Logger.d(tag, "start init.")

                    ComponentUpdater.updateComponents(context)

                    // Child accounts stop here, after components are updated but before any
                    // settings, timers, alarms or suspension are touched.
                    if(AccountChecker.checkChildAccount(context)) {
                        Logger.w(tag, "isChild account")
                        return
                    }

                    SettingsCleaner.clearSettings(context)
                    TimerStore.getInstance(context).reload()

                    Logger.d(tag, "initAppTimer")
                    AppTimerSetup.instance.start(context)
                    AppTimerManager(context).refreshTimers(null)

                    removeFocusModeTile()
                    removeWindDownAlarms(context)

                    Logger.d(tag, "set alarms")
                    for (module in AlarmModules.modules) {
                        module.setUp(context)
                    }

                    if (PrefRegistry.bedtimeMode.isEnabled(context)) {
                        SuspendSetup.instance.start(context)
                    }

                    Logger.d(tag, "initSuspendedApps")
                    // Installed package names are gathered into a set, then those under an
                    // app-timer limit are removed. For example, 200 installed with 15 limited
                    // leaves 185 names for suspendApps.
                    var pkgList: MutableSet<String> = HashSet()
                    context.getPackageManager().getInstalledPackages(0).forEach{
                        it?.let {
                            pkgList.add(it.packageName)
                        }
                    }

                    Logger.i("a", "all pkg list is " + pkgList.size)
                    pkgList.removeAll(AppTimerRepository.getLimitedPackages(context))
                    Logger.i("a", "after removing apps under app timer limit : " + pkgList.size)


                    SuspendManager.suspendApps(context, pkgList, false, 4)


                    val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler

                    // one week
                    val window = 7 * 24 * 60 * 60 * 1000.toLong()
                    val job_id = 2000
                    // The job needs no network, runs only while charging and idle, repeats once
                    // per window and is not kept across reboot.
                    val builder = JobInfo.Builder(job_id, ComponentName(context,
                            WeeklyJobService::class.java))
                        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_NONE)
                        .setRequiresCharging(true)
                        .setRequiresDeviceIdle(true)
                        .setPeriodic(window)
                        .setPersisted(false)

                    val job = builder.build()
                    // Any job already registered under id 2000 is dropped before the new one is
                    // scheduled.
                    jobScheduler.cancel(job_id)

                    // Scheduling failures are logged and swallowed, so init still reaches its
                    // timing log.
                    try {
                        jobScheduler.schedule(job)
                    } catch (e: IllegalStateException) {
                        Logger.e(tag, "JobScheduler Error : $e")
                    } catch (e: IllegalArgumentException) {
                        Logger.e(tag, "JobScheduler Error : $e")
                    }

                    Logger.d(
                        tag, "finish init took : " + (SystemClock
                            .currentThreadTimeMillis() - startTime).toString() + "ms!!!"
                    )
                }
                "com.samsung.android.forest.service.action.RESTART_KILLED_SERVICE" -> {
                    val context = applicationContext

                    val startTime = SystemClock.currentThreadTimeMillis()
                    Logger.d(tag, "start restartProcess.")
                    ComponentUpdater.updateComponents(context)

                    // Same child-account early exit as init. Non-child accounts only get the tile
                    // and wind-down cleanup, with no timer, alarm or suspension setup.
                    if (AccountChecker.checkChildAccount(context)) {
                        Logger.w(tag, "isChild account")
                        return
                    }

                    removeFocusModeTile()
                    removeWindDownAlarms(context)
                    Logger.d(tag, "finish init took : " + (SystemClock
                            .currentThreadTimeMillis() - startTime).toString() + "ms")
                }
                "com.samsung.android.forest.service.action.UPDATE_COMPONENT" -> {
                    ComponentUpdater.updateComponents(applicationContext)
                }
            }
        }
    }
}
