/*
 * Asks the volume repository whether a support type is available, logs the type and result at
 * debug level, and returns the result unchanged.
 */
package app.tornetix.usecase

import repository.VolumeMonitorRepository
import app.logging2.LogHelper
import com.samsung.android.forest.domain.type.VolumeSupportType

class IsVolumeSupportedUseCase(
    private val volumeRepository: VolumeMonitorRepository
) {
    fun checkVolumeSupported(type: VolumeSupportType): Boolean {
        val supported = volumeRepository.isVolumeSupported(type)
        LogHelper.debugTagged("IsVolumeSupportedUseCase", "type = $type, supported = $supported")
        return supported
    }
}
