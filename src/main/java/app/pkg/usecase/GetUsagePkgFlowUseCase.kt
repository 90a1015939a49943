/*
 * Turns a device's visible package sets into flows of package-name lists, with a shortcut that
 * targets this device.
 */
package app.pkg.usecase

import com.samsung.android.forest.domain.model.device.DeviceSerial
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest

class GetUsagePkgFlowUseCase constructor(
    val getUsagePkgUseCase: VisiblePkgFlowUseCase,
) {
    fun getUsagePkgsForMyDevice(): Flow<List<String>> {
        return getUsagePkgs(DeviceSerial.MY_SERIAL)
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    fun getUsagePkgs(deviceSerial: DeviceSerial): Flow<List<String>> {
        // Through mapLatest, an unfinished conversion is dropped when a newer package set arrives.
        return getUsagePkgUseCase.getVisiblePkgs(deviceSerial).mapLatest { pkgs ->
            pkgs.getPkgNames().toList()
        }
    }
}
