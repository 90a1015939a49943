package app.apptimer

import app.category.SortingComparator
import app.timer.ui.Empty
import app.timer.ui.OtherDeviceCard
import app.timer.ui.Suggestion
import app.timer.ui.Timers
import app.ui.click.UsageTimeComparator
import com.samsung.android.forest.domain.model.apptimer.AppTimerSuggestionModel
import com.samsung.android.forest.domain.model.apptimer.AppTimerUsageModel
import com.samsung.android.forest.domain.model.device.DeviceSerial

/**
 * The app's part of the R8-merged AppTimerSuspendLambda (AppTimerSuspendLambda.kt, kept out of the
 * build, also carried an account-change block and a usage-list block whose owners now do that
 * work themselves). Kind 0 builds the home app timer card for an [AppTimerViewModel] from the
 * selected device's timers with today's usage and this device's suggestion.
 */
class AppTimerSuspendLambda(private val owner: Any, private val kind: Int) : suspend (Any?, Any?) -> Any? {

    override suspend fun invoke(first: Any?, second: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val usageList = first as List<AppTimerUsageModel>
        val appTimerSuggestionModel = second as AppTimerSuggestionModel?
        val appTimerViewModel = owner as AppTimerViewModel
        // An empty list means no timers exist. The card then depends only on whether the selected
        // device is this one.
        if (usageList.isEmpty()) {
            // isMyDevice is set here as a side effect. It is true only when there are no timers
            // and the selected device is this one.
            if (appTimerViewModel.deviceSerialState.value == DeviceSerial.MY_SERIAL) {
                appTimerViewModel.isMyDevice = true
                // A suggestion card is shown when a suggestion exists. Otherwise Empty.
                if (appTimerSuggestionModel != null) {
                    return Suggestion(appTimerViewModel.suggestionItems(appTimerSuggestionModel))
                }
                return Empty
            }
            appTimerViewModel.isMyDevice = false
            return OtherDeviceCard
        }
        // Once any timer exists, isMyDevice is false for every device.
        appTimerViewModel.isMyDevice = false
        // Only the three timers with the most usage are shown on the card.
        val comparator = SortingComparator(1, UsageTimeComparator())
        val items = usageList.sortedWith(comparator).take(3).map { appTimerViewModel.usageItem(it) }
        return Timers(items)
    }
}
