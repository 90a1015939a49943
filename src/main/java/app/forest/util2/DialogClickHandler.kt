/*
 * Maps a dialog button press to one action on the owning fragment, chosen by kind; the which
 * argument plays no part. Kinds 0 and 3 run suspend work in a coroutine and only afterwards finish
 * the activity or save, so those steps wait for the deletion or group removal.
 */
package app.forest.util2

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class DialogClickHandler(
    private val owner: ReplaceDialogFragment,
    private val kind: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                val fragment = owner
                fragment.lifecycleScope.launch { fragment.viewModel.deleteAppTimer(); fragment.activity?.finish() }
            }
            1 -> {
                owner.requestSave()
            }
            2 -> {
                val activity = owner.activity
                if (activity != null) {
                    activity.finish()
                }
            }
            3 -> {
                val fragment = owner
                // This is launched in the view lifecycle scope, so the work is cancelled if the
                // fragment's view is destroyed first.
                fragment.viewLifecycleOwner.lifecycleScope.launch { fragment.viewModel.removeOtherGroups(); fragment.saveTimer() }
            }
            else -> {
                owner.deleteSelectedSchedules()
            }
        }
    }
}
