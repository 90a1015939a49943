/*
 * Runs work in the owner's scope for preference events: a value change turns dummy event creation
 * on or off, and the m callback refreshes the owner's walking state.
 */
package app.testmenu

import androidx.preference.Preference
import androidx.preference.m_2
import kotlinx.coroutines.launch

// Listener for the monitor test preferences
class SettingsPreferenceListener(val owner: MonitorTestPreference) :
    Preference.OnPreferenceChangeListener, m_2 {
    override fun onPreferenceChange(preference: Preference?, newValue: Any): Boolean {
        owner.scope.launch {
            owner.viewModel.dummyEventCleaner.setCreateEventEnabled(newValue as Boolean)
        }
        // Returning true accepts the new value.
        return true
    }

    override fun m(preference: Preference?) {
        owner.scope.launch {
            owner.refreshWalkingState()
        }
    }
}
