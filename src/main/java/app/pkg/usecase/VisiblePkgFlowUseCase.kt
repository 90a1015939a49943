/*
 * Yields the packages a device shows. For this device, that is its packages minus the excluded
 * names; for other devices, it is all of their packages. The filtered list for this device is
 * shared as one StateFlow that starts at null, and callers reach it through getVisiblePkgs, which
 * drops that null.
 */
package app.pkg.usecase

import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.model.device.isMyDevice
import com.samsung.android.forest.domain.model.pkg.PkgSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import repository.ExcludedPkgsRepository

/**
 * flatmapLatest 를 활용하여서 getUsagePkgsForDevice 형태로 이용하면 처음하고 다르게
 * serial 로 취급 가능하도록 한다.
 **/

@OptIn(ExperimentalCoroutinesApi::class)
class VisiblePkgFlowUseCase constructor(
    excludedPkgRepository: ExcludedPkgsRepository,
    val getAllPkgUseCase: GetAllPkgUseCase,
    ioScope: CoroutineScope
) {
    // Packages of this device without the excluded ones
    val visiblePkgs: StateFlow<PkgSet?> = excludedPkgRepository.excludedPkgs.flatMapLatest { excludedPkgsIds ->
        getAllPkgUseCase.forMyDevice().map { pkgs ->
            pkgs.filter { excludedPkgsIds?.contains(it.pkgName) != true }
        }
    }.stateIn(
        ioScope,
        SharingStarted.WhileSubscribed(5000L, 0L),
        null
    )

    fun getVisiblePkgs(serial: DeviceSerial): Flow<PkgSet> {
        return if (serial.isMyDevice) {
            // filterNotNull hides both the initial null and the null the state resets to once
            // sharing stops, because the replay expiry of 0 ms clears the cached value.
            visiblePkgs.filterNotNull()
        } else {
            // No exclusion list applies to other devices, so their full package set comes back.
            getAllPkgUseCase.getAllPkgsForDevice(serial)
        }
    }

    fun visiblePkgsForMyDevice(): Flow<PkgSet> {
        return getVisiblePkgs(DeviceSerial.MY_SERIAL)
    }

    /** This device's visible packages (as GetUsagePkgUseCase is called). */
    operator fun invoke(): Flow<PkgSet> = visiblePkgsForMyDevice()
}
