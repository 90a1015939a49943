/*
 * Adapts an EventSource to the TorneTixFeatureRepository contract: events in a time range become
 * SleepingEventModel values, and two support checks are forwarded, one to the source's api object
 * and one to the source itself.
 */
package data.repository

import app.velmelin.EventSource
import com.samsung.android.forest.domain.model.tornetix.SleepingEventModel
import com.samsung.android.forest.domain.type.VelmelinType
import repository.TorneTixFeatureRepository

internal class SleepingEventRepositoryImpl(
    private val sleepingEventSource: EventSource
) : TorneTixFeatureRepository {
    override suspend fun getEvents(
        startTime: Long,
        endTime: Long
    ): List<SleepingEventModel> {
        return sleepingEventSource.getEvents(
            startTime, endTime
        ).map {
            // Type strings are matched exactly, so any other spelling or letter case falls to
            // UNKNOWN rather than failing.
            SleepingEventModel(
                time = it.timestamp,
                event = when (it.type) {
                    "PROBABLY_ASLEEP" -> VelmelinType.SleepingType.PROBABLY_ASLEEP
                    "BEFORE_BEDTIME" -> VelmelinType.SleepingType.BEFORE_BEDTIME
                    "BEFORE_WAKEUP_TIME" -> VelmelinType.SleepingType.BEFORE_WAKEUP_TIME
                    "ASLEEP" -> VelmelinType.SleepingType.ASLEEP
                    "AWAKE" -> VelmelinType.SleepingType.AWAKE
                    "WAKEUP" -> VelmelinType.SleepingType.WAKEUP
                    else -> VelmelinType.SleepingType.UNKNOWN
                }
            )
        }
    }

    override fun isFeatureSupported(): Boolean {
        return sleepingEventSource.api.isFullySupported()
    }

    override fun isFeatureDeviceSupported(): Boolean {
        return sleepingEventSource.isFeatureSupported()
    }

}
