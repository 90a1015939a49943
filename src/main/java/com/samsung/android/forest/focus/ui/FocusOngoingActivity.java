/*
 * Inflates the ongoing-focus layout on creation after logging; what the screen shows comes from
 * that layout, not from code in this class.
 */
package com.samsung.android.forest.focus.ui;

import android.os.Bundle;

import com.samsung.android.forest.R;

import l2.Logger;

import u0.BaseActivity;

public class FocusOngoingActivity extends BaseActivity {

    private static final String TAG = "FocusOngoingActivity";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.debug(TAG, "onCreate OngoingActivity");
        setContentView(R.layout.activity_focus_ongoing);
    }

}
