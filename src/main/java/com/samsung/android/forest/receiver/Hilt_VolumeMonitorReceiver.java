/*
 * Sets up the four use cases of a VolumeMonitorReceiver on its first broadcast from the
 * application component reached through the Context. A volatile flag checked again under the lock
 * makes this run once per receiver instance. Two fields come from component factory methods, one
 * straight from a provider, and one wraps a provider's repository in a new holder.
 */
package com.samsung.android.forest.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;


import app.di4.AppComponent;

import entrypoint.VolumeMonitorReceiverEntryPoint;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

import repository.AppNotificationManager;

import repository.VolumeMonitorRepository;

import app.tornetix.usecase.VolumeMonitorRepositoryHolder;

public abstract class Hilt_VolumeMonitorReceiver extends BroadcastReceiver {
    public volatile boolean injected = false;
    public final Object injectionLock = new Object();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!this.injected) {
            synchronized (this.injectionLock) {
                if (!this.injected) {
                    // If any lookup, cast or creation below throws, injected stays false and the
                    // next broadcast runs the whole block again, reassigning every field.
                    VolumeMonitorReceiverEntryPoint entryPoint = (VolumeMonitorReceiverEntryPoint) BroadcastReceiverComponentManager.generatedComponent(context);
                    VolumeMonitorReceiver receiver = (VolumeMonitorReceiver) this;
                    AppComponent component = (AppComponent) entryPoint;
                    receiver.isVolumeSupportedUseCase = component.createDriverState();
                    receiver.notifyNotificationUseCase = (AppNotificationManager) component.appNotificationManagerProvider.get();
                    receiver.isVolumeEarSafetyEnabledUseCase = new VolumeMonitorRepositoryHolder((VolumeMonitorRepository) component.volumeMonitorRepositoryProvider.get());
                    receiver.getCurrentTimeUseCase = component.createFileProbe();
                    this.injected = true;
                }
            }
        }
    }
}
