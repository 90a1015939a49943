/*
 * Broadcast receiver whose type, chosen at construction, decides both what it does and what target
 * must be. For type 0 it walks every key in the scheduler's map, finishing expired entries and
 * firing a screen-on marketing event for each entry inside its display window. For type 1,
 * register listens for connectivity changes; once connected, it calls FirebaseMessaging.b with the
 * task, unregisters itself and drops its target, so it acts once. Any other type forwards to a
 * BroadcastHandler.
 */
package app.receiver2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import app.events.BroadcastHandler;
import app.messaging.BackgroundSyncTask;

import com.bumptech.glide.d_2;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;
import java.util.Set;

import smp.upload.MarketingRequest;
import smp.upload.NotificationEventType;
import smp.upload.SmpTaskHelper;

// type 0: screen unlock for scheduled marketing events, 1: connectivity change for background sync,
// otherwise the broadcast is forwarded to a handler.
public final class ConnectivityReceiver extends BroadcastReceiver {
    public final int type;
    public Object target;

    /**
     * Selects type 1 but leaves target null, so onReceive ignores broadcasts, and target must be
     * assigned before register is called.
     */
    public ConnectivityReceiver() {
        type = 1;
    }

    public void register() {
        // Level 3 is Log.DEBUG, so this message appears only when debug logging is enabled for the
        // tag.
        if (Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Connectivity change received registered");
        }
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        ((FirebaseMessaging) ((BackgroundSyncTask) target).messaging).b.registerReceiver(this, filter);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (type) {
            case 0:
                {
                    d_2.logInfoMessage("c", "screen unlock");
                    ScreenOnScheduler scheduler = (ScreenOnScheduler) this.target;
                    HashMap timeDataMap = (HashMap) scheduler.timeDataMap;
                    for (String key : (Set<String>) timeDataMap.keySet()) {
                        ScreenOnTimeData timeData = (ScreenOnTimeData) timeDataMap.get(key);
                        // A key with no data is logged and skipped without calling finish.
                        if (timeData == null) {
                            d_2.logWarningTagged("c", key, "fail to get timedata");
                            continue;
                        }
                        // An entry whose screenOnEndTime is already past is finished without
                        // firing.
                        if (timeData.screenOnEndTime < System.currentTimeMillis()) {
                            d_2.logInfoTagged("c", key, "already passed screen on end time");
                            ScreenOnScheduler.finish(scheduler, context, key);
                            continue;
                        }
                        // An entry outside its display window stays scheduled, so a later unlock
                        // checks it again.
                        if (!ScreenOnScheduler.isDisplayTime(timeData.startDate, timeData.endDate, timeData.startTime,
                                timeData.endTime)) {
                            d_2.logInfoTagged("c", key, "not yet display time. keep on waiting screen on event");
                            continue;
                        }
                        // Sends a SCREEN_ON request carrying the sub-action screen_on_fired and
                        // the key, then finishes the entry.
                        Bundle bundle = new Bundle();
                        bundle.putString("marketing_sub_action", "screen_on_fired");
                        SmpTaskHelper.handleEvent(context,
                                new MarketingRequest(NotificationEventType.SCREEN_ON, bundle, key));
                        ScreenOnScheduler.finish(scheduler, context, key);
                    }
                    return;
                }
            case 1:
                {
                    BackgroundSyncTask task = (BackgroundSyncTask) this.target;
                    // While disconnected, nothing happens, so the receiver stays registered and
                    // checks again on the next change.
                    if (task != null && task.isDeviceConnected()) {
                        if (Log.isLoggable("FirebaseMessaging", 3)) {
                            Log.d("FirebaseMessaging", "Connectivity changed. Starting background sync.");
                        }
                        BackgroundSyncTask syncTask = (BackgroundSyncTask) this.target;
                        FirebaseMessaging.b(syncTask, 0L);
                        ((FirebaseMessaging) ((BackgroundSyncTask) this.target).messaging).b.unregisterReceiver(this);
                        // With target cleared, any later delivery to this instance hits the null
                        // check and does nothing.
                        this.target = null;
                    }
                    return;
                }
            default:
                ((BroadcastHandler) this.target).handleBroadcast();
                return;
        }
    }

    /**
     * target must match type: a ScreenOnScheduler for 0, a BackgroundSyncTask or null for 1, and a
     * BroadcastHandler otherwise. A mismatch makes onReceive throw ClassCastException.
     */
    public ConnectivityReceiver(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
