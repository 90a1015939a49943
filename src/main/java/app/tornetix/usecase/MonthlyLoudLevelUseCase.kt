/*
 * Reads the monthly volume data and returns its first loud level as a threshold, or 0 when the
 * list is empty or that level does not exceed a floor set by EarSafetyStage2 support.
 */
package app.tornetix.usecase

import repository.VolumeMonitorRepository
import com.samsung.android.forest.domain.model.tornetix.MonthlyVolumeModel
import com.samsung.android.forest.domain.type.VolumeSupportType

class MonthlyLoudLevelUseCase(
    val volumeRepository: VolumeMonitorRepository,
    private val isVolumeSupportedUseCase: IsVolumeSupportedUseCase
) {
    suspend fun getLoudLevelThreshold(): Long {
        val model: MonthlyVolumeModel = volumeRepository.getMonthlyData()

        if (model.loudLevelList.size == 0) {
            return 0
        }

        // The floor is 0 with EarSafetyStage2 and 1 without, so a first level of 1 returns 1 in
        // the first case and 0 in the second.
        val thresholdTopLevel: Long = if(isVolumeSupportedUseCase.checkVolumeSupported(VolumeSupportType.EarSafetyStage2)) 0 else 1
        return if (model.loudLevelList[0].toLong() > thresholdTopLevel) model.loudLevelList[0].toLong() else 0
    }
}
