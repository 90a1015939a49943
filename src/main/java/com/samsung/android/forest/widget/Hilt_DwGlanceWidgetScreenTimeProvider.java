/*
 * Does the same injection as the app-timer provider for the screen-time widget provider, but
 * reaches the app component through the screen-time entry point. The final inject, guarded by
 * componentLock3 and the volatile injected6, runs once before the first intent reaches the base
 * receiver. The constructor supplies the screen-time update action to the base provider.
 */
package com.samsung.android.forest.widget;

import app.registry.ContentUtils;

import app.permission.WidgetType;

import repository.AppTimerWidgetRepository;
import repository.WidgetSettingRepository;

import entrypoint.ScreenTimeEntryPointComponent;

import android.content.Context;
import android.content.Intent;

import app.di4.AppComponent;

import codec.StreamSource;

public abstract class Hilt_DwGlanceWidgetScreenTimeProvider extends AbsDwGlanceWidgetProvider {
    public final Object componentLock3 = new Object();
    /**
     * Volatile so the fields written inside the lock are visible to any thread that reads true.
     */
    public volatile boolean injected6 = false;

    public Hilt_DwGlanceWidgetScreenTimeProvider(WidgetType widgetType) {
        super(widgetType, "com.samsung.android.forest.widget.UPDATE_DW_WIDGET_SCREEN_TIME");
    }

    @Override
    public final void inject(Context context) {
        if (!this.injected6) {
            synchronized (this.componentLock3) {
                if (!this.injected6) {
                    DwGlanceWidgetScreenTimeProvider dwGlanceWidgetScreenTimeProvider = (DwGlanceWidgetScreenTimeProvider) this;
                    // The cast to ScreenTimeEntryPointComponent and then to AppComponent throws if
                    // the context's component is of another type.
                    ScreenTimeEntryPointComponent screenTimeEntryPointComponent = (ScreenTimeEntryPointComponent) ContentUtils.getEntryPointComponent(context);
                    AppComponent appComponent = (AppComponent) screenTimeEntryPointComponent;
                    dwGlanceWidgetScreenTimeProvider.widgetUpdateUseCase = new StreamSource((WidgetSettingRepository) appComponent.widgetSettingRepositoryProvider.get());
                    dwGlanceWidgetScreenTimeProvider.widgetRefreshUseCase = new StreamSource((AppTimerWidgetRepository) appComponent.appTimerWidgetRepositoryProvider.get());
                    // The component enable and event use cases come from factory methods, not
                    // providers.
                    dwGlanceWidgetScreenTimeProvider.setComponentEnableUseCase = appComponent.createWeakRefHolder();
                    dwGlanceWidgetScreenTimeProvider.widgetEventUseCase = appComponent.createDumpWriter();
                    // Set after all four fields, so a thrown provider call leaves injection to be
                    // retried on the next broadcast.
                    this.injected6 = true;
                }
            }
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        inject(context);
        // Later calls to inject during super.onReceive see the flag already set and return at
        // once.
        super.onReceive(context, intent);
    }
}
