/*
 * Stores and reads the package names picked for a focus mode through the focus-mode database, and
 * reacts when the picking is finished. updateAppList inserts each package for a mode and then
 * notifies observers of that mode's apps URI. getAppList and deleteAppList read and clear the same
 * per-mode rows. onDone reads the stored list back, reports it to analytics and, while the ongoing
 * flag is set, sends the update action to the service.
 */
package com.samsung.android.forest.focus.repository;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;

import g0.BaseRepository;

import java.util.ArrayList;

import l2.Logger;

import n1.ModeUris;

import p4.Analytics;

import q1.FeatureChecks;

import s.FocusIntents;

import t0.Event;
import t0.Screen;

import t1.FocusModeDatabase;

public final class FocusAppSelectRepository extends BaseRepository {

    private final String tag;


    public FocusAppSelectRepository(Context context) {
        super(context);
        tag = "FocusAppSelectRepository";
    }

    @Override
    public void updateAppList(int modeId, ArrayList<String> appList) {
        FocusModeDatabase db = new FocusModeDatabase(getAbsContext());
        for (String packageName : appList) {
            Logger.debug(tag, "updateTargetApps: " + modeId + ", " + packageName);
            db.insertApp(modeId, packageName);
        }

        // Observers of this mode's URI are notified once, after the whole list has been written;
        // for modeId 5 the URI is MODE_APPS_URI with 5 appended as its last path segment.
        getAbsContext().getContentResolver().notifyChange(ContentUris.withAppendedId(ModeUris.MODE_APPS_URI, modeId), null);
    }

    @Override
    public ArrayList<String> getAppList(int modeId) {
        Logger.debug(tag, "getTargetApps, modeId:  " + modeId);
        return new FocusModeDatabase(getAbsContext()).getApps(modeId);
    }

    @Override
    public void deleteAppList(int modeId) {
        Logger.debug(tag, "deleteTargetApps, modeId :  " + modeId);
        new FocusModeDatabase(getAbsContext()).deleteApps(modeId);
    }

    @Override
    public void onDone(int modeId) {
        ArrayList<String> appList = getAppList(modeId);
        // Analytics takes an array, so the list is read back from the database and converted; an
        // empty list gives a zero-length array, passed as both detail arguments.
        String[] appListStrings = appList.toArray(new String[0]);

        Analytics.sendEventWithDetails(Screen.SCREEN_FOCUSMODE_APP_SELECT,
                Event.EVENT_APP_SELECT_DONE, 30, appListStrings, appListStrings);
        // Only while a focus session is ongoing does the service get the update action for this
        // modeId, so a change made outside a session starts nothing.
        if (FeatureChecks.FOCUS_ONGOING.getBoolean(getAbsContext())) {
            Intent updateIntent = FocusIntents.createServiceIntent(getAbsContext(), modeId,
                    "com.samsung.android.forest.focus.UPDATE_FOCUS_MODE");
            getAbsContext().startService(updateIntent);
        }
    }

}
