/*
 * Suspend extension functions that run single actions for screens and view models: an app-update
 * check reported through the view model's event flow, a settings sync that may close the activity,
 * volume-monitor toggling, password and PIN confirmation, and a write of the MDE flag. Each works
 * only on its receiver's members.
 */
package app.forest.account

import android.app.Activity
import android.content.Intent
import repository.AppUpdateRepository
import repository.SamsungAccountRepository
import ui.monitor.VolumeMonitorFragment2
import app.persistence.FeatureKey
import app.persistence.PersistenceCache
import app.screens.Log
import app.screens.VolumeMonitorSettingsScreen
import app.testmenu.MdeTestPreference
import app.timer.ui.CheckingUpdate
import app.timer.ui.NeedToInstallUpdate
import app.timer.ui.NeedUpdate
import app.timer.ui.NoUpdate
import app.ui.BaseActivity
import app.home2.BaseInjectedFragment
import com.samsung.android.forest.R
import com.samsung.android.forest.ui.settings.password.PasswordInputFragment
import com.samsung.android.forest.ui.settings.password.PasswordSettingsActivity
import data.repository.ServerConfigurer

internal suspend fun AccountViewModel.runAppUpdateCheck(needToCheckVersion: Boolean) {
    // When that package is disabled the check ends at NoUpdate, so CheckingUpdate is never emitted
    // and the repository is not asked.
    if (!packageManager.packageRepository.isPackageEnabled("com.sec.android.app.samsungapps")) {
        eventFlow.emit(NoUpdate)
        return
    }

    eventFlow.emit(CheckingUpdate)

    // The repository reports the update availability as a status code
    val appUpdateEvent = (appUpdateManager.repository as AppUpdateRepository)
        .checkAppUpdateAvailable(needToCheckVersion)
    // Code 2 maps to NeedUpdate, 3 to NeedToInstallUpdate, and any other value to NoUpdate.
    when (appUpdateEvent) {
        2 -> eventFlow.emit(NeedUpdate)
        3 -> eventFlow.emit(NeedToInstallUpdate)
        else -> eventFlow.emit(NoUpdate)
    }
}

internal suspend fun BaseActivity.runSettingsSync() {
    viewModel.fetchOnce().also { fetchOnce ->
        val syncSuccess = viewModel.settings.updateChildFeature(true)
        // updateChildFeature has already run here whatever fetchOnce returned; the activity stays
        // open only when fetchOnce is true and the sync fails.
        if (fetchOnce.not() || syncSuccess) {
            finish()
        }
    }
}

internal suspend fun VolumeMonitorFragment2.runVolumeMonitorOn(grant: Boolean) {
    viewModel.volumeRepository.dataSource.setVolumeMonitorOn(grant)
    // The view is refreshed after the stored value changes so it shows the new state; the usage
    // event is logged last.
    updateVolumeMonitorView()
    VolumeMonitorSettingsScreen.instance.insertUploaded(Log.useVolumeMonitorEvent)
}

internal suspend fun BaseInjectedFragment.runCollectOrSetup(enabled: Boolean) {
    if (enabled) {
        collectState()
    } else {
        setupView()
    }
}

internal suspend fun PasswordInputFragment.runAccountConfirm() {
    // Both lookups run before branching, so the Samsung account query happens even when the first
    // branch is taken.
    val isPinLocked = viewModel.lockRepository.isEventLocked()
    val isChildInSamsungAccount =
        (viewModel.accountUseCase.repository as SamsungAccountRepository).isChildWithSamsungAccount()
    // When not PIN-locked this opens the app's own PIN verification; otherwise a child Samsung
    // account gets the family organizer confirmation and any other account the plain password
    // popup.
    if (isPinLocked.not()) {
        resultLauncher.launch(Intent().apply {
            this.`package` = context?.packageName
            action = "com.samsung.android.forest.OPEN_VERIFY_ANSWER_PIN"
        })
    } else if (isChildInSamsungAccount) {
        resultLauncher.launch(Intent().apply {
            action = "com.samsung.android.samsungaccount.action.FAMILY_ORGANIZER_CONFIRM_PASSWORD"
            `package` = "com.osp.app.signin"
            putExtra("client_id", "YOUR_CLIENT_ID")
            putExtra("app_name", getString(R.string.app_name))
        })
    } else {
        resultLauncher.launch(Intent().apply {
            action = "com.msc.action.samsungaccount.CONFIRM_PASSWORD_POPUP"
            `package` = "com.osp.app.signin"
            putExtra("client_id", "YOUR_CLIENT_ID")
        })
    }
}

internal suspend fun PasswordSettingsActivity.runConfirmPinCheck(confirmPin: Boolean) {
    if (confirmPin && intent.action == "com.samsung.android.forest.OPEN_CONFIRM_PIN") {
        // With an empty PIN there is nothing to confirm, so the activity returns RESULT_OK with
        // its own intent; in every other case it stays open.
        if (viewModel.getPin().isEmpty()) {
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }
}

/**
 * Both casts must hold, or a ClassCastException is thrown before anything is written.
 */
internal suspend fun MdeTestPreference.runMdeEnable(enabled: Boolean) {
    ((dataSource.repository as ServerConfigurer).store as PersistenceCache)
        .write(FeatureKey.MDE_ENABLED, enabled)
}
