/*
 * Injects appTimerUseCase into an AppTimerReceiver on the first broadcast it receives, using the
 * application component that Hilt's receiver component manager returns for the incoming context;
 * the injected flag makes later broadcasts skip this.
 */
package com.samsung.android.forest.receiver.apptimer;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.di4.AppComponent;

public abstract class Hilt_AppTimerReceiver extends BroadcastReceiver {

    public volatile boolean injected = false;
    public final Object lock = new Object();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!injected) {
            synchronized (lock) {
                // Checked again under the lock, so two first broadcasts arriving together inject
                // only once.
                if (!injected) {
                    AppComponent elyHiltComponent = (AppComponent) BroadcastReceiverComponentManager
                            .generatedComponent(context);
                    ((AppTimerReceiver) this).appTimerUseCase = elyHiltComponent.createCatalogLoader();
                    injected = true;
                }
            }
        }
    }
}
