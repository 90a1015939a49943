/*
 * Injects a PkgEventService when it is created: a context, two package-event dispatchers and an
 * installed-package updater, all drawn from the application component. That component is reached
 * through the service component manager, which componentManager builds once under a lock and
 * caches. Injection happens at most once per instance and always before LifecycleService's
 * onCreate.
 */
package com.samsung.android.forest.service;

import repository.PkgCacheRepository;
import repository.PkgCategoryRepository;

import androidx.lifecycle.LifecycleService;

import app.apptimer2.ProxyDispatcher;

import app.di4.ServiceComponentImpl;
import app.di4.AppComponent;

import app.pkg.usecase.LocalPkgRepositoryHolder;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Subclasses must be PkgEventService; onCreate casts this to it and fills context,
 * handleAppTimerPkgAddedUseCase, handleAppTimerPkgRemovedUseCase and updateInstalledPkgUseCase.
 */
public abstract class Hilt_PkgEventService extends LifecycleService implements GeneratedComponentManagerHolder {

    /**
     * Volatile so the double-checked null test in componentManager sees a fully built manager
     * without taking the lock.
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

    /**
     * Final, so PkgEventService cannot replace this hook; its fields are ready by the time
     * super.onCreate runs.
     */
    @Override
    public final void onCreate() {
        if (!injected) {
            injected = true;
            PkgEventService pkgEventService = (PkgEventService) this;
            AppComponent appComponent = ((ServiceComponentImpl) generatedComponent()).appComponent;
            // context is the one held by the component's app module, not this service.
            pkgEventService.context = appComponent.appModule.context;
            // The added and removed use cases get the same three dependencies, each fetched by its
            // own call.
            pkgEventService.handleAppTimerPkgAddedUseCase = new ProxyDispatcher(appComponent.createMetricsStore(),
                appComponent.createCatalogLoader(), (PkgCategoryRepository) appComponent.pkgCategoryRepositoryProvider.get());
            pkgEventService.handleAppTimerPkgRemovedUseCase = new ProxyDispatcher(appComponent.createMetricsStore(),
                appComponent.createCatalogLoader(), (PkgCategoryRepository) appComponent.pkgCategoryRepositoryProvider.get());
            // Wraps the package cache repository read from its provider.
            pkgEventService.updateInstalledPkgUseCase = new LocalPkgRepositoryHolder((PkgCacheRepository) appComponent.pkgCacheRepositoryProvider.get());
        }
        super.onCreate();
    }
}
