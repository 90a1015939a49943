/*
 * Relays three SCPM-related broadcast actions to a service in this app's own package, re-sending
 * the same action; any other action is logged and dropped.
 */
package com.samsung.android.forest.common.database.scpm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import log.Logger;

public final class CategoryDataReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context ctx, Intent intent) {
        String action = intent.getAction();
        // Intents without an action are ignored before logging.
        if (action == null) {
            return;
        }
        Logger.info("CategoryDataReceiver", "action=" + action);

        switch (action) {
            case "com.samsung.android.scpm.policy.UPDATE.DWB_CATEGORY_DATA":
            case "com.samsung.android.forest.common.database.scpm.INITIALIZE":
            case "com.samsung.android.scpm.policy.CLEAR_DATA":
                // Only the action is copied; extras of the broadcast are not forwarded.
                Intent intent2 = new Intent(action);
                intent2.setPackage(ctx.getPackageName());
                ctx.startService(intent2);
                return;
            default:
                return;
        }
    }
}
