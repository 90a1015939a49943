/*
 * Fills AbsDwGlanceWidgetProvider's use-case fields from the Hilt app component when the first
 * broadcast arrives, then passes the intent to the Glance template receiver. A broadcast receiver
 * has no create hook, so onReceive is the first point with a context to reach the component.
 * inject uses double-checked locking on componentLock with a volatile flag, so concurrent
 * broadcasts inject once.
 */
package com.samsung.android.forest.widget;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

import entrypoint.EntryPointComponent;

import repository.AppTimerWidgetRepository;
import repository.WidgetSettingRepository;

import android.content.Context;
import android.content.Intent;

import androidx.glance.oneui.template.GlanceTemplateAppWidgetReceiver;

import app.di4.AppComponent;

import refresh.WidgetRefreshUseCase;
import component.SetComponentEnableUseCase;
import event.WidgetEventUseCase;
import repository.PackageStateManager;

public abstract class Hilt_AbsDwGlanceWidgetProvider extends GlanceTemplateAppWidgetReceiver {
    public final Object componentLock = new Object();
    /**
     * Volatile so that a thread seeing true also sees every field assigned before it was set.
     */
    public volatile boolean injected = false;

    public void inject(Context context) {
        if (!this.injected) {
            synchronized (this.componentLock) {
                if (!this.injected) {
                    AbsDwGlanceWidgetProvider absDwGlanceWidgetProvider = (AbsDwGlanceWidgetProvider) this;
                    // The receivers' component is the app component, or the cast throws.
                    Object entryPointComponent = BroadcastReceiverComponentManager.generatedComponent(context);
                    AppComponent appComponent = (AppComponent) entryPointComponent;
                    // widgetSettingUseCase and widgetEventUseCase each get their own wrapper
                    // around the setting repository taken from the same provider.
                    absDwGlanceWidgetProvider.widgetSettingUseCase = new WidgetRefreshUseCase((WidgetSettingRepository) appComponent.widgetSettingRepositoryProvider.get());
                    absDwGlanceWidgetProvider.appTimerWidgetUseCase = new WidgetRefreshUseCase((AppTimerWidgetRepository) appComponent.appTimerWidgetRepositoryProvider.get());
                    absDwGlanceWidgetProvider.setComponentEnableUseCase = new SetComponentEnableUseCase((PackageStateManager) appComponent.packageStateManagerProvider.get());
                    absDwGlanceWidgetProvider.widgetEventUseCase = new WidgetEventUseCase((WidgetSettingRepository) appComponent.widgetSettingRepositoryProvider.get());
                    // This field comes from the app component's createDumpWriter factory method
                    // rather than from a provider.
                    absDwGlanceWidgetProvider.isActiveWidgetComponentUseCase = appComponent.createDumpWriter();
                    // Set only after every assignment, so if a provider call throws, the flag
                    // stays false and the next broadcast retries injection.
                    this.injected = true;
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        inject(context);
        // Injection comes first so the receiver's handling never sees unset use cases.
        super.onReceive(context, intent);
    }
}
