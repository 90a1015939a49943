/*
 * Fills the dependency fields of an InitService from the application component as the service is
 * created, before LifecycleService's own onCreate runs. componentManager builds the service
 * component manager lazily and caches it, generatedComponent goes through it, and onCreate reads
 * the application component from the resulting ServiceComponentImpl. Some fields come from
 * component factory methods, others are built here from providers. The injected flag stops a
 * second onCreate on the same instance from reassigning them.
 */
package com.samsung.android.forest.service;

import app.cache.SystemTimeSource;
import app.core.FocusModeResetUseCase;

import repository.AppTimerRepository;
import repository.TimeTrackingRepository;
import repository.FocusModeRepository;
import repository.PackageStateManager;

import androidx.lifecycle.LifecycleService;

import kotlinx.coroutines.CoroutineScope;

import app.di4.ServiceComponentImpl;
import app.di4.AppComponent;

import app.usage.flow.UpdateUsageEventUseCase;

import app.memory.ConcurrencyGate;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

import app.receiver2.AppTaskHandler;

import data.repository.WindDownRepository;

public abstract class Hilt_InitService extends LifecycleService implements GeneratedComponentManagerHolder {

    /**
     * Volatile for the double-checked locking in componentManager: one manager is created even if
     * threads race, and the lock is skipped once it exists.
     */
    public volatile ServiceComponentManager componentManager;
    public final Object lock = new Object();
    /**
     * Neither volatile nor locked; it is read and set only in onCreate, which Android calls on the
     * main thread.
     */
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

    /**
     * Final, so a subclass cannot override onCreate; all fields are set before the super.onCreate
     * call at the end.
     */
    @Override
    public final void onCreate() {
        if (!injected) {
            injected = true;
            InitService initService = (InitService) this;
            ServiceComponentImpl serviceComponentImpl = (ServiceComponentImpl) generatedComponent();
            AppComponent appComponent = serviceComponentImpl.appComponent;
            initService.componentStateHelper = appComponent.createSearchIndex();
            // A new AppTaskHandler each injection, taking the time tracking repository, a fresh
            // SystemTimeSource and the usage event updater in that order.
            initService.appTaskHandler = new AppTaskHandler((TimeTrackingRepository) appComponent.timeTrackingRepositoryProvider.get(), new SystemTimeSource(),
                (UpdateUsageEventUseCase) appComponent.updateUsageEventUseCaseProvider.get());
            initService.appTaskHost = appComponent.createUsageStore();
            initService.resetAppTimersUseCase = appComponent.createBackupTask();
            // Takes the context held by the component's app module plus the focus mode, package
            // state and app timer repositories.
            initService.topicOperationQueue = new FocusModeResetUseCase(appComponent.appModule.context,
                (FocusModeRepository) appComponent.focusModeRepositoryProvider.get(),
                (PackageStateManager) appComponent.packageStateManagerProvider.get(),
                (AppTimerRepository) appComponent.appTimerRepositoryProvider.get());
            initService.concurrencyGate = new ConcurrencyGate((WindDownRepository) appComponent.windDownRepositoryProvider.get(),
                appComponent.createNotificationHolder());
            initService.alarmResetter = appComponent.createSnapshotBuilder();
            initService.ioScope = (CoroutineScope) appComponent.applicationScopeProvider.get();
        }
        super.onCreate();
    }
}
