package excludepicker

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.category.PackageUsageViewModel
import app.screens.AppSelectConstants
import app.screens.ExcludedAppsScreen
import apppicker.BaseAppPickerFragment
import com.samsung.android.forest.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Picker of the apps left out of usage figures (settings → excluded apps): all apps of this
 * device, the excluded ones (the launching intent's extra_selected_entities) checked, with the
 * explanation header. Done returns the checked packages to the settings screen, which stores them.
 */
class ExcludeAppPickerFragment : BaseAppPickerFragment() {
    private val viewModel: PackageUsageViewModel by activityViewModels()

    override val title: Int get() = R.string.settings_excluded_apps_title

    override val shouldShowExcludeHeader: Boolean get() = true

    override fun restoreState(savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.usageState.collectLatest { state -> collectMultipleSelections(state, savedInstanceState) }
            }
        }
    }

    override fun onEntitiesSelected(entities: ArrayList<String?>) {
        ExcludedAppsScreen.instance.insertDetailLog(AppSelectConstants.appSelectDoneEvent, entities.joinToString(","))
    }
}
