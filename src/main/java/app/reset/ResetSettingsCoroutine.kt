/*
 * Suspend predicates on SettingsSearchIndex each OR a caller flag with a restriction,
 * registration, build or minor-mode check, and resetSettingsSteps toggles internal features on a
 * ResetSettingsService. resetSettingsSteps runs only in the CHINA region and does nothing when the
 * stored all-features state already equals the flag. Disabling stops the widget service, awaits a
 * batch of cleanup jobs and then stores false, while enabling stores true directly. Both paths
 * finish by awaiting a component-state job.
 */
package app.reset

import android.os.Build
import app.cache.DeviceInfo
import app.forest.coroutine.cancelAllAlarmJob
import app.forest.coroutine.cancelMidnightAlarmJob
import app.forest.coroutine.cancelNotificationJob
import app.forest.coroutine.deleteAllAppTimerJob
import app.forest.coroutine.deleteAllUsageDataJob
import app.forest.coroutine.deleteExcludeAppJob
import app.forest.coroutine.deleteGoalSettingsJob
import app.forest.coroutine.deleteShortcutJob
import app.forest.coroutine.disableChildFeatureJob
import app.forest.coroutine.updateComponentStateJob
import app.logging2.LogHelper
import com.samsung.android.forest.service.ResetSettingsService
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.first

suspend fun SettingsSearchIndex.resourceRestrictedOrFlag(flag: Boolean): Boolean {
    val restricted = this.isRestricted()
    return restricted || flag
}

suspend fun SettingsSearchIndex.mdeRegisteredMismatch(flag: Boolean): Boolean {
    // Only the first value of the registration flow is taken, so an unregistered state yields true
    // whatever the flag is.
    val mdeRegistered = this.mdeRegistrationRepository.isMdeRegistered().first()
    return !mdeRegistered || flag
}

suspend fun SettingsSearchIndex.testModeOrFlag(flag: Boolean): Boolean {
    // Engineering and userdebug builds skip the test-mode check
    val type = Build.TYPE
    if (type == "eng" || type == "userdebug") {
        return flag
    }

    val testModeEnabled = this.settingsRepository.isEnabledTestMode()
    // Outside eng and userdebug builds, disabled test mode forces true regardless of the flag,
    // while enabled test mode passes the flag through.
    if (!testModeEnabled) {
        return true
    }

    return flag
}

suspend fun SettingsSearchIndex.minorWithoutAccountOrFlag(flag: Boolean): Boolean {
    val minorWithoutAccount = this.minorModeRepository.isMinorWithoutAccount()
    return !minorWithoutAccount || flag
}

/**
 * The minor-mode package check runs only when isRestricted returned false, because the OR
 * short-circuits.
 */
suspend fun SettingsSearchIndex.restrictedOrMinorPkgOrFlag(flag: Boolean): Boolean {
    val restricted = this.isRestricted()
    return restricted || this.minorModeRepository.isMinorModePkgEnabled() || flag
}

suspend fun ResetSettingsService.resetSettingsSteps(flag: Boolean) {
    if (!DeviceInfo.isRegion("CHINA")) {
        return
    }

    LogHelper.infoTagged("ResetSettingsService", "handleFeatureDisableForChina()")

    val useCase = this.setEnabledAllInternalFeaturesUseCase
    val allEnabled = useCase.repository.isEnabledAllInternalFeatures().first()
    // Equal states mean no work: a stored true with flag true returns before the widget service or
    // any job is touched.
    if (allEnabled == flag) {
        return
    }

    if (!flag) {
        // Disabling stops the widget service first, then launches these jobs in the listed order,
        // and records false only after all of them have returned.
        ResetSettingsService.stopWidgetService(this)

        listOf(
            ResetSettingsService.asyncJob(this) { cancelNotificationJob() },
            ResetSettingsService.asyncJob(this) { deleteGoalSettingsJob() },
            ResetSettingsService.asyncJob(this) { cancelMidnightAlarmJob() },
            ResetSettingsService.asyncJob(this) { deleteAllAppTimerJob() },
            ResetSettingsService.asyncJob(this) { cancelAllAlarmJob() },
            ResetSettingsService.asyncJob(this) { deleteAllUsageDataJob() },
            ResetSettingsService.asyncJob(this) { deleteShortcutJob() },
            ResetSettingsService.asyncJob(this) { deleteExcludeAppJob() },
            ResetSettingsService.asyncJob(this) { disableChildFeatureJob() }
        ).awaitAll()
        // This write comes after awaitAll, so a failing job makes awaitAll throw and false is not
        // stored.
        ResetSettingsService.setInternalFeatureEnabled(this, false)
    } else {
        ResetSettingsService.setInternalFeatureEnabled(this, true)
    }

    // The component update runs on both the disable and enable paths, but only when the state
    // changed.
    ResetSettingsService.asyncJob(this) { updateComponentStateJob() }.await()
}
