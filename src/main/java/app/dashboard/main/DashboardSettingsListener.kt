/*
 * Callback that routes one untyped argument by the actionType fixed at construction. With 0 it
 * reads a Boolean, logs a category or apps tap and stores the flag in the view model's saved state
 * under "is_category". Any other type reads a WeekItem and selects its moment as the date.
 */
package app.dashboard.main

import androidx.lifecycle.viewModelScope
import app.logging2.LogHelper
import app.screens.DashboardScreen
import app.timer.ui.WeekItem
import com.samsung.android.forest.domain.type.ChartRangeType
import kotlinx.coroutines.launch

class DashboardSettingsListener(
    val fragment: ActivityCallback,
    val actionType: Int
) : Function1<Any?, Unit> {
    override fun invoke(arg: Any?) {
        when (actionType) {
            0 -> {
                // Throws if arg is null or not a Boolean.
                val isCategory = arg as Boolean
                DashboardScreen.instance.insertLog(
                    if (isCategory) DashboardScreen.categoryTapEvent else DashboardScreen.appsTapEvent
                )
                val screenTimeViewModel = fragment.viewModel
                LogHelper.debugTagged(
                    "DashboardViewModel",
                    "setIsCategory : " + isCategory
                )
                // Kept in the SavedStateHandle, so the choice survives process recreation.
                screenTimeViewModel.savedStateHandle["is_category"] = arg
            }

            else -> {
                val actionHandler = arg as WeekItem
                val screenTimeViewModel =
                    fragment.viewModel
                // selectDateTime is suspending, so it runs on the view model's scope.
                screenTimeViewModel.viewModelScope.launch {
                    screenTimeViewModel.selectDateTime(
                        actionHandler.moment
                    )
                }
            }
        }
    }

    /** The range selector's toggle: only the category choice matters on the dashboard. */
    fun onRangeChanged(type: ChartRangeType, isCategory: Boolean) {
        // The range type is ignored and the Boolean goes through invoke, which only fits a
        // listener built with actionType 0.
        invoke(isCategory)
    }
}
