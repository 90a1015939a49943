/*
 * Builds the arguments for opening the detail view of one usage entry and emits them on the view
 * model's detailRequests flow. It reads the category mode and the selected day with first, so it
 * suspends until each flow has a value.
 */
package app.dashboard

import app.timer.ui.SubUsageEntry
import app.ui.click.AppDetailArgs
import com.samsung.android.forest.domain.type.UsageTarget
import kotlinx.coroutines.flow.first

class UsageStatsEmitter(
    private val viewModel: HomeScreenTimeViewModel,
    private val target: SubUsageEntry,
) {
    suspend fun emitDetailArgs() {
        val isCategory = viewModel.isCategory.first()
        val deviceSerial = viewModel.getDeviceSerial()
        val selectedTime = viewModel.screenTimeState.first().selectedDay.toEpochMillisInstant()
        // An App target fills packageName and a Category target fills pkgCategoryType, leaving the
        // other null; a target of any other type leaves both null.
        val packageName = (target.usageTarget as? UsageTarget.App)?.pkgName
        val pkgCategoryType = (target.usageTarget as? UsageTarget.Category)?.categoryType
        val label = target.label
        viewModel.detailRequests.emit(
            AppDetailArgs(
                isCategory = isCategory,
                isWeekly = false,
                selectedTime = selectedTime,
                pkgCategoryType = pkgCategoryType,
                packageName = packageName,
                label = label,
                deviceSerial = deviceSerial.value,
            )
        )
    }
}
