/*
 * Forwards package install and full-removal broadcasts to the app timer service, except when the
 * current account is a child account. The action is rewritten to one of the app's own package
 * actions, then the same intent, extras included, is pointed at the service component in this
 * package and started.
 */
package com.samsung.android.forest.apptimer.manager;

import account.AccountChecker;

import log.Logger;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver for PACKAGE_ADDED and PACKAGE_REMOVED intents
 */
public class AppTimerReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Intents without an action are dropped, since the action decides both the rewrite and
        // what the service receives.
        if (intent == null || intent.getAction() == null) {
            return;
        }

        String action = intent.getAction();
        Logger.d("AppTimerReceiver", action + " received");

        // Child accounts stop here, so the service is never started for them.
        if (AccountChecker.isChildAccount(context.getApplicationContext())) {
            Logger.w("AppTimerReceiver", "isChild account");
            return;
        }

        if (Intent.ACTION_PACKAGE_FULLY_REMOVED.equals(action) || "com.samsung.android.forest.PACKAGE_REMOVED".equals(action)) {
            // Map system and custom actions to the app's own action
            intent.setAction("com.samsung.android.forest.PACKAGE_REMOVED");
        } else if (Intent.ACTION_PACKAGE_ADDED.equals(action) || "com.samsung.android.forest.PACKAGE_ADDED".equals(action)) {
            intent.setAction("com.samsung.android.forest.PACKAGE_ADDED");
        }

        // Actions matching neither branch are forwarded unchanged; the explicit component and
        // package limit the start to this app's service.
        ComponentName serviceName = new ComponentName(context.getPackageName(), "com.samsung.android.forest.apptimer.manager.AppTimerService");
        intent.setComponent(serviceName);
        intent.setPackage(context.getPackageName());
        context.startService(intent);
    }
}
