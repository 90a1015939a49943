/*
 * Sets up the app detail screen as an activity that closes when the user touches outside its
 * window. A toolbar home press sends an analytics event and then runs the normal back navigation.
 */
package com.samsung.android.forest.summary.ui.appdetail

import analytics.AnalyticsManager
import base.BaseActivity
import event.AnalyticsEvent
import log.Logger
import android.os.Bundle
import android.view.MenuItem
import com.samsung.android.forest.R

class AppDetailActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.log("AppDetailActivity", "onCreate")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_detail)
        setFinishOnTouchOutside(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning true marks the home press as handled, so the superclass never sees it.
        if (item.itemId == android.R.id.home) {
            AnalyticsManager.sendEvent(AnalyticsEvent(19))
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
