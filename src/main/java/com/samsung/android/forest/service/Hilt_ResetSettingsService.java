/*
 * Injects a ResetSettingsService when it is created, drawing every field from the application
 * component reached through the service component manager. componentManager builds that manager
 * lazily under a lock and caches it; generatedComponent returns its component, cast here to
 * ServiceComponentImpl to get appComponent. Fields come either straight from component factory
 * methods or from objects built here around a provider's repository. The injected flag means a
 * second onCreate on the same instance keeps the first assignments, and all of it happens before
 * LifecycleService's onCreate.
 */
package com.samsung.android.forest.service;

import app.service.ServiceHub;

import data.repository.LocalDataSourceHolder;

import repository.UsageEventRepository;
import repository.ExcludedPkgsRepository;
import repository.GoalRepository;
import repository.SettingsRepository;
import repository.VolumeMonitorRepository;
import repository.UserProfileInfo;

import androidx.lifecycle.LifecycleService;

import app.tornetix.usecase.VolumeMonitorUseCase;

import app.apptimer2.MultiPurposeAdapter;

import kotlinx.coroutines.CoroutineScope;

import app.settings2.RepositoryWrapper;

import app.di4.ServiceComponentImpl;
import app.di4.AppComponent;

import app.usage.flow.UsageEventHolder;

import app.receiver2.AppTaskHandler;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Subclasses must be ResetSettingsService; onCreate casts this to it and fills its nineteen
 * fields from the application component.
 */
public abstract class Hilt_ResetSettingsService extends LifecycleService implements GeneratedComponentManagerHolder {

    /**
     * Volatile for the double-checked locking in componentManager, so the lock is only taken while
     * the manager is still null.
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
        // Not synchronized; this relies on onCreate running on the main thread.
        if (!injected) {
            injected = true;
            ResetSettingsService resetSettingsService = (ResetSettingsService) this;
            AppComponent appComponent = ((ServiceComponentImpl) generatedComponent()).appComponent;
            resetSettingsService.componentStateChangeHelper = appComponent.createSearchIndex();
            resetSettingsService.cancelNotificationUseCase = appComponent.createNotificationHolder();
            // This AppTaskHandler (kind 14, deletes the app timers) is not the alarm or excluded-app
            // handler below; the three are separate instances.
            resetSettingsService.deleteAppTimerUseCase = new AppTaskHandler(14, appComponent.createMetricsStore(),
                appComponent.createRecordManager());
            // MultiPurposeAdapter here wraps the goal repository; WeeklySaJobService builds the
            // same class around the feature repository instead.
            resetSettingsService.deleteGoalUseCase = new MultiPurposeAdapter((GoalRepository) appComponent.goalRepositoryProvider.get());
            resetSettingsService.resetVolumeMonitorUseCase = new VolumeMonitorUseCase((VolumeMonitorRepository) appComponent.volumeMonitorRepositoryProvider.get());
            resetSettingsService.isAppIconEnabledUseCase = appComponent.createRecordSink();
            resetSettingsService.setAppIconEnableUseCase = appComponent.createPolicyLoader();
            resetSettingsService.setShortcutStateUseCase = appComponent.createFlushWorker();
            // The literal 3 is passed straight to RepositoryWrapper together with the settings
            // repository.
            resetSettingsService.setEnabledAllInternalFeaturesUseCase = new RepositoryWrapper((SettingsRepository) appComponent.settingsRepositoryProvider.get(), 3);
            resetSettingsService.inAppSettingsWatcher = appComponent.createRateLimiter();
            resetSettingsService.clearMdeRegisterDataUseCase = appComponent.createQuotaGate();
            resetSettingsService.clearSmpPushTokenUseCase = appComponent.createIntervalTracker();
            // Wraps the local data source holder read from its provider.
            resetSettingsService.clearDbUseCase = new ServiceHub((LocalDataSourceHolder) appComponent.localDataSourceHolderProvider.get());
            resetSettingsService.isEnabledChildFeatureUseCase = appComponent.createUsageStore();
            // Wraps the usage event repository read from its provider.
            resetSettingsService.deleteUsageEventUseCase = new UsageEventHolder((UsageEventRepository) appComponent.usageEventRepositoryProvider.get());
            resetSettingsService.cancelAlarmsUseCase = appComponent.createSyncQueue();
            // This AppTaskHandler constructor takes the excluded-packages repository and a
            // createBackupTask result, the same factory InitService uses for
            // resetAppTimersUseCase.
            resetSettingsService.setExcludedPkgUseCase = new AppTaskHandler((ExcludedPkgsRepository) appComponent.excludedPkgsRepositoryProvider.get(),
                appComponent.createBackupTask());
            // Same applicationScopeProvider that InitService, PushSmpFcmService and
            // WeeklySaJobService read for their scopes.
            resetSettingsService.ioScope = (CoroutineScope) appComponent.applicationScopeProvider.get();
            resetSettingsService.userProfileInfo = (UserProfileInfo) appComponent.userProfileInfoProvider.get();
        }
        super.onCreate();
    }
}
