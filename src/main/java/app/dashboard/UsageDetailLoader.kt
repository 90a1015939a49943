/*
 * Builds the arguments for an app or category detail screen from a clicked sub-usage entry plus
 * the view model's current state, and emits them on detailRequests for its collectors. Because
 * that shared flow keeps no replay, an emission made while nothing collects is dropped.
 */
package app.dashboard

import app.timer.ui.SubUsageEntry
import app.ui.click.AppDetailArgs
import com.samsung.android.forest.domain.type.UsageTarget
import kotlinx.coroutines.flow.first

class UsageDetailLoader(
    private val viewModel: UsageViewModel,
    private val request: SubUsageEntry
) {

    /**
     * Waits for the first usageState value to get the selected day. Only one of pkgCategoryType
     * and packageName is set, chosen by the entry's target type; for any other target both are
     * null.
     */
    suspend fun load() {
        viewModel.detailRequests.emit(
            value = AppDetailArgs(
                isCategory = viewModel.isCategory,
                isWeekly = viewModel.isWeekly.value,
                selectedTime = viewModel.usageState.first().selectedDay.toEpochMillisInstant(),
                pkgCategoryType = (request.target as? UsageTarget.Category)?.categoryType,
                packageName = (request.target as? UsageTarget.App)?.pkgName,
                label = request.title,
                deviceSerial = viewModel.deviceSerial.value
            )
        )
    }
}
