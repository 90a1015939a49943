/*
 * Shows only an empty LinearLayout as its content, with the fixed view id 1 so that container can
 * be looked up by that id.
 */
package com.samsung.android.forest.common.base

import android.os.Bundle
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity

class EmptyFragmentActivity : FragmentActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = LinearLayout(this)
        rootView.id = 1
        setContentView(rootView)
    }
}
