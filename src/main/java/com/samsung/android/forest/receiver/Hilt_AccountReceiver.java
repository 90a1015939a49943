/*
 * Fills the dependencies of an AccountReceiver on the first broadcast it receives, reading them
 * from the application component found through the receiving Context. A volatile flag, checked
 * again inside a lock, makes the lookup run once per receiver instance even if broadcasts arrive
 * on several threads.
 */
package com.samsung.android.forest.receiver;

import repository.MdeRegistrationRepository;

import repository.SamsungAccountRepository;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.di4.AppComponent;

import entrypoint.AccountReceiverEntryPoint;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

public abstract class Hilt_AccountReceiver extends BroadcastReceiver {
    public volatile boolean injected = false;
    public final Object injectionLock = new Object();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!this.injected) {
            synchronized (this.injectionLock) {
                if (!this.injected) {
                    AccountReceiverEntryPoint entryPoint = (AccountReceiverEntryPoint) BroadcastReceiverComponentManager.generatedComponent(context);
                    // The subclass must be an AccountReceiver and the component an AppComponent;
                    // otherwise these casts throw and injected stays false, so the next broadcast
                    // tries again.
                    AccountReceiver receiver = (AccountReceiver) this;
                    AppComponent component = (AppComponent) entryPoint;
                    receiver.accountRepository = (MdeRegistrationRepository) component.mdeRegistrationRepositoryProvider.get();
                    receiver.accountScope = component.createUsageStore();
                    receiver.accountCleanupUseCase = component.createQuotaGate();
                    receiver.accountStore = (SamsungAccountRepository) component.samsungAccountRepositoryProvider.get();
                    receiver.accountEventSource = component.createIntervalTracker();
                    receiver.accountSessionManager = component.createAlarmScheduler();
                    // Set last, so a thread that sees true also sees every field assigned above.
                    this.injected = true;
                }
            }
        }
    }
}
