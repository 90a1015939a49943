/*
 * Quick settings tile that shows and toggles bedtime mode. The cached bedtimeModeOn flag, read
 * from TurnNowSettings.status, decides the tile state, the toggle position and which settings
 * screen opens. While the panel is listening, the tile subscribes to status changes,
 * interruption-filter broadcasts and two settings URIs, and it cancels pending job 101. When
 * listening stops, it drops those subscriptions and schedules the status job again if none is
 * pending. A click writes the turn-now setting, notifies DndStatusHelper and rereads the status
 * before redrawing.
 */
package com.samsung.android.forest.winddown;

import android.app.ActivityManager;
import android.app.job.JobScheduler;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Icon;
import android.provider.Settings;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;
import android.widget.RemoteViews;

import com.samsung.android.forest.R;

import listener.StateListener;

import helper.AppLabelUtil;
import helper.DndStatusHelper;
import helper.PolicyReceiver;
import helper.ScheduleObserver;

import log.Logger;

import analytics.Analytics;

import turnnow.TurnNowSettings;

import tracking.Event;
import tracking.Screen;

public class BedtimeModeTile extends TileService {
    public static final int DEFAULT_STATE = 0;
    /**
     * Cached copy of the status, refreshed in onStartListening and after every toggle.
     */
    public boolean bedtimeModeOn;
    public PolicyReceiver policyReceiver;
    public ScheduleObserver settingsObserver;
    /**
     * Created once and reused on later listening cycles, so onStopListening removes the same
     * instance that was added.
     */
    public StateListener stateListener = null;

    public final void updateTile() {
        Tile qsTile = getQsTile();
        // Tile state: 2 = active, 1 = inactive
        int state = this.bedtimeModeOn ? 2 : 1;
        Icon createWithResource = Icon.createWithResource(this, R.drawable.ic_quick_panel_icon_bedtime_mode);
        CharSequence text = getText(R.string.main_menu_wind_down);
        // getQsTile can return null; in that case only a log line is written.
        if (qsTile != null) {
            qsTile.setIcon(createWithResource);
            qsTile.setLabel(text);
            qsTile.setState(state);
            qsTile.updateTile();
            return;
        }
        Logger.log("BedtimeModeTile", "updateTile Failed, Tile is null");
    }

    @Override
    public final void onClick() {
        // The event value is the state being switched to: 1 when turning on, 0 when turning off.
        long eventValue;
        boolean checked;
        if (this.bedtimeModeOn) {
            eventValue = 0;
        } else {
            eventValue = 1;
        }
        Analytics.sendEvent(Screen.SCREEN_QUICKPANEL, Event.EVENT_WINDDOWN_QUICKPANEL_ONCLICK, eventValue);
        if (this.bedtimeModeOn) {
            checked = false;
        } else {
            checked = true;
        }
        // Flips the current state; semSetToggleButtonChecked refreshes bedtimeModeOn, so the
        // updateTile call after it draws the new state.
        semSetToggleButtonChecked(checked);
        updateTile();
    }

    @Override
    public final void onStartListening() {
        super.onStartListening();
        if (this.stateListener == null) {
            this.stateListener = new StateListener(this);
        }
        TurnNowSettings.status.addListener(this.stateListener);
        // The status is read after the listener is added, so a change that lands between the two
        // steps is caught by one of them.
        this.bedtimeModeOn = TurnNowSettings.status.isEnabled(getApplicationContext());
        updateTile();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.app.action.INTERRUPTION_FILTER_CHANGED");
        intentFilter.addAction("android.app.action.NOTIFICATION_POLICY_ACCESS_GRANTED_CHANGED");
        intentFilter.addAction("android.app.action.ACTION_AUTOMATIC_ZEN_RULE_STATUS_CHANGED");
        this.policyReceiver = new PolicyReceiver();
        registerReceiver(this.policyReceiver, intentFilter);
        // The observer gets its own StateListener, separate from the one added to the status.
        ScheduleObserver scheduleObserver = new ScheduleObserver(new StateListener(this));
        this.settingsObserver = scheduleObserver;
        ContentResolver contentResolver = getContentResolver();
        // notifyForDescendants is false, so only changes to these exact URIs are reported.
        contentResolver.registerContentObserver(scheduleObserver.primaryUri, false, scheduleObserver);
        contentResolver.registerContentObserver(scheduleObserver.secondaryUri, false, scheduleObserver);
        JobScheduler jobScheduler = (JobScheduler) getSystemService("jobscheduler");
        // Job 101 is cancelled while the tile listens and scheduled again in onStopListening.
        if (jobScheduler.getPendingJob(101) != null) {
            jobScheduler.cancel(101);
        }
    }

    @Override
    public final void onStopListening() {
        super.onStopListening();
        TurnNowSettings.status.removeListener(this.stateListener);
        PolicyReceiver policyReceiver2 = this.policyReceiver;
        if (policyReceiver2 != null) {
            unregisterReceiver(policyReceiver2);
        }
        ScheduleObserver scheduleObserver = this.settingsObserver;
        if (scheduleObserver != null) {
            getContentResolver().unregisterContentObserver(scheduleObserver);
        }
        // Scheduling only when no job 101 is pending avoids replacing a job that is already
        // queued.
        if (((JobScheduler) getSystemService("jobscheduler")).getPendingJob(101) == null) {
            DndStatusHelper.getInstance(this);
            DndStatusHelper.scheduleStatusJob(this, AppLabelUtil.isScheduleEnabled(this));
        }
    }

    public final RemoteViews semGetDetailView() {
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.quick_tile_view);
        remoteViews.setTextViewText(R.id.tv_desc, getString(R.string.wind_down_description_text));
        // The text colour comes from a per-user system setting and falls back to opaque black
        // (0xFF000000) when the setting is unset.
        remoteViews.setTextColor(R.id.tv_desc, Settings.System.semGetIntForUser(getContentResolver(), "qs_detail_content_secondary_text_color", -16777216, ActivityManager.semGetCurrentUser()));
        return remoteViews;
    }

    public final CharSequence semGetDetailViewTitle() {
        return getString(R.string.main_menu_wind_down);
    }

    public final Intent semGetSettingsIntent() {
        if (this.bedtimeModeOn) {
            return new Intent("com.samsung.android.forest.OPEN_WINDDOWN_ONGOING");
        }
        return new Intent("com.samsung.android.forest.OPEN_WINDDOWN");
    }

    public final boolean semIsToggleButtonChecked() {
        return this.bedtimeModeOn;
    }

    public final void semSetToggleButtonChecked(boolean checked) {
        super.semSetToggleButtonChecked(checked);
        DndStatusHelper dndStatusHelper = DndStatusHelper.getInstance(this);
        if (checked) {
            TurnNowSettings.turnNowSetting.setEnabled(getApplicationContext(), true);
            dndStatusHelper.notifyChanged("turn_now_changed");
        } else {
            TurnNowSettings.turnNowSetting.setEnabled(getApplicationContext(), false);
            dndStatusHelper.notifyChanged("turn_now_changed");
        }
        // The flag is reread rather than set from checked, so it reflects what the status actually
        // reports after the write.
        this.bedtimeModeOn = TurnNowSettings.status.isEnabled(getApplicationContext());
    }
}
