/*
 * A full-screen activity shown when an app timer has run out, with buttons to add more time, close
 * the app or acknowledge. onCreate launches showSuspendScreen in the lifecycle scope. That
 * coroutine sets the layout, reads the intent, loads the timer's usage by timer id or package
 * name, and fills the views through updateSuspendUi, or finishes when no usage is found. `binding`
 * stays null until that coroutine sets it, so updatePadding returns early before then, while
 * updateSuspendUi assumes it is set. Leaving the screen after it was resumed marks the timer
 * paused and finishes; the extend-time dialog is dropped on every pause or configuration change
 * and rebuilt on demand by showTimeDialog.
 */
package com.samsung.android.forest.ui.apptimer.suspend

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.hardware.display.DisplayManager
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import app.apptimer.MidnightAlarmViewModel
import app.apptimer.dialog.ExtendTimeDialogFragment
import app.apptimer.dialog.HiltActivityBase
import app.binding.AppTimerSuspendActivityBinding
import app.cache.DeviceInfo
import app.logging2.LogHelper
import app.screens.EndOfAppUsageScreen
import app.savedstate.BackgroundTask
import app.ui.click.isCompactMultiWindow
import app.ui.click.isCoverDisplay
import app.ui.click.isLargeScreen
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.model.apptimer.AppTimerUsageModel
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.view.semAddExtensionFlags
import com.samsung.android.view.semDesktopModeEnabled
import com.samsung.android.view.semExitMultiWindowMode
import app.apptimer.dialog.SuspendDialogClickListener
import app.ui.click.ClickDispatcher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class AppTimerSuspendActivity : HiltActivityBase(0) {
    /**
     * Supplies the summary builder, PIN check, usage repository and group repository used below.
     */
    val viewModel: MidnightAlarmViewModel by viewModels()
    var binding: AppTimerSuspendActivityBinding? = null
    /**
     * Taken from the intent's key_last_command; when it equals add_more_time_button,
     * updateSuspendUi opens the time dialog straight away. -1 means no button.
     */
    var focusedButtonId = -1
    /**
     * -1 until read from the intent, then replaced by the loaded usage's observerId;
     * pauseTimerApps and the time dialog use this value.
     */
    var timerId = -1
    var timerSerial: String? = null
    var inMultiWindow = false
    var timeDialog: ExtendTimeDialogFragment? = null
    /**
     * Set only in onResume, so a pause before the first resume never marks the timer paused.
     */
    var resumed = false
    var dialogShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The usage lookup suspends, so the whole setup, the layout included, runs in a coroutine.
        lifecycleScope.launch { showSuspendScreen() }
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        EndOfAppUsageScreen.instance.insertScreenLog()
    }

    override fun onPause() {
        super.onPause()
        // Dismissed only if attached; the reference is cleared either way so showTimeDialog builds
        // a fresh fragment next time.
        timeDialog?.let { dialog ->
            if (dialog.isAdded) {
                dialog.dismiss()
            }
        }
        timeDialog = null
        if (resumed) {
            // updatePause suspends, so it runs in a coroutine; finish follows once it returns.
            lifecycleScope.launch { pauseTimerApps() }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Padding and system bars depend on orientation and window size, so both are recomputed
        // for the new configuration.
        updatePadding()
        updateSystemBars()

        timeDialog?.let { dialog ->
            if (dialog.isAdded) {
                dialog.dismiss()
            }
        }
        timeDialog = null
    }

    fun updatePadding() {
        // Before showSuspendScreen inflates the layout this returns without padding anything.
        val currentBinding = binding ?: return
        currentBinding.run {
            val isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
            // Example: a landscape phone that is neither large-screen nor foldable gets the
            // landscape top padding and 0 bottom padding; a landscape large screen keeps the
            // portrait values.
            val shouldUsePortraitPadding =
                        isPortrait || 
                        isLargeScreen(this@AppTimerSuspendActivity) || 
                        (DeviceInfo.isFoldable && !isCoverDisplay(resources.configuration))
           
            val paddingTopId = if (!shouldUsePortraitPadding) R.dimen.app_timer_suspend_padding_top_land else R.dimen.app_timer_suspend_padding_top
            val paddingTop = resources.getDimensionPixelSize(paddingTopId)
            val paddingBottom = if (!shouldUsePortraitPadding) 0 else resources.getDimensionPixelSize(R.dimen.dw_winset_floating_padding_bottom)
            
            contentMain.setPadding(0, paddingTop, 0, 0)
            floatingBarLayout.setPadding(0, 0, 0, paddingBottom)
        }
    }

    fun updateSystemBars() {
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        val config = resources.configuration
        // Compact multi-window hides the status bar, letting a swipe show it briefly, and returns;
        // every other window restores the default behaviour and shows the bar.
        if (isCompactMultiWindow(config)) {
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            controller.hide(WindowInsetsCompat.Type.statusBars())
            return
        }
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_DEFAULT
        controller.show(WindowInsetsCompat.Type.statusBars())
    }

    suspend fun updateSuspendUi(usage: AppTimerUsageModel) {
        val timer = usage.appTimer
        val name = viewModel.summaryBuilder.buildSummary(timer, DeviceSerial.MY_SERIAL.value)
        // A nonzero extended limit is treated like the external case below.
        val externalTimeLimit = usage.appTimer.extendedTimeLimitMinutes != 0
        binding!!.run {
            // When opened from a pause dialog or after time was extended, the close-app button is
            // hidden and the external description is used.
            if (inMultiWindow || externalTimeLimit) {
                terminateApp.visibility = View.GONE
            }
            descr.text = this@AppTimerSuspendActivity.resources.getString(
                if (inMultiWindow || externalTimeLimit) R.string.app_timer_suspend_activity_descr_external else R.string.app_timer_suspend_activity_descr,
                name
            )
            // The limit times 60000 is passed; e.g. 30 gives 1,800,000, and no schedule for today
            // gives 0.
            timeUsageView.setTimeUsage((usage.scheduleForToday?.timeLimit ?: 0) * 60000)
            if (focusedButtonId == R.id.add_more_time_button) {
                // The close-app button is handed to the dialog as its view.
                showTimeDialog(terminateApp)
            }
        }
    }

    /**
     * Sets the screen up: window flags, the layout, the timer from the intent (its id, or else the
     * app the system's pause dialog names), the buttons, then the timer's use today. The screen
     * closes when no timer covers the app.
     */
    suspend fun showSuspendScreen() {
        // Window flags and any exit from multi-window mode are applied before the content is set.
        setupWindowFlags(this)
        val suspendBinding = AppTimerSuspendActivityBinding.inflate(layoutInflater)
        binding = suspendBinding
        setContentView(suspendBinding.root)
        title = null
        timerId = intent.getIntExtra("android.app.usage.extra.OBSERVER_ID", -1)
        // Opened from the pause dialog of an app, not over the app itself.
        inMultiWindow = intent.getBooleanExtra("app_timer_suspend_caller", false)
        focusedButtonId = intent.getIntExtra("key_last_command", -1)
        // With a PIN set, more time needs the PIN confirmed first.
        dialogShown = viewModel.pinCheck.invoke() as Boolean
        updatePadding()
        updateSystemBars()
        suspendBinding.addMoreTimeButton.setOnClickListener(ClickDispatcher(4, this, suspendBinding.addMoreTimeButton))
        suspendBinding.okButton.setOnClickListener(SuspendDialogClickListener(this, 0))
        suspendBinding.terminateApp.setOnClickListener(SuspendDialogClickListener(this, 1))
        val packageName = intent.getStringExtra(Intent.EXTRA_PACKAGE_NAME)
        // A timer id takes precedence over a package name; each lookup takes the first value its
        // flow emits.
        val usage = when {
            timerId != -1 -> viewModel.usageRepository.getAppTimerUsage(timerId).first()
            packageName != null -> viewModel.usageRepository(packageName).first()
            else -> null
        }
        if (usage == null) {
            LogHelper.infoTagged("AppTimerSuspendActivity", "no app timer for $timerId / $packageName")
            finish()
            return
        }
        // Keeps the loaded usage's own observer id (or -1 if it has none) so the pause and the
        // dialog refer to the same timer.
        timerId = usage.observerId ?: -1
        updateSuspendUi(usage)
    }

    /**
     * Once the screen has been left, the timer's apps stay paused for the rest of the day (the
     * widgets are told) and the screen closes.
     */
    suspend fun pauseTimerApps() {
        viewModel.appTimerGroupRepository.updatePause(timerId, true)
        // Avoids a second finish when the activity is already closing.
        if (!isFinishing) {
            finish()
        }
    }

    fun showTimeDialog(view: View) {
        // Built once and reused until onPause or onConfigurationChanged clears it.
        if (timeDialog == null) {
            val extendTimeTask = BackgroundTask(6, this)
            timeDialog =
                ExtendTimeDialogFragment(this, timerId, view, extendTimeTask)
        }
        
        timeDialog?.let { dialog ->
            if (dialog.isAdded)
                dialog.dismiss()
            dialog.show(supportFragmentManager, "AppTimerDialogFragment")
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0

        fun setupWindowFlags(activity: AppTimerSuspendActivity) {
            // The flag is added to the window attributes; devices without the method only log the
            // error.
            activity.window.attributes = activity.window.attributes.apply {
                try {
                    semAddExtensionFlags(67108864)
                } catch (e: NoSuchMethodError) {
                    LogHelper.warnTagged("AppTimerSuspendActivity", "semAddExtensionFlags() Method not found : $e")
                }
            }
            // Leave multi-window mode unless some display carries flag 0x20000
            var isDeskTop = false
            val displayManager = activity.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
            // The first display with that flag stops the search.
            for (display in displayManager.displays) {
                if ((display.flags and 0x20000) != 0) {
                    isDeskTop = true
                    break
                }
            }
            if (!isDeskTop) {
                try {
                    activity.semExitMultiWindowMode()
                } catch (e: NoSuchMethodError) {
                    LogHelper.warnTagged("AppTimerSuspendActivity", "semExitMultiWindowMode not found : $e")
                }
            }
            // A second check on the configuration: unless desktop mode reads 1, multi-window is
            // exited, even when the display loop above skipped it; a missing field only logs.
            val configuration: Configuration? = activity.resources.configuration
            if (configuration != null) {
                try {
                    if (configuration.semDesktopModeEnabled != 1) activity.semExitMultiWindowMode()
                }catch (e: NoSuchFieldError) {
                    LogHelper.warnTagged("AppTimerSuspendActivity", "NoSuchFieldError : $e")
                }
            }
        }
    }
}
