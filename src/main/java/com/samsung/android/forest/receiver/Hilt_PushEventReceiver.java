/*
 * Equips a PushEventReceiver with its two use cases on the first broadcast, building them from
 * providers held by the application component reached through the Context. The volatile flag and
 * the second check inside the lock limit this to once per receiver instance.
 */
package com.samsung.android.forest.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.di4.AppComponent;

import entrypoint.PushEventReceiverEntryPoint;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

import push.AppUpdateUseCase;

import repository.DeviceRepository;

import repository.PushTokenManager;

import device.push.DevicePushTokenReader;

import device.push.PushTokenUpdater;

public abstract class Hilt_PushEventReceiver extends BroadcastReceiver {
    public volatile boolean injected = false;
    public final Object injectionLock = new Object();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!this.injected) {
            synchronized (this.injectionLock) {
                if (!this.injected) {
                    PushEventReceiverEntryPoint entryPoint = (PushEventReceiverEntryPoint) BroadcastReceiverComponentManager.generatedComponent(context);
                    PushEventReceiver receiver = (PushEventReceiver) this;
                    AppComponent component = (AppComponent) entryPoint;
                    // The token manager is fetched from its provider and wrapped in a new
                    // AppUpdateUseCase here, rather than arriving ready-made from the component.
                    receiver.appUpdateUseCase = new AppUpdateUseCase((PushTokenManager) component.pushTokenManagerProvider.get());
                    // The device repository provider is read twice: once for the updater and once
                    // for the token reader it wraps.
                    receiver.pushTokenUseCase = new PushTokenUpdater((DeviceRepository) component.deviceRepositoryProvider.get(), new DevicePushTokenReader((DeviceRepository) component.deviceRepositoryProvider.get()));
                    // Written after both fields, so a reader that sees true also sees them
                    // assigned; if anything above throws, the flag stays false and the next
                    // broadcast retries.
                    this.injected = true;
                }
            }
        }
    }
}
