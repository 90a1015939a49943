/*
 * Handles taps on the warning notification's action buttons. An extend tap that carries a positive
 * observer id registers the shared observer with the tracker. When signed in, it then opens the
 * confirmation screen for that observer; otherwise it extends the app timer by 10 minutes
 * directly. Any non-zero notification id is then cancelled, and an intent without extras is
 * ignored.
 */
package com.samsung.android.forest.common.manager.warning;

import I5.ActionTracker;
import I5.ObserverHub;

import M8.AccountChecker;

import R5.TimerAction;

import B4.NotificationHelper;

import q6.AppTimerManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

public class WarningNotificationActionReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        BaseBundle extras = intent.getExtras();
        if (extras != null) {
            int notificationId = extras.getInt("notification_id", 0); // notification ID
            int observerId = extras.getInt("observer_id", -1);
            boolean isExtendButton = intent.getBooleanExtra("is_extend_button", false);
            // observer_id defaults to -1, so an extend tap without an id skips extension. Dismiss
            // taps carry no is_extend_button flag and only reach the cancel step.
            if (isExtendButton && observerId > 0) {
                ActionTracker tracker = ObserverHub.tracker;
                tracker.observe(ObserverHub.observer);
                if (AccountChecker.isSignedIn(context)) {
                    Intent intentOpenConfirm = new Intent("com.samsung.android.forest.OPEN_LINK_TO_CONFIRM");
                    intentOpenConfirm.putExtra("observer_id", observerId);
                    intentOpenConfirm.putExtra("from_warning", true);
                    intentOpenConfirm.addFlags(268468224);
                    context.startActivity(intentOpenConfirm);
                } else {
                    new AppTimerManager(context).extendTimer(observerId, TimerAction.EXTEND_APP_TIMER_10_MIN);
                }
            }
            // The id is the one the warning was posted under, so cancelling it removes that
            // warning.
            if (notificationId != 0) {
                NotificationHelper.cancel(context, notificationId);
            }
        }
    }
}
