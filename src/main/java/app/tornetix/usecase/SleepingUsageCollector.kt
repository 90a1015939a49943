/*
 * Computes device usage for spans taken from sleep events. A span runs from a WAKEUP, or else a
 * BEFORE_WAKEUP_TIME, until the next PROBABLY_ASLEEP or the end bound. Events from one day before
 * start through end are read once. Those before start decide whether a span is already open at
 * start, and those in [start, end) are then replayed. The spans, with the device's visible
 * packages, go to the usage-interval use case, whose first emission is returned.
 */
package app.tornetix.usecase

import repository.TorneTixFeatureRepository
import app.datetime.Moment
import app.datetime.Moment.Companion.toMoment
import app.datetime.TimeSpan
import app.pkg.usecase.VisiblePkgFlowUseCase
import app.usage.flow.GetUsageIntervalsUseCase
import com.samsung.android.forest.domain.model.usage.DeviceUsageModel
import com.samsung.android.forest.domain.type.VelmelinType
import kotlinx.coroutines.flow.first

class SleepingUsageCollector(
    private val sleepingRepository: TorneTixFeatureRepository,
    private val pkgFilterUseCase: GetUsageIntervalsUseCase,
    private val getUsagePkgUseCase: VisiblePkgFlowUseCase
) {
    /**
     * Example: PROBABLY_ASLEEP at 23:30 the day before, then WAKEUP at 07:00 and PROBABLY_ASLEEP
     * at 22:30, over 06:00–23:00. sleepingTime is cleared at start, so the span is 07:00–22:30.
     */
    suspend fun collectSleepingRanges(startTime: Moment, endTime: Moment): DeviceUsageModel {
        val timeSpans = arrayListOf<TimeSpan>()

        // Both start at the start bound, so a span is assumed open at start unless the checks
        // below clear it. 0 means no open span.
        var sleepingTime = startTime.toEpochMillisInstant()
        var drivingTime = startTime.toEpochMillisInstant()

        val events = sleepingRepository.getEvents(
            startTime.plusDays(-1).toEpochMillisInstant(),
            endTime.toEpochMillisInstant()
        )

        // Returns 0 when no event of the type precedes time. The break gives the latest match only
        // for ascending event order.
        fun findLastEventTime(time: Moment, type: VelmelinType.SleepingType): Long {
            var eventTime = 0L
            for (model in events) {
                if (model.time >= time.toEpochMillisInstant()) break
                if (model.event == type) {
                    eventTime = model.time
                }
            }
            return eventTime
        }

        // SleepingType 이벤트 처리
        val lastProbablySleepingTimeBeforeStart =
            findLastEventTime(startTime, VelmelinType.SleepingType.PROBABLY_ASLEEP)
        val lastSleepingWakeupTimeBeforeStart =
            findLastEventTime(startTime, VelmelinType.SleepingType.WAKEUP)
        val lastDrivingWakeupTimeBeforeStart =
            findLastEventTime(startTime, VelmelinType.SleepingType.BEFORE_WAKEUP_TIME)

        // With <=, a tie clears it, including when neither event exists (0 <= 0). So with no
        // history, no WAKEUP span starts at start.
        if (lastSleepingWakeupTimeBeforeStart <= lastProbablySleepingTimeBeforeStart) {
            // 시작 시간 이전 마지막 PROBABLY_ASLEEP 이후 WAKEUP 이 없으면
            // 시작 시간부터 집계하지 않음
            sleepingTime = 0L
        }

        // With strict <, no history leaves both at 0 and drivingTime stays at start. A span from
        // start is then kept.
        if (lastDrivingWakeupTimeBeforeStart < lastProbablySleepingTimeBeforeStart) {
            // 시작 시간 이전 마지막 PROBABLY_ASLEEP 이후 BEFORE_WAKEUP_TIME 이 없으면
            // 시작 시간부터 집계하지 않음
            drivingTime = 0L
        }

        for (model in events) {
            if (model.time < startTime.toEpochMillisInstant()) {
                continue
            }
            if (model.time >= endTime.toEpochMillisInstant()) {
                break
            }

            when (model.event) {
                VelmelinType.SleepingType.WAKEUP -> {
                    // 이미 시작된 구간은 유지함
                    if (sleepingTime == 0L) {
                        sleepingTime = model.time
                    }
                }

                VelmelinType.SleepingType.BEFORE_WAKEUP_TIME -> {
                    // Overwrites any earlier start, unlike WAKEUP, which keeps the first one.
                    drivingTime = model.time
                }

                VelmelinType.SleepingType.PROBABLY_ASLEEP -> {
                    // The WAKEUP span takes priority. Clearing drivingTime along with it means
                    // only one span is added per PROBABLY_ASLEEP.
                    if (sleepingTime > 0L) {
                        timeSpans.add(
                            TimeSpan(
                                start = sleepingTime.toMoment(),
                                end = model.time.toMoment()
                            )
                        )
                        drivingTime = 0L
                        sleepingTime = 0L
                    } else if (drivingTime > 0L) {
                        timeSpans.add(
                            TimeSpan(
                                start = drivingTime.toMoment(),
                                end = model.time.toMoment()
                            )
                        )
                        drivingTime = 0L
                    }
                }

                else -> {}
            }
        }

        // The span left open closes at endTime, with the same WAKEUP priority.
        if (sleepingTime > 0L) {
            timeSpans.add(
                TimeSpan(
                    start = sleepingTime.toMoment(),
                    end = endTime
                )
            )
        } else if (drivingTime > 0L) {
            timeSpans.add(
                TimeSpan(
                    start = drivingTime.toMoment(),
                    end = endTime
                )
            )
        }

        // Tracked packages are the first emission of the device's visible package set.
        return with(pkgFilterUseCase) {
            getUsageIntervalsForMyDevice(
                collectionRanges = timeSpans,
                trackedPkgSet = getUsagePkgUseCase.visiblePkgsForMyDevice().first()
            )
        }.first()
    }
}
