package com.samsung.android.forest.ui.settings

import android.graphics.Insets
import android.os.Bundle
import app.forest.queries.BaseLicenseActivity
import com.samsung.android.forest.R
import dagger.hilt.android.AndroidEntryPoint
import app.settings.ManageStorageFragment

/**
 * Settings activity for managing application storage.
 * Displays a [ManageStorageFragment] in the content frame.
 */
@AndroidEntryPoint
public class ManageStorageActivity : BaseLicenseActivity() {

    // Intentionally ignores the window insets.
    override fun applyInsets(insets: Insets) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.content_frame, ManageStorageFragment())
                .commit()
        }
    }
}
