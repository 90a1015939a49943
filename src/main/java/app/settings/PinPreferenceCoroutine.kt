/*
 * Performs one numbered PIN step for a PinPreferenceCategory, picked by stage. Stage 0 stores an
 * empty PIN through setPin2 and unchecks the set-PIN switch. Stage 1 enables change-PIN only when
 * a PIN code exists, and stages 2 and 3 both call updatePinState. Stage 4 confirms an existing PIN
 * or starts creating one, and any other stage opens a link flow through spcPinLauncher.
 * PinPreferenceListener starts these steps in the category's lifecycleScope.
 */
package app.settings

import android.content.Intent
import app.forest.account.PinViewModel
import com.samsung.android.forest.ui.settings.password.getPinCode
import com.samsung.android.forest.ui.settings.PinPreferenceCategory

class PinPreferenceCoroutine(
    private val category: PinPreferenceCategory,
    private val stage: Int
) {
    suspend fun invokeStage() {
        when (stage) {
            0 -> {
                category.passwordViewModel
                    .setPin2(
                        ""
                    )
                // Unchecked right after the PIN is emptied, so the switch matches the stored
                // value.
                category.setPinPreference.isChecked = false
            }
            1 -> {
                // An empty code disables the preference: "" gives false, and any non-empty code
                // gives true.
                category.changePinPreference.isEnabled =
                    category.passwordViewModel
                        .getPinCode()
                        .isNotEmpty()
            }
            2, 3 -> category.updatePinState()
            4 -> {
                val passwordViewModel: PinViewModel =
                    category.passwordViewModel
                // The same emptiness test picks the flow: "" launches OPEN_CREATE_PIN through
                // setPinLauncher, while a non-empty code launches OPEN_CONFIRM_PIN through
                // confirmPinLauncher.
                if (passwordViewModel
                        .getPinCode()
                        .isNotEmpty()
                ) {
                    category.confirmPinLauncher.launch(
                        Intent(
                            "com.samsung.android.forest.OPEN_CONFIRM_PIN"
                        )
                    )
                } else {
                    category.setPinLauncher.launch(
                        Intent(
                            "com.samsung.android.forest.OPEN_CREATE_PIN"
                        )
                    )
                }
            }
            else -> {
                val passwordViewModel: PinViewModel =
                    category.passwordViewModel
                // Both branches use the same launcher and differ only in the action:
                // OPEN_LINK_TO_SETTINGS when an SPC PIN is set, otherwise OPEN_LINK_TO_SET_UP.
                if (passwordViewModel
                        .pinPreferences
                        .isSpcPinSet()
                ) {
                    category.spcPinLauncher.launch(
                        Intent(
                            "com.samsung.android.forest.OPEN_LINK_TO_SETTINGS"
                        )
                    )
                } else {
                    category.spcPinLauncher.launch(
                        Intent(
                            "com.samsung.android.forest.OPEN_LINK_TO_SET_UP"
                        )
                    )
                }
            }
        }
    }
}
