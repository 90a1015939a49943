/*
 * Emits one DashboardData with the current day and three empty maps into a flow collector through
 * FlowSourceAdapter.
 */
package app.dashboard

import app.dashboard2.DashboardData
import data.repository.FlowSourceAdapter
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first

public class WeeklyUsageEmitter(private val viewModel: HomeScreenTimeViewModel) {

    public suspend fun collectInto(collector: FlowCollector<Any?>) {
        collector.emitAll(
            FlowSourceAdapter { produce(this) },
        )
    }

    internal suspend fun produce(collector: FlowCollector<in DashboardData>) {
        // first() suspends until the time repository gives its first value, and only that value is
        // used.
        val timeZones = viewModel.timeZoneUseCase.timeRepository.getCurrentTime().first()
        // The time is set through withTime(0, 0) before it becomes the data's day.
        val today = timeZones.withTime(0, 0)
        collector.emit(
            DashboardData(
                today,
                emptyMap<Any, Any>(),
                emptyMap<Any, Any>(),
                emptyMap<Any, Any>(),
            ),
        )
    }
}
