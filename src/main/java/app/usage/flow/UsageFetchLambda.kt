/*
 * Turns a date into a usage flow and emits everything that flow produces into the collector. Kind
 * 0 builds a 28-day window, and any other kind forwards the single flow the source supplies for
 * that date and start day.
 */
package app.usage.flow

import app.datetime.Moment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll

class UsageFetchLambda(
    private val source: Any?,
    private val startDay: Int,
    private val kind: Int
) : suspend (FlowCollector<Any?>, Any?) -> Unit {

    override suspend operator fun invoke(collector: FlowCollector<Any?>, date: Any?) {
        when (kind) {
            0 -> {
                // one flow per day for the 28 days up to the given date, combined
                val m = date as Moment
                // Offsets 0..27 count back from the given date, so index 0 of the combined list is
                // that date and index 27 is 27 days earlier.
                val flows = (0..27).map { offset ->
                    ((source as AppTimerDao).source.flowFor(
                        m.plusDays2(-offset), startDay
                    ))
                }
                collector.emitAll(combine(flows) { it.toList() })
            }
            else -> {
                val m = date as Moment
                collector.emitAll(
                    (source as Provider).source.flowFor(m, startDay)
                )
            }
        }
    }
}
