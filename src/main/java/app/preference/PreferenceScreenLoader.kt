/*
 * Builds a new preference screen holding one Bluetooth settings entry and installs it as the
 * fragment's screen. The fragment must be attached when invokeSuspend runs, as requireContext
 * throws otherwise.
 */
package app.preference

import android.content.ActivityNotFoundException
import android.content.Intent
import android.provider.Settings
import androidx.preference.Preference
import com.samsung.android.forest.R
import ui.monitor.VolumeMonitorPreferenceFragment

/**
 * Fills the volume monitor's settings list: the Bluetooth settings entry (the monitor measures
 * what plays through connected audio devices) with its tip.
 */
class PreferenceScreenLoader(
    private val fragment: VolumeMonitorPreferenceFragment,
    private val rootKey: String?,
) {
    suspend fun invokeSuspend() {
        val context = fragment.requireContext()
        val screen = fragment.preferenceManager.createPreferenceScreen(context)
        screen.addPreference(
            Preference(context).apply {
                key = KEY_BLUETOOTH
                title = context.getString(R.string.volume_monitor_bluetooth_settings)
                // Formatted with the title set on the line above, so the title must be assigned
                // first.
                summary = context.getString(R.string.volume_monitor_bluetooth_settings_tip, title)
                isIconSpaceReserved = false
                setOnPreferenceClickListener {
                    try {
                        context.startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
                    } catch (e: ActivityNotFoundException) {
                        // When no activity handles the Bluetooth settings action, returning false
                        // reports the click as unhandled instead of letting the exception escape.
                        return@setOnPreferenceClickListener false
                    }
                    true
                }
            }
        )
        // Replaces any screen the fragment showed before.
        fragment.preferenceScreen = screen
    }

    private companion object {
        const val KEY_BLUETOOTH = "volume_monitor_bluetooth_settings"
    }
}
