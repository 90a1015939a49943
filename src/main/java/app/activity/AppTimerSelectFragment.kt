/*
 * A settings screen for choosing the app timer a widget shows. onCreate builds a category and an
 * app timer preference, then starts AppTimerUsageCollector so that, while the fragment is resumed,
 * each change to selectedTimer reaches updateAppTimerPreference. A click on the preference calls
 * launchAppTimerPicker. The picker's result comes back through selectLauncher to
 * AppTimerResultListener, which updates selectedTimer.
 */
package app.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceCategory
import app.weeklyreport.ClickDispatcher
import app.widget2.WidgetSettingsViewModel
import com.samsung.android.forest.widget.setting.apptimer.AppTimerSelectPreference
import kotlinx.coroutines.launch

open class AppTimerSelectFragment : HiltFragmentBase() {
    var category: PreferenceCategory? = null
    var appTimerPreference: AppTimerSelectPreference? = null
    final override val viewModel: WidgetSettingsViewModel
        get() = viewModelDelegate.value

    /**
     * The store and factory come from the host activity, so the view model is scoped to the
     * activity and shared by its fragments.
     */
    val viewModelDelegate = ViewModelLazy(
        AppTimerSelectViewModel::class,
        ActivityViewModelStoreSupplier(this, 0),
        ActivityViewModelStoreSupplier(this, 2),
        ActivityViewModelStoreSupplier(this, 1),
    );

    /**
     * Registering in a field initializer happens before the fragment starts, which the Activity
     * Result API requires.
     */
    val selectLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        AppTimerResultListener(this)
    )

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val cat = PreferenceCategory(requireContext())
        cat.key = "key_timer_category"
        // Negative orders keep the category and the preference out of
        // PreferenceRemover.removeStalePreferences, which drops every preference whose order is 0
        // or more.
        cat.order = -2
        category = cat

        val preference = AppTimerSelectPreference(
            context = requireContext(),
            clickListener = ClickDispatcher(9, this)
        )
        preference.key = "key_app_timer_select"
        preference.onPreferenceClickListener = AppTimerResultListener(this)
        preference.order = -1
        appTimerPreference = preference
        lifecycleScope.launch {
            AppTimerUsageCollector(this@AppTimerSelectFragment, 1).collect()
        }
    }

    open fun removeStalePreferences() {}

    fun launchAppTimerPicker() {
        // A detached fragment has no context, so the click does nothing.
        val context = this.context ?: return
        val timerState = viewModelDelegate.value
        val intent = if (timerState.glanceWidget) {
            val id = this.widgetId
            Intent("com.samsung.android.forest.OPEN_APPTIMER_SELECTOR").setPackage(context.packageName).putExtra("widgetId", id).putExtra("from_widget_setting", true)
        } else {
            val id = this.widgetId
            Intent("com.samsung.android.forest.OPEN_APPTIMER_SET").putExtra("android.app.usage.extra.OBSERVER_ID", -1).putExtra("widgetId", id).putExtra("from_widget_setting", true)
        }
        this.selectLauncher.launch(intent)
    }
}
