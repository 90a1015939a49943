/*
 * Coroutine helpers for the dashboard screens: one shifts the usage state by the number of pages
 * scrolled, one loads an app timer selection and rebuilds the selector preference, and one
 * forwards a device serial into the device fragment's flow. The methods share no state and each
 * works only on the objects passed in.
 */
package app.dashboard

import android.content.res.Configuration
import android.view.View
import androidx.preference.PreferenceGroup
import app.activity.AppTimerSelectFragment
import app.device.DeviceFragment
import app.logging2.LogHelper
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.widget.setting.AbsDwWidgetSettingActivity
import kotlinx.coroutines.flow.update

class DashboardCoroutine {
    suspend fun onPageScrolled(fromPage: Int, toPage: Int, owner: HomeScreenTimeViewModel) {
        LogHelper.debugTagged("DashboardViewModel", "onPageScrolled : $fromPage -> $toPage")
        // The page difference becomes a week offset, so scrolling from page 3 to page 1 calls
        // plusWeeks(-2), applied through update against the current value.
        owner.usageState.update { old -> old.plusWeeks(toPage - fromPage) }
    }

    suspend fun updateAppTimerPreference(fragment: AppTimerSelectFragment, position: Int) {
        val loaded = fragment.viewModel.loadAppTimerSelection(position)
        val screen = fragment.preferenceScreen
        val config = fragment.resources.configuration
        // In portrait with the preview shown, the selector is placed under the timer category.
        val parent: PreferenceGroup = if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            val activity = fragment.requireActivity() as AbsDwWidgetSettingActivity
            // The category is put on the screen here, before the selector is added to it below;
            // when this layout is hidden, or in landscape, the selector goes straight onto the
            // screen.
            if (activity.widgetSettingBinding.responsivePaddingLayout.visibility == View.VISIBLE) {
                val category = fragment.timerPreferenceCategory
                screen.addPreference(category)
                category
            } else {
                screen
            }
        } else {
            screen
        }
        val preference = fragment.timerSelectPreferences
        val context = preference.context
        // A valid selection clears any icon left from an earlier invalid state and shows the
        // change button, while an invalid one gets the add icon, the generic select title and no
        // summary.
        preference.isShowChangeButton = loaded.valid
        if (loaded.valid) {
            preference.icon = null
            val title = loaded.title
            preference.setTitle(title)
            preference.setSummary(loaded.statusString)
        } else {
            val drawable = context.getDrawable(R.drawable.ic_dw_ic_add_action_bar)
            preference.icon = drawable
            preference.setTitle(context.getString(R.string.widget_select_app_timer))
            preference.setSummary(null)
        }
        // The selector is added only after its icon, title and summary are set, and
        // removeStalePreferences runs last.
        parent.addPreference(fragment.timerSelectPreferences)
        fragment.removeStalePreferences()
    }

    suspend fun emitDeviceSerial(fragment: DeviceFragment, serial: DeviceSerial) {
        fragment.viewModel.deviceSerialFlow.emit(serial)
    }
}
