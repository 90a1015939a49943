/*
 * A Quick Settings tile that shows whether focus mode is on, which mode is active, and lets the
 * user stop or open it. onCreate builds the application context and FocusModeDatabase that the
 * other methods rely on. onStartListening registers one listener on both focus and mode state,
 * reloads isFocusOn and modeId, then either dims the tile while a routine runs or redraws it
 * through updateTile. A click, or the toggle button, stops focus mode when it is on and clears
 * isFocusOn locally; otherwise it opens the focus screen. The sem-prefixed methods supply the
 * detail view, its title, a settings intent and the toggle state from the same fields.
 */
package com.samsung.android.forest.focus;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.provider.Settings;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;
import android.widget.RemoteViews;

import com.samsung.android.forest.R;

import analytics.Analytics;

import analyticsevent.Event;
import analyticsevent.Screen;

import focusdata.FocusModeDatabase;

import focusmode.FocusMode;

import focusstate.FeatureChecks;

import intents.FocusIntents;

import logging.LogWrapper;
import logging.Logger;

import routine.RoutineChecker;

import unlock.UnlockRunnable;

public class FocusModeTile extends TileService {

    /**
     * Mode id meaning no specific mode; used when opening the focus screen and as the guard in
     * semGetSettingsIntent.
     */
    public static final int NO_MODE = 0;
    /**
     * Null until onCreate runs, so no other method may be called before it.
     */
    public Context context;
    public FocusModeDatabase focusModeManager;
    /**
     * Refreshed from FeatureChecks.focusState on every onStartListening, and forced to false right
     * after a stop.
     */
    public Boolean isFocusOn = Boolean.FALSE;
    public int modeId = NO_MODE;
    /**
     * Non-null only between onStartListening and onStopListening; the null check is what prevents
     * double registration.
     */
    public androidx.core.view.inputmethod.a_2 focusStateListener = null;

    /**
     * Sends the END_FOCUS_MODE service intent first, then launches the stop screen; on a locked
     * device the launch is deferred through unlockAndRun.
     */
    public final void stopFocusMode() {
        startService(
                FocusIntents.createServiceIntent(context, modeId,
                        "com.samsung.android.forest.focus.END_FOCUS_MODE"));
        Intent stopFocusModeIntent = FocusIntents.createStopIntent(modeId, context);
        // NEW_TASK is needed to start an activity from a service context, and CLEAR_TASK drops any
        // existing task so the stop screen starts fresh.
        stopFocusModeIntent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (isLocked()) {
            unlockAndRun(new UnlockRunnable(
                    this, stopFocusModeIntent, 1));
        } else {
            startActivityAndCollapse(stopFocusModeIntent);
        }
    }

    public final void openFocusMode() {
        Intent homeIntent;
        // Devices passing the support check open the focus screen with NO_MODE; the others fall
        // back to the home screen in a separate task.
        if (FeatureChecks.deviceSupport.isSupported(context)) {
            homeIntent = FocusIntents.createFocusIntent(context, NO_MODE, 2);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            homeIntent = FocusIntents.createHomeIntent(context);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        }
        if (isLocked()) {
            unlockAndRun(new UnlockRunnable(
                    this, homeIntent, 0));
        } else {
            startActivityAndCollapse(homeIntent);
        }
    }

    /**
     * The icon and label are chosen from isFocusOn and the mode's type, and the tile state is
     * ACTIVE or INACTIVE to match.
     */
    public final void updateTile() {
        int iconResId;
        Logger.info("FocusModeTile", "updateTile: " + isFocusOn);
        Tile tile = this.getQsTile();
        int state = isFocusOn ? Tile.STATE_ACTIVE : Tile.STATE_INACTIVE;

        if(!isFocusOn) {
            iconResId = R.drawable.ic_quick_panel_icon_focus_mode;
        } else {
            // Type 10 selects the work-time icon and 20 the me-time icon; any other type, or a
            // failed lookup, keeps the generic icon.
            FocusMode activeMode = focusModeManager.getFocusMode(modeId);
            if (activeMode != null) {
                switch (activeMode.type) {
                    case 10:
                        iconResId = R.drawable.ic_quick_panel_icon_focus_mode_work_time;
                        break;
                    case 20:
                        iconResId = R.drawable.ic_quick_panel_icon_focus_mode_me_time;
                        break;
                    default:
                        // Default focus mode icon
                        iconResId = R.drawable.ic_quick_panel_icon_focus_mode;
                        break;
                }
            } else {
                // Default focus mode icon
                iconResId = R.drawable.ic_quick_panel_icon_focus_mode;
            }
        }

        Icon icon = Icon.createWithResource(this, iconResId);

        CharSequence label;
        if (isFocusOn) {
            FocusMode activeMode = focusModeManager.getFocusMode(modeId);
            if (activeMode != null) {
                // When focus is on, the label is the mode's name, or an empty string if the mode
                // can no longer be found.
                label = activeMode.name;
            } else {
                label = "";
            }
        } else {
            label = getText(R.string.focus_mode_quick_tile_title);
        }

        // getQsTile can return null when the tile is not bound, so the update is skipped and only
        // logged.
        if (tile != null) {
            tile.setIcon(icon);
            tile.setLabel(label);
            tile.setState(state);
            tile.updateTile();
        } else {
            Logger.info("FocusModeTile", "updateTile Failed, Tile is null");
        }
    }

