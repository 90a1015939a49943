/*
 * Collects weekly volume data for five periods into one list, querying WEEK_1 through WEEK_5 one
 * after another.
 */
package app.tornetix.usecase

import app.permission.WeekPeriod
import repository.VolumeMonitorRepository
import com.samsung.android.forest.domain.model.tornetix.WeeklyVolumeModel

class WeeklyVolumeUseCase(val volumeRepository: VolumeMonitorRepository) {
    suspend operator fun invoke(): List<WeeklyVolumeModel?> {
        val weeklyVolumes: MutableList<WeeklyVolumeModel?> = ArrayList()
        // The order is fixed, with index 0 for WEEK_1 and index 4 for WEEK_5. A null result still
        // takes its slot, so the list always holds five entries.
        weeklyVolumes.add(
            volumeRepository.getWeeklyData(WeekPeriod.WEEK_1)
        )
        weeklyVolumes.add(
            volumeRepository.getWeeklyData(WeekPeriod.WEEK_2)
        )
        weeklyVolumes.add(
            volumeRepository.getWeeklyData(WeekPeriod.WEEK_3)
        )
        weeklyVolumes.add(
            volumeRepository.getWeeklyData(WeekPeriod.WEEK_4)
        )
        weeklyVolumes.add(
            volumeRepository.getWeeklyData(WeekPeriod.WEEK_5)
        )
        return weeklyVolumes
    }
}
