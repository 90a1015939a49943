/*
 * Injects a PushSmpFcmService on creation with an mde state use case and the application coroutine
 * scope, taken from the application component through a lazily built service component manager.
 */
package com.samsung.android.forest.service;

import com.samsung.android.sdk.smp.SmpFcmService;

import kotlinx.coroutines.CoroutineScope;

import app.di4.ServiceComponentImpl;
import app.di4.AppComponent;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Extends the SDK's SmpFcmService rather than LifecycleService, yet follows the same lazy manager
 * and one-time onCreate injection.
 */
public abstract class Hilt_PushSmpFcmService extends SmpFcmService implements GeneratedComponentManagerHolder {

    public volatile ServiceComponentManager componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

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

    /**
     * Fields are set before super.onCreate, so the SmpFcmService setup runs with them filled.
     */
    @Override
    public final void onCreate() {
        if (!injected) {
            injected = true;
            PushSmpFcmService pushSmpFcmService = (PushSmpFcmService) this;
            AppComponent appComponent = ((ServiceComponentImpl) generatedComponent()).appComponent;
            pushSmpFcmService.mdeStateUseCase = appComponent.createBootstrapper();
            pushSmpFcmService.scope = (CoroutineScope) appComponent.applicationScopeProvider.get();
        }
        super.onCreate();
    }
}
