/*
 * Injects a PushMessageService on creation with a device-download dispatcher and a weekly sync
 * task, both taken from the application component reached through a lazily created, cached service
 * component manager. The injected flag keeps a repeated onCreate from rebuilding them, and
 * injection precedes LifecycleService's onCreate.
 */
package com.samsung.android.forest.service;


import repository.DeviceRepository;

import androidx.lifecycle.LifecycleService;

import device.sync.SyncDevicesUseCase;

import app.devicesync.DeviceDownloader;
import app.devicesync.SingleDeviceDownloadUseCase;

import app.di4.ServiceComponentImpl;
import app.di4.AppComponent;

import app.apptimer2.CacheDispatcher;

import app.core.AppTaskHost;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Subclasses must be PushMessageService; onCreate casts this to it and fills cacheDispatcher
 * and weeklySyncTask.
 */
public abstract class Hilt_PushMessageService extends LifecycleService implements GeneratedComponentManagerHolder {

    /**
     * Read and written with double-checked locking in componentManager so concurrent callers share
     * one manager.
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
        // Plain boolean without locking, relying on onCreate being called on the main thread.
        if (!injected) {
            injected = true;
            PushMessageService pushMessageService = (PushMessageService) this;
            AppComponent appComponent = ((ServiceComponentImpl) generatedComponent()).appComponent;
            // deviceRepositoryProvider is scoped, so every read gives the one repository.
            DeviceRepository deviceRepository = (DeviceRepository) appComponent.deviceRepositoryProvider.get();
            // The same deviceRepository local goes to both the download use case and the
            // dispatcher; the decoder and cache reader come from factory calls.
            pushMessageService.cacheDispatcher = new CacheDispatcher(new SingleDeviceDownloadUseCase(deviceRepository,
                appComponent.createDecoder(), appComponent.createCacheReader()), deviceRepository);
            pushMessageService.weeklySyncTask = appComponent.createExtractorChain();
        }
        super.onCreate();
    }
}
