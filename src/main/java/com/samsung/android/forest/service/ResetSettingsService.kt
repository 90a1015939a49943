package com.samsung.android.forest.service

import C5.b_2
import android.content.ComponentName
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.apptimer2.CacheDispatcher
import app.apptimer2.MultiPurposeAdapter
import app.tornetix.usecase.VolumeMonitorUseCase
import app.core.AppTaskHost
import app.di4.AppComponent
import app.forest.coroutine.ComponentStateChangeHelper
import app.forest.coroutine.WidgetHelper
import app.forest.usecase.InAppSettingsWatcher
import app.forest.usecase.MdeResetUseCase
import app.logging2.LogHelper
import app.pkg.usecase.GetPkgCategoryUseCase
import app.pkg.usecase.GetPkgVersionUseCase
import app.receiver2.AppTaskHandler
import app.service.ServiceHub
import app.settings2.RepositoryWrapper
import app.usage.flow.UsageEventHolder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ResetSettingsService : Hilt_ResetSettingsService() {
    @Inject
    lateinit var componentStateHelper: ComponentStateChangeHelper

    @Inject
    lateinit var usageAdapter: MultiPurposeAdapter

    @Inject
    lateinit var handler: AppTaskHandler

    @Inject
    lateinit var widgetAdapter: MultiPurposeAdapter

    @Inject
    lateinit var volumeMonitorUseCase: VolumeMonitorUseCase

    @Inject
    lateinit var pkgCategoryUseCase: GetPkgCategoryUseCase

    @Inject
    lateinit var pkgVersionUseCase: GetPkgVersionUseCase

    @Inject
    lateinit var serviceHub: ServiceHub

    @Inject
    lateinit var setEnabledAllInternalFeaturesUseCase: RepositoryWrapper

    @Inject
    lateinit var inAppSettingsWatcher: InAppSettingsWatcher

    @Inject
    lateinit var mdeResetUseCase: MdeResetUseCase

    @Inject
    lateinit var cacheDispatcher: CacheDispatcher

    @Inject
    lateinit var serviceHubSecondary: ServiceHub

    @Inject
    lateinit var appTaskHost: AppTaskHost

    @Inject
    lateinit var usageEventHolder: UsageEventHolder

    @Inject
    lateinit var appTaskHandler: AppTaskHandler

    @Inject
    lateinit var appTaskHandler2: AppTaskHandler

    @Inject
    lateinit var ioScope: CoroutineScope

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * Order: reset, then widget-service stop, then UI refresh, then resetAll. resetAll runs
         * whatever onSettingReset returned.
         */
        private fun launchMain(serviceProxy: ResetSettingsService) =
            launchOnIo(serviceProxy) {
                val shouldUpdateUi = serviceProxy.onSettingReset(false)
                // The widget service is kept only when concentration mode is enabled and UI will
                // update. For example, enabled=true with shouldUpdateUi=false still stops it.
                if (serviceProxy.getEnabledConcentrationMode().not() || !shouldUpdateUi) {
                    stopWidgetService(serviceProxy)
                }

                if (shouldUpdateUi) {
                    WidgetHelper.updateCaringWidget(serviceProxy)
                    TorneTixFeaturesHelper.updateAll(serviceProxy)
                }

                // Runs after any UI update, even when no UI update was needed.
                serviceProxy.mdeResetUseCase.resetAll()
            }

        // Runs the block on the lifecycle scope, using the IO scope's context.
        private fun launchOnIo(
            serviceProxy: ResetSettingsService,
            block: suspend CoroutineScope.() -> Unit
        ) =
            serviceProxy.lifecycleScope.launch(serviceProxy.ioScope.coroutineContext) {
                block()
            }

        private suspend fun setInternalFeatureEnabled(
            serviceProxy: ResetSettingsService,
            enable: Boolean
        ) {
            LogHelper.debugTagged("ResetSettingsService", "setEnableInternalFeature()")
            // FEATURE_ENABLE_SERVICE passes true and FEATURE_DISABLE_SERVICE passes false.
            serviceProxy.setEnabledAllInternalFeaturesUseCase.repository.setEnabledAllInternalFeatures(enable)
        }

        private fun stopWidgetService(serviceProxy: ResetSettingsService) {
            LogHelper.debugTagged("ResetSettingsService", "stopWidgetService()")
            // The explicit component targets the widget service in this same package. stopService
            // only returns false if it is not running.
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
            // Same component-helper replacement as InitService, done before dispatching on the
            // action.
            componentStateHelper = b_2.m(this, AppComponent::class.java).getComponentStateHelper()
            when (action) {
                "com.samsung.android.forest.service.action.RESET_ALL_SETTINGS_SERVICE" -> {
                    lifecycleScope.launch { onResetAllSettings(false) }
                        .invokeOnCompletion { stopSelf(startId) }
                }
                "com.samsung.android.forest.service.action.CHILD_ACCOUNT_ADDED_SERVICE" -> {
                    // Differs from RESET_ALL_SETTINGS_SERVICE only in the flag passed to
                    // onResetAllSettings.
                    lifecycleScope.launch { onResetAllSettings(true) }
                        .invokeOnCompletion { stopSelf(startId) }
                }
                "com.samsung.android.forest.service.action.CONCENTRATION_MODE_ON_SERVICE" -> {
                    // join() keeps the outer job alive until the reset finishes. The handler runs
                    // even on failure or cancellation, so concentration mode is enabled
                    // regardless.
                    launchOnIo(this) { launchMain(this@ResetSettingsService).join() }
                        .invokeOnCompletion {
                            onEnableConcentrationMode()
                            stopSelf(startId)
                        }
                }
                "com.samsung.android.forest.service.action.FEATURE_ENABLE_SERVICE" -> {
                    launchOnIo(this) { setInternalFeatureEnabled(this@ResetSettingsService, true) }
                        .invokeOnCompletion {
                            stopSelf(startId)
                        }
                }
                "com.samsung.android.forest.service.action.FEATURE_DISABLE_SERVICE" -> {
                    launchOnIo(this) { setInternalFeatureEnabled(this@ResetSettingsService, false) }
                        .invokeOnCompletion {
                            stopSelf(startId)
                        }
                }
                "com.samsung.android.forest.service.action.USAGE_PERMISSION_OFF_SERVICE" -> {
                    launchOnIo(this) {
                        // Passes true, whereas launchMain passes false. The returned UI flag is
                        // not used here.
                        onSettingReset(true)
                    }.invokeOnCompletion {
                        stopSelf(startId)
                    }
                }
                else -> {
                    // Returns early so unknown actions skip START_REDELIVER_INTENT below.
                    return START_NOT_STICKY
                }
            }
            // The intent is redelivered if the process dies before stopSelf(startId) runs.
            return START_REDELIVER_INTENT
        }

        // Reached for a null intent or a null action.
        return START_NOT_STICKY
    }
}
