/*
 * Fills cancelNotificationUseCase of a WarningNotificationActionReceiver on its first broadcast,
 * from the component resolved through the broadcast's context, guarded by a volatile flag and a
 * lock so injection runs once.
 */
package com.samsung.android.forest.receiver.apptimer;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.di4.AppComponent;

public abstract class Hilt_WarningNotificationActionReceiver extends BroadcastReceiver {

    public volatile boolean injected = false;
    public final Object lock = new Object();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!injected) {
            synchronized (lock) {
                if (!injected) {
                    // The cast below throws ClassCastException unless this object is a
                    // WarningNotificationActionReceiver.
                    AppComponent elyHiltComponent = (AppComponent) BroadcastReceiverComponentManager.generatedComponent(context);
                    ((WarningNotificationActionReceiver) this).cancelNotificationUseCase = elyHiltComponent.createNotificationHolder();
                    injected = true;
                }
            }
        }
    }
}
