/*
 * Holds the single reset steps of the reset-settings service as plain, non-suspending functions.
 * Each one hands its work to one of the service's use cases or repositories. Together they cancel
 * alarms, dismiss a notification and clear the database. They also disable the app icon and
 * shortcuts, refresh widgets, reset the volume monitor and request search indexing. Most steps
 * write a debug log line first. resetAppDataJob runs some of them concurrently.
 */
package app.forest.coroutine

import com.bumptech.glide.CompatUtils
import com.samsung.android.forest.data.datasource.local.database.DwbDatabase
import com.samsung.android.forest.domain.type.AlarmType
import com.samsung.android.forest.domain.type.VolumeSupportType
import com.samsung.android.forest.service.ResetSettingsService
import database.DatabaseTask
import data.repository.LocalDataSourceHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import app.logging2.LogHelper
import repository.AppNotificationManager
import kotlin.coroutines.EmptyCoroutineContext

//=====  Reset workers

/**
 * Cancel all alarms
 */
internal fun ResetSettingsService.cancelAllAlarmJob() {
    LogHelper.d("ResetSettingsService", "cancelAllAlarmJob()")
    // Passes null instead of a specific type, unlike the MIDNIGHT-only variant below.
    cancelAlarmsUseCase.cancelAlarms(null)
}

internal fun ResetSettingsService.cancelMidnightAlarmJob() {
    LogHelper.d("ResetSettingsService", "cancelMidnightAlarmJob()")
    cancelAlarmsUseCase.cancelAlarms(AlarmType.MIDNIGHT)
}

/**
 * Dismiss notification
 */
internal fun ResetSettingsService.cancelNotificationJob() {
    LogHelper.d("ResetSettingsService", "cancelNotificationJob()")
    (cancelNotificationUseCase.source as AppNotificationManager).cancel(104)
}

/**
 * Clear DB
 */
internal fun ResetSettingsService.clearDbJob() {
    // The cast throws ClassCastException if the use case target is some other type.
    val dataSource = clearDbUseCase.target as LocalDataSourceHolder
    // Block while holding the database lock
    synchronized(dataSource.database) {
        // runBlocking keeps this thread until the task finishes, so the monitor on the database
        // object is held for the whole task. Other code that synchronizes on the same object waits
        // until then.
        @Suppress("UNCHECKED_CAST")
        runBlocking(
            EmptyCoroutineContext,
            DatabaseTask(dataSource.context, null, 2) as suspend CoroutineScope.() -> DwbDatabase
        )
    }
}

/**
 * Delete shortcut & Disable AppIcon
 */
internal fun ResetSettingsService.deleteShortcutJob() {
    LogHelper.d("ResetSettingsService", "deleteShortcutJob()")

    // The shortcuts are cleared only when the icon was enabled. If it is already disabled, this
    // step changes nothing.
    if (isAppIconEnabledUseCase.pkgInfoRepository.isAppIconEnabled()) {
        setAppIconEnableUseCase.pkgInfoRepository.setAppIconEnableState(false)
        setShortcutStateUseCase.setShortcuts(emptyList<Any>())
    }
}

/**
 * Unlike the other steps, this one writes no log line of its own.
 */
internal fun ResetSettingsService.updateWidgetJob() = updateWidget()

/**
 * Reset volume monitor
 */
internal fun ResetSettingsService.resetVolumeMonitorJob() {
    LogHelper.d("ResetSettingsService", "resetVolumeMonitorJob()")
    // The reset is skipped when the repository reports no VolumeMonitor support.
    resetVolumeMonitorUseCase.volumeMonitorRepository.let {
        if (it.isVolumeSupported(VolumeSupportType.VolumeMonitor)) it.resetVolumeMonitor()
    }
}

/**
 * Update Search Provider
 */
internal fun ResetSettingsService.updateSettingSearchProviderJob() {
    LogHelper.d("ResetSettingsService", "updateSettingSearchProviderJob()")
    CompatUtils.requestSearchIndexing(this)
}
