/*
 * Hosts the app timer list screen, setting its title and layout in onCreate. When the toolbar home
 * button is pressed, it posts an analytics callback, launches this app's open-wellbeing action and
 * finishes itself.
 */
package com.samsung.android.forest.apptimer.ui.timerlist

import analytics.AnalyticsEvent
import base.ForestActivity
import callbacks.AppListCallback
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.samsung.android.forest.R

class AppTimerListActivity : ForestActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = resources.getString(R.string.main_menu_app_timers)
        setContentView(R.layout.activity_apptimer)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                AnalyticsEvent.logger.post(AppListCallback(14))
                val context = this.applicationContext
                val launch_intent = Intent()
                // Limiting the implicit intent to this app's own package keeps the action from
                // resolving to another app's activity.
                launch_intent.setPackage(context.packageName)
                launch_intent.action = ACTION_OPEN_WELLBEING
                startActivityForResult(launch_intent, requestCode)
                // Finishing right after the launch replaces this screen rather than leaving it
                // under the opened one.
                finish()
                // Returning true marks the home press as handled, so the superclass's default
                // handling is skipped.
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        const val requestCode = 0
        private const val ACTION_OPEN_WELLBEING = "com.samsung.android.forest.OPEN_WELLBEING"
    }
}
