/*
 * Handles the reset and disable paths on an IntentService worker thread. A full reset refreshes
 * components, stops app timers, clears child settings, runs suspendApps over suspendable apps and
 * tears down each alarm module. It then schedules a goal expiration, clears toggles, shortcuts and
 * stored timers, and ends the process. The child-account variant also wipes settings, preferences,
 * widget state and quick tiles. The other actions reuse resetAppTimer, unsetAlarms and
 * resetQuickTiles for narrower cases such as a China feature disable, lost usage permission or
 * concentration mode.
 */
package com.samsung.android.forest.core

import notification.NotificationHelper
import goal.GoalExpiration
import goal.GoalExpirationHelper
import childaccount.AccountChecker
import utils.DeviceUtils
import utils.ToggleHelper
import feature.FeatureFlags
import widgetstate.WidgetStateHelper
import log.Logger
import android.app.IntentService
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ShortcutManager
import android.os.Process
import android.os.SystemClock
import android.provider.Settings
import provider.TimerContract
import prefs.PrefRegistry
import prefs.PrefSwitches
import prefs.PrefToggles
import component.ComponentUpdater
import apps.AppStore
import apps.SuspendManager
import modules.AlarmModules
import modules.AppTimerSetup
import modules.RunningServiceManager
import apptimer.AppTimerManager
import settings.SettingsCleaner
import store.ResetRequest
import store.ResetType
import store.TimerStore

class ResetSettingsService : IntentService("ResetSettingsService") {
    val tag = "ResetSettingsService"

    /**
     * 모든 세팅 값을 삭제하고
     * Disable 상태로 초기화 한다.
     */
    fun resetAllSettings(shouldInitChildSetting: Boolean) {
        val startTime = SystemClock.currentThreadTimeMillis()
        Logger.d(tag, "start init.")

        ComponentUpdater.updateComponents(this)

        // The app-timer module is stopped before resetAppTimer clears timers and runs suspendApps.
        AppTimerSetup.instance.stop(this)
        resetAppTimer()
        AccountChecker.clearChildSettings(this)

        Logger.d(tag, "unsuspendApps")


        SuspendManager.suspendApps(this,
                AppStore.categories.getSuspendable(getApplication()), false, 3)

        unsetAlarms()

        // The expiration carries the current time and Int.MIN_VALUE widened to Long, -2147483648.
        GoalExpirationHelper.scheduleExpiration(
                this, GoalExpiration(System.currentTimeMillis(), Int.MIN_VALUE.toLong()))

        // The global volume_monitor value is written only when the volume-monitor feature flag is
        // enabled.
        if (FeatureFlags.isEnabled("is.support.volumemonitor")) {
            Settings.Global.putInt(contentResolver, "volume_monitor", 2)
        }

        // True only for the child-account-added action. The plain reset action, which the
        // demo-reset receiver also triggers, passes false and leaves settings, preferences, widget
        // and tiles in place.
        if (shouldInitChildSetting) {
            SettingsCleaner.clearSettings(applicationContext)

            PrefRegistry.clearPrefs(this)
            WidgetStateHelper.resetWidgetState(this)
            val stopService = Intent()
            stopService.component = ComponentName(packageName,
                    "com.samsung.android.forest.widget.DwWidgetService")
            stopService(stopService)

            resetQuickTiles()
        }

        ToggleHelper.setState(this, false)

        val shortcutManager = getSystemService(ShortcutManager::class.java)
        shortcutManager?.removeAllDynamicShortcuts()

        // Null selection and arguments ask the provider to delete every row at this URI.
        contentResolver.delete(TimerContract.CONTENT_URI, null, null)

        // Stores whether the account is a child account into PrefToggles, after the reset.
        PrefToggles.setValue(this, AccountChecker.isChildAccount(this))

        Logger.d(tag,
                "finish init took : " + (SystemClock.currentThreadTimeMillis() - startTime)
                        .toString() + "ms")

        // Ends the current process, discarding any in-memory state the singletons used above hold.
        Process.killProcess(Process.myPid())
        Logger.w(tag
                , "END reset")
    }

    /**
     * Resets all timers, then runs suspendApps over the suspendable category list. Used by the
     * full reset, the feature disable, usage-permission loss and concentration mode.
     */
    fun resetAppTimer() {
        Logger.d(tag, "resetAppTimer")

        AppTimerManager.resetTimers(this, false)
        SuspendManager.suspendApps(this,
                AppStore.categories.getSuspendable(application), false, 1)
    }

    /**
     * Only a child account gets the focus and bedtime tiles removed; otherwise this only logs.
     */
    fun resetQuickTiles() {
        Logger.d(tag, "resetQuickTile")
        if (AccountChecker.isChildAccount(applicationContext).also {
                Logger.d(tag, "resetQuickTile(): isChildAccount : $it")
            }) {
            // remove Focus & Wind-down tile
            val it = Intent("com.samsung.systemui.qs.action.ACTION_UPDATE_CUSTOMTILE_VISIBILITY")
            it.putExtra("operation", "remove")
            it.putExtra("componentName", "com.samsung.android.forest.focus.FocusModeTile")
            it.putExtra("packageName", packageName)
            it.putExtra("tileName", "FocusMode")
            sendBroadcast(it)

            val it1 = Intent("com.samsung.systemui.qs.action.ACTION_UPDATE_CUSTOMTILE_VISIBILITY")
            it1.putExtra("operation", "remove")
            it1.putExtra(
                "componentName",
                "com.samsung.android.forest.winddown.BedtimeModeTile"
            )
            it1.putExtra("packageName", packageName)
            it1.putExtra("tileName", "BedtimeMode")
            sendBroadcast(it1)
        }
    }

