/*
 * Entry screen for wind-down settings. When a feature flag is on, onCreate hands off to a launcher
 * and, if something resolves it, to the system bedtime settings, then finishes. Otherwise it shows
 * its own layout with a turn-on-now button. Each resume replaces the schedule fragment, refreshes
 * the status text and the button label from TurnNowSettings, and registers stateListener. onPause
 * unregisters it, so the listener is subscribed only between resume and pause.
 */
package com.samsung.android.forest.winddown.ui;

import launcher.BedtimeSettingsLauncher;

import analytics.Analytics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import screen.WindDownScheduleFragment;

import com.bumptech.glide.d_2;
import com.samsung.android.forest.R;
import com.samsung.android.forest.common.view.UpToLargeButton;

import events.Event;
import events.Screen;

import intents.FocusIntents;

import util.AppLabelUtil;

import callback.RefreshCallback;

import feature.FeatureFlags;

import settings.TurnNowSettings;

import base.BaseActivity;

public class WindDownActivity extends BaseActivity {
    public static final int UNSET_VALUE = 0;
    /**
     * The application context is set in onCreate, and updateDescription reads settings through it,
     * so that method depends on onCreate having run first.
     */
    public Context appContext;

    /**
     * The same instance is passed to register in onResume and to unregister in onPause, so the
     * unregister call matches the registration.
     */
    public final RefreshCallback stateListener = new RefreshCallback(22, this);

    public final void updateDescription() {
        final TextView descView = (TextView) findViewById(R.id.bedtime_status_desc);
        int endTime = TurnNowSettings.endTime.get(appContext);
        // The end time is a minute of the day, compared with the current minute. If now is already
        // past it, the schedule ends tomorrow. Example: an end of 420 (07:00) at 23:00 (1380)
        // picks the tomorrow wording, while at 06:00 (360) it picks the same-day wording.
        String descText = AppLabelUtil.minuteOfDay(System.currentTimeMillis()) > endTime ?
                getString(R.string.winddown_ongoing_summary_with_schedule_tomorrow,
                d_2.f(endTime, appContext))
                : getString(R.string.winddown_ongoing_summary_with_schedule,
                d_2.f(endTime, appContext));
        if (descView != null) {
            // show description only when turn-now is ON & inside schedule range
            if (TurnNowSettings.turnOnNowState.isEnabled(appContext)
                    && AppLabelUtil.isScheduleActive(appContext)) {
                descView.setVisibility(View.VISIBLE);
                descView.setText(descText);
            } else {
                descView.setVisibility(View.GONE);
            }
        }
    }

    public final void updateButtonText(UpToLargeButton button) {
        // A missing button leaves nothing to label.
        if (button == null) {
            return;
        }

        // The label offers the opposite of the current turn-on-now state: "turn off" while it is
        // enabled, "turn on" otherwise.
        button.setText(TurnNowSettings.turnOnNowState.isEnabled(this) ?
                R.string.wind_down_menu_turn_off_now
                : R.string.wind_down_menu_turn_on_now);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        // With the flag on, this activity shows no UI of its own. Finishing inside onCreate skips
        // onStart and onResume, so they never look up views that were never inflated.
        if (FeatureFlags.isEnabled("is.support.oneui.50")) {
            new BedtimeSettingsLauncher(0).launch(this);
            // The bedtime settings intent is started only when something resolves it, which avoids
            // an ActivityNotFoundException when no handler exists.
            if (AppLabelUtil.isIntentResolvable(this, "android.settings.BEDTIME_SETTINGS")) {
                Intent intent = new Intent("android.settings.BEDTIME_SETTINGS");
                // NEW_TASK combined with CLEAR_TASK clears the target task before the activity
                // starts.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

            // finish this activity
            finish();
        } else {
            setContentView(R.layout.activity_wind_down);
            setTitle(R.string.main_menu_wind_down);

            // set click event for button
            UpToLargeButton button = (UpToLargeButton) findViewById(R.id.turn_on_now_button);
            button.setOnClickListener(new androidx.picker.features.composable.a_2(19, this));
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // For Up, the event is logged and the up intent is started explicitly unless the activity
        // is shown as a pop-over. super still runs for every item, and its result is returned.
        if (itemId == android.R.id.home) {
            Analytics.sendEvent(Screen.SCREEN_WINDDOWN, Event.EVENT_UP_KEY);
            if (!isPopOver()) {
                startActivity(FocusIntents.getUpIntent(this));
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        new TurnNowSettings().unregisterObserver(stateListener);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Replacing rather than adding on every resume keeps a single schedule fragment in the
        // container, recreated fresh each time.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.setting_prefs_fragment_container, new WindDownScheduleFragment(),
                        "winddown_preffrag")
                .commit();
        final UpToLargeButton button = (UpToLargeButton) findViewById(R.id.turn_on_now_button);
        updateDescription();
        updateButtonText(button);
        // The observer is registered with the main looper only after the initial refresh, and
        // onPause removes it.
        new TurnNowSettings().registerObserver(Looper.getMainLooper(), stateListener);
        Analytics.trackScreen(Screen.SCREEN_WINDDOWN);
    }
}
