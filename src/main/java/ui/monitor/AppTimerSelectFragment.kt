/*
 * Lets the user pick apps for the app timer, reusing the base picker with a fixed title and no
 * exclude header. restoreState starts a collector in the view's lifecycle scope that passes each
 * usage state from the activity-scoped view model, together with the saved bundle, to
 * collectMultipleSelections. When the picker reports its selection, the package names are logged
 * as one detail event.
 */
package ui.monitor

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import apppicker.BaseAppPickerFragment
import app.category.PackageUsageViewModel
import com.samsung.android.forest.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.screens.AppSelectConstants
import app.screens.ExcludedAppsScreen

class AppTimerSelectFragment : BaseAppPickerFragment() {
    private val viewModel: PackageUsageViewModel by activityViewModels()

    @get:StringRes
    override val title = R.string.app_timer_select_apps

    override val shouldShowExcludeHeader: Boolean
        get() = false

    override fun restoreState(bundle: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below RESUMED and starts again on resume, so
            // the selection is applied again each time the screen resumes.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // collectLatest cancels an unfinished collectMultipleSelections call when a newer
                // usage state arrives.
                viewModel.usageState.collectLatest { usageState ->
                    collectMultipleSelections(usageState, bundle)
                }
            }
        }
    }

    override fun onEntitiesSelected(
        selectedPackages: ArrayList<String?>
    ) {
        // joinToString writes a null entry as "null", so ["a", null] is logged as "a,null".
        val packages = selectedPackages.toTypedArray()
        ExcludedAppsScreen.instance.insertDetailLog(AppSelectConstants.appSelectDoneEvent, packages.joinToString(","))
    }

}
