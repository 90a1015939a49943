/*
 * Screen that shows ManageSpaceFragment in content_pane and then applies the custom action bar
 * height. The fragment is added only on a first creation.
 */
package com.samsung.android.forest.config;

import base.BaseActivity;

import android.os.Bundle;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

import com.samsung.android.forest.R;

import managespace.ManageSpaceFragment;

public class DwManageSpaceActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // On recreation the saved state is non-null and the fragment manager restores the existing
        // fragment, so adding another here would stack a duplicate.
        if (bundle == null) {
            ManageSpaceFragment fragment = new ManageSpaceFragment();
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            BackStackRecord backStackRecord = new BackStackRecord(supportFragmentManager);
            backStackRecord.d(R.id.content_pane, fragment, null);
            backStackRecord.f();
        }
        // Runs on every creation, including restores, since action bar setup is not saved with the
        // fragment.
        setCustomActionBarHeight();
    }
}
