/*
 * Confirms the user's PIN or parental-control passcode before returning a result or resuming an
 * app-timer flow. onCreate runs startConfirm in the lifecycle scope. startConfirm takes one route:
 * finish at once, launch a parental-control passcode screen through passcodeLauncher, show a note,
 * or launch the PIN screen through pinCheckLauncher. Results from both launchers go to
 * ParentalConfirmResultCallback. finishWithResult either sends an extend-time request to the
 * app-timer service, reopens the suspend screen or sets the activity result, and then finishes. A
 * flag in the saved state stops a recreated instance from starting the confirmation again.
 */
package com.samsung.android.forest.ui.settings.password

import android.app.AlertDialog
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.forest.account.ExcludedAppsViewModel
import app.forest.account.PinViewModel
import app.forest.queries.BaseActivity
import app.parental.ParentalConfirmResultCallback
import app.parental.ParentalControlClickListener
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import app.weeklyreport.ActivityInjector
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.type.AppTimerExtendLimitType
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.android.internal.managers.ActivityComponentManager
import androidx.appcompat.app.AlertDialog.Builder
import kotlinx.coroutines.launch

class ParentalControlConfirmActivity : BaseActivity(), GeneratedComponentManagerHolder {
    @JvmField
    var activityDelegate: SavedStateHandleHolder? = null
    @JvmField
    val TAG = "ParentalControlConfirmActivity"

    /**
     * Both view models come from the Hilt factory returned by defaultViewModelProviderFactory
     * below. In this class confirmPasswordViewModel is used only for the minor-mode check.
     */
    private val confirmPasswordViewModel: ExcludedAppsViewModel by viewModels()

    val pinViewModel: PinViewModel by viewModels()

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0

