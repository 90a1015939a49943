/*
 * Suspend helpers that act on specific screens. One restarts the insight view model's data load on
 * the IO dispatcher, and another refreshes every monitor held by the cards controller in turn. The
 * PIN handler counts non-empty confirmation attempts and shows an error each time. The sync helper
 * shows a fixed toast.
 */
package ui.monitor

import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.zenratia.MonitorCardsController
import app.home2.InsightFragment
import com.samsung.android.forest.R
import com.samsung.android.forest.ui.settings.password.PasswordInputFragment
import com.samsung.android.forest.ui.settings.testmenu.TestServerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun collectInsightState(fragment: InsightFragment) {
    val vm = fragment.viewModel.value
    // Restart any load that is still running
    vm.refreshJob?.cancel()
    // Keeping the job in refreshJob lets the next call cancel it, so only the latest load runs.
    vm.refreshJob = vm.viewModelScope.launch(Dispatchers.IO) {
        vm.loadData(false)
    }
}


suspend fun updateMonitorCards(controller: MonitorCardsController) {
    for (monitor in controller.monitors) {
        monitor.refreshData()
    }
}

suspend fun handlePinConfirm(fragment: PasswordInputFragment) {
    // Empty input is ignored and not counted; binding must still be set or the !! throws.
    if (fragment.binding!!.pinInput.text.isNotEmpty()) {
        fragment.confirmCount++

        fragment.binding!!.pinInput.text.clear()
        fragment.binding!!.subtitleText.text = fragment.getString(R.string.confirm_pin_error_message)
        fragment.binding!!.subtitleText.setTextColor(fragment.resources.getColor(R.color.dw_status_bad_color, fragment.requireContext().theme))

        // With maxPinLength 4, the fourth non-empty attempt shows the reset toast and finishes
        // with result 0.
        if (fragment.confirmCount == fragment.maxPinLength) {
            Toast.makeText(fragment.requireContext(), R.string.confirm_pin_failed_reset_message, Toast.LENGTH_SHORT).show()
            fragment.finishWithResult(0)
        }
    }
}

suspend fun showSyncCompleted(activity: TestServerActivity) {
    Toast.makeText(activity, "OK! full synchronized!", Toast.LENGTH_SHORT).show()
}
