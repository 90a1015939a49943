/*
 * Hosts the app-confirm screen: on creation it logs, inflates the confirm layout and sets the
 * window title to the focus subheader string, with no further logic in this class.
 */
package com.samsung.android.forest.focus.ui;

import android.os.Bundle;

import com.samsung.android.forest.R;

import l2.Logger;

import u0.BaseActivity;

public class FocusAppConfirmActivity extends BaseActivity {
    private static final String TAG = "FocusAppConfirmActivity";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug(TAG, "onCreate");
        setContentView(R.layout.activity_focus_app_confirm);
        setTitle(R.string.home_subheader_focus);
    }
}
