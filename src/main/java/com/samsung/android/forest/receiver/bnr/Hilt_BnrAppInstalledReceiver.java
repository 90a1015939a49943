/*
 * Injects bnrRepository into a BnrAppInstalledReceiver on the first broadcast, building it from
 * two restore data handlers read from the application component; double-checked locking on the
 * volatile injected flag keeps it to one injection per receiver.
 */
package com.samsung.android.forest.receiver.bnr;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

import app.restore.AppTimerRestoreDataHandler;
import app.restore.ExcludeAppsRestoreDataHandler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.apptimer2.UsageHelper;

import app.di4.AppComponent;

public abstract class Hilt_BnrAppInstalledReceiver extends BroadcastReceiver {

    public volatile boolean injected = false;
    public final Object lock = new Object();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!injected) {
            synchronized (lock) {
                if (!injected) {
                    AppComponent elyHiltComponent = (AppComponent) BroadcastReceiverComponentManager.generatedComponent(context);
                    ((BnrAppInstalledReceiver) this).bnrRepository = new UsageHelper((AppTimerRestoreDataHandler) ((AppComponent) elyHiltComponent).appTimerRestoreDataHandlerProvider.get(), (ExcludeAppsRestoreDataHandler) ((AppComponent) elyHiltComponent).excludeAppsRestoreDataHandlerProvider.get());
                    injected = true;
                }
            }
        }
    }
}
