package app.setting

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ui.monitor.VolumeMonitorFragment2

/**
 * Ties the volume monitor settings screen's switch bar to the setting: it starts at the stored
 * state, a change is saved, and the settings list below is shown while the monitor is on.
 */
class SettingHeaderObserver(private val fragment: VolumeMonitorFragment2) {

    suspend fun invokeSuspend() {
        val switchBar = fragment.headerBinding?.switchBar ?: return
        val viewModel = fragment.viewModel
        val on = viewModel.isVolumeMonitorOn()
        switchBar.isChecked = on
        showSettings(on)
        switchBar.addOnSwitchChangeListener { _, checked ->
            fragment.lifecycleScope.launch {
                viewModel.settings.repository.setVolumeMonitorOn(checked)
            }
            showSettings(checked)
        }
    }

    private fun showSettings(on: Boolean) {
        val settings = fragment.settingsBinding?.root ?: return
        settings.visibility = if (on) android.view.View.VISIBLE else android.view.View.GONE
        if (on && fragment.isAdded && !fragment.parentFragmentManager.isStateSaved) {
            VolumeMonitorFragment2.addSettingsFragment(fragment)
        }
    }
}
