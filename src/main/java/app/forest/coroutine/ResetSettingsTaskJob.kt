/*
 * Holds the suspending reset tasks of the reset-settings service. Each task logs a line and then
 * calls one use case. The tasks clear registration data and the push token, and delete app timers,
 * the goal, the excluded apps and usage events. They also disable the child feature and reset
 * component states. resetAppDataJob starts five steps through the service's asyncJob helper and
 * suspends until all of them complete.
 */
package app.forest.coroutine

import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.model.pkg.ExcludedPkgsModel
import com.samsung.android.forest.service.ResetSettingsService
import app.datetime.DateHelper
import kotlinx.coroutines.awaitAll
import app.logging2.LogHelper

//==== Reset tasks

/**
 * Clear MDE register data
 */
internal suspend fun ResetSettingsService.clearMdeDataJob() {
    LogHelper.d("ResetSettingsService", "clearMdeDataJob()")
    clearMdeRegisterDataUseCase.resetData()
    // Runs in the same coroutine after the register data is reset, so a failure there skips this
    // call.
    clearSmpPushTokenUseCase.clearPushToken()
}

/**
 * Delete all apptimers
 */
internal suspend fun ResetSettingsService.deleteAllAppTimerJob() {
    LogHelper.d("ResetSettingsService", "deleteAllAppTimerJob()")
    deleteAppTimerUseCase.deleteAllTimer()
}

/**
 * Delete goal settings
 */
internal suspend fun ResetSettingsService.deleteGoalSettingsJob() {
    LogHelper.d("ResetSettingsService", "deleteGoalSettingsJob()")
    // Passes the start of the current day as the date argument.
    deleteGoalUseCase.deleteGoal(DateHelper.startOfToday())
}

/**
 * Delete excluded apps
 */
internal suspend fun ResetSettingsService.deleteExcludeAppJob() {
    LogHelper.d("ResetSettingsService", "deleteExcludeAppJob()")
    // Stores a default-constructed model in place of the current excluded set.
    setExcludedPkgUseCase.setExcludedPkgs(ExcludedPkgsModel())
}

/**
 * Delete usage event DB
 */
internal suspend fun ResetSettingsService.deleteAllUsageDataJob() {
    LogHelper.d("ResetSettingsService", "deleteAllUsageDataJob()")
    // The deletion is scoped by the MY_SERIAL device serial.
    deleteUsageEventUseCase.repository.deleteUsageEvents(DeviceSerial.MY_SERIAL)
}

/**
 * Run the data reset jobs in parallel and wait for all of them
 */
internal suspend fun ResetSettingsService.resetAppDataJob() {
    // The five steps run concurrently, so they finish in no fixed order. awaitAll fails as soon as
    // any of them fails.
    awaitAll(
        ResetSettingsService.asyncJob(this) { deleteAllAppTimerJob() },
        ResetSettingsService.asyncJob(this) { cancelAllAlarmJob() },
        ResetSettingsService.asyncJob(this) { deleteGoalSettingsJob() },
        ResetSettingsService.asyncJob(this) { cancelNotificationJob() },
        ResetSettingsService.asyncJob(this) { deleteAllUsageDataJob() }
    )
}

/**
 * Disable child feature
 */
internal suspend fun ResetSettingsService.disableChildFeatureJob() {
    // Unlike its sibling tasks, this one writes no log line.
    isEnabledChildFeatureUseCase.setChildFeature(false)
}

/**
 * Update component states
 */
internal suspend fun ResetSettingsService.updateComponentStateJob() {
    LogHelper.d("ResetSettingsService", "updateComponentStateJob()")
    componentStateChangeHelper.onReset()
}
