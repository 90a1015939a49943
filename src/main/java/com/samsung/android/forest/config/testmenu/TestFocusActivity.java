/*
 * A test screen for focus modes stored in FocusModeDatabase. onCreate wires five buttons to
 * TestButtonListener by index (insert, delete, update, show, set focus mode) and fills a scrolling
 * text view through showHistory. applyFocusMode writes the enabled flag, name and id into
 * settings, then either starts the mode in the database or stamps its end time. suspendApps
 * suspends or restores every package from AllowedAppsProvider except those stored for the given
 * mode. historyList is shared state that showHistory refills on each call.
 */
package com.samsung.android.forest.config.testmenu;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import base.BaseOnboardingActivity;

import com.samsung.android.forest.R;

import focus.FocusMode;

import focusdb.FocusModeDatabase;

import helper.AllowedAppsProvider;
import helper.AppSuspender;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;

import log.Logger;

import settings.FeatureChecks;

import testui.FocusTestState;
import testui.TestButtonListener;

public class TestFocusActivity extends BaseOnboardingActivity {
    public static final int INITIAL_STATE = 0;
    private static final String TAG = "TestFocusActivity";
    /**
     * A self-reference that the static helpers use as their Context.
     */
    public TestFocusActivity activity;
    public FocusModeDatabase focusModeDatabase;
    public Button focusModeButton;
    /**
     * Filled only by showHistory; it holds the modes listed on the last refresh.
     */
    public ArrayList historyList;
    public TextView mDbView;
    public EditText nameInput;
    public FocusTestState state;
    public boolean test = false;
    public int updateId;

    public TestFocusActivity() {
        super(2);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_testmenu_focus);
        setTitle("Focus mode test");
        this.activity = this;
        this.historyList = new ArrayList<>();
        this.focusModeDatabase = new FocusModeDatabase(this);
        this.mDbView = (TextView) findViewById(R.id.db_view);
        this.mDbView.setMovementMethod(ScrollingMovementMethod.getInstance());
        this.nameInput = (EditText) findViewById(R.id.edit_name);
        // 32 is SOFT_INPUT_ADJUST_RESIZE, so the window resizes when the keyboard opens over the
        // name field.
        getWindow().setSoftInputMode(32);
        ((Button) findViewById(R.id.insert)).setOnClickListener(new TestButtonListener(this, 0));
        ((Button) findViewById(R.id.delete)).setOnClickListener(new TestButtonListener(this, 1));
        ((Button) findViewById(R.id.update)).setOnClickListener(new TestButtonListener(this, 2));
        ((Button) findViewById(R.id.show)).setOnClickListener(new TestButtonListener(this, 3));
        this.focusModeButton = (Button) findViewById(R.id.set_focusmode);
        this.focusModeButton.setOnClickListener(new TestButtonListener(this, 4));
        // Fills the view once at start, before any button is pressed.
        showHistory();
    }

    public static void applyFocusMode(TestFocusActivity testMenu, String name, int id, boolean checked) {
        // getClass() fails fast with a NullPointerException when testMenu is null.
        testMenu.getClass();
        // The enabled flag is written first in both branches. Turning the mode off then resets the
        // name to empty and the id to 0.
        FeatureChecks.focusModeEnabled.setBoolean(testMenu.activity, checked);
        if (checked) {
            FeatureChecks.focusModeName.setString(testMenu.activity, name);
            FeatureChecks.focusModeId.setInt(id, testMenu.activity);
            // Returning here skips the end-time stamping, which only applies when the mode is
            // turned off.
            testMenu.focusModeDatabase.startFocusMode(id);
            return;
        }
        FeatureChecks.focusModeName.setString(testMenu.activity, "");
        FeatureChecks.focusModeId.setInt(0, testMenu.activity);
        FocusModeDatabase dbWrapper = testMenu.focusModeDatabase;
        FocusMode focusMode = dbWrapper.getFocusMode(id);
        // An id with no stored mode leaves the database unchanged; only the settings are cleared.
        if (focusMode != null) {
            Date d = new Date();
            d.setTime(System.currentTimeMillis());
            focusMode.endTime = d;
            dbWrapper.updateFocusMode(id, focusMode);
        }
    }

    public static void suspendApps(TestFocusActivity testMenu, int id, boolean checked) {
        testMenu.getClass();
        Logger.debug(TAG, "Suspend start : " + id + ", " + checked);
        HashSet setAllApps = AllowedAppsProvider.getInstance(testMenu.activity).getAllPackages();
        // Removing the mode's packages leaves every other package. For example, with apps A, B and
        // C and mode packages B, the set becomes A and C, and only those are suspended or restored
        // according to checked.
        setAllApps.removeAll(testMenu.focusModeDatabase.getPackages(id));
        AppSuspender.suspendPackages(testMenu.activity, setAllApps, checked, 2);
        Logger.debug(TAG, "Suspend finish: " + id + ", " + checked);
    }

    /**
     * Each mode is re-read by id, and one that has vanished since listing is skipped. With no
     * stored modes the view is set to empty text.
     */
    public final void showHistory() {
        // Clearing first means repeated refreshes do not list a mode twice.
        this.historyList.clear();
        this.historyList.addAll(this.focusModeDatabase.getAllFocusModes());
        StringBuilder sb = new StringBuilder();
        Iterator it = this.historyList.iterator();
        while (it.hasNext()) {
            int temp_id = ((FocusMode) it.next()).id;
            FocusMode data = this.focusModeDatabase.getFocusMode(temp_id);
            if (data != null) {
                ArrayList<String> pkgNameList = this.focusModeDatabase.getPackages(temp_id);
                sb.append(getString(R.string.test_focusmode_textview_modename));
                sb.append(' ');
                sb.append(data.name);
                sb.append("\n          ");
                sb.append(getString(R.string.test_focusmode_textview_usagecount));
                sb.append(' ');
                sb.append(data.usageCount);
                sb.append("\n    ");
                sb.append(getString(R.string.test_focusmode_textview_starttime));
                sb.append(' ');
                sb.append(data.startTime);
                sb.append("\n      ");
                sb.append(getString(R.string.test_focusmode_textview_endtime));
                sb.append(' ');
                sb.append(data.endTime);
                sb.append("\n ");
                // A mode with no packages omits the target-apps label entirely.
                if (!pkgNameList.isEmpty()) {
                    sb.append(getString(R.string.test_focusmode_textview_targetapps));
                    sb.append(' ');
                    Iterator<String> it2 = pkgNameList.iterator();
                    while (it2.hasNext()) {
                        sb.append(it2.next());
                        // Each package goes on its own line, indented under the label.
                        sb.append("\n                         ");
                    }
                }
                sb.append('\n');
                this.mDbView.setText(sb);
            }
        }
        // This final set covers the case where the loop never runs.
        this.mDbView.setText(sb);
    }
}
