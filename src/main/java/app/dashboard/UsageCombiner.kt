package app.dashboard

import app.dashboard2.AppDetailData
import app.dashboard2.AppDetailUiState
import app.datetime.Moment
import app.datetime.TimeSpan
import app.logging2.LogHelper
import kotlin.coroutines.Continuation

/**
 * Combines the details data, the selected day, the daily/weekly choice and the time of the last
 * time-zone change into the app details' state. A selected day outside the 28 kept days is moved
 * into them first (null is returned meanwhile).
 */
class UsageCombiner(
    private val viewModel: UsageViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (Any?, Moment, Boolean, Long) -> AppDetailUiState? {

    override suspend fun invoke(data: Any?, selectedDay: Moment, isWeekly: Boolean, timeZoneChangedTime: Long): AppDetailUiState? {
        data as AppDetailData
        val today = data.today
        val adjusted = SelectedDayAdjuster(DateTabPages.DAYS).adjustSelectedDay(today, selectedDay)
        if (adjusted != selectedDay) {
            LogHelper.infoTagged("AppDetailViewModel", "adjust selectedDay : $selectedDay -> $adjusted")
            viewModel.selectedTimeFlow.emit(adjusted)
            return null
        }
        val firstDay = today.plusDays2(-(DateTabPages.DAYS - 1))
        val weeks = DateTabPages(1).getMonthDateList(today).first()
        return AppDetailUiState(
            appDetailData = data,
            selectedDay = selectedDay,
            pageState = viewModel.timeSource.createPageState(today, selectedDay, DateTabPages(if (isWeekly) 1 else 2)),
            weeklyPageSize = weeks.size,
            dailySelectedPage = TimeSpan(firstDay, selectedDay).daysBetween().toInt(),
            weeklySelectedPage = weeks.indexOfFirst { it.moment.isSameWeek(selectedDay) }.coerceAtLeast(0),
            weekStart = selectedDay.startOfWeek(),
            title = viewModel.deviceInfo.getTimezoneChangedText(today, selectedDay, timeZoneChangedTime, viewModel.deviceSerial),
        )
    }
}
