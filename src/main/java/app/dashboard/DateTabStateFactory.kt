package app.dashboard

import app.datetime.Moment
import app.timer.ui.PagedState

/**
 * Builds the state of a date tab: its pages ([DateTabPages]) and the selected day on them.
 */
class DateTabStateFactory {
    fun createPageState(today: Moment, selectedDay: Moment, requestDeviceType: DateTabPages): PagedState =
        PagedState(
            requestDeviceType.getMonthDateList(today),
            requestDeviceType.getSelectedPosition(today, selectedDay),
        )
}
