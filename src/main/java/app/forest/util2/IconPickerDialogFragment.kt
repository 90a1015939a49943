/*
 * Hosts IconPickerDialog in a fragment and rebuilds the dialog's grids when the configuration
 * changes, so the column counts fit the new window width. The dialog is built with the host
 * context passed to the constructor.
 */
package app.forest.util2

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.samsung.android.forest.domain.model.apptimer.IconData

class IconPickerDialogFragment(
    private val hostContext: Context,
    private val iconData: IconData,
    private val onClickPositive: (IconData) -> Unit
) : DialogFragment() {
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        (dialog as IconPickerDialog).setupRecyclerViews()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = IconPickerDialog(hostContext, iconData, onClickPositive)
}
