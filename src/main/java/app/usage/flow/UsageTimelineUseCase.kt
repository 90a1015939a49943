package app.usage.flow

import com.samsung.android.forest.domain.model.device.DeviceSerial
import app.datetime.Moment
import app.image.loader.UsageAggregator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import app.sync.DeviceTimeProvider
import javax.inject.Inject

class UsageTimelineUseCase @Inject constructor(
    private val repository: UsageStore,
    private val dataSource: DeviceTimeProvider,
    usageAggregator: UsageAggregator,
) {
    /**
     * The timestamp only triggers a reload; the query always uses the given date.
     * distinctUntilChanged skips a reload when the same timestamp repeats, and flatMapLatest drops
     * the previous query.
     */
    operator fun invoke(date : Moment): Flow<Timeline> =
        dataSource.getCurrentDeviceTimeFlowFor(DeviceSerial.MY_SERIAL)
            .map { it.timestamp }
            .distinctUntilChanged()
            .flatMapLatest { repository.getTimeline(DeviceSerial.MY_SERIAL, date) }
}
