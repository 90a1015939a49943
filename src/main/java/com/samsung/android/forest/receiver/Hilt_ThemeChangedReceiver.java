/*
 * Marks a ThemeChangedReceiver as prepared on its first broadcast, once the component has been
 * fetched from the Context. Reading the volatile flag again inside the lock stops concurrent
 * broadcasts from repeating the work.
 */
package com.samsung.android.forest.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import entrypoint.ThemeChangedReceiverEntryPoint;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

public abstract class Hilt_ThemeChangedReceiver extends BroadcastReceiver {
    public volatile boolean injected = false;
    public final Object injectionLock = new Object();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!this.injected) {
            synchronized (this.injectionLock) {
                if (!this.injected) {
                    // Nothing to inject; the component is only looked up and type-checked.
                    ThemeChangedReceiverEntryPoint entryPoint = (ThemeChangedReceiverEntryPoint) BroadcastReceiverComponentManager.generatedComponent(context);
                    // If the lookup or the cast throws, this flag stays false and the next
                    // broadcast repeats the attempt.
                    this.injected = true;
                }
            }
        }
    }
}
