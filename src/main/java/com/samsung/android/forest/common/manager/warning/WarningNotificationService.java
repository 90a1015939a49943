/*
 * Started service that posts an app-timer warning notification built from its intent extras. The
 * package name's hash is the notification id, so a newer warning for the same package replaces the
 * earlier one. When show_add_button is set, a dismiss action is added, and for warning type 1 an
 * extend action as well. Both actions broadcast to WarningNotificationActionReceiver, carrying
 * that id so the receiver can cancel the notification.
 */
package com.samsung.android.forest.common.manager.warning;

import B4.NotificationHelper;

import P0.NotificationAction;
import P0.NotificationBuilder;
import P0.NotifyTask;
import P0.SideChannelManager;
import P0.NotificationManagerCompat;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.samsung.android.forest.R;

public class WarningNotificationService extends Service {

    @Override
    public final IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only used through start requests.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        Context context = getApplicationContext();
        Bundle extras = intent.getExtras();
        // Without extras nothing is posted.
        if (extras == null) return START_NOT_STICKY;

        // The type defaults to 1, so a request without a warning_type still gets the extend action
        // when buttons are requested.
        int warningType = extras.getInt("warning_type", 1);
        String pkgName = extras.getString(Intent.EXTRA_PACKAGE_NAME);
        int observedId = extras.getInt("observer_id", -1);
        String title = extras.getString("warning_title");
        String summary = extras.getString("warning_summary");
        // The package name must be present, since its hash serves as both the notification id and
        // the PendingIntent request code.
        int hashCode = pkgName.hashCode();
        boolean addActionButton = extras.getBoolean("show_add_button", false);

        NotificationManagerCompat notiManager = new NotificationManagerCompat(context);
        NotificationBuilder builder = NotificationHelper.createBuilder(context, "notification_channel_warning", title, summary, null);
        builder.mCategory = "status";
        if (addActionButton) {
            String dismissString = context.getResources().getString(R.string.app_timer_warning_popup_dismiss_button);
            Intent dismissIntent =
                    new Intent(context, WarningNotificationActionReceiver.class);
            Bundle dismissBundle = new Bundle();
            // The dismiss extras hold only the notification id, so the receiver just cancels the
            // notification.
            dismissBundle.putInt("notification_id", hashCode);
            dismissIntent.putExtras(dismissBundle);
            // Both action intents target the same receiver and differ only in extras, which intent
            // matching ignores. The distinct request codes, hashCode and hashCode + 1, keep them
            // as two PendingIntents. For a hash of Integer.MAX_VALUE the + 1 wraps to
            // Integer.MIN_VALUE, which still differs.
            PendingIntent dismissPendingIntent =
                    PendingIntent.getBroadcast(context, hashCode,
                            dismissIntent,
                            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationAction dismissAction = new NotificationAction(0, dismissString, dismissPendingIntent);
            builder.mActions.add(dismissAction);

            // Warning type 1 also gets an "extend by 10 minutes" action
            if (1 == warningType) {
                String extendTimeString = context.getResources().getString(R.string.app_timer_extend_time_10_min);
                Intent extendIntent =
                        new Intent(context, WarningNotificationActionReceiver.class);
                Bundle extendBundle = new Bundle();
                extendBundle.putInt("notification_id", hashCode);
                extendBundle.putInt("observer_id", observedId);
                extendBundle.putBoolean("is_extend_button", true);
                extendIntent.putExtras(extendBundle);
                PendingIntent extendPendingIntent =
                        PendingIntent.getBroadcast(context, hashCode + 1,
                                extendIntent,
                                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationAction extendAction = new NotificationAction(0, extendTimeString, extendPendingIntent);
                builder.mActions.add(extendAction);
            }
        }

        Notification notification = builder.build();
        // When the built notification asks for the side channel, it is queued to the side channel
        // manager's handler, and that manager is created lazily under the shared lock. Any
        // normally posted notification with the same id is then cancelled. Otherwise it is posted
        // directly under the package hash.
        if ((notification.extras != null) && notification.extras.getBoolean("android.support.useSideChannel")) {
            String pkg = context.getPackageName();
            NotifyTask task = new NotifyTask(pkg, hashCode, notification);
            synchronized (NotificationManagerCompat.sLock) {
                if (NotificationManagerCompat.sSideChannelManager == null) {
                    NotificationManagerCompat.sSideChannelManager = new SideChannelManager(context.getApplicationContext());
                }
                NotificationManagerCompat.sSideChannelManager.mHandler.obtainMessage(0, task).sendToTarget();
            }
            notiManager.mNotificationManager.cancel(null, hashCode);
        } else {
            notiManager.mNotificationManager.notify(null, hashCode, notification);
        }

        return START_NOT_STICKY;
    }
}
