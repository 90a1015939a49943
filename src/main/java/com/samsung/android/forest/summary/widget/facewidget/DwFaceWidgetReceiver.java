/*
 * Receives the system's request for this app's screen-time widget views and forwards it to this
 * app's own service. A null intent or action does nothing, and so does a stored screenTime setting
 * equal to "0". The location extra is passed on and defaults to "facewidget".
 */
package com.samsung.android.forest.summary.widget.facewidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import p4.Analytics;

import s.FocusIntents;

public final class DwFaceWidgetReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String location;
        Analytics.checkNotNullParameter(context, "context");
        if (intent != null) {
            // A stored value of "0" for this key stops the request here, and no service is
            // started.
            if (!Analytics.areEqual("0", Settings.System.getString(context.getContentResolver(), "add_info_com_samsung_android_forest#screenTime"))) {
                String action = intent.getAction();
                if (action != null) {
                    location = intent.getStringExtra("location");
                    if (location == null) {
                        location = "facewidget";
                    }
                    // Only the request action is forwarded; any other action is received and
                    // ignored.
                    if (Analytics.areEqual(action, "com.samsung.android.intent.action.REQUEST_SERVICEBOX_REMOTEVIEWS")) {
                        // Reading the static field also initializes its class
                        int mode = FocusIntents.mode;
                        Intent serviceIntent = new Intent("com.samsung.android.intent.action.REQUEST_SERVICEBOX_REMOTEVIEWS");
                        serviceIntent.setPackage(context.getPackageName());
                        serviceIntent.putExtra("location", location);
                        context.startService(serviceIntent);
                    }
                }
            }
        }
    }
}
