/*
 * Runs one of several coroutine bodies for the settings screen, chosen by kind. Kind 5 and above
 * calls repeatOnLifecycle, and its block (SettingsUpdateCoroutine kind 2) launches kinds 1 to 4 in
 * a fresh scope each time the fragment reaches RESUMED. So view model loads, flow collectors and
 * preference setup restart on every resume and are cancelled when the fragment drops below
 * RESUMED. Kinds 1 to 3 each start work in the view model's scope and then suspend while
 * collecting a flow, kind 4 sets up preferences once per run, and kind 0 runs a check and hands
 * its result to the fragment.
 */
package app.settings

import android.content.Context
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import base.BaseActivity
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.type.InAppSettingsMenuKeyType
import common.ViewModelTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import log.Logger
import viewmodel.SettingsLoadTask

/**
 * Coroutine bodies started by [SettingsFragment]; [kind] selects which one runs.
 */
class SettingsSetupCoroutine(
    private val fragment: SettingsFragment,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val result = fragment.checkUseCaseLazy.value.check()
                fragment.onCheckResult(result)
            }
            1 -> {
                val viewModel = fragment.settingsViewModel
                // The load runs in viewModelScope rather than the calling scope, so it is not
                // cancelled along with this collector; collectLatest then suspends here and drops
                // any unfinished handling of an older state when a newer one arrives.
                viewModel.viewModelScope.launch(block = SettingsLoadTask(viewModel))
                val settingsState = fragment.settingsViewModel.settingsState
                settingsState.collectLatest(SettingsFlowCollector(fragment))
            }
            2 -> {
                val updateViewModel = fragment.updateViewModelLazy
                // Requests an update check with the flag true before collecting, so its outcome
                // arrives through updateState and is handled by SettingsUpdateCoroutine kind 0.
                updateViewModel.value.checkUpdate(true)
                val updateState = updateViewModel.value.updateState
                updateState.collectLatest(SettingsUpdateCoroutine(fragment, 0))
            }
            3 -> {
                val viewModel = fragment.settingsViewModel
                // Starts the view model task of kind 5 in viewModelScope, then collects
                // excludedPkgs, whose values are handled by SettingsUpdateCoroutine kind 1.
                viewModel.viewModelScope.launch(block = ViewModelTask(viewModel, 5))
                val excludedPkgs = fragment.settingsViewModel.excludedPkgs
                excludedPkgs.collectLatest(SettingsUpdateCoroutine(fragment, 1))
            }
            4 -> {
                val notificationPreference =
                    fragment.findPreference<Preference>(InAppSettingsMenuKeyType.SETTINGS_SHOW_NOTIFICATION_KEY.keyName)
                if (notificationPreference != null) {
                    notificationPreference.q = SettingsPreferenceListener(fragment, 5)
                }
                val showIconPreference =
                    fragment.findPreference<SwitchPreferenceCompat>(InAppSettingsMenuKeyType.SETTINGS_SHOW_ICON_KEY.keyName)
                fragment.settingsViewModel
                val context: Context? = fragment.requireContext()
                // Asks the launcher whether it runs without an apps screen
                val homeScreenOnly: Boolean
                if (context == null) {
                    homeScreenOnly = false
                } else {
                    var fromProvider = false
                    try {
                        // If the bundle is null or its home_mode holds any other value, the flag
                        // stays false; an IllegalArgumentException from the call is logged and
                        // also leaves it false.
                        val bundle = context.contentResolver.call(
                            Uri.parse("content://com.sec.android.app.launcher.settings/settings"),
                            "get_home_mode", "home_mode", null
                        )
                        fromProvider = "home_only_mode" == bundle?.getString("home_mode")
                        Logger.d("isHomeScreenOnly getFromCP: $fromProvider")
                    } catch (e: IllegalArgumentException) {
                        Logger.e("not supporting home screen only setting")
                    }
                    Logger.d("isHomeScreenOnly:$fromProvider")
                    homeScreenOnly = fromProvider
                }
                if (showIconPreference != null) {
                    // The label follows the mode: home_only_mode picks the home-screen string and
                    // any other result picks the apps-screen one.
                    showIconPreference.E(
                        if (homeScreenOnly) fragment.resources.getString(R.string.settings_show_icon_on_home_screen)
                        else fragment.resources.getString(R.string.settings_show_icon_on_apps_screen)
                    )
                }
                if (showIconPreference != null) {
                    showIconPreference.J(fragment.settingsViewModel.appIconUseCase.repository.isAppIconEnabled())
                }
                if (showIconPreference != null) {
                    showIconPreference.p = SettingsPreferenceListener(fragment, 0)
                }
                val customizationPreference =
                    fragment.findPreference<Preference>(InAppSettingsMenuKeyType.SETTINGS_CUSTOMIZATION_KEY.keyName)
                if (customizationPreference != null) {
                    val viewModel = fragment.settingsViewModel
                    // Passes true only when restricted mode is off and the given action is
                    // enabled.
                    customizationPreference.F(
                        !viewModel.isRestrictedMode()
                                && viewModel.actionUseCase.repository.isActionEnabled("com.samsung.android.rubin.CS_SETTINGS")
                    )
                }
                fragment.setupMenus()

                val contactUsPreference =
                    fragment.findPreference<Preference>(InAppSettingsMenuKeyType.SETTINGS_CONTACT_US_KEY.keyName)
                if (contactUsPreference != null) {
                    contactUsPreference.q = SettingsPreferenceListener(fragment, 1)
                }
                if (contactUsPreference != null) {
                    val packageHelper = fragment.settingsViewModel.packageUseCase.packageHelper
                    // Passes true only when the package is enabled, its version code is at least
                    // 170001000 and restricted mode is off; for example, version code 170000999
                    // yields false.
                    contactUsPreference.F(
                        packageHelper.isPackageEnabled("com.samsung.android.voc")
                                && packageHelper.getVersionCode("com.samsung.android.voc") >= 170001000
                                && !fragment.settingsViewModel.isRestrictedMode()
                    )
                }
                fragment.setupExtraMenus()

                val pendingKey = fragment.pendingKey
                fragment.handlePendingKey(pendingKey)

                // The pending key is handled once and then cleared, so a later run of this block
                // on the next resume does not handle it again.
                fragment.pendingKey = null
                fragment.listView.seslSetFadingEdgeEnabled(true)
                val listView = fragment.listView
                val resources = fragment.resources
                val bgColor = R.color.round_and_bgcolor
                val themeContext = fragment.context
                // Colours the list's fading edge with the background colour, using the context's
                // theme, or no theme when the fragment has no context.
                listView.seslSetFadingEdgeColor(resources.getColor(bgColor, themeContext?.theme))
                val activity = fragment.activity as BaseActivity?
                if (activity != null) {
                    // The list is attached only when the fragment currently has an activity.
                    activity.attachScrollView(fragment.listView)
                }
            }
            else -> {
                val lifecycle = fragment.lifecycle
                // Suspends until the lifecycle is destroyed; the block runs in a new scope on each
                // entry to RESUMED, and that scope is cancelled when the state falls below
                // RESUMED.
                lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED, SettingsUpdateCoroutine(fragment, 2))
            }
        }
    }
}
