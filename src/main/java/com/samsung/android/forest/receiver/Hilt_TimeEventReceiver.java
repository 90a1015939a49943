/*
 * Marks a TimeEventReceiver as prepared on its first broadcast, after fetching the component from
 * the Context. The volatile flag, checked again under the lock, limits that work to once per
 * receiver instance.
 */
package com.samsung.android.forest.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import entrypoint.TimeEventReceiverEntryPoint;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

public abstract class Hilt_TimeEventReceiver extends BroadcastReceiver {
    public volatile boolean injected = false;
    public final Object injectionLock = new Object();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!this.injected) {
            synchronized (this.injectionLock) {
                if (!this.injected) {
                    // Nothing to inject; the component is only looked up and type-checked.
                    TimeEventReceiverEntryPoint entryPoint = (TimeEventReceiverEntryPoint) BroadcastReceiverComponentManager.generatedComponent(context);
                    // If the lookup or the cast throws, this flag stays false and the next
                    // broadcast repeats the attempt.
                    this.injected = true;
                }
            }
        }
    }
}
