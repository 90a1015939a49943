/*
 * Turns walking start and finish events into walking time spans and asks the usage-interval use
 * case for usage in those spans across all of this device's packages. buildWalkingIntervals first
 * looks back one day before the period to learn whether walking was already under way at its
 * start. It then pairs each WALKING with the next FINISH_WALKING inside the period and closes any
 * still-open span at the period end. getDeviceUsage only delegates to it.
 */
package app.tornetix.usecase

import repository.WalkingEventRepository
import kotlinx.coroutines.flow.first
import com.samsung.android.forest.domain.model.usage.DeviceUsageModel
import app.datetime.Moment
import app.datetime.TimeSpan
import app.pkg.usecase.GetAllPkgUseCase
import app.usage.flow.GetUsageIntervalsUseCase
import com.samsung.android.forest.domain.model.tornetix.WalkingEventModel
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.type.VelmelinType

class WalkingStatsUseCase(
    private val walkingRepository: WalkingEventRepository,
    private val intervalSaver: GetUsageIntervalsUseCase,
    private val getAllPkgUseCase: GetAllPkgUseCase
) : UsageBookmarkRepository {
    /** Usage while walking between [start] and [end] (the walking insight reads it). */
    override suspend fun getDeviceUsage(start: Moment, end: Moment): DeviceUsageModel = buildWalkingIntervals(start, end)

    companion object {
        // Returns the time of the last event of the given type strictly before moment, or 0 when
        // there is none. The early break gives this result only if events are in ascending time
        // order.
        fun findLastEventTime(
            events: List<WalkingEventModel>,
            moment: Moment,
            type: VelmelinType.WalkingType,
        ): Long {
            var lastEventTime = 0L

            for (event in events) {
                if (event.time >= moment.toEpochMillisInstant()) {
                    break
                }

                if (event.event == type) {
                    lastEventTime = event.time
                }
            }

            return lastEventTime
        }
    }

    suspend fun buildWalkingIntervals(
        periodStart: Moment,
        periodEnd: Moment
    ): DeviceUsageModel {
        val intervals = arrayListOf<TimeSpan>()

        val prevEventList = walkingRepository.getEvents(
            periodStart.plusDays(-1).toEpochMillisInstant(),
            periodStart.toEpochMillisInstant()
        )
        val prevFinishTime = findLastEventTime(
            prevEventList,
            periodStart,
            VelmelinType.WalkingType.FINISH_WALKING
        )
        val prevStartTimeLocal = findLastEventTime(
            prevEventList,
            periodStart,
            VelmelinType.WalkingType.WALKING
        )
        // When the last WALKING before the period is later than the last FINISH_WALKING, walking
        // carries over and the open span starts at periodStart. For example, FINISH at 22:00 and
        // WALKING at 23:50 on the previous day opens a span at periodStart. A value of 0 means no
        // span is open.
        var startTimeStampLocal =
            if (prevStartTimeLocal > prevFinishTime) periodStart.toEpochMillisInstant() else 0

        val eventList = walkingRepository.getEvents(
            periodStart.toEpochMillisInstant(),
            periodEnd.toEpochMillisInstant()
        )
        for (event in eventList) {
            // Only events in [periodStart, periodEnd) count. The break again relies on ascending
            // order.
            if (event.time < periodStart.toEpochMillisInstant()) {
                continue
            }

            if (event.time >= periodEnd.toEpochMillisInstant()) {
                break
            }

            when (event.event) {
                VelmelinType.WalkingType.WALKING -> {
                    // A repeated WALKING while a span is open keeps the earlier start.
                    if (startTimeStampLocal == 0L) {
                        startTimeStampLocal =
                            event.time
                    }
                }

                VelmelinType.WalkingType.FINISH_WALKING -> {
                    // A FINISH_WALKING with no open span is ignored.
                    if (startTimeStampLocal > 0L) {
                        intervals.add(
                            TimeSpan(
                                Moment.utils.fromEpochMillis(startTimeStampLocal),
                                Moment.utils.fromEpochMillis(event.time)
                            )
                        )
                        startTimeStampLocal = 0
                    }
                }

                else -> {
                    // do nothing
                }
            }
        }

        // If it's still walking until the end time
        if (startTimeStampLocal > 0L) {
            intervals.add(
                TimeSpan(
                    Moment.utils.fromEpochMillis(startTimeStampLocal),
                    Moment.utils.fromEpochMillis(periodEnd.toEpochMillisInstant())
                )
            )
        }

        // Each first() takes only the first emission, both of the package list flow and of the
        // resulting usage flow.
        return intervalSaver.getUsageIntervalsForMyDevice(
                intervals,
                getAllPkgUseCase.getAllPkgsForDevice(DeviceSerial.MY_SERIAL).first()
            ).first()
    }
}
