/*
 * Lets the user pick a focus mode to start, in a dialog-only activity. onCreate reads the
 * next-activity type from the intent and checks the database: with no modes it shows a setup
 * prompt, otherwise a radio list of every stored mode with Start and Cancel buttons. The button,
 * cancel and radio listeners receive this activity, whose public fields (repository, modes,
 * modeGroup, dialog, nextActivityType) are all set before the dialog is shown.
 */
package com.samsung.android.forest.focus.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import com.samsung.android.forest.R;

import h1.FocusMode;

import h3.CancelListener;
import h3.ModeDialogButtonListener;
import h3.ModeRadioListener;

import java.util.ArrayList;

import p4.Analytics;

import q1.FeatureChecks;

import t0.Screen;

import t1.FocusModeDatabase;

import u0.BaseDialogActivity;

public class FocusModeSelectDialog extends BaseDialogActivity {
    /**
     * A missing key_type_next_activity extra reads as 0.
     */
    private static final int NO_VALUE = 0;
    public FocusModeSelectDialog activity;
    public int nextActivityType;
    public FocusModeDatabase repository;
    public AlertDialog dialog;
    /**
     * Holds the stored modes in the same order as the radio buttons added to modeGroup.
     */
    public ArrayList modes;
    public RadioGroup modeGroup;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        activity = this;
        repository = new FocusModeDatabase(this);

        modes = new ArrayList();

        Intent intent = getIntent();
        if (intent != null) {
            nextActivityType = intent.getIntExtra("key_type_next_activity", NO_VALUE);
        }

        // With no stored modes the user gets a setup prompt instead of an empty list;
        // ModeDialogButtonListener indices 0 and 1 are given for this prompt, 2 and 3 for the
        // selection dialog.
        if (repository.getModes().isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.focus_dialog_set_mode_title)
                    .setMessage(R.string.focus_dialog_set_mode_body)
                    .setPositiveButton(R.string.focus_dialog_set_mode_button, new ModeDialogButtonListener(this, 1))
                    .setOnCancelListener(new CancelListener(this, 0))
                    .setNegativeButton(R.string.cancel, new ModeDialogButtonListener(this, 0));
            dialog = builder.create();
            dialog.show();
        } else {

            modes.clear();
            modes.addAll(repository.getModes());

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            AlertDialog.Builder title = builder.setTitle(R.string.home_subheader_focus);

            View view = getLayoutInflater().inflate(R.layout.single_choice_dialog, null);
            modeGroup = view.findViewById(R.id.radio_group);


            LayoutInflater inflater = getLayoutInflater();
            // The first button starts checked, and a mode whose name equals the stored
            // FOCUS_MODE_NAME is checked too; RadioGroup keeps one checked child, so with modes A,
            // B, C and stored name B, B ends up checked, and with no match A stays checked.
            boolean isFirst = true;
            for (Object obj : modes) {
                FocusMode mode = (FocusMode) obj;
                RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.radio_button, null);

                radioButton.setText(mode.name);
                // Generated ids let getCheckedRadioButtonId tell the buttons apart.
                radioButton.setId(View.generateViewId());
                if (isFirst) {
                    radioButton.setChecked(true);
                    isFirst = false;
                }
                if (mode.name.equals(FeatureChecks.FOCUS_MODE_NAME.getString(activity))) {
                    radioButton.setChecked(true);
                }

                modeGroup.addView(radioButton);
            }

            modeGroup.setOnCheckedChangeListener(new ModeRadioListener(this));

            title.setView(view)
                    .setPositiveButton(R.string.start, new ModeDialogButtonListener(this, 3))
                    .setNegativeButton(R.string.cancel, new ModeDialogButtonListener(this, 2))
                    .setOnCancelListener(new CancelListener(this, 1));

            dialog = builder.create();

            dialog.show();
            // getButton returns the positive button only once the dialog is shown; since this
            // branch has at least one mode and one button is checked, Start starts out enabled.
            boolean isChecked = modeGroup.getCheckedRadioButtonId() != -1;

            final Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            if (positiveButton != null) {
                positiveButton.setEnabled(isChecked);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Analytics.sendScreenView(Screen.SCREEN_FOCUSMODE_MODE_SELECTION);

    }

}
