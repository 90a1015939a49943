package app.settings

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.apptimer2.MultiPurposeAdapter
import app.ui.click.MultiClickListener
import com.samsung.android.forest.R

class ClearDataDialogFragment(private val shownBy: MultiPurposeAdapter? = null) : DialogFragment() {

    /** The storage screen's listener; a dialog the framework restores takes the restored screen's. */
    val listener get() = shownBy ?: MultiPurposeAdapter(parentFragmentManager.findFragmentById(R.id.content_frame))

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(requireContext().getText(R.string.settings_title_clear_data))
        builder.setMessage(requireContext().getText(R.string.clear_data_dlg_text))
        // Confirming hands code 3 and this fragment to MultiClickListener.
        builder.setPositiveButton(
            R.string.clear_dlg_ok, MultiClickListener(3, this)
        )
        // A null listener lets the button just close the dialog.
        builder.setNegativeButton(R.string.dlg_cancel, null)
        return builder.create()
    }
}
