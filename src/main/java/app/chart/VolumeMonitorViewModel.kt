package app.chart

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.permission.WeekPeriod
import app.sync.DeviceTimeProvider
import com.github.mikephil.charting.data.BarEntry
import com.samsung.android.forest.domain.model.tornetix.VolumeModel
import com.samsung.android.forest.domain.type.VolumeSupportType
import com.samsung.android.forest.ui.data.chart.ChartBarEntry
import com.samsung.android.forest.ui.data.chart.ChartResult
import app.timer.ui.VolumeMonitorViewData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import repository.PackageStateManager
import repository.VolumeMonitorRepository

/**
 * The volume monitor: listening time, loud listening time and average level of the last 28 days
 * (index 0 = today) with their hourly charts, the last 4 weeks' daily charts with a loud/ok mark
 * per day, and today's level against the days before.
 */
class VolumeMonitorViewModel(
    volumeMonitorRepository: VolumeMonitorRepository,
    packageStateManager: PackageStateManager,
    private val deviceTimeProvider: DeviceTimeProvider,
) : ViewModel() {

    /** The monitor's on/off setting. */
    class Settings(val repository: VolumeMonitorRepository)

    /** The volume data and the installed packages (the provider app's version). */
    class Repository(val volumeRepository: VolumeMonitorRepository, val packageHelper: PackageStateManager)

    val settings = Settings(volumeMonitorRepository)
    val repository = Repository(volumeMonitorRepository, packageStateManager)
    private val volume: VolumeMonitorRepository = volumeMonitorRepository

    private val data = MutableStateFlow(VolumeMonitorViewData())

    /** The figures shown (the home card's name). */
    val flow: StateFlow<VolumeMonitorViewData>
        get() = data

    /** The figures shown (the monitor screen's name). */
    val viewData: StateFlow<VolumeMonitorViewData>
        get() = data

    suspend fun isVolumeMonitorOn(): Boolean = volume.isVolumeMonitorOn()

    fun isSupported(type: VolumeSupportType): Boolean = volume.isVolumeSupported(type)

    /** This device's clock. */
    suspend fun getDevice(): DeviceTimeProvider = deviceTimeProvider

    fun reload() = refresh()

    fun refresh() {
        viewModelScope.launch(Dispatchers.IO) { data.value = loadViewData() }
    }

    /** Reads the provider's daily (hourly) and monthly data into the figures shown. */
    suspend fun loadViewData(): VolumeMonitorViewData {
        val viewData = VolumeMonitorViewData()
        val days = volume.getDailyData()
        val loudLevels = volume.getMonthlyData().loudLevelList
        for ((index, day) in days.withIndex()) {
            val total = day.totalPlaytimeList.sum()
            viewData.dailyTotalTimes.add(total)
            viewData.dailyLoudTimes.add(day.totalLoudPlaytimeList.sum())
            viewData.dailyAverages.add(averageLevel(day))
            viewData.dailyLoudLevels.add(loudLevels.getOrElse(index) { 0 })
            viewData.dailyBarEntries.add(barsOf(day))
        }
        // Without stage-2 ear safety a level of 1 is still within limits.
        val loudFrom = if (isSupported(VolumeSupportType.EarSafetyStage2)) 1 else 2
        for (period in WeekPeriod.values().take(4)) {
            val week = volume.getWeeklyData(period)
            val entry = barsOf(week)
            for (slot in 0 until week.size) {
                entry.icons.add(
                    when {
                        week.loudLevelList[slot] >= loudFrom -> ChartResult.FAIL
                        week.totalPlaytimeList[slot] > 0 -> ChartResult.SUCCESS
                        else -> ChartResult.NONE
                    }
                )
            }
            viewData.weeklyBarEntries.add(entry)
        }
        // Today's average against the average of the earlier days with listening.
        val earlier = viewData.dailyAverages.drop(1).map { it.toInt() }.filter { it > 0 }
        val today = viewData.dailyAverages.firstOrNull()?.toInt() ?: 0
        viewData.compared = if (earlier.isEmpty() || today == 0) 0 else today - earlier.average().toInt()
        return viewData
    }

    /** The listening-time weighted average level of [model]'s slots. */
    private fun averageLevel(model: VolumeModel): Int {
        val total = model.totalPlaytimeList.sum()
        if (total == 0) return 0
        var weighted = 0L
        for (i in 0 until model.size) weighted += model.averageDecibelList[i].toLong() * model.totalPlaytimeList[i]
        return (weighted / total).toInt()
    }

    /** One bar per slot: listening time, and loud listening time as the second series. */
    private fun barsOf(model: VolumeModel): ChartBarEntry {
        val entry = ChartBarEntry()
        for (i in 0 until model.size) {
            entry.first.add(BarEntry(i.toFloat(), model.totalPlaytimeList[i].toFloat()))
            entry.second.add(BarEntry(i.toFloat(), model.totalLoudPlaytimeList[i].toFloat()))
        }
        return entry
    }
}
