/*
 * Mode 0 finishes the activity when its view model reports the volume monitor off. Any other mode
 * first switches the monitor on if the intent action is one of the two listed open actions, then
 * applies the mode-0 check on every resume.
 */
package ui.monitor

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.samsung.android.forest.ui.tornetix.VolumeMonitorActivity

class VolumeMonitorLauncher(private val activity: VolumeMonitorActivity, private val mode: Int)
{
    suspend fun execute()
    {
        when (mode)
        {
            0 ->
            {
                // close the screen when the volume monitor is off
                val viewModel = activity.getViewModel()
                if (!viewModel.isVolumeMonitorOn())
                    activity.finish()
            }

            else ->
            {
                // A missing intent or action matches neither case, so the monitor is left as it
                // is.
                val action = activity.intent?.action
                when (action)
                {
                    "com.samsung.android.forest.OPEN_VOLUMEMONITOR_BY_SEARCH",
                    "com.samsung.android.forest.OPEN_VOLUMEMONITOR_ONBOARDING" ->
                    {
                        val viewModel = activity.getViewModel()
                        if (!viewModel.isVolumeMonitorOn())
                            viewModel.settings.repository.setVolumeMonitorOn(true)
                    }
                }

                // repeatOnLifecycle reruns the mode-0 check each time the activity resumes and
                // suspends until the activity is destroyed, so execute() returns only then.
                activity.repeatOnLifecycle(Lifecycle.State.RESUMED)
                {
                    VolumeMonitorLauncher(activity, 0).execute()
                }
            }
        }
    }
}
