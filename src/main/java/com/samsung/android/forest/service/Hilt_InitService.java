package com.samsung.android.forest.service;

import app.topic.TopicOperationQueue;

import data.repository.WindDownRepository;

import app.cache.SystemTimeSource;

import repository.TimeTrackingRepository;
import repository.FocusModeRepository;
import repository.PackageStateManager;

import androidx.lifecycle.LifecycleService;

import gc.B_2;

import app.di4.ServiceComponentImpl;
import app.di4.AppComponent;

import app.usage.flow.UpdateUsageEventUseCase;

import app.memory.ConcurrencyGate;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

import serviceentry.MostUsedAppsView;

import app.receiver2.AppTaskHandler;

import app.apptimer2.DataHolder;

/**
 * Subclasses must be InitService; onCreate casts this to it and fills its fields from the
 * application component.
 */
public abstract class Hilt_InitService extends LifecycleService implements GeneratedComponentManagerHolder {

    public volatile ServiceComponentManager componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    @Override
    public final ServiceComponentManager componentManager() {
        // Double-checked on the volatile field so concurrent callers all receive one shared
        // instance.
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
        // Prevents a second injection if onCreate runs again on this instance; the flag is not
        // volatile because Service.onCreate runs on the main thread.
        if (!injected) {
            injected = true;
            MostUsedAppsView generatedComponent = (MostUsedAppsView) generatedComponent();
            InitService initService = (InitService) this;
            ServiceComponentImpl serviceComponentImpl = (ServiceComponentImpl) generatedComponent;
            AppComponent appComponent = serviceComponentImpl.appComponent;
            initService.taskHandler = new AppTaskHandler((TimeTrackingRepository) appComponent.timeTrackingRepositoryProvider.get(), new SystemTimeSource(),
                (UpdateUsageEventUseCase) appComponent.updateUsageEventUseCaseProvider.get());
            initService.usageStore = appComponent.listLoader();
            initService.backupTask = appComponent.bitmapWorker();
            // leaseHandler() is called twice here, once for the DataHolder and once for the queue,
            // so they share an instance only if the component returns one.
            initService.topicQueue = new TopicOperationQueue((FocusModeRepository) appComponent.focusModeRepositoryProvider.get(),
                (PackageStateManager) appComponent.packageStateManagerProvider.get(),
                new DataHolder(14, appComponent.metricsStore(), appComponent.leaseHandler()),
                appComponent.leaseHandler(),
                appComponent.notificationHolder());
            initService.concurrencyGate = new ConcurrencyGate((WindDownRepository) appComponent.windDownRepositoryProvider.get(),
                appComponent.notificationHolder());
            initService.snapshotBuilder = appComponent.provideAppForestUsageEventComponent();
            initService.coroutineScope = (B_2) appComponent.applicationScopeProvider.get();
        }
        // Injection comes first so LifecycleService observers reacting to ON_CREATE already see
        // the fields set.
        super.onCreate();
    }
}
