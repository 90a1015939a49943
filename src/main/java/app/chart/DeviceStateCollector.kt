package app.chart

import app.datetime.Moment
import app.state.ChartState
import kotlinx.coroutines.flow.first

suspend fun MonitorTypeViewModel.collectDeviceStates() {
    val now = deviceTimeProvider.observeCurrentTime().first()
    val total = ChartState()
    val items = ArrayList<Any?>()
    var start = Moment.now(null)
    var end = Moment.now(null)
    // Walks back over the last 28 days and publishes the accumulated state each time a period closes.
    for (day in 0 until 28) {
        start = now.plusDays(-day).withTime(0, 0)
        end = minOf(start.plusDays(1), now)
        // Same weekly flush as OnboardingChecker.refresh: a day ending in another week closes the
        // period, and an empty list is never flushed.
        if (!start.isSameWeek(end) && items.isNotEmpty()) {
            accumulate(total, buildChartState(items, end))
            val snapshot = ChartState()
            accumulate(snapshot, total)
            uiState.emit(snapshot)
            items.clear()
        }
        items.add(monitorDataProvider.load(start, end))
    }
    // start still holds day 27, which lies in the oldest week.
    accumulate(total, buildChartState(items, start))
    val snapshot = ChartState()
    accumulate(snapshot, total)
    uiState.emit(snapshot)
}
