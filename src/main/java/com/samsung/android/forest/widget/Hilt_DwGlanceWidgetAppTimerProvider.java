/*
 * Injects the app-timer widget provider's use cases from the app component on the first broadcast,
 * then passes the intent on. inject is overridden and final here, with its own lock and flag. Any
 * call to inject on this instance, including one made through the base class, runs this version.
 * The constructor fixes the update action string passed to the base provider.
 */
package com.samsung.android.forest.widget;

import app.registry.ContentUtils;

import app.permission.WidgetType;

import repository.AppTimerWidgetRepository;
import repository.WidgetSettingRepository;

import entrypoint.AppTimerEntryPointComponent;

import android.content.Context;
import android.content.Intent;

import app.di4.AppComponent;

import codec.StreamSource;

public abstract class Hilt_DwGlanceWidgetAppTimerProvider extends AbsDwGlanceWidgetProvider {
    public final Object componentLock2 = new Object();
    /**
     * Volatile flag for this level's double-checked locking; it is separate from the base class's
     * own flag.
     */
    public volatile boolean injected5 = false;

    public Hilt_DwGlanceWidgetAppTimerProvider(WidgetType widgetType) {
        super(widgetType, "com.samsung.android.forest.widget.UPDATE_DW_WIDGET_APP_TIMER");
    }

    @Override
    public final void inject(Context context) {
        if (!this.injected5) {
            synchronized (this.componentLock2) {
                if (!this.injected5) {
                    DwGlanceWidgetAppTimerProvider dwGlanceWidgetAppTimerProvider = (DwGlanceWidgetAppTimerProvider) this;
                    // The context's entry-point component is cast first to the app-timer entry
                    // point and then to AppComponent; either cast throws if the component is of
                    // another type.
                    AppTimerEntryPointComponent appTimerEntryPointComponent = (AppTimerEntryPointComponent) ContentUtils.getEntryPointComponent(context);
                    AppComponent appComponent = (AppComponent) appTimerEntryPointComponent;
                    // The setting and app-timer repositories are each wrapped in a new
                    // StreamSource.
                    dwGlanceWidgetAppTimerProvider.widgetUpdateUseCase = new StreamSource((WidgetSettingRepository) appComponent.widgetSettingRepositoryProvider.get());
                    dwGlanceWidgetAppTimerProvider.widgetRefreshUseCase = new StreamSource((AppTimerWidgetRepository) appComponent.appTimerWidgetRepositoryProvider.get());
                    dwGlanceWidgetAppTimerProvider.setComponentEnableUseCase = appComponent.createWeakRefHolder();
                    dwGlanceWidgetAppTimerProvider.widgetEventUseCase = appComponent.createDumpWriter();
                    // Raised last, so a failure partway through leaves the flag false and the next
                    // broadcast runs the block again.
                    this.injected5 = true;
                }
            }
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        inject(context);
        // A repeat call to inject further along this path returns without work once the flag is
        // set.
        super.onReceive(context, intent);
    }
}
