package app.core

import android.content.Context
import com.samsung.android.forest.domain.model.device.DeviceSerial
import kotlinx.coroutines.flow.first
import repository.AppTimerRepository
import repository.FocusModeRepository
import repository.PackageStateManager

/**
 * Start-up clean-up of focus mode: the focus mode status is cleared and every installed app is
 * unsuspended, except the apps of app timers whose limit has suspended them.
 */
class FocusModeResetUseCase(
    private val context: Context,
    private val focusModeRepository: FocusModeRepository,
    private val packageStateManager: PackageStateManager,
    private val appTimerRepository: AppTimerRepository,
) {

    suspend fun reset() {
        focusModeRepository.clearFocusModeStatus()
        val limitedPkgs = appTimerRepository.getAppTimerList(DeviceSerial.MY_SERIAL).first()
            .filter { it.appTimer.isSuspended }
            .flatMap { it.appTimer.pkgs }
            .toSet()
        val pkgs = context.packageManager.getInstalledPackages(0).map { it.packageName }.toSet() - limitedPkgs
        packageStateManager.requestPkgSuspended(pkgs, false)
    }
}
