/*
 * Reacts to broadcasts by switching the turn-now setting off when the current user moves to the
 * background, then notifying the DND status helper that it changed. The mRegistered flag is
 * checked and cleared under the receiver's own lock, so unregister only calls unregisterReceiver
 * while the flag is true and repeat calls do nothing.
 */
package com.samsung.android.forest.common.manager.winddown;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import log.Logger;

import manager.DndStatusHelper;

import settings.TurnNowSettings;

public class UserChangeBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "UserChangeBroadcastReceiver";
    public boolean mRegistered = false;

    public final void unregister(Context context) {
        String str = TAG;
        Logger.info(str, "unregister receiver: mRegistered =  " + this.mRegistered);
        // Locking on the receiver makes the test and the clear of mRegistered one step, so two
        // callers cannot both unregister.
        synchronized (this) {
            if (this.mRegistered) {
                context.unregisterReceiver(this);
                this.mRegistered = false;
            }
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        String str2 = TAG;
        String action = intent.getAction();
        Logger.info(str2, "received action : " + action);
        // 65535 means no match; only USER_BACKGROUND sets it to 0, and every other action falls
        // through with no change.
        char c = 65535;
        if (action.equals("android.intent.action.USER_BACKGROUND")) {
            c = 0;
        }
        if (c == 0) {
            // The setting is written before notifyChange so that listeners reading it see false.
            TurnNowSettings.turnNowEnabled.setBoolean(context, false);
            DndStatusHelper.getInstance(context.getApplicationContext()).notifyChange("turn_now_changed");
        }
    }
}
