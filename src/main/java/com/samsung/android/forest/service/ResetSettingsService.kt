/*
 * Resets the app's settings and data in response to several start actions, each running as a
 * coroutine whose completion handler stops the service for that start id. A full reset, or one
 * after a child account is added, goes through onResetAllSettings. Concentration mode and usage
 * permission off go through onSettingReset. Feature enable and disable hand off to
 * resetSettingsSteps. Companion helpers take the service as an explicit parameter and use its
 * injected use cases and scopes. Known actions return START_REDELIVER_INTENT, while a missing or
 * unknown action returns START_NOT_STICKY.
 */
package com.samsung.android.forest.service

import android.content.ComponentName
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.apptimer2.CacheDispatcher
import app.apptimer2.MultiPurposeAdapter
import app.tornetix.usecase.VolumeMonitorUseCase
import app.core.IsEnabledChildFeatureUseCase
import app.di4.AppComponent
import app.forest.coroutine.ComponentStateChangeHelper
import app.forest.coroutine.clearMdeDataJob
import app.forest.coroutine.deleteAllAppTimerJob
import app.forest.coroutine.cancelAllAlarmJob
import app.forest.coroutine.cancelNotificationJob
import app.forest.coroutine.deleteAllUsageDataJob
import app.forest.coroutine.deleteExcludeAppJob
import app.forest.coroutine.deleteShortcutJob
import app.forest.coroutine.disableChildFeatureJob
import app.forest.coroutine.resetAppDataJob
import app.forest.coroutine.resetVolumeMonitorJob
import app.forest.coroutine.updateComponentStateJob
import app.forest.coroutine.updateSettingSearchProviderJob
import app.forest.usecase.InAppSettingsWatcher
import app.forest.usecase.MdeResetUseCase
import app.logging2.LogHelper
import app.pkg.usecase.GetPkgCategoryUseCase
import app.pkg.usecase.GetPkgVersionUseCase
import app.receiver2.AppTaskHandler
import app.service.ServiceHub
import app.settings2.RepositoryWrapper
import app.usage.flow.UsageEventHolder
import android.os.SystemClock
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import repository.UserProfileInfo
import javax.inject.Inject
import util.IntentUtils
import app.reset.resetSettingsSteps
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ResetSettingsService : Hilt_ResetSettingsService() {
    @Inject
    lateinit var componentStateChangeHelper: ComponentStateChangeHelper

    @Inject
    lateinit var cancelNotificationUseCase: MultiPurposeAdapter

    @Inject
    lateinit var deleteAppTimerUseCase: AppTaskHandler

    @Inject
    lateinit var deleteGoalUseCase: MultiPurposeAdapter

    @Inject
    lateinit var resetVolumeMonitorUseCase: VolumeMonitorUseCase

    @Inject
    lateinit var isAppIconEnabledUseCase: GetPkgCategoryUseCase

    @Inject
    lateinit var setAppIconEnableUseCase: GetPkgVersionUseCase

    @Inject
    lateinit var setShortcutStateUseCase: ServiceHub

    /**
     * Used only by setInternalFeatureEnabled to switch every internal feature together.
     */
    @Inject
    lateinit var setEnabledAllInternalFeaturesUseCase: RepositoryWrapper

    /**
     * onSettingReset reads the current internal-features flag from its repository.
     */
    @Inject
    lateinit var inAppSettingsWatcher: InAppSettingsWatcher

    /**
     * Its resetData is the last step of launchMain, and it runs whatever the widget decisions
     * were.
     */
    @Inject
    lateinit var clearMdeRegisterDataUseCase: MdeResetUseCase

    @Inject
    lateinit var clearSmpPushTokenUseCase: CacheDispatcher

    @Inject
    lateinit var clearDbUseCase: ServiceHub

    @Inject
    lateinit var isEnabledChildFeatureUseCase: IsEnabledChildFeatureUseCase

    @Inject
    lateinit var deleteUsageEventUseCase: UsageEventHolder

    @Inject
    lateinit var cancelAlarmsUseCase: AppTaskHandler

    @Inject
    lateinit var setExcludedPkgUseCase: AppTaskHandler

    /**
     * Supplies the coroutine context for asyncJob and launchOnIo, and runs
     * onEnableConcentrationMode's work.
     */
    @Inject
    lateinit var ioScope: CoroutineScope

    /**
     * The only source read here for the concentration mode state.
     */
    @Inject
    lateinit var userProfileInfo: UserProfileInfo

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * Runs a reset step on the lifecycle scope, with the IO scope's context, so the caller can
         * await several steps together.
         */
        fun asyncJob(serviceProxy: ResetSettingsService, block: suspend CoroutineScope.() -> Unit): Deferred<Unit> =
            serviceProxy.lifecycleScope.async(serviceProxy.ioScope.coroutineContext) { block() }

        /**
         * Only app timers are reset, since usagePermissionOff is false. The widget service keeps
         * running only when concentration mode is on and features are on. For example, mode on and
         * features on leave it running and refresh widgets and components; mode off and features
         * on stop it but still refresh.
         */
        private fun launchMain(serviceProxy: ResetSettingsService) =
            launchOnIo(serviceProxy) {
                val shouldUpdateUi = serviceProxy.onSettingReset(false)
                if (serviceProxy.getEnabledConcentrationMode().not() || !shouldUpdateUi) {
                    stopWidgetService(serviceProxy)
                }

                if (shouldUpdateUi) {
                    serviceProxy.updateWidget()
                    serviceProxy.componentStateChangeHelper.updateAllComponents()
                }

                // Multi-device sync data is cleared in every case, after the widget handling.
                serviceProxy.clearMdeRegisterDataUseCase.resetData()
            }

        // Runs the block on the lifecycle scope, using the IO scope's context.
        private fun launchOnIo(
            serviceProxy: ResetSettingsService,
            block: suspend CoroutineScope.() -> Unit
        ) =
            serviceProxy.lifecycleScope.launch(serviceProxy.ioScope.coroutineContext) {
                block()
            }

        internal suspend fun setInternalFeatureEnabled(
            serviceProxy: ResetSettingsService,
            enable: Boolean
        ) {
            LogHelper.debugTagged("ResetSettingsService", "setEnableInternalFeature()")
            // The same flag is what onSettingReset reads back, so this decides later widget
            // refreshes.
            serviceProxy.setEnabledAllInternalFeaturesUseCase.repository.setEnabledAllInternalFeatures(enable)
        }

        internal fun stopWidgetService(serviceProxy: ResetSettingsService) {
            LogHelper.debugTagged("ResetSettingsService", "stopWidgetService()")
            // The widget service is addressed by its explicit class name in this package;
            // stopService on a service that is not running just returns false.
            val stopWidgetService = Intent().apply {
                component = ComponentName(
                    serviceProxy.packageName,
                    "com.samsung.android.forest.widget.service.DwWidgetService"
                )
            }
            serviceProxy.stopService(stopWidgetService)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        intent?.action?.let { action ->
            LogHelper.infoTagged("ResetSettingsService", "action = $action, id = $startId")
            // The injected helper is replaced before any job starts, so every path below uses this
            // instance.
            componentStateChangeHelper = EntryPointAccessors.fromApplication(this, AppComponent::class.java).createSearchIndex()
            when (action) {
                "com.samsung.android.forest.service.action.RESET_ALL_SETTINGS_SERVICE" -> {
                    // A plain reset passes false, so the child feature is switched off.
                    lifecycleScope.launch { onResetAllSettings(false) }
                        .invokeOnCompletion { stopSelf(startId) }
                }
                "com.samsung.android.forest.service.action.CHILD_ACCOUNT_ADDED_SERVICE" -> {
                    // Passing true keeps the child feature on and stops the widget service
                    // instead.
                    lifecycleScope.launch { onResetAllSettings(true) }
                        .invokeOnCompletion { stopSelf(startId) }
                }
                "com.samsung.android.forest.service.action.CONCENTRATION_MODE_ON_SERVICE" -> {
                    // The outer job waits for launchMain through join, so the completion handler
                    // runs only after that reset is done. onEnableConcentrationMode then starts
                    // its own job, which stopSelf does not wait for.
                    launchOnIo(this) { launchMain(this@ResetSettingsService).join() }
                        .invokeOnCompletion {
                            onEnableConcentrationMode()
                            stopSelf(startId)
                        }
                }
                "com.samsung.android.forest.service.action.FEATURE_ENABLE_SERVICE" -> {
                    // resetSettingsSteps is told whether the feature is being enabled (true) or
                    // disabled (false).
                    launchOnIo(this) { resetSettingsSteps(true) }
                        .invokeOnCompletion {
                            stopSelf(startId)
                        }
                }
                "com.samsung.android.forest.service.action.FEATURE_DISABLE_SERVICE" -> {
                    launchOnIo(this) { resetSettingsSteps(false) }
                        .invokeOnCompletion {
                            stopSelf(startId)
                        }
                }
                "com.samsung.android.forest.service.action.USAGE_PERMISSION_OFF_SERVICE" -> {
                    launchOnIo(this) {
                        // The returned features flag is ignored here; only the reset itself
                        // matters.
                        onSettingReset(true)
                    }.invokeOnCompletion {
                        stopSelf(startId)
                    }
                }
                else -> {
                    // An unknown action returns before any work starts and without stopSelf.
                    return START_NOT_STICKY
                }
            }
            // Every known action was launched, so the intent is redelivered if the process dies
            // before stopSelf.
            return START_REDELIVER_INTENT
        }

        return START_NOT_STICKY
    }

    /**
     * Resets every setting and the app data: component states, app timers, alarms, goals, the
     * report notification and usage data, excluded apps, multi-device sync data, volume monitor,
     * shortcuts and app icon. The child feature stays on when a child account was added, and is
     * switched off otherwise.
     */
    suspend fun onResetAllSettings(childAdded: Boolean) {
        val startTime = SystemClock.elapsedRealtime()
        LogHelper.debugTagged("ResetSettingsService", "start reset, child added = $childAdded")
        // Steps run one after another in this order; component states go first and the settings
        // search provider is updated last.
        updateComponentStateJob()
        resetAppDataJob()
        deleteExcludeAppJob()
        clearMdeDataJob()
        resetVolumeMonitorJob()
        deleteShortcutJob()
        // A child account keeps the child feature, and its widgets are stopped rather than
        // refreshed through feature state.
        if (childAdded) {
            stopWidgetService(this)
        } else {
            disableChildFeatureJob()
        }
        updateWidget()
        updateSettingSearchProviderJob()
        LogHelper.debugTagged("ResetSettingsService", "finish reset took : " + (SystemClock.elapsedRealtime() - startTime) + "ms")
    }

    /**
     * Resets the app timers; when usage access was turned off, also the alarms, the report
     * notification and the usage data. Returns whether the app's features are on, so that the
     * widgets need a refresh.
     */
    suspend fun onSettingReset(usagePermissionOff: Boolean): Boolean {
        // App timers are always deleted; the other data is cleared only when usage access was
        // turned off.
        deleteAllAppTimerJob()
        if (usagePermissionOff) {
            cancelAllAlarmJob()
            cancelNotificationJob()
            deleteAllUsageDataJob()
        }
        // first() takes the flag's current value, so the flow is not collected beyond it.
        return inAppSettingsWatcher.inAppSettingsRepository.isEnabledAllInternalFeatures().first()
    }

    /** Whether the device's concentration mode (a Knox policy) is on. */
    fun getEnabledConcentrationMode(): Boolean = userProfileInfo.isConcentrationModeWithKnox()

    /**
     * In concentration mode the app's features are switched off and the components follow.
     * Launched on the IO scope, since it runs from a completion handler.
     */
    fun onEnableConcentrationMode() {
        ioScope.launch {
            // Features are set to the opposite of the mode: with concentration mode on they are
            // switched off, and with it off they are switched back on.
            setInternalFeatureEnabled(this@ResetSettingsService, !getEnabledConcentrationMode())
            componentStateChangeHelper.updateAllComponents()
        }
    }

    /** Asks the widget service to redraw every widget. */
    fun updateWidget() {
        // setPackage limits delivery of this broadcast to receivers in this app's own package.
        val intent = Intent("com.samsung.android.forest.widget.UPDATE_DW_WIDGET_ALL").setPackage(packageName)
        IntentUtils.sendIntent(this, intent, intent)
    }
}
