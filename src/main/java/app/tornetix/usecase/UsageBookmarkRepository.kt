package app.tornetix.usecase

import app.datetime.Moment
import com.samsung.android.forest.domain.model.usage.DeviceUsageModel

/**
 * This device's usage during a monitor's intervals (walking: WalkingStatsUseCase, driving:
 * DrivingUsageCollector) between [start] and [end]: the monitored ranges (calculationRanges) and
 * the screen-on time inside them (screenRanges).
 */
interface UsageBookmarkRepository {
    suspend fun getDeviceUsage(start: Moment, end: Moment): DeviceUsageModel?
}
