/*
 * Dashboard host activity that logs its creation, inflates the dashboard layout after the base
 * class setup, and takes its title from a string resource.
 */
package com.samsung.android.forest.summary.ui.dashboard

import android.os.Bundle
import com.samsung.android.forest.R
import base.BaseActivity
import log.Logger

class DashboardActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.debug("DashboardActivity", "onCreate")
        setContentView(R.layout.activity_dashboard)
        title = resources.getString(R.string.dashboard_activity_title)
    }
}
