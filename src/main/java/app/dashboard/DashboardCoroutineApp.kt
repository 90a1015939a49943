package app.dashboard

import android.content.res.Configuration
import android.view.View
import androidx.preference.PreferenceGroup
import app.activity.AppTimerSelectFragment
import app.logging2.LogHelper
import app.widget.data.AppTimerWidgetData
import app.widget2.WidgetSettingActivity
import com.samsung.android.forest.R
import kotlinx.coroutines.flow.update

/**
 * Suspend steps of the dashboard pager and of the app timer widget's settings: moving the
 * dashboard's week with its pages, and showing the app timer a widget is set to. The merged
 * original is out of the build; its device-selection step is the device screen's own.
 */
class DashboardCoroutine {
    suspend fun onPageScrolled(fromPage: Int, toPage: Int, owner: HomeScreenTimeViewModel) {
        LogHelper.debugTagged("DashboardViewModel", "onPageScrolled : $fromPage -> $toPage")
        // The page delta becomes a week offset: from page 3 to page 1 moves back two weeks.
        owner.selectedDayFlow.update { old -> old.plusWeeks(toPage - fromPage) }
    }

    /**
     * Shows app timer [appTimerId] (-1 for none) in the widget settings' selector row: its name
     * and status with a change button, or an "add" row.
     */
    suspend fun updateAppTimerPreference(fragment: AppTimerSelectFragment, appTimerId: Int) {
        val viewModel = fragment.viewModelDelegate.value
        val loaded = if (appTimerId < 0) AppTimerWidgetData(false)
        else viewModel.loadUsageAndNotify(appTimerId) as AppTimerWidgetData
        // The settings screen's widget preview draws the same timer.
        viewModel.uiState.value = loaded
        val screen = fragment.preferenceScreen ?: return
        val preference = fragment.appTimerPreference ?: return
        // In portrait with the preview shown, the selector goes under the timer category.
        val previewShown = fragment.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT &&
            (fragment.activity as? WidgetSettingActivity)?.widgetSettingBinding?.responsivePaddingLayout?.visibility == View.VISIBLE
        val category = fragment.category
        val parent: PreferenceGroup = if (previewShown && category != null) {
            if (screen.findPreference<PreferenceGroup>(category.key) == null) screen.addPreference(category)
            category
        } else {
            screen
        }
        val context = preference.context
        preference.showChangeButton = loaded.valid
        if (loaded.valid) {
            preference.icon = null
            preference.title = loaded.title
            preference.summary = loaded.statusString
        } else {
            preference.icon = context.getDrawable(R.drawable.ic_dw_ic_add_action_bar)
            preference.title = context.getString(R.string.widget_select_app_timer)
            preference.summary = null
        }
        if (preference.parent == null) parent.addPreference(preference)
        fragment.removeStalePreferences()
    }
}
