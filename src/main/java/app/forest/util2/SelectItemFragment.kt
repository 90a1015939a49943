/*
 * Lets the user pick apps for a new app timer, drawing the candidate list from the shared activity
 * view model. The base picker calls restoreState to start loading and onEntitiesSelected with the
 * result, which is logged.
 */
package app.forest.util2

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import apppicker.BaseAppPickerFragment
import app.category.UsageSummaryViewModel
import app.logging2.LogHelper
import app.screens.AppTimersAddScreen
import app.screens.ScreenId
import app.tracking.AppUpdateUseCase
import app.tracking.LogEventBuilder
import com.samsung.android.forest.R
import kotlinx.coroutines.launch
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest
import java.util.ArrayList
import java.util.HashMap

class SelectItemFragment : BaseAppPickerFragment() {
    private val viewModel by activityViewModels<UsageSummaryViewModel>()
    private val titleRes = R.string.app_timer_select_item

    override val titleId: Int
        get() = titleRes

    /** Logs the picked packages with the "add app timer: done" event. */
    override fun onEntitiesSelected(checkedKeys: ArrayList<String?>) {
        // The list's toString form, such as [a, b], becomes the event's detail text.
        AppTimersAddScreen.instance.insertDetailLog(AppTimersAddScreen.appTimersAddDoneEvent, checkedKeys.toString())
    }

    /** Shows this device's apps to pick from while the view is resumed; saved picks are restored. */
    override fun restoreState(savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts on each resume and is cancelled when the view leaves RESUMED.
            // collectLatest drops an unfinished collectMultipleSelections call when a newer state
            // arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.usageState.collectLatest { collectMultipleSelections(it, savedInstanceState) }
            }
        }
    }
}
