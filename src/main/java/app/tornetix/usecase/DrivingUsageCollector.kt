/*
 * Builds device usage limited to the periods when the user was driving. Events from the day before
 * start decide whether driving was already under way at start. Events inside [start, end) then
 * open a span on DRIVING, close it on FINISH_DRIVING and drop it on CANCEL_DRIVING, and a span
 * still open is closed at end. The spans, together with this device's packages minus the excluded
 * ones, go to the usage-interval use case, and its first emission is returned.
 */
package app.tornetix.usecase

import repository.DrivingEventRepository
import app.datetime.Moment
import app.datetime.Moment.Companion.toMoment
import app.datetime.TimeSpan
import app.pkg.usecase.GetAllPkgUseCase
import app.usage.calc.DailyUsageConverter
import app.usage.flow.GetUsageIntervalsUseCase
import com.samsung.android.forest.domain.model.usage.DeviceUsageModel
import com.samsung.android.forest.domain.type.VelmelinType
import timerholder.AppTimerUseCaseHolder
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first

/**
 * Serves UsageBookmarkRepository by passing getDeviceUsage's bounds straight to
 * collectDrivingRanges.
 */
class DrivingUsageCollector(
    private val drivingRepository: DrivingEventRepository,
    private val drivingSettings: AppTimerUseCaseHolder,
    private val pkgFilterUseCase: GetUsageIntervalsUseCase,
    private val deviceUsageUseCase: DailyUsageConverter,
    private val getAllPkgUseCase: GetAllPkgUseCase
) : UsageBookmarkRepository {
    /** Usage while driving between [start] and [end] (the driving insight reads it). */
    override suspend fun getDeviceUsage(start: Moment, end: Moment): DeviceUsageModel = collectDrivingRanges(start, end)

    /**
     * Example: range 09:00–11:00, not driving before 09:00, with DRIVING 10:00, FINISH 10:30 and
     * DRIVING 10:50. The spans are 10:00–10:30 and 10:50–11:00. With no driving events the span
     * list is empty.
     */
    suspend fun collectDrivingRanges(
        startTime: Moment,
        endTime: Moment
    ): DeviceUsageModel {
        val timeSpans = arrayListOf<TimeSpan>()

        // Start millis of the open driving span, where 0 means none is open. It is shared with the
        // nested updateDrivingFlow.
        var drivingFlow = 0L

        // Only the one day before start is read, so a DRIVING event older than that is not seen
        // and driving counts as not under way at start.
        val events = drivingRepository.getEvents(
            startTime.plusDays(-1).toEpochMillisInstant(),
            startTime.toEpochMillisInstant()
        )

        // 시작 시간 이전에 종료/취소되지 않은 운전 중이면 시작 시간부터 집계함
        fun findLastEventTime(time: Moment, type: VelmelinType.DrivingType): Long {
            // Returns 0 when no event of the type precedes time. The early break yields the latest
            // match only if events arrive in ascending time.
            var eventTime = 0L
            for (model in events) {
                if (model.time >= time.toEpochMillisInstant()) break
                if (model.event == type) {
                    eventTime = model.time
                }
            }
            return eventTime
        }

        val lastDrivingFinishedTimeBeforeStart =
            findLastEventTime(startTime, VelmelinType.DrivingType.FINISH_DRIVING)
        val lastDrivingTimeBeforeStart =
            findLastEventTime(startTime, VelmelinType.DrivingType.DRIVING)
        val lastDrivingCanceledTimeBeforeStart =
            findLastEventTime(startTime, VelmelinType.DrivingType.CANCEL_DRIVING)

        // Strict comparisons mean ties, including when all three are 0, count as not driving.
        // Example: DRIVING at 23:00 the day before, with no finish or cancel, opens a span at
        // start.
        if (lastDrivingTimeBeforeStart > lastDrivingFinishedTimeBeforeStart &&
            lastDrivingTimeBeforeStart > lastDrivingCanceledTimeBeforeStart
        ) {
            drivingFlow = startTime.toEpochMillisInstant()
        }

        // 운전 중이면 구간을 추가하고 운전 시작 시간을 초기화함
        fun updateDrivingFlow(finishTime: Long) {
            // Does nothing when no span is open, so a FINISH_DRIVING without a preceding DRIVING
            // adds no span.
            if (drivingFlow > 0L) {
                val span = TimeSpan(
                    drivingFlow.toMoment(),
                    finishTime.toMoment()
                )

                timeSpans.add(span)
                drivingFlow = 0L
            }
        }

        val eventsWithin1Hour = drivingRepository.getEvents(
            startTime.toEpochMillisInstant(),
            endTime.toEpochMillisInstant()
        )

        // Times outside [start, end) are skipped. The break at end assumes ascending order.
        for (model in eventsWithin1Hour) {
            if (model.time < startTime.toEpochMillisInstant()) {
                continue
            }
            if (model.time >= endTime.toEpochMillisInstant()) {
                break
            }

            when (model.event) {
                VelmelinType.DrivingType.DRIVING -> {
                    // A repeated DRIVING keeps the earlier start, so the span runs from the first
                    // DRIVING.
                    if (drivingFlow == 0L) {
                        drivingFlow = model.time
                    }
                }

                VelmelinType.DrivingType.FINISH_DRIVING -> {
                    updateDrivingFlow(model.time)
                }

                VelmelinType.DrivingType.CANCEL_DRIVING -> {
                    // Discards the open span without recording it.
                    drivingFlow = 0L
                }

                else -> {}
            }
        }

        // Closes a span still open at the end bound.
        updateDrivingFlow(endTime.toEpochMillisInstant())

        // Only the first combined emission is used.
        val pkgSet = getAllPkgUseCase.forMyDevice()
            .combine(drivingSettings.excludedPackagesProvider.excludedPackages) { allPkgs, excludedPackages ->
                allPkgs.exclude(excludedPackages)
            }
            .first()

        val now = Moment.now()
        val drivingUsage = with(pkgFilterUseCase) {
            getUsageIntervalsForMyDevice(
                collectionRanges = timeSpans,
                trackedPkgSet = pkgSet
            )
        }.first()

        deviceUsageUseCase.toDailyUsage(
            now,
            drivingUsage
        )

        return with(pkgFilterUseCase) {
            getUsageIntervalsForMyDevice(
                collectionRanges = timeSpans,
                trackedPkgSet = pkgSet
            )
        }.first()
    }
}
