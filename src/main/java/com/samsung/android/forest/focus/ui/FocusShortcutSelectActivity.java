/*
 * Works as a pass-through screen that picks a destination from feature flags, starts it and
 * finishes at once. With the first flag on, it runs the bedtime settings launcher and then the
 * routines settings on its focus tab. Otherwise it opens the ongoing screen for the active mode,
 * the mode screen or the main screen.
 */
package com.samsung.android.forest.focus.ui;

import a2.BedtimeSettingsLauncher;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import i2.AppLabelUtil;

import k2.FeatureFlags;

import q1.FeatureChecks;

import s.FocusIntents;

public class FocusShortcutSelectActivity extends AppCompatActivity {
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent;
        if (FeatureFlags.isEnabled("is.support.oneui.50")) {
            (new BedtimeSettingsLauncher(0)).launch(this);
            intent = new Intent("com.samsung.android.app.routines.action.SETTINGS");
            intent.putExtra("extra_focus_tab", 0);
            // Started only if some activity resolves the action, with NEW_TASK and CLEAR_TASK
            // (268435456 | 32768).
            if (AppLabelUtil.canResolveAction(this, intent.getAction())) {
                intent.setFlags(32768 | 268435456);
                startActivity(intent);
            }
        } else {
            if (FeatureChecks.FOCUS_ONGOING.isEnabled(this)) {
                intent = FocusIntents.createOngoingIntent(FeatureChecks.ONGOING_MODE_ID.getValue(this), this);
            } else {
                if (FeatureChecks.HAS_FOCUS_MODES.isEnabled(this)) {
                    intent = FocusIntents.createModeIntent(this, 0, 2);
                } else {
                    intent = FocusIntents.createMainIntent(this);
                }

                // Only the mode and main intents get NEW_TASK here; the ongoing intent is started
                // with its own flags.
                intent.setFlags(268435456);
            }

            this.startActivity(intent);
        }

        this.finish();
    }
}
