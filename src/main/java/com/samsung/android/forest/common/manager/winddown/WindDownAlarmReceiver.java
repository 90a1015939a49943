/*
 * Handles the wind-down alarm broadcasts and sends each to one of three branches. Wake-up and
 * sleep send a schedule analytics event and notify the DND helper that the schedule changed. The
 * popup action shows a bedtime warning while the warning is enabled, and otherwise refreshes the
 * DND state. Child accounts and null or unknown actions return early and change nothing.
 */
package com.samsung.android.forest.common.manager.winddown;

import analytics.Analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bumptech.glide.d_2;
import com.samsung.android.forest.R;

import event.Event;
import event.Screen;

import helper.ChildAccountChecker;

import log.Logger;

import manager.AppLabelUtil;
import manager.DndStatusHelper;

import popup.FocusIntents;

import settings.TurnNowSettings;

public class WindDownAlarmReceiver extends BroadcastReceiver {
    private static final String TAG = "WindDownAlarmReceiver";

    @Override
    public final void onReceive(Context context, Intent intent) {
        Context appContext = context.getApplicationContext();
        if (intent == null || intent.getAction() == null) {
            Logger.debug(TAG, "onReceive() intent is null");
            return;
        }
        String action = intent.getAction();
        Logger.debug(TAG, "onReceive() WindDownReceiver " + action);
        // The child-account check runs before the DND helper is fetched, so such accounts touch no
        // state.
        if (ChildAccountChecker.isChildAccount(context)) {
            Logger.warn(TAG, "isChild account");
            return;
        }
        DndStatusHelper dndHelper = DndStatusHelper.getInstance(appContext);
        char c = 65535;
        // The hashCode switch only narrows the choice; the equals check in each case confirms the
        // action. c stays 65535 when nothing matches, and that case logs and returns.
        switch (action.hashCode()) {
            case -1405662949:
                if (action.equals("com.samsung.android.forest.winddown.intent.action.WINDDOWN_WAKEUP")) {
                    c = 0;
                    break;
                }
                break;
            case 1749729072:
                if (action.equals("com.samsung.android.forest.winddown.intent.action.WINDDOWN_POPUP")) {
                    c = 1;
                    break;
                }
                break;
            case 1752399195:
                if (action.equals("com.samsung.android.forest.winddown.intent.action.WINDDOWN_SLEEP")) {
                    c = 2;
                    break;
                }
                break;
        }
        if (c == 0) {
            Logger.info(TAG, "ACTION_ALARM_WAKEUP : WINDDOWN_WAKEUP");
            Analytics.sendEvent(Screen.SCREEN_WELLBEING_HOME, Event.EVENT_WINDDOWN_START_BY_SCHEDULE);
            dndHelper.notifyChange("schedule_changed");
        } else if (c != 1) {
            if (c != 2) {
                String str = TAG;
                Logger.debug(str, "Default action: " + action);
                return;
            }
            Logger.info(TAG, "ACTION_ALARM_SLEEP : WINDDOWN_SLEEP");
            Analytics.sendEvent(Screen.SCREEN_WELLBEING_HOME, Event.EVENT_WINDDOWN_END_BY_SCHEDULE);
            dndHelper.notifyChange("schedule_changed");
        } else if (AppLabelUtil.isBedtimeWarningEnabled(context)) {
            // Whole hours between bedtime and now, wrapped so that zero or less counts as a full day
            int hoursLeftToStartWindDown = (AppLabelUtil.toMinuteOfDay(System.currentTimeMillis())
                    - AppLabelUtil.toMinuteOfDay(TurnNowSettings.bedtime.getLong(context))) / 60;
            // Integer division truncates toward zero. A difference of -60 minutes gives -1, and
            // adding 24 gives 23. A difference of -30 gives 0, which becomes 24.
            if (hoursLeftToStartWindDown <= 0) {
                hoursLeftToStartWindDown += 24;
            }
            // Exactly 24 happens when the difference truncates to zero, meaning within an hour
            // either side. In that case no popup is shown.
            if (hoursLeftToStartWindDown < 24) {
                Logger.info(TAG, "WindDownAlarmPopUp : ACTION_ALARM_POPUP for showBedTimeWarningPopup: " + hoursLeftToStartWindDown);
                // This result picks the overlay popup or the popup activity below.
                boolean allowPopup = d_2.b(context, "android.permission.SYSTEM_ALERT_WINDOW");
                String pkgName = context.getPackageName();
                String title = context.getResources().getString(R.string.bedtime_overuse_warning_title);
                Analytics.checkNotNullExpressionValue(title, "context.resources.getStr\u2026me_overuse_warning_title)");
                // The hour count chooses the plural form and is also formatted into the message.
                String message = context.getResources().getQuantityString(R.plurals.bedtime_overuse_warning_msg, hoursLeftToStartWindDown, Integer.valueOf(hoursLeftToStartWindDown));
                Analytics.checkNotNullExpressionValue(message, "context.resources.getQua\u2026       time\n            )");
                if (allowPopup) {
                    Analytics.checkNotNullExpressionValue(pkgName, "packageName");
                    // Returning here keeps the popup-activity fallback from also running.
                    FocusIntents.showOverlayPopup(context, 2, pkgName, -1, title, message, false);
                    return;
                }
                FocusIntents.showPopupActivity(context, 2, pkgName, -1, title, message, true);
            }
        } else {
            // Reached when the bedtime warning is off.
            dndHelper.update();
        }
    }
}
