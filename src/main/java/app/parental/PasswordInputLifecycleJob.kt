/*
 * Runs one fragment coroutine block chosen by caseIndex. Any index other than 0 or 1 relaunches
 * the index-1 setup each time the fragment's lifecycle reaches RESUMED.
 */
package app.parental

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.samsung.android.forest.ui.settings.password.PasswordInputFragment
import kotlinx.coroutines.CoroutineScope

// Coroutine blocks of PasswordInputFragment; the default case reruns case 1 whenever the fragment is resumed.
internal class PasswordInputLifecycleJob(
    private val caseIndex: Int,
    private val fragment: PasswordInputFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (caseIndex) {
            0 -> fragment.showForgotPasswordLink()
            1 -> fragment.setupForAction()
            else -> {
                // repeatOnLifecycle suspends until the lifecycle is destroyed and cancels the
                // block whenever it drops below RESUMED. The new job gets index 1 so the repeated
                // block does not recurse back into this branch.
                fragment.lifecycle.repeatOnLifecycle(
                    Lifecycle.State.RESUMED,
                    PasswordInputLifecycleJob(1, fragment)
                )
            }
        }
    }
}
