package app.usage.flow

import app.timer.UsageCalcLambda
import com.samsung.android.forest.domain.model.device.DeviceSerial
import app.persistence.CollectFlow
import app.datetime.Moment
import app.goal.UseCaseDispatch
import data.repository.FlowSourceAdapter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.mapLatest
import app.category.MappingFlow
import app.coroutine.SwitchedSuspendLambda
import app.ipc.SuspendLambdaTask
import app.widget.WidgetCoroutine

class WeekUsageLambda(
    private val kind: Int,
    private val index: DeviceSerial,
    private val date: Moment,
    private val source: Any
) : suspend (FlowCollector<Any?>, Any?) -> Unit {

    /**
     * For kind 0, arg must be a Boolean flag and source a UsageStore. For any other kind, arg is
     * today's Moment and source a UsageTimelineUseCase.
     */
    override suspend operator fun invoke(collector: FlowCollector<Any?>, arg: Any?) {
        when (kind) {
            0 -> {
                // flag off: a single empty daily model
                val flow: Flow<Any?> = if ((arg as Boolean).not()) {
                    FlowSourceAdapter(EmptyUsageLambda(0, date))
                } else {
                    MappingFlow(
                        SuspendLambdaTask(source as UsageStore, null, 5),
                        CollectFlow(
                            (source as UsageStore).getUsagePkgUseCase.getVisiblePkgs(index),
                            MappingFlow(
                                source.getUsageRangeUseCase.flowForDevice(index)
                                    .mapLatest(SwitchedSuspendLambda(date, null, 20))
                                    .distinctUntilChanged(),
                                UseCaseDispatch(2, 9, null),
                                11
                            ),
                            UsageCalcLambda(3, 5, null)
                        ).mapLatest(WidgetCoroutine(index, null, date, source as UsageStore))
                    )
                }
                collector.emitAll(flow)
            }
            else -> {
                val repo = source as UsageTimelineUseCase
                val today = arg as Moment
                // The week start is taken in today's zone and set to 00:00, so day membership
                // follows today's calendar.
                val weekStart = Moment.withTime(
                    Moment(date.toEpochMillisInstant(), today.zoneId).startOfWeek(), 0, 0)
                // only the days of the week that lie within the 28 days up to today
                val range = today.plusDays2(-27).toEpochMillisInstant()..today.toEpochMillisInstant()
                val days = (0..6).map { weekStart.plusDays2(it) }
                    .filter { it.toEpochMillisInstant() in range }
                // A week that lies wholly outside the window still yields one empty weekly model,
                // so collectors always get a value.
                val result: Flow<Any?> = if (days.isEmpty()) {
                    FlowSourceAdapter(EmptyUsageLambda(1, weekStart))
                } else {
                    CollectFlow(4,
                        days.map { repo.repository.flowFor(it, index) }.toTypedArray(),
                        repo, weekStart)
                }
                collector.emitAll(result)
            }
        }
    }
}
