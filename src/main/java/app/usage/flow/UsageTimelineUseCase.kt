package app.usage.flow

import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.model.usage.DailyDeviceUsageModel
import com.samsung.android.forest.domain.model.usage.WeeklyDeviceUsageModel
import app.datetime.Moment
import app.image.loader.UsageAggregator
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import app.sync.DeviceTimeProvider
import javax.inject.Inject

class UsageTimelineUseCase @Inject constructor(
    val repository: UsageStore,
    private val dataSource: DeviceTimeProvider,
    usageAggregator: UsageAggregator,
) {
    /**
     * The weekly usage of the week holding [date] on device [serial]: the days of that week within
     * the 28 days up to today. Today is taken again when the date changes, which moves that
     * window.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun observeUsageOn(date: Moment, serial: DeviceSerial = DeviceSerial.MY_SERIAL): Flow<WeeklyDeviceUsageModel> =
        dataSource.timeRepository.getCurrentTime()
            .map { it.withTime(0, 0) }
            .distinctUntilChanged()
            .transformLatest(WeekUsageLambda(1, serial, date, this))
            .map { it as WeeklyDeviceUsageModel }

    /** The weekly model of [dailyUsages] (days of one week), for the week starting [weekStart]. */
    fun toWeeklyUsage(dailyUsages: List<*>, weekStart: Moment): WeeklyDeviceUsageModel =
        UsageAggregator.buildWeeklyUsage(dailyUsages.map { it as DailyDeviceUsageModel }, weekStart)

    companion object {
        /** [observeUsageOn] of this device, in its static form. */
        @JvmStatic
        fun observeUsageOn(useCase: UsageTimelineUseCase, date: Moment): Flow<WeeklyDeviceUsageModel> = useCase.observeUsageOn(date)
    }
}
