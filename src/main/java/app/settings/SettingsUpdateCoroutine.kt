/*
 * Handles values for the settings screen, with kind choosing the handler. An update state drives a
 * badge on the about preference, and an excluded-packages model refreshes the excluded-apps
 * preference. A coroutine scope from repeatOnLifecycle starts the four setup bodies of
 * SettingsSetupCoroutine.
 */
package app.settings

import android.view.View
import android.widget.TextView
import androidx.appcompat.R
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import com.samsung.android.forest.domain.model.pkg.ExcludedPkgsModel
import com.samsung.android.forest.domain.type.InAppSettingsMenuKeyType
import com.samsung.android.forest.ui.settings.about.AboutPreference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import listener.ListClickListener
import ui.PreferenceTask
import update.UpdateAvailable
import update.UpdateState

/**
 * Reacts to values emitted for [SettingsFragment]; [kind] selects the handler.
 */
class SettingsUpdateCoroutine(
    private val fragment: SettingsFragment,
    private val kind: Int,
) : suspend (Any?) -> Unit {

    override suspend fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // Only UpdateAvailable shows the badge; a null state or any other state hides it.
                val badgeVisible = (value as UpdateState?) == UpdateAvailable
                val preference =
                    fragment.findPreference<AboutPreference>(InAppSettingsMenuKeyType.SETTINGS_ABOUT_KEY.keyName)
                if (preference != null) {
                    preference.showBadge = badgeVisible
                    var badge: TextView? = null
                    // showBadge is stored first, and the badge view is changed only when the
                    // preference has an item view; INVISIBLE keeps the badge's space in the
                    // layout.
                    val itemView = preference.itemView
                    if (itemView != null) {
                        badge = itemView.findViewById(R.id.badge)
                    }
                    if (badge != null) {
                        badge.visibility = if (preference.showBadge) View.VISIBLE else View.INVISIBLE
                    }
                }
            }
            1 -> {
                val model = value as ExcludedPkgsModel?
                if (model != null) {
                    val keyName = InAppSettingsMenuKeyType.SETTINGS_EXCLUDED_APPS_KEY.keyName
                    val preference = fragment.findPreference<Preference>(keyName)
                    val pkgNames: Iterable<String> = model.pkgNames
                    // The names are copied into a single ArrayList, and both the launched
                    // PreferenceTask and the ListClickListener share that list.
                    val list = pkgNames.toCollection(ArrayList())
                    fragment.lifecycleScope.launch(block = PreferenceTask(preference, fragment, list, 17))
                    if (preference != null) {
                        preference.q = ListClickListener(15, fragment, list)
                    }
                }
            }
            else -> {
                val scope = value as CoroutineScope
                // Kinds 1 to 4 run concurrently as children of this scope, so all four are
                // cancelled together when it is cancelled.
                scope.launch(block = SettingsSetupCoroutine(fragment, 1))
                scope.launch(block = SettingsSetupCoroutine(fragment, 2))
                scope.launch(block = SettingsSetupCoroutine(fragment, 3))
                scope.launch(block = SettingsSetupCoroutine(fragment, 4))
            }
        }
    }
}
