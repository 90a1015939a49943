package app.forest.account

import app.timer.ui.CheckingUpdate
import app.timer.ui.NeedToInstallUpdate
import app.timer.ui.NeedUpdate
import app.timer.ui.NoUpdate

/** The Galaxy Store, which answers the update check. */
private const val STORE_PACKAGE = "com.sec.android.app.samsungapps"

/**
 * Asks the store whether a newer build exists and reports it on [AccountViewModel.eventFlow]:
 * CheckingUpdate while it runs, then NeedUpdate (2), NeedToInstallUpdate (3) or NoUpdate. With
 * the store disabled the answer is NoUpdate at once.
 */
internal suspend fun AccountViewModel.runAppUpdateCheck(needToCheckVersion: Boolean) {
    if (!packageManager.pkgInfoRepository.isPackageEnabled(STORE_PACKAGE)) {
        eventFlow.emit(NoUpdate)
        return
    }
    eventFlow.emit(CheckingUpdate)
    when (appUpdateManager.repository.checkAppUpdateAvailable(needToCheckVersion)) {
        2 -> eventFlow.emit(NeedUpdate)
        3 -> eventFlow.emit(NeedToInstallUpdate)
        else -> eventFlow.emit(NoUpdate)
    }
}
