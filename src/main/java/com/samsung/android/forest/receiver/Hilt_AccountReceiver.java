package com.samsung.android.forest.receiver;

import repository.MdeRegistrationRepository;

import repository.SamsungAccountRepository;

import account.SamsungAccountUseCase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.devicesync.MdeStateChecker;

import app.di4.AppComponent;

import app.forest.usecase.MdeStateUseCase;

import entrypoint.AccountReceiverEntryPoint;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

/**
 * Fills the AccountReceiver fields once per instance, on the first onReceive. Until then they are
 * unset.
 */
public abstract class Hilt_AccountReceiver extends BroadcastReceiver {
    /**
     * Volatile, so a thread that reads true also sees the fields written before it.
     */
    public volatile boolean injected = false;
    public final Object injectionLock = new Object();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!this.injected) {
            synchronized (this.injectionLock) {
                // Checked again under the lock, so two concurrent first calls inject only once.
                if (!this.injected) {
                    AccountReceiverEntryPoint entryPoint = (AccountReceiverEntryPoint) BroadcastReceiverComponentManager.generatedComponent(context);
                    // These casts fail unless this is an AccountReceiver and the entry point is an
                    // AppComponent.
                    AccountReceiver receiver = (AccountReceiver) this;
                    AppComponent component = (AppComponent) entryPoint;
                    receiver.serviceHub = component.serviceHub();
                    receiver.samsungAccountUseCase = new SamsungAccountUseCase((SamsungAccountRepository) component.samsungAccountRepositoryProvider.get());
                    // The repository provider is read separately for the checker and for the use
                    // case.
                    receiver.mdeStateChecker = new MdeStateChecker((MdeRegistrationRepository) component.mdeRegistrationRepositoryProvider.get(), 0);
                    receiver.mdeStateUseCase = new MdeStateUseCase((MdeRegistrationRepository) component.mdeRegistrationRepositoryProvider.get(), 1);
                    receiver.accountSignInUseCase = component.accountSignInUseCase();
                    receiver.accountSignOutUseCase = component.accountSignOutUseCase();
                    receiver.accountChangedUseCase = component.accountChangedUseCase();
                    // Set last, so the flag is published only after every field is assigned.
                    this.injected = true;
                }
            }
        }
    }
}
