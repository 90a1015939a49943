package app.reset

import android.os.Build
import app.cache.DeviceInfo
import app.forest.coroutine.ResetSettingsStepJob
import app.forest.coroutine.ResetSettingsTaskJob
import app.logging2.LogHelper
import com.samsung.android.forest.service.ResetSettingsService
import gc.D_2
import gc.g0_2
import app.continuation.j_2
import repository.MinorModeRepository

suspend fun SettingsSearchIndex.resourceRestrictedOrFlag(flag: Boolean): Boolean {
    val restricted = this.resourceHolder.isRestricted()
    return restricted || flag
}

suspend fun SettingsSearchIndex.mdeRegisteredMismatch(flag: Boolean): Boolean {
    val mdeRegistered = this.menuProvider.inAppSettingsRepository.isMdeRegistered()
    return !j_2.n(mdeRegistered) || flag
}

suspend fun SettingsSearchIndex.testModeOrFlag(flag: Boolean): Boolean {
    // Engineering and userdebug builds skip the test-mode check
    val type = Build.TYPE
    if (type == "eng" || type == "userdebug") {
        return flag
    }

    val testModeEnabled = this.pinStatus.repository.isEnabledTestMode()
    // With test mode off this returns true whatever flag is.
    if (!testModeEnabled) {
        return true
    }

    return flag
}

suspend fun SettingsSearchIndex.minorWithoutAccountOrFlag(flag: Boolean): Boolean {
    // The cast throws ClassCastException if delegate is not a MinorModeRepository.
    val minorWithoutAccount = (this.userManagerCopy.delegate as MinorModeRepository).isMinorWithoutAccount()
    return !minorWithoutAccount || flag
}

suspend fun SettingsSearchIndex.restrictedOrMinorPkgOrFlag(flag: Boolean): Boolean {
    val restricted = this.resourceHolder.isRestricted()
    return restricted || (this.profileHolder.repository as MinorModeRepository).isMinorModePkgEnabled() || flag
}

suspend fun ResetSettingsService.resetSettingsSteps(flag: Boolean) {
    // Only devices in the CHINA region go on; elsewhere nothing is changed and no job is launched.
    if (!DeviceInfo.isRegion("CHINA")) {
        return
    }

    LogHelper.infoTagged("ResetSettingsService", "handleFeatureDisableForChina()")

    val useCase = this.isEnabledInternalFeaturesUseCase
    val allEnabled = j_2.n(useCase.repository.isEnabledAllInternalFeatures())
    // When the stored all-features state already equals flag, this returns before any job, so task
    // 7 does not run either.
    if (allEnabled == flag) {
        return
    }

    if (!flag) {
        // Disabling prepares first, then launches these jobs in the listed order, and records
        // false only after D_2.w returns for them.
        ResetSettingsService.prepareDisable(this)

        val array = arrayOf<g0_2>(
            ResetSettingsService.launchJob(this, ResetSettingsStepJob(this, null, 2)),
            ResetSettingsService.launchJob(this, ResetSettingsTaskJob(this, null, 2)),
            ResetSettingsService.launchJob(this, ResetSettingsStepJob(this, null, 1)),
            ResetSettingsService.launchJob(this, ResetSettingsTaskJob(this, null, 1)),
            ResetSettingsService.launchJob(this, ResetSettingsStepJob(this, null, 0)),
            ResetSettingsService.launchJob(this, ResetSettingsTaskJob(this, null, 4)),
            ResetSettingsService.launchJob(this, ResetSettingsStepJob(this, null, 4)),
            ResetSettingsService.launchJob(this, ResetSettingsTaskJob(this, null, 3)),
            ResetSettingsService.launchJob(this, ResetSettingsTaskJob(this, null, 6))
        )

        D_2.w(array)
        ResetSettingsService.updateFeatureState(this, false)
    } else {
        ResetSettingsService.updateFeatureState(this, true)
    }

    // Task 7 runs on both the disable and enable paths, but only when the state changed.
    val finalJob = ResetSettingsService.launchJob(this, ResetSettingsTaskJob(this, null, 7))
    finalJob.N()
}
