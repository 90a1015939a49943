/*
 * Injects the warning-popup control service from the Hilt service component on its first onCreate.
 * The lazily built ServiceComponentManager yields a ServiceComponentImpl, and that component's app
 * component supplies the repository behind the notify use case. The popup controller is built
 * around the service itself, and super.onCreate runs only after both fields are set.
 */
package com.samsung.android.forest.service.apptimer;

import androidx.lifecycle.LifecycleService;

import app.di4.ServiceComponentImpl;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_WarningPopupControlService extends LifecycleService implements GeneratedComponentManagerHolder {
    public volatile ServiceComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final ServiceComponentManager componentManager() {
        // The outer check skips the lock once the manager exists; the inner check stops two racing
        // threads from each creating one.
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
            this.injected = true;
            Object warningPopupControlServiceComponent = generatedComponent();
            WarningPopupControlService warningPopupControlService = (WarningPopupControlService) this;
            ServiceComponentImpl serviceComponentImpl = (ServiceComponentImpl) warningPopupControlServiceComponent;
            // Creates a fresh topic repository on this call and hands only its delegate to the use
            // case.
            warningPopupControlService.notifyUseCase = new domain.RepositoryUseCase(serviceComponentImpl.appComponent.createTopicRepo().delegate);
            // The controller takes this service as its argument rather than anything from the
            // component.
            warningPopupControlService.popupController = new timerservice.PopupController(warningPopupControlService);
        }
        // Runs last so lifecycle observers notified by LifecycleService see both fields already
        // assigned.
        super.onCreate();
    }
}
