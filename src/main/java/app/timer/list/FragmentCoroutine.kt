/*
 * Runs one of the fragment's coroutine jobs, chosen by event: a PIN-gated start of deletion, or
 * keeping the title on the device name.
 */
package app.timer.list

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest

internal class FragmentCoroutine(
    private val event: Int,
    private val fragment: AppTimerListFragment,
) {
    // 0: start deleting, 1: follow the device state, else: do 1 while resumed.
    suspend fun run() {
        when (event) {
            0 -> {
                fragment.viewModel.pinCheck.apply {
                    // If the check returns true, the dialog waits for the confirm activity's OK
                    // result, which ResultAndInsetsListener handles.
                    if (invoke() as Boolean) {
                        fragment.activityLauncher.launch(Intent("com.samsung.android.forest.OPEN_LINK_TO_CONFIRM"))
                    } else {
                        fragment.showDeleteDialog()
                    }
                }
            }
            1 -> {
                fragment.viewModel.deviceName.collectLatest { name -> fragment.activity?.title = name }
            }
            else -> {
                // The collection restarts on every resume and is cancelled when the fragment drops
                // below resumed.
                fragment.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    FragmentCoroutine(1, fragment).run()
                }
            }
        }
    }
}