    @Override
    public final void onClick() {
        Logger.info("FocusModeTile", "onClick");
        // The analytics value is 33 when the click will stop focus mode and 32 when it will open
        // it.
        Analytics.sendEventWithValue(Screen.SCREEN_QUICKPANEL,
                Event.EVENT_FOCUSMODE_QUICKPANEL_ONCLICK,
                isFocusOn ? 33 : 32);

        if (isFocusOn) {
            stopFocusMode();
            // The flag is cleared at once so the redraw shows the tile as off without waiting for
            // a state callback.
            isFocusOn = Boolean.FALSE;
            updateTile();
        } else {
            // Opening leaves isFocusOn unchanged; it is reloaded on the next onStartListening.
            openFocusMode();
        }
    }

    @Override
    public final void onCreate() {
        Logger.info("FocusModeTile", "onCreate");
        super.onCreate();
        context = getApplicationContext();
        focusModeManager = new FocusModeDatabase(context);
    }

    @Override
    public final void onDestroy() {
        Logger.info("FocusModeTile", "onDestroy");
        super.onDestroy();
    }

    @Override
    public final void onStartListening() {
        super.onStartListening();

        // The class-wide lock makes check-and-register atomic, so one listener instance is added
        // to both focus and mode state only once.
        synchronized (FocusModeTile.class) {
            if (this.focusStateListener == null) {
                this.focusStateListener = new androidx.core.view.inputmethod.a_2(25, this);
                FeatureChecks.focusState.addListener(this.focusStateListener);
                FeatureChecks.modeState.addListener(this.focusStateListener);
            }
        }

        isFocusOn = FeatureChecks.focusState.isFocusOn(context);
        modeId = FeatureChecks.modeState.getModeId(context);
        Logger.info("FocusModeTile", "onStartListening : " + isFocusOn);

        // While a routine is running the tile is only set UNAVAILABLE; its icon and label are left
        // as they were.
        if (RoutineChecker.isRoutineRunning(context)) {
            Logger.info("FocusModeTile", "dimTile: ");
            Tile tile = this.getQsTile();
            if (tile != null) {
                tile.setState(Tile.STATE_UNAVAILABLE);
                tile.updateTile();
            } else {
                Logger.info("FocusModeTile", "dimTile Failed, Tile is null");
            }
        } else {
            updateTile();
        }
    }

    @Override
    public final void onStopListening() {
        Logger.info("FocusModeTile", "onStopListening");

        // Both registrations are removed and the field cleared so the next onStartListening
        // registers afresh.
        if(this.focusStateListener != null) {
            FeatureChecks.focusState.removeListener(this.focusStateListener);
            FeatureChecks.modeState.removeListener(this.focusStateListener);
            this.focusStateListener = null;
        }

        super.onStopListening();
    }

    public final RemoteViews semGetDetailView() {
        Logger.info("FocusModeTile", "semGetDetailView");
        RemoteViews quickTileView = new RemoteViews(context.getPackageName(), R.layout.quick_tile_view);
        // The description text depends on whether the device is a tablet.
        int descriptionResId = RoutineChecker.isTablet(context) ?
                R.string.focus_mode_description_tablet : R.string.focus_mode_description_phone;
        quickTileView.setTextViewText(R.id.tv_desc, this.getString(descriptionResId));

        ContentResolver contentResolver = context.getContentResolver();
        // The text colour comes from a per-user system setting for the current user, falling back
        // to opaque black (0xFF000000) when it is unset.
        int textColor = Settings.System.semGetIntForUser(contentResolver,
                "qs_detail_content_secondary_text_color", 0xFF000000, ActivityManager.semGetCurrentUser());
        quickTileView.setTextColor(R.id.tv_desc, textColor);
        return quickTileView;
    }

    public final CharSequence semGetDetailViewTitle() {
        Logger.info("FocusModeTile", "semGetDetailViewTitle");

        return getString(R.string.home_subheader_focus);
    }

    public final Intent semGetSettingsIntent() {
        Logger.info("FocusModeTile", "semGetSettingsIntent");

        Intent settingIntent;

        // The ongoing screen is only targeted when focus is on and a real mode id is known;
        // otherwise an action intent limited to this app's package opens the focus home.
        if (isFocusOn && modeId != NO_MODE) {
            LogWrapper.info("FocusModeTile", "go to onGoing");
            settingIntent = FocusIntents.createOngoingIntent(modeId, context);

        } else {
            LogWrapper.info("FocusModeTile", "go to home");
            settingIntent = new Intent("com.samsung.android.forest.OPEN_WELLBEING_FOCUS");
            settingIntent.setPackage(context.getPackageName());
        }

        return settingIntent;
    }

    public final boolean semIsToggleButtonChecked() {
        return isFocusOn;
    }

    /**
     * Follows the same paths as onClick but sends no analytics event.
     */
    public final void semSetToggleButtonChecked(boolean checked) {
        super.semSetToggleButtonChecked(checked);

        Logger.info("FocusModeTile", "semSetToggleButtonChecked : " + checked);

        if (checked) {
            openFocusMode();
        } else {
            stopFocusMode();
            isFocusOn = Boolean.FALSE;
            updateTile();
        }
    }
}
