/*
 * Startup checks for a DefaultActivity, each a suspend method that reads the activity's lazily
 * created view models. They cover a data-connection consent dialog, redirecting to or watching a
 * minor-mode setting, prompting for usage-stats access, and enabling internal features. Dialog
 * state is shared through activity.dialog, which the consent flow replaces.
 */
package app.home2

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.forest.queries.PermissionRequestDialog
import app.home.HomeViewModel
import app.screens.ScreenId
import app.ui.click.setAnchorWithLayoutListener
import app.util3.AppUtils
import com.samsung.android.forest.ui.home.DefaultActivity
import insight.InsightSourcesViewModel
import insight.UsageViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DefaultActivityRoutine(activity: DefaultActivity) {
    private val activity: DefaultActivity

    init {
        this.activity = activity
    }

    /**
     * Any earlier dialog is dismissed and cleared first, so activity.dialog tracks at most the
     * dialog shown here. The consent check runs on the view model's dispatcher.
     */
    suspend fun showDataConnectionConsent() {
        val viewModel: HomeViewModel = activity.homeViewModel.value

        val currentDialog: Dialog? = activity.dialog
        if (currentDialog != null) {
            currentDialog.dismiss()
            activity.dialog = null
        }

        // When needsDataConnectionConsent returns false, nothing is shown, but the old dialog has already been
        // closed.
        val needsConsent: Boolean = withContext(viewModel.dispatcher) { viewModel.needsDataConnectionConsent() }
        if (!needsConsent) return

        val dialogBuilder: AlertDialog.Builder = AlertDialog.Builder(
            activity
        )

        val dialogPair: Pair<AlertDialog, Boolean> = AppUtils.showBackgroundPermissionDialog(
            dialogBuilder
        )
        activity.dialog = dialogPair.first

        // Launched in viewModelScope rather than the caller's scope, so allowDataConnection is not
        // cancelled with the caller's coroutine.
        if (dialogPair.second) {
            viewModel.viewModelScope.launch(viewModel.dispatcher) {
                viewModel.allowDataConnection()
            }
        }
    }

    /**
     * Runs the consent flow while the activity is at least CREATED and cancels it when destroyed;
     * the call suspends until then.
     */
    suspend fun showDataConnectionConsentWhileCreated() {
        activity.repeatOnLifecycle(Lifecycle.State.CREATED) { showDataConnectionConsent() }
    }

    /**
     * The child feature is set to false on every call. If minor mode is enabled, its dashboard is
     * started and this activity finishes. Otherwise, if it is only installed, an observer watches
     * the setting and its descendants. If neither holds, nothing more happens.
     */
    suspend fun checkMinorMode() {
        val settings: HomeViewModel = activity.homeViewModel.value
        settings.isEnabledChildFeatureUseCase.updateChildFeature(false)
        if (settings.restrictionRepository.isMinorModeEnabled()) { //minor mode enabled
            //send intent to minormode dashboard
            val intent: Intent =
                Intent("com.samsung.android.minormode.action.LAUNCH_DASHBOARD")
            // Setting the package makes the intent explicit to that one app.
            intent.setPackage("com.samsung.android.minormode")
            activity.startActivity(intent)
            activity.finish()
        } else if (settings.restrictionRepository.isMinorModeInstalled()) {
            //register for minor mode setting change
            val settingUri: Uri =
                Settings.Secure.getUriFor("minors_mode_enabled")
            activity.getContentResolver()
                .registerContentObserver(settingUri, true, activity.settingsObserver)
        }
    }

    suspend fun checkUsagePermission() {
        val viewModel: UsageViewModel = activity.usageViewModel.value
        // A false result from fetchOnce is the only case that shows the permission request dialog,
        // anchored to the activity's content layout.
        val initialized: Boolean = viewModel.fetchOnce()
        if (!initialized) {
            val parent: FrameLayout = activity.getContentLayout()
            val id: ScreenId = ScreenId.SCREEN_WELLBEING_HOME
            val dialog: PermissionRequestDialog = PermissionRequestDialog(
                activity,
                "android.permission.PACKAGE_USAGE_STATS",
                "002",
                false
            )
            setAnchorWithLayoutListener(dialog, parent, 6)
            dialog.show()
        }
    }

    /**
     * Internal features are enabled after the fetch, whatever fetchOnce returns.
     */
    suspend fun observeUsageSettings() {
        activity.usageViewModel.value.fetchOnce()
        val viewModel: UsageViewModel = activity.usageViewModel.value
        viewModel.settings.setEnabledAllInternalFeatures(true)
    }
}