    /**
     * Calls tearDown on each alarm module, the counterpart of the setUp loop run at init.
     */
    fun unsetAlarms() {
        Logger.d(tag, "unsetAlarms")
        for (module in AlarmModules.modules) {
            module.tearDown(this)
        }
    }

    override fun onCreate() {
        super.onCreate()
        setIntentRedelivery(true)
    }

    public override fun onHandleIntent(intent: Intent?) {
        setIntentRedelivery(true)

        // A null intent, a null action or an unknown action does nothing.
        when (intent?.action) {
            "com.samsung.android.forest.service.action.FEATURE_DISABLE_SERVICE" -> {
                Logger.d(tag, "START handleFeatureDisableForChina().")
                // On other devices this action does nothing at all.
                if (DeviceUtils.isChinaDevice()) {
                    val stopService = Intent()
                    stopService.component = ComponentName(packageName,
                            "com.samsung.android.forest.widget.DwWidgetService")
                    stopService(stopService)

                    NotificationHelper.cancelNotification(this, 105)
                    NotificationHelper.cancelNotification(this, 104)

                    // find(...)?.let {} yields Unit when a request exists, so the elvis branch
                    // runs only when none is queued. Two disable intents in a row add one
                    // RESET_USAGE_DATA request, not two.
                    TimerStore.getInstance(this).let {
                        it.find(ResetType.RESET_USAGE_DATA)?.let {
                        }
                                ?: run {
                                    it.add(ResetRequest(ResetType.RESET_USAGE_DATA))
                                    it.flush()
                                }
                    }
                    // Mirrors most of resetAllSettings but does not clear all preferences or
                    // settings and does not end the process. It also sets PrefSwitches to false
                    // and refreshes components last instead of first.
                    AppTimerSetup.instance.stop(this)
                    resetAppTimer()
                    AccountChecker.clearChildSettings(this)

                    Logger.d(tag, "unsuspendApps")
                    SuspendManager.suspendApps(this,
                            AppStore.categories.getSuspendable(getApplication()), false, 3)

                    unsetAlarms()

                    GoalExpirationHelper.scheduleExpiration(
                            this, GoalExpiration(System.currentTimeMillis(), Int.MIN_VALUE.toLong()))

                    resetQuickTiles()

                    val shortcutManager = getSystemService(ShortcutManager::class.java)
                    shortcutManager?.removeAllDynamicShortcuts()

                    PrefToggles.setValue(this, AccountChecker.isChildAccount(this))
                    PrefSwitches.setValue(this, false)
                    ComponentUpdater.updateComponents(this)
                    Logger.w(tag, "END handleFeatureDisableForChina()")
                }
            }
            "com.samsung.android.forest.service.action.RESET_ALL_SETTINGS_SERVICE" -> {
                // The plain reset action, also sent by the demo-reset receiver, lands here.
                resetAllSettings(false)
            }
            "com.samsung.android.forest.service.action.CHILD_ACCOUNT_ADDED_SERVICE" -> {
                resetAllSettings(true)
            }

            "com.samsung.android.forest.service.action.RESET_RUNNING_SERVICE" -> {
                // Only clears child settings and stops the running-service module; timers and
                // alarms are not touched.
                AccountChecker.clearChildSettings(this)
                RunningServiceManager.instance.stop(this)
            }

            "com.samsung.android.forest.service.action.USAGE_PERMISSION_OFF_SERVICE" -> {
                Logger.d(tag, "Usage Permission Off")
                // Resets timers and tears down alarms, then cancels the same two notifications and
                // queues the same deduplicated usage-data reset as the feature-disable path.
                // Components and tiles are left alone.
                resetAppTimer()
                unsetAlarms()

                GoalExpirationHelper.scheduleExpiration(
                        this, GoalExpiration(System.currentTimeMillis(), Int.MIN_VALUE.toLong()))

                NotificationHelper.cancelNotification(this, 105)
                NotificationHelper.cancelNotification(this, 104)

                TimerStore.getInstance(this).let {
                    it.find(ResetType.RESET_USAGE_DATA)?.let {
                    }
                            ?: run {
                                it.add(ResetRequest(ResetType.RESET_USAGE_DATA))
                                it.flush()
                            }
                }

            }
            "com.samsung.android.forest.service.action.CONCENTRATION_MODE_ON_SERVICE" -> {
                Logger.d(tag, "Concentration Mode On Status Update")
                // Only the timers are reset here; alarms and other state stay as they are.
                resetAppTimer()
            }

        }
    }
}
