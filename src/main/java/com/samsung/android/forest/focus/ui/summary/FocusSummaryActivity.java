/*
 * Shows the focus summary screen by setting its title and content layout after the base activity's
 * onCreate has run.
 */
package com.samsung.android.forest.focus.ui.summary;

import android.os.Bundle;

import com.samsung.android.forest.R;

import l2.Logger;

import u0.BaseActivity;

public class FocusSummaryActivity extends BaseActivity {
    public final void onCreate(Bundle savedInstanceState) {
        Logger.debug("FocusSummaryActivity", "onCreate");
        super.onCreate(savedInstanceState);
        this.setTitle(R.string.summary_title);
        this.setContentView(R.layout.activity_focus_summary);
    }
}
