package app.weeklyreport

import android.view.MenuItem
import com.samsung.android.forest.R
import com.samsung.android.forest.ui.weeklyreport.WeeklyReportActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Titles the weekly report notification menu item after the current setting: "block" while the
 * notification is on, "receive" while it is off.
 */
class NotificationMenuTask(
    private val activity: WeeklyReportActivity,
    private val item: MenuItem?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val enabled = activity.weeklyReportViewModel.value.notificationRepository.isEnabledWeeklyReportNotification()
        item?.setTitle(
            if (enabled) R.string.promovence_weekly_report_menu_block_noti
            else R.string.promovence_weekly_report_menu_receive_noti
        )
    }
}
