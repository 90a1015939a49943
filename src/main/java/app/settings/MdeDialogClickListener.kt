/*
 * Handles a dialog button press by starting a task on the category's view model. Mode 0 runs
 * checkAccount and any other mode runs clearMdeData; which button was pressed (which) is not read.
 */
package app.settings

import android.content.DialogInterface
import com.samsung.android.forest.ui.settings.MdePreferenceCategory

class MdeDialogClickListener(
    private val category: MdePreferenceCategory,
    private val mode: Int
) : DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface?,
        which: Int
    ) {
        when (mode) {
            0 -> {
                val viewModel = category.mdeStateViewModel
                viewModel.launchTask { viewModel.checkAccount() }
            }
            else -> {
                val viewModel = category.mdeStateViewModel
                viewModel.launchTask { viewModel.clearMdeData() }
            }
        }
    }
}
