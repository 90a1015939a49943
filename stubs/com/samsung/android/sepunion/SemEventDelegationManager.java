/*
 * Stand-in (stubs/) for the vendor platform service com.samsung.android.sepunion.SemEventDelegationManager,
 * which android-all lacks: it sends a PendingIntent whenever a broadcast matching an IntentFilter
 * occurs, so an app need not stay registered itself. The platform service is reached through
 * Context.getSystemService("semeventdelegator"), which is null without the vendor framework; this
 * replacement, made with its constructor, does the same with receivers registered on the
 * application context (they last as long as the process).
 */
package com.samsung.android.sepunion;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

public final class SemEventDelegationManager {
    private static final String TAG = "SemEventDelegation";
    private final Context context;
    private final Map<Pair<IntentFilter, PendingIntent>, BroadcastReceiver> receivers = new HashMap<>();

    public SemEventDelegationManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Sends operation, with the matching broadcast as fill-in, each time a broadcast matches
     * filter. flags and options are passed to nothing here.
     */
    public synchronized void registerPendingIntent(IntentFilter filter, PendingIntent operation, int flags, Bundle options) {
        Pair<IntentFilter, PendingIntent> key = Pair.create(filter, operation);
        if (receivers.containsKey(key)) {
            return;
        }
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                try {
                    operation.send(c, 0, intent);
                } catch (PendingIntent.CanceledException e) {
                    Log.w(TAG, "operation canceled: " + e);
                }
            }
        };
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        receivers.put(key, receiver);
    }

    /**
     * Stops a registration; filter and operation must be the ones given to registerPendingIntent.
     */
    public synchronized void unregisterPendingIntent(IntentFilter filter, PendingIntent operation) {
        BroadcastReceiver receiver = receivers.remove(Pair.create(filter, operation));
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }
}
