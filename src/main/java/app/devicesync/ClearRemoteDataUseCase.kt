/*
 * Clears this device's remote sync state inside a CallTrace scope, which `use` closes when the
 * block ends. It refreshes the registration token and marks the device unregistered. It then asks
 * the usage, app timer, package and device repositories, in that order, to clear their remote
 * data.
 */
package app.devicesync

import app.logging2.CallTrace
import repository.AppTimerRepository
import repository.DeviceRepository
import repository.MdeRegistrationRepository
import repository.PkgRepository
import repository.SyncableDao
import repository.UsageEventRepository

class ClearRemoteDataUseCase(
    private val mdeStateRepository: MdeRegistrationRepository,
    private val deviceRepo: DeviceRepository,
    private val usageRepo: UsageEventRepository,
    private val appTimerRepo: AppTimerRepository,
    private val installedPkgRepo: PkgRepository
) {

    suspend fun clearAllRemoteData(){
        CallTrace().use {
            it.logError("ClearRemoteDataUseCase", "ClearRemoteDataUseCase()")

            mdeStateRepository.refreshToken()
            mdeStateRepository.setIsRegistered(false)

            // Repositories are cleared in array order. Nothing here catches an exception, so a
            // failure in one repository leaves the ones after it uncleared.
            arrayOf<SyncableDao>(
                usageRepo,
                appTimerRepo,
                installedPkgRepo,
                deviceRepo
            ).forEach { repo ->
                repo.clearRemoteData()
            }
        }
    }
}
