/*
 * Dispatches activity results and preference clicks for a PinPreferenceCategory by action code,
 * usually by starting PinPreferenceCoroutine stages in the category's lifecycleScope. For results,
 * action 0 handles create and change outcomes, 1 forwards to handleSpcPinResult, 2 turns a
 * confirmed PIN into a change-PIN launch, and any other value reads result extras. For clicks, 4
 * runs stage 4, 5 launches the confirm screen, and any other value runs stage 5.
 */
package app.settings

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.preference.Preference
import com.samsung.android.forest.ui.settings.PinPreferenceCategory
import app.logging2.LogHelper
import kotlinx.coroutines.launch

class PinPreferenceListener(
    private val category: PinPreferenceCategory,
    private val action: Int
) : ActivityResultCallback<ActivityResult>, Preference.OnPreferenceClickListener {
    override fun onActivityResult(result: ActivityResult) {
        when (action) {
            0 -> {
                val resultIntent = result.data

                // The flow is identified from the action on the returned intent. A null
                // result.data makes both checks false.
                val isCreatePinResult =
                    resultIntent?.action == "com.samsung.android.forest.OPEN_CREATE_PIN"
                val isChangePinResult =
                    resultIntent?.action == "com.samsung.android.forest.OPEN_CHANGE_PIN"

                if (isCreatePinResult || isChangePinResult) {
                    // -1 is RESULT_OK. OK from either creating or changing checks the set-PIN
                    // switch.
                    if (result.resultCode == -1) {
                        category.setPinPreference.isChecked = true
                    }
                }

                if (resultIntent?.action == "com.samsung.android.forest.OPEN_CREATE_PIN") {
                    // A cancelled creation (0 is RESULT_CANCELED) runs stage 0, which empties the
                    // PIN and unchecks the switch.
                    if (result.resultCode == 0) {
                        category.lifecycleScope.launch {
                            PinPreferenceCoroutine(
                                category,
                                0
                            ).invokeStage()
                        }
                    }
                }
                // Runs after every action-0 result, whether it succeeded, was cancelled or was
                // unrecognised, so the change-PIN preference's enabled state is re-evaluated each
                // time.
                category.lifecycleScope.launch {
                    PinPreferenceCoroutine(
                        category,
                        1
                    ).invokeStage()
                }
            }
            1 -> category.lifecycleScope
                .launch {
                    category.handleSpcPinResult(result)
                }
            2 -> {
                val resultIntent = result.data
                // A change-PIN screen opens only after a successful confirmation whose returned
                // intent carries OPEN_CONFIRM_PIN.
                if (resultIntent?.action == "com.samsung.android.forest.OPEN_CONFIRM_PIN") {
                    if (result.resultCode == -1) {
                        category.setPinLauncher.launch(
                            Intent("com.samsung.android.forest.OPEN_CHANGE_PIN")
                        )
                    }
                }
            }
            else -> {
                var resultMessage: String? = null
                // The default of 1 counts as failure. With no data, or with data missing the
                // "result_code" extra, the error branch is taken; with no data the logged message
                // is null.
                var resultCode: Int? = 1
                val resultIntent = result.data
                if (resultIntent != null) {
                    resultCode = resultIntent.getIntExtra(
                        "result_code", 1
                    )
                    resultMessage = resultIntent.getStringExtra("result_message")
                }
                // Only a result_code of 0 counts as success and triggers stage 2, which calls
                // updatePinState. For example, 0 refreshes the state, while 1 or 5 only log the
                // message.
                if (resultCode != null && resultCode.toInt() == 0) {
                    category.lifecycleScope.launch {
                        PinPreferenceCoroutine(
                            category,
                            2
                        ).invokeStage()
                    }
                } else {
                    LogHelper.errorTagged("PinPreferenceCategory", "resultMessage : $resultMessage")
                }
            }
        }
    }

    /**
     * Every branch returns true, so each click is reported as handled.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        when (action) {
            4 -> {
                category.lifecycleScope.launch {
                    PinPreferenceCoroutine(category, 4).invokeStage()
                }
            }
            5 -> {
                category.changePinLauncher.launch(
                    Intent("com.samsung.android.forest.OPEN_CONFIRM_PIN")
                )
            }
            else -> category.lifecycleScope.launch {
                PinPreferenceCoroutine(category, 5).invokeStage()
            }
        }
        return true
    }
}
