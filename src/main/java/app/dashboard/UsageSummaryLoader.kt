/*
 * Emits the arguments for the all-apps summary of one usage type on usageEvents. The selected day
 * comes from the first usageState value, and the weekly flag and device come from the view model
 * at call time.
 */
package app.dashboard

import app.ui.click.AllSummaryArgs
import com.samsung.android.forest.domain.type.UsageTarget
import com.samsung.android.forest.domain.type.UsageType
import kotlinx.coroutines.flow.first

class UsageSummaryLoader(
    private val viewModel: UsageViewModel,
    private val usageType: UsageType
) {

    suspend fun load() {
        // isCategory is always false here. The category type is filled in only when the view
        // model's own target is a category.
        viewModel.usageEvents.emit(
            value = AllSummaryArgs(
                deviceSerial = viewModel.deviceSerial.value,
                isCategory = false,
                isWeekly = viewModel.isWeekly.value,
                selectedTime = viewModel.usageState.first().selectedDay.toEpochMillisInstant(),
                pkgCategoryType = (viewModel.target as? UsageTarget.Category)?.categoryType,
                usageType = usageType
            )
        )
    }
}
