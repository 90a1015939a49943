/*
 * Injects a WeeklySaJobService on creation with use cases for daily and weekly usage, volume,
 * goals, app timers, device and profile state, sleep and widget settings, plus the application
 * coroutine scope. The application component is taken from the ServiceComponentImpl that the
 * lazily created, cached service component manager returns. Most fields come from component
 * factory calls, the rest are built here around a provider's repository. The injected flag limits
 * this to one run per instance, ahead of JobService's onCreate.
 */
package com.samsung.android.forest.service;

import app.bridge.AppBridge;


import repository.TorneTixFeatureRepository;
import repository.VolumeMonitorRepository;
import repository.WidgetSettingRepository;
import repository.GoalRepository;
import repository.MinorModeRepository;

import android.app.job.JobService;

import app.tornetix.usecase.SleepingUsageCollector;
import app.tornetix.usecase.VolumeRepositoryHolder3;

import app.apptimer2.MultiPurposeAdapter;

import kotlinx.coroutines.CoroutineScope;

import app.di4.ServiceComponentImpl;
import app.di4.AppComponent;

import app.usage.flow.DailyUsageHistory;
import app.usage.flow.DeviceState;


import app.tornetix.usecase.VolumeRepositoryHolder2;


import app.report.RepositoryAdapter;

import app.pkg.usecase.VisiblePkgFlowUseCase;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Extends the platform JobService rather than LifecycleService, but injects the same way as the
 * other services.
 */
public abstract class Hilt_WeeklySaJobService extends JobService implements GeneratedComponentManagerHolder {

    /**
     * Volatile for the double-checked locking in componentManager, so concurrent callers share one
     * manager.
     */
    public volatile ServiceComponentManager componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    @Override
    public final ServiceComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }

        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final void onCreate() {
        if (!injected) {
            // Set before injecting; the flag is plain, relying on onCreate being called on the
            // main thread.
            injected = true;
            WeeklySaJobService weeklySaJobService = (WeeklySaJobService) this;
            AppComponent appComponent = ((ServiceComponentImpl) generatedComponent()).appComponent;
            // createStateMachine() is called again for the UsageDataLoader below; the daily and
            // weekly use cases get separate usage stores.
            weeklySaJobService.getDailyUsageDataUseCase = appComponent.createStateMachine();
            // Two wrappers over one usage store: DailyUsageHistory wraps the store and DeviceState
            // wraps that history.
            weeklySaJobService.getAllWeeklyUsageDataUseCase = new DeviceState(
                new DailyUsageHistory(appComponent.createStateMachine()));
            weeklySaJobService.isVolumeSupportedUseCase = appComponent.createDriverState();
            // Both volume holders read the same scoped provider.
            weeklySaJobService.isVolumeOnboardingStateUseCase = new VolumeRepositoryHolder3((VolumeMonitorRepository) appComponent.volumeMonitorRepositoryProvider.get());
            weeklySaJobService.isVolumeMonitorLoudUseCase = new VolumeRepositoryHolder2((VolumeMonitorRepository) appComponent.volumeMonitorRepositoryProvider.get());
            weeklySaJobService.getAllAppTimersUseCase = appComponent.createMetricsStore();
            weeklySaJobService.getTodayGoalUseCase = new AppBridge((GoalRepository) appComponent.goalRepositoryProvider.get());
            weeklySaJobService.isMdeRegisteredUseCase = appComponent.createBootstrapper();
            weeklySaJobService.isAppIconEnabledUseCase = appComponent.createRecordSink();
            // The minor mode repository itself is assigned as the use case, cast from its provider
            // with no wrapper.
            weeklySaJobService.isAvailableSpcPinUseCase = (MinorModeRepository) appComponent.minorModeRepositoryProvider.get();
            weeklySaJobService.getPinUseCase = appComponent.createPageSync();
            // MultiPurposeAdapter here wraps the feature repository; ResetSettingsService builds
            // the same class around the goal repository.
            weeklySaJobService.isSleepSupportedUseCase = new MultiPurposeAdapter((TorneTixFeatureRepository) appComponent.torneTixFeatureRepositoryProvider.get());
            weeklySaJobService.isManagedProfileUseCase = appComponent.createGoalRecorder();
            weeklySaJobService.isGuestUserUseCase = appComponent.createHistoryRecorder();
            weeklySaJobService.isSecureFolderUseCase = appComponent.createSyncTrigger();
            // The sleep collector takes the feature repository, usage intervals and visible
            // packages in this order.
            weeklySaJobService.getWeeklySleepDataUseCase = (new SleepingUsageCollector(
                (TorneTixFeatureRepository) appComponent.torneTixFeatureRepositoryProvider.get(),
                appComponent.createUsageTracker(),
                (VisiblePkgFlowUseCase) appComponent.visiblePkgFlowUseCaseProvider.get()));
            weeklySaJobService.getWeeklyGoalsUsageUseCase = appComponent.createRequestQueue();
            weeklySaJobService.isActiveWidgetComponentUseCase = appComponent.createDumpWriter();
            // Wraps the widget setting repository read from its provider.
            weeklySaJobService.getAllWidgetSettingUseCase = new RepositoryAdapter((WidgetSettingRepository) appComponent.widgetSettingRepositoryProvider.get());
            // Same application scope provider that the other services read.
            weeklySaJobService.scope = (CoroutineScope) appComponent.applicationScopeProvider.get();
        }
        super.onCreate();
    }
}
