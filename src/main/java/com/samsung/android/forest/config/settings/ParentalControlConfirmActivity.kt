/*
 * Asks for a parent passcode or PIN before an action goes ahead, then reports the outcome.
 * onCreate picks one route: skip the check and return OK, open the parental-care passcode screen
 * through passcodeLauncher, show a blocking dialog, or open the local PIN screen through
 * confirmPinLauncher. The dialogs end through finishWithResult. That method extends an app timer,
 * reopens the app-timer suspend screen, or hands the result back to the caller, depending on the
 * extras. A flag saved in the instance state makes a recreated instance finish at once, so it does
 * not prompt a second time.
 */
package com.samsung.android.forest.config.settings

import account.AccountChecker
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.c0_2
import apptimer.AppTimerManager
import base.DwBaseActivity
import com.samsung.android.forest.R
import command.TimerAction
import dialog.DialogBuilder
import packages.PackageUtils
import prefs.SecurityPref
import support.ConfirmResultCallback
import util.IntentUtils

class ParentalControlConfirmActivity: DwBaseActivity() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    val TAG = "ParentalControlConfirmActivity"
    fun finishWithResult(result: Int) {
        // -1 means no observer was supplied. A missing intent, missing extras or a missing key all
        // fall back to the defaults -1 and false.
        val observerId = intent?.extras?.getInt("observer_id", -1) ?: -1
        val fromWarning = intent?.extras?.getBoolean("from_warning") ?: false

        // On the warning path only RESULT_OK does anything: it sends the ten-minute extension for
        // observerId. No result is set for the caller in this branch.
        if (fromWarning) {
            if (result == Activity.RESULT_OK) {
                AppTimerManager(applicationContext).sendCommand(
                    observerId,
                    TimerAction.EXTEND_APP_TIMER_10_MIN
                )
            }

        } else {
            // When an observer is known, the suspend screen is reopened with the package and the
            // caller flag. key_last_command is forwarded only on RESULT_OK.
            if (observerId != -1) {
                val packageName = intent.extras?.getString(Intent.EXTRA_PACKAGE_NAME)
                val isAppTimerSuspendCaller = intent.extras?.getBoolean("app_timer_suspend_caller") ?: false
                val lastCommand = intent.extras?.getInt("key_last_command", -1) ?: -1
                // From here on in this block, the local intent shadows the activity's intent. The
                // extras above were read before the shadowing.
                val intent = Intent("com.samsung.android.forest.OPEN_APPTIMER_SUSPEND")
                intent.putExtra(Intent.EXTRA_PACKAGE_NAME, packageName)
                intent.putExtra("observer_id", observerId)
                intent.putExtra("app_timer_suspend_caller", isAppTimerSuspendCaller)
                if (result == Activity.RESULT_OK) {
                    intent.putExtra("key_last_command", lastCommand)
                }
                startActivity(intent)
            } else {
                // When there is no observer and no warning, the result goes back to the caller
                // along with the original intent and its extras.
                setResult(result, intent)
            }
        }
        finish()
    }

    /**
     * Property initializers run while the activity is being constructed, which meets the Activity
     * Result rule that launchers be registered before the activity starts. The only difference
     * from confirmPinLauncher is the second callback argument: 0 here, 1 there.
     */
    val passcodeLauncher = registerForActivityResult(c0_2(2), ConfirmResultCallback(this, 0))

    fun requestPasscode(mode: Int) {
        // mode is 0 when no local passcode is stored and 1 for the set-up link. If nothing handles
        // the action, a non-cancelable dialog is shown and its OK button finishes with
        // RESULT_CANCELED.
        if (IntentUtils.hasActivityForAction(
                this,
                "com.samsung.android.app.parentalcare.action.REQUEST_PASSCODE"
            )
        ) {
            val intent = Intent("com.samsung.android.app.parentalcare.action.REQUEST_PASSCODE")
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("child_guid", "")
            intent.putExtra("passcode_mode", mode)
            passcodeLauncher.a(intent)
        } else {
            DialogBuilder(this).apply {
                setMessage(R.string.confirm_pin_with_pc_error_message)
                setCancelable(false)
                setPositiveButton(android.R.string.ok) { _, _ ->
                    finishWithResult(Activity.RESULT_CANCELED)
                }
            }.show()
        }
    }

    val confirmPinLauncher = registerForActivityResult(c0_2(2), ConfirmResultCallback(this, 1))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This flag is written only by onSaveInstanceState. It is false on a fresh launch,
        // including when savedInstanceState is null.
        val isActivityLaunched = savedInstanceState?.getBoolean("is_activity_launched") ?: false

        // A recreated instance closes itself
        if (isActivityLaunched) {
            finish()
            return
        }

        when {
            // When the passcode is skipped, the stored passcode is cleared and OK is returned at
            // once, with no prompt.
            PackageUtils.shouldSkipPasscode(this) -> {
                SecurityPref.PASSCODE.putStr(this, "")
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

            // The settings link always goes to the parental-care settings passcode screen, whether
            // or not a local passcode exists.
            intent.action == "com.samsung.android.forest.OPEN_LINK_TO_SETTINGS" -> {
                val intent = Intent("com.samsung.android.app.parentalcare.action.SETTINGS_PASSCODE")
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.putExtra("child_guid", "")
                passcodeLauncher.a(intent)
            }

            intent.action == "com.samsung.android.forest.OPEN_LINK_TO_SET_UP" -> {
                requestPasscode(1)
            }

            else -> {
                when {
                    // The order of checks matters. With no local passcode stored, the
                    // parental-care request runs. Otherwise, an active parental control blocks the
                    // action with a dialog that ends as cancelled. Only when neither applies is
                    // the local PIN confirmation launched.
                    SecurityPref.PASSCODE.getStr(this).isNullOrEmpty() -> requestPasscode(0)
                    AccountChecker.isParentalControlActive(this) -> {
                        DialogBuilder(this).apply {
                            setMessage(R.string.confirm_pin_with_pc_general_message)
                            setCancelable(false)
                            setPositiveButton(android.R.string.ok) { _, _ ->
                                finishWithResult(Activity.RESULT_CANCELED)
                            }
                        }.show()
                    }

                    else -> {
                        val intent = Intent("com.samsung.android.forest.OPEN_CONFIRM_PIN")
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        confirmPinLauncher.a(intent)
                    }
                }
            }
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Marks that a prompt was already launched, so a recreated instance finishes instead of
        // starting a second one.
        outState.putBoolean("is_activity_launched", true)
    }
}