        @JvmStatic
        fun requestPasscode(activity: ParentalControlConfirmActivity, passcodeMode: Int) {
            // This intent serves only the resolve check. An equivalent one with flags and extras
            // is the one actually launched.
            val request = Intent("com.samsung.android.app.parentalcare.action.REQUEST_PASSCODE")
            if (request.resolveActivity(activity.packageManager) != null) {
                activity.passcodeLauncher.launch(
                    Intent("com.samsung.android.app.parentalcare.action.REQUEST_PASSCODE").apply {
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        putExtra("child_guid", "")
                            putExtra("passcode_mode", passcodeMode)
                    }
                )
            }
            else {
                Builder(activity).run {
                    setMessage(R.string.confirm_pin_with_pc_error_message)
                    // Not cancelable, so the note can be left only through its OK button and the
                    // listener always runs.
                    setCancelable(false)
                    setPositiveButton(
                        android.R.string.ok, ParentalControlClickListener(activity, 1))
                    show()
                }
            }
        }
    }

    /**
     * Registered as a field initializer, that is during construction, because
     * registerForActivityResult must be called before the activity reaches STARTED.
     */
    @JvmField
    val passcodeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
        ParentalConfirmResultCallback(this, 0))

    /**
     * Same registration for the PIN screen. The second callback argument, 1 here and 0 above, is
     * what tells the two launchers apart.
     */
    @JvmField
    val pinCheckLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
        ParentalConfirmResultCallback(this, 1))

    /**
     * How the confirmation starts (once, from onCreate). In minor mode the PIN is cleared and the
     * caller gets RESULT_OK at once. The link actions go to the parental-control app (its passcode
     * settings, or its passcode set-up); without a stored PIN the passcode is set up; a PIN managed
     * by parental control shows a note whose OK asks for the passcode; otherwise the PIN screen
     * confirms it.
     */
    suspend fun startConfirm() {
        // Checked before the intent action, so minor mode overrides even the link actions.
        if (confirmPasswordViewModel.minorModeUseCase.minorModeRepository.isMinorModePkgEnabled()) {
            pinViewModel.setPin2("")
            // Returns RESULT_OK together with the intent that started this activity.
            setResult(Activity.RESULT_OK, intent)
            finish()
            return
        }
        // Only these two actions are handled here. Any other action, or none, falls through to the
        // PIN checks below.
        when (intent.action) {
            "com.samsung.android.forest.OPEN_LINK_TO_SETTINGS" -> {
                // The result comes back through the same passcodeLauncher callback as the other
                // passcode requests.
                passcodeLauncher.launch(
                    Intent("com.samsung.android.app.parentalcare.action.SETTINGS_PASSCODE")
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .putExtra("child_guid", "")
                )
                return
            }
            "com.samsung.android.forest.OPEN_LINK_TO_SET_UP" -> {
                requestPasscode(this, 1)
                return
            }
        }
        // A null PIN and an empty PIN both count as no PIN. In that case the parental-control
        // passcode is set up in mode 0.
        if (pinViewModel.getPin().isNullOrEmpty()) {
            requestPasscode(this, 0)
            return
        }
        // Reached only when a PIN exists. A PIN managed by parental control is never checked on
        // the local PIN screen.
        if (pinViewModel.pinPreferences.isSpcPinSet()) {
            AlertDialog.Builder(this)
                .setMessage(R.string.confirm_pin_with_pc_general_message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, ParentalControlClickListener(this, 0))
                .show()
            return
        }
        // Last route: a PIN exists and parental control does not manage it. The outcome arrives in
        // pinCheckLauncher's callback.
        pinCheckLauncher.launch(
            Intent("com.samsung.android.forest.OPEN_CONFIRM_PIN").setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        )
    }

    /** The parental-control note's OK: dismisses it, clears the PIN, then ends (0) or asks for the passcode. */
    fun dismissConfirmDialog(dialog: android.content.DialogInterface, requestType: Int) {
        // Launched in lifecycleScope, so the action's work is tied to this activity's lifecycle.
        lifecycleScope.launch { app.parental.DismissConfirmDialogAction(dialog, this@ParentalControlConfirmActivity, requestType).run() }
    }

    fun finishWithResult(result: Int) {
        // Falls back to -1 both when there are no extras and when the key is absent. -1 is treated
        // below as "no observer".
        val observerId = intent?.extras?.getInt("android.app.usage.extra.OBSERVER_ID", -1) ?: -1
        val fromWarning =
            intent?.extras?.getBoolean("from_warning", false) ?: false
        // Falls back to EXTEND_APP_TIMER_10_MIN.minutes both when the key is absent and when there
        // are no extras.
        val extendTime =
            (intent?.extras?.getInt(
                "extend_time",
                AppTimerExtendLimitType.EXTEND_APP_TIMER_10_MIN.minutes
            )
                ?: AppTimerExtendLimitType.EXTEND_APP_TIMER_10_MIN.minutes)
        // On the warning path, only RESULT_OK starts the service. Any other result just finishes,
        // with no activity result set and no service call.
        if (fromWarning) {
            if (result == Activity.RESULT_OK) {
                val intent = Intent().let {
                    // Explicit component, named by class-name string within this app's package, so
                    // the request reaches only that service.
                    it.component = ComponentName(this, "com.samsung.android.forest.service.apptimer.AppTimerService")
                    it.action = "com.samsung.android.forest.APPTIMER_EXTEND_TIME"
                    it.putExtra("android.app.usage.extra.OBSERVER_ID", observerId)
                    // Tells the service that the PIN check has already passed for this extension.
                    it.putExtra("extend_apptimer_pin_check", true)
                    it.putExtra("extend_time", extendTime)
                }
                startService(intent)
            }
        }
        else {
            // With an observer id, the suspend screen is reopened for every result, but
            // key_last_command is forwarded only on RESULT_OK. For example, with observerId 5 and
            // RESULT_CANCELED, the screen opens without the last command.
            if (observerId != -1) {
                val packageName = intent.extras?.getString(Intent.EXTRA_PACKAGE_NAME)
                val isSuspendedCaller =
                    intent.extras?.getBoolean("app_timer_suspend_caller", false)
                val lastCommand =
                    intent.extras?.getInt("key_last_command", -1)

                Intent("com.samsung.android.forest.OPEN_APPTIMER_SUSPEND").apply {
                    putExtra(Intent.EXTRA_PACKAGE_NAME, packageName)
                    putExtra("android.app.usage.extra.OBSERVER_ID", observerId)
                    putExtra(
                        "app_timer_suspend_caller",
                        isSuspendedCaller
                    )
                    if (result == Activity.RESULT_OK) {
                        putExtra("key_last_command", lastCommand)
                    }
                }.also {
                    startActivity(it)
                }
            }
            else {
                // Plain callers get the result back along with the intent that started this
                // activity.
                setResult(result, intent)
            }
        }
        // Every path ends here, so the activity always finishes after reporting.
        finish()
    }

    @Volatile
    @JvmField
    var componentManager: ActivityComponentManager? = null
    @JvmField
    val componentLock = Any()
    @JvmField
    var injected = false

    /**
     * Double-checked locking, the same as in the other activities: the volatile field is read
     * without the lock once set.
     */
    override fun componentManager(): ActivityComponentManager {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    init {
        addOnContextAvailableListener(ActivityInjector(this, 26))
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Calls super.onCreate and attaches the delegate before anything else, because the
        // framework requires super.onCreate first.
        initBase(savedInstanceState)
        // Recreated from saved state: the confirmation was already launched
        if (savedInstanceState != null && savedInstanceState.getBoolean("is_activity_launched")) {
            finish()
            return
        }
        val coroutineScope: LifecycleCoroutineScope = this.lifecycleScope
        // startConfirm is a suspend function, so it runs in the lifecycle scope and stops when the
        // activity is destroyed.
        coroutineScope.launch { startConfirm() }
    }

    /**
     * Stands in for super.onCreate and also attaches the delegate. The delegate is set only when
     * the application implements GeneratedComponentManager and fills it only if it is empty.
     */
    fun initBase(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (application is GeneratedComponentManager<*>) {
            activityDelegate = componentManager().savedStateHandleHolder.also {
                if (it.isInvalid) {
                    it.setExtras(defaultViewModelCreationExtras)
                }

            }
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Clearing runs after super.onDestroy, matching the order in the other activities.
        activityDelegate?.clear()
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written on every save, so every bundle this activity produces carries the flag as true.
        outState.putBoolean("is_activity_launched", true)
    }
}
