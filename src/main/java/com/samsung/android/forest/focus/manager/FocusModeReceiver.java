/*
 * Receives focus-mode broadcasts and forwards each supported action to the focus service as a
 * service intent carrying the mode id. Processing stops early when the intent or its action is
 * missing, when the "is.support.oneui.50" flag is enabled, for a child account, or when the mode
 * id has no entry in FocusModeDatabase. External start and end also send an analytics event. Start
 * is skipped while a routine is running. Actions not listed in the switch are ignored.
 */
package com.samsung.android.forest.focus.manager;

import account.ChildAccountChecker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import analytics.Analytics;

import analyticsevent.Event;
import analyticsevent.Screen;

import featureflag.FeatureFlags;

import focusdata.FocusModeDatabase;

import focusmode.FocusMode;

import intents.FocusIntents;

import logging.Logger;

import routine.RoutineChecker;

public class FocusModeReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            Logger.info("FocusModeReceiver", "onReceive() intent is null");
            return;
        }

        // With this flag enabled the receiver returns before reading the intent's action or
        // extras.
        if (FeatureFlags.isEnabled("is.support.oneui.50")) {
            return;
        }

        if (ChildAccountChecker.isChildAccount(context)) {
            Logger.error("FocusModeReceiver", "isChild account");
            return;
        }

        String action = intent.getAction();
        // A missing extra gives 0; whichever id results must resolve in FocusModeDatabase or the
        // broadcast is dropped below.
        int modeId = intent.getIntExtra("mode_id", 0);

        Logger.info("FocusModeReceiver", "onReceive() action : " + action + ", modeId : " + modeId);

        FocusModeDatabase focusModeManager = new FocusModeDatabase(context);
        FocusMode mode = focusModeManager.getFocusMode(modeId);

        if (mode == null) {
            Logger.info("FocusModeReceiver", "modeId is not available");
            return;
        }

        switch (action) {
            // An external end request is forwarded as the same END_FOCUS_MODE action that the
            // quick tile sends.
            case "com.samsung.android.forest.focus.END_FOCUS_MODE_EXTERNAL":
                Analytics.sendEvent(Screen.SCREEN_WELLBEING_HOME, Event.EVENT_FOCUSMODE_END_BY_EXTERNAL);
                context.startService(FocusIntents.createServiceIntent(context, modeId,
                        "com.samsung.android.forest.focus.END_FOCUS_MODE"));
                break;

            // The timer action is forwarded under its own name, so the service can tell a timer
            // end from a manual end.
            case "com.samsung.android.forest.focus.END_FOCUS_MODE_TIMER":
                context.startService(FocusIntents.createServiceIntent(context, modeId,
                        "com.samsung.android.forest.focus.END_FOCUS_MODE_TIMER"));
                break;

            case "com.samsung.android.forest.focus.START_FOCUS_MODE_EXTERNAL":
                // A start request during a running routine is dropped entirely, with no analytics
                // event and no service call.
                if (!RoutineChecker.isRoutineRunning(context)) {
                    Analytics.sendEvent(Screen.SCREEN_WELLBEING_HOME, Event.EVENT_FOCUSMODE_START_BY_EXTERNAL);
                    context.startService(FocusIntents.createServiceIntent(context, modeId,
                            "com.samsung.android.forest.focus.START_FOCUS_MODE"));
                }
                break;

            case "com.samsung.android.forest.focus.NOTIFY_FOCUS_MODE_REMINDER": {
                // Reminders are forwarded unchanged, with no routine check or analytics event.
                context.startService(FocusIntents.createServiceIntent(context, modeId,
                        "com.samsung.android.forest.focus.NOTIFY_FOCUS_MODE_REMINDER"));
                break;
            }
        }
    }
}
