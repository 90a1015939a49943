/*
 * Wires the warning-notification service to its Hilt service component before the service starts.
 * onCreate asks componentManager for the component, which builds a single ServiceComponentManager
 * on first use. It then casts the service to WarningNotificationService and the component to
 * ServiceComponentImpl, and fills the notify use case from the app component's notification
 * manager.
 */
package com.samsung.android.forest.service.apptimer;

import repository.AppNotificationManager;

import androidx.lifecycle.LifecycleService;

import app.di4.ServiceComponentImpl;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

import domain.RepositoryUseCase;

public abstract class Hilt_WarningNotificationService extends LifecycleService implements GeneratedComponentManagerHolder {
    public volatile ServiceComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Marks that injection has been attempted for this instance; it is not volatile, since
     * onCreate is the only place that reads or writes it.
     */
    public boolean injected = false;

    @Override
    public final ServiceComponentManager componentManager() {
        // The volatile field and the second null check inside the lock make sure only one
        // ServiceComponentManager is ever created, even when several threads call this at once.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final void onCreate() {
        if (!this.injected) {
            // Raised before the casts, so a second onCreate on the same instance never injects
            // again, even if this pass throws.
            this.injected = true;
            Object warningNotificationServiceComponent = generatedComponent();
            WarningNotificationService warningNotificationService = (WarningNotificationService) this;
            ServiceComponentImpl serviceComponentImpl = (ServiceComponentImpl) warningNotificationServiceComponent;
            // Wraps whatever AppNotificationManager the provider returns in a new
            // RepositoryUseCase, built once per instance.
            warningNotificationService.notifyNotificationUseCase = new RepositoryUseCase((AppNotificationManager) serviceComponentImpl.appComponent.appNotificationManagerProvider.get());
        }
        // Called after injection so the field is set before LifecycleService dispatches its create
        // event to lifecycle observers.
        super.onCreate();
    }
}
