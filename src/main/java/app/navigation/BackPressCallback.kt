package app.navigation

import androidx.activity.OnBackPressedCallback
import app.widget2.WidgetSettingActivity

/**
 * Back in a widget settings screen: asks whether to keep unsaved changes before it closes.
 */
class BackPressCallback(private val activity: WidgetSettingActivity) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        activity.confirmDiscardOrFinish()
    }
}
