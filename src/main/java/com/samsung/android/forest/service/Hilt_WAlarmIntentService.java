/*
 * Gives a WAlarmIntentService its appTaskHost from the application component on creation, reached
 * through a service component manager that componentManager builds once under a lock and caches.
 */
package com.samsung.android.forest.service;


import androidx.lifecycle.LifecycleService;

import app.di4.ServiceComponentImpl;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Subclasses must be WAlarmIntentService; onCreate injects only its appTaskHost field.
 */
public abstract class Hilt_WAlarmIntentService extends LifecycleService implements GeneratedComponentManagerHolder {

    /**
     * Volatile so the unlocked null check in componentManager is sound; a second check under the
     * lock prevents two managers.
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
        // The flag is set first, so a repeated onCreate on this instance leaves appTaskHost as
        // first assigned.
        if (!injected) {
            injected = true;
            ((WAlarmIntentService) this).appTaskHost = ((ServiceComponentImpl) generatedComponent()).appComponent.createUsageStore();
        }
        // Injection comes before this call, so appTaskHost is set when LifecycleService's onCreate
        // runs.
        super.onCreate();
    }
}
