/*
 * Preference screen whose content is loaded by a PreferenceScreenLoader in a coroutine on the
 * fragment's lifecycleScope, so loading is cancelled only when the fragment itself, not its view,
 * is destroyed.
 */
package ui.monitor

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceFragmentCompat
import app.chart.VolumeMonitorViewModel
import app.preference.PreferenceScreenLoader
import kotlinx.coroutines.launch

class VolumeMonitorPreferenceFragment : PreferenceFragmentCompat() {

    val viewModel: VolumeMonitorViewModel by activityViewModels()

    override fun onCreatePreferences(savedInstanceState: android.os.Bundle?, rootKey: String?) {
        lifecycleScope.launch {
            PreferenceScreenLoader(this@VolumeMonitorPreferenceFragment, rootKey).invokeSuspend()
        }
    }
}
