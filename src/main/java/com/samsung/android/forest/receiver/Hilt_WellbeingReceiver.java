/*
 * Gives a WellbeingReceiver its GetPkgSizeUseCase on the first broadcast, built around the
 * PackageStateManager taken from the application component reached through the Context. The second
 * check of the flag inside the lock keeps two concurrent broadcasts from both running the setup.
 */
package com.samsung.android.forest.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.di4.AppComponent;

import app.pkg.usecase.GetPkgSizeUseCase;

import entrypoint.WellbeingReceiverEntryPoint;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

import repository.PackageStateManager;

public abstract class Hilt_WellbeingReceiver extends BroadcastReceiver {
    /**
     * Volatile, so readers of true also see wellbeingUseCase.
     */
    public volatile boolean injected = false;
    public final Object injectionLock = new Object();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!this.injected) {
            synchronized (this.injectionLock) {
                if (!this.injected) {
                    WellbeingReceiverEntryPoint entryPoint = (WellbeingReceiverEntryPoint) BroadcastReceiverComponentManager.generatedComponent(context);
                    WellbeingReceiver receiver = (WellbeingReceiver) this;
                    AppComponent component = (AppComponent) entryPoint;
                    // A new use case object is created for each receiver instance, while the
                    // PackageStateManager comes from the component's provider.
                    receiver.wellbeingUseCase = new GetPkgSizeUseCase((PackageStateManager) component.packageStateManagerProvider.get());
                    this.injected = true;
                }
            }
        }
    }
}
