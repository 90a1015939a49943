/*
 * Builds the widget service's update managers, restore handlers and feature checks from the Hilt
 * component during its first onCreate. componentManager lazily creates one
 * ServiceComponentManager; its component is cast to WidgetUpdateInjector and then
 * ServiceComponentImpl, whose app component supplies the repositories and factory methods.
 * Injection must finish before super.onCreate so the service's fields are ready when its lifecycle
 * starts.
 */
package com.samsung.android.forest.widget.service;

import app.widget.update.WidgetUpdateManagers;
import store.SettingRepository;
import app.widget.update.WidgetRestoreHandlers;
import app.widget.update.AppTimerWidgetSource;
import app.restore.AppTimerWidgetRestoreDataHandler;
import app.restore.WidgetSettingRestoreDataHandler;
import update.AppTimerWidgetUpdateManager;
import widget.update.WidgetUpdateInjector;
import app.widget.update.ScreenTimeWidgetUpdateManager;

import repository.AppTimerWidgetRepository;
import repository.WidgetSettingRepository;

import androidx.lifecycle.LifecycleService;

import insight.SummaryBuilder;

import app.di4.AppComponent;
import app.di4.ServiceComponentImpl;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import usageflow.UsageFlowSource;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_DwWidgetService extends LifecycleService implements GeneratedComponentManagerHolder {
    public volatile ServiceComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Guards against injecting twice if onCreate is entered again on the same instance.
     */
    public boolean injected = false;

    @Override
    public final ServiceComponentManager componentManager() {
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
    public void onCreate() {
        if (!this.injected) {
            // Raised before building anything, so a throw below is not retried on this instance.
            this.injected = true;
            DwWidgetService dwWidgetService = (DwWidgetService) this;
            // The component must implement WidgetUpdateInjector and be a ServiceComponentImpl, or
            // one of these casts throws.
            WidgetUpdateInjector dwWidgetServiceComponent = (WidgetUpdateInjector) generatedComponent();
            ServiceComponentImpl serviceComponentImpl = (ServiceComponentImpl) dwWidgetServiceComponent;
            AppComponent appComponent = serviceComponentImpl.appComponent;
            // Builds two managers that share the app context. The app-timer one takes a source
            // from the snapshot loader, a summary builder and the widget settings. The screen-time
            // one takes a usage-flow source over a time window. Each gets its own
            // SettingRepository over the setting repository and its own createLeaseLimiter call.
            dwWidgetService.updateManagers = new WidgetUpdateManagers(appComponent.appModule.context, new AppTimerWidgetUpdateManager(appComponent.appModule.context, new AppTimerWidgetSource(new SettingRepository((AppTimerWidgetRepository) appComponent.appTimerWidgetRepositoryProvider.get()), appComponent.createSnapshotLoader()), new SummaryBuilder(serviceComponentImpl.appComponent.appModule.context, appComponent.createLeaseSource()), new SettingRepository((WidgetSettingRepository) appComponent.widgetSettingRepositoryProvider.get()), appComponent.createLeaseLimiter()), new ScreenTimeWidgetUpdateManager(appComponent.appModule.context, new UsageFlowSource(appComponent.createTimeWindow(), appComponent.createLeaseSource()), new SettingRepository((WidgetSettingRepository) appComponent.widgetSettingRepositoryProvider.get()), appComponent.createLeaseLimiter()));
            // Both restore handlers come from providers, one for widget settings and one for
            // app-timer widgets.
            dwWidgetService.restoreHandlers = new WidgetRestoreHandlers((WidgetSettingRestoreDataHandler) appComponent.widgetSettingRestoreDataHandlerProvider.get(), (AppTimerWidgetRestoreDataHandler) appComponent.appTimerWidgetRestoreDataHandlerProvider.get());
            dwWidgetService.isEnabledChildFeatureUseCase = appComponent.createUsageStore();
            // Filled from createDumpWriter, the same factory the widget providers use for their
            // component checks.
            dwWidgetService.isActiveWidgetComponentUseCase = appComponent.createDumpWriter();
        }
        // Runs only after all four fields are assigned.
        super.onCreate();
    }
}
