/*
 * Produces an AUDIO ComportCare brief from volume data for a fixed WEEK_2 period and ignores the
 * start and end it receives. It needs enough loud entries and nonzero loud and total playtime, and
 * it converts seconds to milliseconds to match the other sources.
 */
package caltatix

import com.samsung.android.forest.domain.model.caltatix.CaltaTixDocumentModel
import com.samsung.android.forest.domain.type.MonitoryType
import com.samsung.android.forest.domain.type.VolumeSupportType
import app.datetime.Moment
import app.permission.WeekPeriod
import app.tornetix.usecase.IsVolumeSupportedUseCase
import app.tornetix.usecase.VolumeRepositoryHolder

class WeeklyVolumeSource(
    private val repository: VolumeRepositoryHolder,
    private val volumeSupportChecker: IsVolumeSupportedUseCase,
) : CaltaTixSource {
    override suspend fun loadBrief(
        start: Moment,
        end: Moment,
    ): CaltaTixDocumentModel {
        val weeklyData = repository.volumeRepository.getWeeklyData(WeekPeriod.WEEK_2)

        val totalLoudDays = weeklyData.loudLevelList.sum()
        // Without Ear Safety stage 2 support more than one loud entry is required
        if (totalLoudDays <= if (volumeSupportChecker.checkVolumeSupported(VolumeSupportType.EarSafetyStage2)) 0 else 1) {
            return CaltaTixDocumentModel.EmptyData
        }
        val totalLoudSeconds = weeklyData.totalLoudPlaytimeList.sum()
        val totalPlaySeconds = weeklyData.totalPlaytimeList.sum()
        val hasValidDurations = totalLoudSeconds > 0 && totalPlaySeconds > 0
        return if (hasValidDurations) {
            // Loud playtime fills totalScreenTime, and overall playtime fills totalMonitorTime.
            CaltaTixDocumentModel.ComportCare(
                monitoryType = MonitoryType.AUDIO,
                totalScreenTime = totalLoudSeconds * 1000L,
                totalMonitorTime = totalPlaySeconds * 1000L,
            )
        } else {
            CaltaTixDocumentModel.EmptyData
        }
    }
}
