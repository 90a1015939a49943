/*
 * Handles clicks from the app-timer suspend screen. actionType 0 logs a timer-settings event, then
 * opens the app-timer settings screen for the activity's timer id and finishes the activity. Any
 * other actionType logs a close-app event and finishes the activity.
 */
package app.apptimer.dialog;

import android.content.Intent;
import android.view.View;

import com.samsung.android.forest.ui.apptimer.suspend.AppTimerSuspendActivity;

import app.logging2.LogHelper;
import app.screens.EndOfAppUsageScreen;

public final class SuspendDialogClickListener implements View.OnClickListener {
    public final int actionType;
    public final AppTimerSuspendActivity activity;

    public SuspendDialogClickListener(AppTimerSuspendActivity appTimerSuspendActivity, int i) {
        actionType = i;
        activity = appTimerSuspendActivity;
    }

    @Override
    public final void onClick(View view) {
        int actionType = this.actionType;
        AppTimerSuspendActivity activity = this.activity;

        switch(actionType) {
        case 0:
            (EndOfAppUsageScreen.instance)
                    .insertLog(EndOfAppUsageScreen.timerSettingsEvent);
            // A timer id of -1 means there is no timer to open: the error is logged and the method
            // returns before finish(), so the activity stays open.
            if (activity.getTimerId() == -1) {
                LogHelper.errorTagged("AppTimerSuspendActivity", "observerId is wrong");
                return;
            }

            // The timer id travels under the usage-stats observer-id extra key, and finish()
            // follows so this screen does not stay under the settings screen.
            Intent intent = new Intent("com.samsung.android.forest.OPEN_APPTIMER_SET");
            intent.putExtra("android.app.usage.extra.OBSERVER_ID", activity.getTimerId());
            activity.startActivity(intent);
            activity.finish();
            return;
        default:
            (EndOfAppUsageScreen.instance).insertLog(EndOfAppUsageScreen.closeAppEvent);
            activity.finish();
            return;
        }
    }
}
