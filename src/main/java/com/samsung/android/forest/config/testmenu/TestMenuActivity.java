/*
 * Screen that inflates activity_test_menu and places TestMenuFragment in its preference_frame,
 * then applies the custom action bar height. The fragment is added only when there is no saved
 * state.
 */
package com.samsung.android.forest.config.testmenu;

import base.BaseActivity;

import android.os.Bundle;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

import com.samsung.android.forest.R;

import testmenu.TestMenuFragment;

public class TestMenuActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // preference_frame is defined by this layout, so the content view is set before the
        // fragment is placed into it.
        setContentView(R.layout.activity_test_menu);
        // A restored activity already has its fragment back from the fragment manager, so adding
        // it again is skipped.
        if (bundle == null) {
            TestMenuFragment fragment = new TestMenuFragment();
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            BackStackRecord backStackRecord = new BackStackRecord(supportFragmentManager);
            backStackRecord.d(R.id.preference_frame, fragment, null);
            backStackRecord.f();
        }
        setCustomActionBarHeight();
    }
}
