package app.forest.coroutine

import android.content.Context
import android.content.pm.PackageManager

import app.bridge.AppBridge
import app.core.IsEnabledChildFeatureUseCase
import app.forest.usecase.InAppSettingsWatcher
import app.logging2.LogHelper
import app.pkg.usecase.GetPkgIconUseCase
import app.pkg.usecase.GetPkgInfoUseCase
import app.report.ActiveWidgetComponentUseCase
import com.samsung.android.forest.R
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import usermanager.UserManagerWrapper
import timerholder.AppTimerUseCaseHolder
import repository.UserProfileInfo

/**
 * Manages Android component (receiver, service, activity) enable/disable state
 * based on feature flags and policy rules.
 *
 * Based on manifest `<meta-data>` attributes, components can specify rules
 * (parental control, China region, widget presence) to be enabled/disabled at runtime.
 */
class ComponentStateChangeHelper(
    val context: Context,
    profileInfoHolder: AppTimerUseCaseHolder,
    userManagerWrapper: UserManagerWrapper,
    appBridge: AppBridge,
    val featureProvider: InAppSettingsWatcher,
    val settingsStore: IsEnabledChildFeatureUseCase,
    val componentRegistry: GetPkgInfoUseCase,
    val componentSwitcher: GetPkgIconUseCase,
    val updateRunner: ActiveWidgetComponentUseCase,
) {

    /** Mutex to prevent concurrent component state updates */
    val mutex = Mutex()

    /**
     * keyHandlers: maps policy rule keys to PolicyCheckTask instances.
     * Populated from string resources at runtime (R.string.*).
     * The helper defines handlers for:
     * - widget, disable_in_parental, disable_in_china,
     * - disable_inactive_widget
     */
    val keyHandlers: MutableMap<String, PolicyCheckTask> = mutableMapOf()

    /** isRestrictedProfile: true if any restricted profile (managed, guest, private) is active */
    val isRestrictedProfile: Boolean

    init {
        // Computed once at construction. Profile changes made later are not seen by the widget
        // rule. Both casts throw if the held objects are not UserProfileInfo.
        isRestrictedProfile = (profileInfoHolder.delegate as UserProfileInfo).isManagedProfile() ||
            userManagerWrapper.userManagerRepository.isPrivateProfile() ||
            (appBridge.delegate as UserProfileInfo).isGuestUser()
    }

    /**
     * Evaluates whether a component should be enabled based on its policy rule string.
     *
     * The rule string is a `|`-separated list of rule keys. A component is enabled
     * only if ALL rules evaluate to true (AND logic).
     *
     * @param rule pipe-separated policy key string from `<meta-data>`
     * @return true if component should be enabled, false if disabled, null if no rule
     */
    suspend fun checkAnyRule(rule: String?): Boolean? {
        if (rule == null) {
            // If key is null, component will not be enabled or disabled
            return null
        }
        var enabled = true
        // Splits on a literal pipe, so "a|b" gives ["a", "b"]. An empty string gives [""], which
        // matches no handler.
        val rules = rule.split(Regex("\\|"))
        for (ruleKey in rules) {
            // Unknown keys are skipped rather than failing the rule. A rule made only of unknown
            // keys therefore returns true and enables the component.
            val handler = keyHandlers[ruleKey] ?: continue
            val pass = handler()
            // Evaluation stops at the first false, so later handlers and their flow reads never
            // run.
            if (!pass) {
                // If one is disabled, the component is disabled
                enabled = false
                break
            }
        }
        return enabled
    }

    /**
     * Reads component metadata and enables/disables all matching components
     * based on their meta-data rules.
     *
     * Logic:
     * 1. Get all components with `update_component_meta_name` meta-data
     * 2. For each component, parse its rule string and evaluate via checkAnyRule
     * 3. Enable/disable the component via ComponentSwitcher
     *
     * @param context the context for the meta-data name string resource
     */
    suspend fun updateComponentStates(context: Context) {
        LogHelper.infoTagged("ComponentStateChangeHelper", "start updateComponentStates")

        // The map is rebuilt on every update and keyed by resource strings. If two resources
        // resolve to the same text, the later registration overwrites the earlier one.
        keyHandlers.clear()
        keyHandlers[this.context.getString(R.string.update_component_meta_key_widget)] =
            PolicyCheckTask(0, this)
        keyHandlers[this.context.getString(R.string.update_component_meta_key_disable_in_parental)] =
            PolicyCheckTask(1, this)
        keyHandlers[this.context.getString(R.string.update_component_meta_key_disable_in_china)] =
            PolicyCheckTask(2, this)
        keyHandlers[this.context.getString(R.string.update_component_meta_key_disable_inactive_widget)] =
            PolicyCheckTask(3, this)
        // This reads from the context parameter, while the handler keys above come from
        // this.context.
        val metaKey = context.getString(R.string.update_component_meta_name)

        try {
            val pkgInfoRepo = componentRegistry.pkgInfoRepository
            val components = pkgInfoRepo.getComponentsByKey(metaKey)

            val iterator = components.iterator()
            while (iterator.hasNext()) {
                val componentInfo = iterator.next()
                val metaData = componentInfo.metaData
                val ruleString = metaData.getString(metaKey)
                val enableState = checkAnyRule(ruleString)
                // A null rule means the component's meta-data has no string under metaKey. Its
                // current enabled state is left untouched.
                if (enableState == null) {
                    // If key is null, component will not be enabled or disabled
                } else {
                    val switcherRepo = componentSwitcher.pkgInfoRepository
                    switcherRepo.setComponentEnableState(componentInfo.name, enableState)
                }
            }
        } catch (e2: PackageManager.NameNotFoundException) {
            // A lookup failure ends the whole loop. Components already switched keep their new
            // state and the rest are not processed.
            LogHelper.errorTagged("ComponentStateChangeHelper", e2.message)
        }

        LogHelper.infoTagged("ComponentStateChangeHelper", "end updateComponentStates")
    }

    /**
     * Acquires mutex, then calls updateComponentStates.
     */
    suspend fun updateAllComponents() {
        // The mutex guards the keyHandlers rebuild and the component loop. Calling
        // updateComponentStates directly bypasses it. A second caller waits while the lock is
        // held.
        mutex.withLock {
            updateComponentStates(context)
        }
    }

    /** After a settings reset: every component's state is evaluated again. */
    suspend fun onReset() = updateAllComponents()
}
