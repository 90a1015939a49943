package com.samsung.android.forest.service;

import app.bridge.AppBridge;

import serviceentry.JobServiceInjector;

import repository.TorneTixFeatureRepository;
import repository.VolumeMonitorRepository;
import repository.WidgetSettingRepository;
import repository.GoalRepository;
import repository.MinorModeRepository;

import android.app.job.JobService;

import app.tornetix.usecase.SleepingUsageCollector;
import app.tornetix.usecase.VolumeRepositoryHolder3;

import app.apptimer2.MultiPurposeAdapter;

import gc.B_2;

import app.di4.ServiceComponentImpl;
import app.di4.AppComponent;

import usage.UsageDataLoader;
import usage.UsageFlowCombiner;

import app.image.loader.UsageAggregator;

import app.tornetix.usecase.VolumeRepositoryHolder2;

import app.restriction2.AppRatingEligibility;
import app.restriction2.ResourceWrapper;

import app.report.RepositoryAdapter;

import app.pkg.usecase.VisiblePkgFlowUseCase;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Extends JobService, not LifecycleService; subclasses must be WeeklySaJobService and receive over
 * twenty use cases here.
 */
public abstract class Hilt_WeeklySaJobService extends JobService implements GeneratedComponentManagerHolder {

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
        // The flag is set first, so a repeated onCreate on this instance never reassigns the use
        // cases.
        if (!injected) {
            injected = true;
            JobServiceInjector generatedComponent = (JobServiceInjector) generatedComponent();
            WeeklySaJobService weeklySaJobService = (WeeklySaJobService) this;
            AppComponent appComponent = ((ServiceComponentImpl) generatedComponent).appComponent;
            // elapsedTimer() is called again for the UsageDataLoader below; the daily and weekly
            // use cases share a result only if the component returns one instance.
            weeklySaJobService.getDailyUsageDataUseCase = appComponent.elapsedTimer();
            weeklySaJobService.getAllWeeklyUsageDataUseCase = new UsageFlowCombiner(
                new UsageDataLoader(appComponent.fileProbe(),
                    appComponent.elapsedTimer()), new UsageAggregator());
            weeklySaJobService.isVolumeSupportedUseCase = appComponent.driverState();
            // Both volume holders read the same provider through separate get() calls.
            weeklySaJobService.isVolumeOnboardingStateUseCase = new VolumeRepositoryHolder3((VolumeMonitorRepository) appComponent.volumeMonitorRepositoryProvider.get(), 1);
            weeklySaJobService.isVolumeMonitorLoudUseCase = new VolumeRepositoryHolder2((VolumeMonitorRepository) appComponent.volumeMonitorRepositoryProvider.get(), 1);
            weeklySaJobService.getAllAppTimersUseCase = appComponent.metricsStore();
            weeklySaJobService.getTodayGoalUseCase = new AppBridge((GoalRepository) appComponent.goalRepositoryProvider.get());
            weeklySaJobService.isMdeRegisteredUseCase = appComponent.csUiHandler();
            weeklySaJobService.isAppIconEnabledUseCase = appComponent.snapshotBuffer();
            weeklySaJobService.isAvailableSpcPinUseCase = new AppRatingEligibility((MinorModeRepository) appComponent.minorModeRepositoryProvider.get(), 0);
            weeklySaJobService.getPinUseCase = appComponent.provideSleepTimeoutPolicy();
            weeklySaJobService.isSleepSupportedUseCase = new MultiPurposeAdapter((TorneTixFeatureRepository) appComponent.torneTixFeatureRepositoryProvider.get());
            weeklySaJobService.managedProfileUseCase = appComponent.usageTracker();
            weeklySaJobService.guestUserUseCase = appComponent.historyRecorder();
            weeklySaJobService.secureFolderUseCase = appComponent.syncTrigger();
            // The sleep collector takes the feature repository, threshold evaluator and
            // visible-package use case in this order.
            weeklySaJobService.weeklySleepDataUseCase = new ResourceWrapper(4, new SleepingUsageCollector(
                (TorneTixFeatureRepository) appComponent.torneTixFeatureRepositoryProvider.get(),
                appComponent.usageThresholdEvaluator(),
                (VisiblePkgFlowUseCase) appComponent.visiblePkgFlowUseCaseProvider.get()));
            weeklySaJobService.weeklyGoalsUsageUseCase = appComponent.provideIncomingSwingTimeoutPolicy();
            weeklySaJobService.activeWidgetComponentUseCase = appComponent.fileReporter();
            weeklySaJobService.allWidgetSettingUseCase = new RepositoryAdapter((WidgetSettingRepository) appComponent.widgetSettingRepositoryProvider.get());
            weeklySaJobService.scope = (B_2) appComponent.applicationScopeProvider.get();
        }
        // Injection precedes super.onCreate, and onStartJob is only called after onCreate, so
        // every field is set before any job runs.
        super.onCreate();
    }
}
