/*
 * Handles the weekly report menu item. Each run reads whether the weekly report notification is on
 * and flips it, updating the stored send time, the alarm and a log event, then retitles the item
 * and shows a toast. The class is itself a suspend function of a CoroutineScope, so it can be
 * launched directly. It also has a helper that emits all-summary arguments for a given view model.
 */
package app.dashboard

import android.content.Context
import android.view.MenuItem
import android.widget.Toast
import app.datetime.DateHelper
import app.screens.WeeklyReportScreen
import app.ui.click.AllSummaryArgs
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.type.AlarmType
import com.samsung.android.forest.domain.type.UsageType
import com.samsung.android.forest.ui.weeklyreport.WeeklyReportActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

class WeeklyReportToggle(
    private val activity: WeeklyReportActivity,
    private val item: MenuItem,
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {

    /** Run from the menu item's click in the activity's lifecycle scope. */
    override suspend fun invoke(scope: CoroutineScope) = toggle()

    suspend fun emitAllSummary(viewModel: HomeScreenTimeViewModel, usageType: UsageType) {
        val isCategory = viewModel.isCategory.first()
        // Both the mode and the day come from the first value of their flows; isWeekly is always
        // false and pkgCategoryType null here.
        val selectedTime = viewModel.screenTimeState.first().selectedDay.toEpochMillisInstant()
        viewModel.allSummaryRequests.emit(
            AllSummaryArgs(
                deviceSerial = viewModel.getDeviceSerial().value,
                isCategory = isCategory,
                isWeekly = false,
                selectedTime = selectedTime,
                pkgCategoryType = null,
                usageType = usageType,
            )
        )
    }

    suspend fun toggle() {
        // The view model is read from the activity on each run, so the toggle acts on its current
        // repository, clock and store.
        val weeklyReportViewModel = activity.weeklyReportViewModel.value
        val isEnabled = weeklyReportViewModel.notificationRepository
            .isEnabledWeeklyReportNotification()

        // The message is set once in either branch and confirms the new state, while the menu
        // title chosen later depends on the old state.
        val messageResId: Int
        if (!isEnabled) {
            weeklyReportViewModel.notificationRepository.setWeeklyReportNotification(true)
            messageResId = R.string.promovence_weekly_report_menu_receive_noti_toast_msg
            // Enabling stores the current time as the last sent time and schedules the weekly
            // report alarm through the clock.
            val now = DateHelper.now(null).toEpochMillisInstant()
            weeklyReportViewModel.notificationRepository
                .setWeeklyReportNotificationSentTime(now)
            weeklyReportViewModel.clock.setAlarmForType(AlarmType.WEEKLY_REPORT)
            WeeklyReportScreen.weeklyReport.insertLog(WeeklyReportScreen.moreReceiveEvent)
        } else {
            weeklyReportViewModel.notificationRepository.setWeeklyReportNotification(false)
            messageResId = R.string.promovence_weekly_report_menu_block_noti_toast_msg
            // Disabling resets the sent time to 0 and cancels the alarm through the app state
            // store, not through the clock that set it.
            weeklyReportViewModel.notificationRepository
                .setWeeklyReportNotificationSentTime(0L)
            weeklyReportViewModel.appStateStore
                .cancelAlarms(AlarmType.WEEKLY_REPORT)
            WeeklyReportScreen.weeklyReport.insertLog(WeeklyReportScreen.moreBlockEvent)
        }
        // isEnabled is still the state from before the flip, which showToast uses to pick the menu
        // title.
        showToast(messageResId, isEnabled)
    }

    private fun showToast(messageResId: Int, wasEnabled: Boolean) {
        // The menu item now offers to undo the change just made.
        val titleResId = if (wasEnabled) {
            R.string.promovence_weekly_report_menu_receive_noti
        } else {
            R.string.promovence_weekly_report_menu_block_noti
        }
        val title = activity.resources.getString(titleResId)
        item.setTitle(title)
        // The toast text is read through context, while the title above is read through the
        // activity's resources.
        Toast.makeText(context, context.resources.getString(messageResId), Toast.LENGTH_SHORT)
            .show()
    }
}
