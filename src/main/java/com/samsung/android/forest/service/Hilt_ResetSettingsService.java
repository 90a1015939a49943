package com.samsung.android.forest.service;

import app.service.ServiceHub;

import serviceentry.SubheaderViewFactory;

import data.repository.LocalDataSourceHolder;

import repository.UsageEventRepository;
import repository.ExcludedPkgsRepository;
import repository.GoalRepository;
import repository.SettingsRepository;
import repository.VolumeMonitorRepository;

import androidx.lifecycle.LifecycleService;

import app.tornetix.usecase.VolumeMonitorUseCase;

import app.apptimer2.MultiPurposeAdapter;

import gc.B_2;

import app.settings2.RepositoryWrapper;

import app.di4.ServiceComponentImpl;
import app.di4.AppComponent;

import app.usage.flow.UsageEventHolder;

import app.receiver2.AppTaskHandler;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Subclasses must be ResetSettingsService; onCreate casts this to it and fills about eighteen
 * fields from the application component.
 */
public abstract class Hilt_ResetSettingsService extends LifecycleService implements GeneratedComponentManagerHolder {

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
        // The flag is set before injecting, so a repeated onCreate on the same instance never
        // rebuilds these objects.
        if (!injected) {
            injected = true;
            SubheaderViewFactory generatedComponent = (SubheaderViewFactory) generatedComponent();
            ResetSettingsService resetSettingsService = (ResetSettingsService) this;
            AppComponent appComponent = ((ServiceComponentImpl) generatedComponent).appComponent;
            resetSettingsService.notificationHolder = appComponent.notificationHolder();
            // This AppTaskHandler uses a different constructor from excludedTaskHandler below; the
            // two are separate instances.
            resetSettingsService.taskHandler = new AppTaskHandler(14, appComponent.metricsStore(),
                appComponent.recordManager());
            resetSettingsService.adapter = new MultiPurposeAdapter((GoalRepository) appComponent.goalRepositoryProvider.get());
            resetSettingsService.volumeMonitorUseCase = new VolumeMonitorUseCase((VolumeMonitorRepository) appComponent.volumeMonitorRepositoryProvider.get());
            resetSettingsService.recordSink = appComponent.snapshotBuffer();
            resetSettingsService.policyLoader = appComponent.policyLoader();
            resetSettingsService.flushWorker = appComponent.flushWorker();
            // Each get() may return a fresh repository unless the provider is scoped, so wrappers
            // built here need not share one.
            resetSettingsService.repositoryWrapper = new RepositoryWrapper((SettingsRepository) appComponent.settingsRepositoryProvider.get(), 3);
            resetSettingsService.rateLimiter = appComponent.rateLimiter();
            resetSettingsService.quotaGate = appComponent.quotaGate();
            resetSettingsService.intervalTracker = appComponent.intervalTracker();
            resetSettingsService.serviceHub = new ServiceHub((LocalDataSourceHolder) appComponent.localDataSourceHolderProvider.get());
            resetSettingsService.usageStore = appComponent.listLoader();
            resetSettingsService.usageEventHolder = new UsageEventHolder((UsageEventRepository) appComponent.usageEventRepositoryProvider.get());
            resetSettingsService.syncQueue = appComponent.syncQueue();
            // A second AppTaskHandler, built from the excluded-packages repository and
            // bitmapWorker().
            resetSettingsService.excludedTaskHandler = new AppTaskHandler((ExcludedPkgsRepository) appComponent.excludedPkgsRepositoryProvider.get(),
                appComponent.bitmapWorker());
            resetSettingsService.scope = (B_2) appComponent.applicationScopeProvider.get();
        }
        // Runs after injection so lifecycle observers see every field already set.
        super.onCreate();
    }
}
