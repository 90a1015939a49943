/*
 * Runs as a dialog-only activity that asks for a new focus mode's name. onCreate opens the
 * database, shows the name dialog with its callback and a cancel listener, raises the keyboard
 * and, after recreation, puts saved text back with the cursor at its end. onSaveInstanceState
 * writes the dialog's previousName under key_editing_text, the key onCreate restores from, and
 * onDestroy dismisses the dialog so it does not outlive the activity.
 */
package com.samsung.android.forest.focus.ui;

import a3.DismissListener;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.bumptech.glide.c;
import com.bumptech.glide.q_2;

import h3.ModeNameDialog;

import l2.Logger;

import t1.FocusModeDatabase;

import u0.BaseDialogActivity;

public class FocusModeAddDialogActivity extends BaseDialogActivity {
    public FocusModeAddDialogActivity activity;
    public ModeNameDialog nameDialog;
    public FocusModeDatabase repository;

    /**
     * Built in the field initializer, so it already exists when onCreate hands it to the dialog.
     */
    public final c dialogCallback = new c(19, this);


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        activity = this;
        repository = new FocusModeDatabase(this);

        nameDialog = new ModeNameDialog(this, dialogCallback);

        nameDialog.setOnCancelListener(new DismissListener(this, 1));

        nameDialog.getWindow().setSoftInputMode(260);
        nameDialog.show();
        nameDialog.showKeyboard();

        // Restoring runs after show(), and editText is null-checked before the saved text is
        // written into it.
        if (savedInstanceState != null) {
            String editText = savedInstanceState.getString("key_editing_text");
            if (editText != null) {
                Logger.debug("FocusModeAddDialogActivity", "editText : " + editText);
                ModeNameDialog modeNameDialog = nameDialog;
                TextView textView = modeNameDialog.editText;
                if (textView != null) {
                    textView.setText(editText);
                    // Putting the selection at the text length places the cursor after the
                    // restored name, e.g. at position 5 for a five-letter name.
                    modeNameDialog.editText.setSelection(editText.length());
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        AppCompatDialog appCompatDialog = nameDialog;
        if (appCompatDialog != null) {
            appCompatDialog.dismiss();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        ModeNameDialog modeNameDialog = nameDialog;
        // Work is posted to the edit text only when it already has focus, so it runs after the
        // view's queued messages rather than inside onResume.
        if (modeNameDialog.editText.hasFocus()) {
            modeNameDialog.editText.post(new q_2(4, modeNameDialog));
        }

    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        String string;
        ModeNameDialog modeNameDialog = nameDialog;
        if (modeNameDialog == null) {
            return;
        }
        // An empty previousName is treated like null, so nothing is saved and onCreate has no text
        // to restore.
        if (modeNameDialog.previousName != null && !modeNameDialog.previousName.isEmpty()) {
            Logger.debug("l", "mPreviousName : " + modeNameDialog.previousName);
            string = modeNameDialog.previousName;
        } else {
            string = null;
        }
        if (string != null) {
            bundle.putString("key_editing_text", string);
        }
        super.onSaveInstanceState(bundle);
    }

}
