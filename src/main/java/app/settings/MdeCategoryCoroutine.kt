/*
 * Runs one of five numbered steps for an MdePreferenceCategory, picked by stage. Stage 0 attaches
 * the privacy-notice click listener and refreshes its state. Stage 1 feeds retryPolicyState into
 * updateState, and stage 2 wraps stage 1 so it runs only while the fragment is STARTED. Stage 3
 * refreshes the switch, and any other value reruns stage 3 on each RESUMED.
 */
package app.settings

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.preference.Preference
import com.samsung.android.forest.domain.type.InAppSettingsMenuKeyType
import com.samsung.android.forest.ui.settings.MdePreferenceCategory

class MdeCategoryCoroutine(
    private val category: MdePreferenceCategory,
    private val stage: Int
) {
    suspend fun invokeStage() {
        when (stage) {
            0 -> {
                category.preferenceManager.preferenceScreen
                    ?.findPreference<Preference>(
                        InAppSettingsMenuKeyType
                            .SETTINGS_PRIVACY_NOTICE
                            .keyName
                    )?.let {
                        it.onPreferenceClickListener =
                            MdePreferenceCategoryListener(category)
                    }
                category.updatePrivacyNoticeState()
            }
            // collect suspends for as long as the flow keeps emitting, so this branch does not
            // return while retryPolicyState is still active.
            1 -> category.mdeStateViewModel
                .retryPolicyState
                .collect { state -> category.updateState(state) }
            // repeatOnLifecycle starts the block each time the fragment reaches STARTED and
            // cancels it when it drops below. It stays suspended until the lifecycle is destroyed.
            2 -> category.fragment
                .repeatOnLifecycle(
                    Lifecycle.State.STARTED
                ) {
                    MdeCategoryCoroutine(
                        category,
                        1
                    ).invokeStage()
                }
            3 -> category.refreshMdeSwitch()
            else -> category.fragment
                .repeatOnLifecycle(
                    Lifecycle.State.RESUMED
                ) {
                    MdeCategoryCoroutine(
                        category,
                        3
                    ).invokeStage()
                }
        }
    }
}
