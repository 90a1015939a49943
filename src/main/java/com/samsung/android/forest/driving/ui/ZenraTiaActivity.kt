/*
 * Shows the driving monitor screen with its layout and title, and records analytics events when
 * the options menu opens and when the home button closes the screen.
 */
package com.samsung.android.forest.driving.ui

import analytics.MonitorLogger
import base.MonitorBaseActivity
import logging.Logger

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import com.samsung.android.forest.R

import events.AnalyticsEvent

class ZenraTiaActivity: MonitorBaseActivity() {

    companion object {
        const val DEFAULT_SELECTION = 0
    }

    private val logTag = "ZenraTiaActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.log(logTag, "onCreate")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_driving_monitor)
        setTitle(R.string.driving_monitor)
    }

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        MonitorLogger.tracker.trackEvent(AnalyticsEvent(5))
        // The event is recorded before the superclass decides whether the menu opens.
        return super.onMenuOpened(featureId, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home consumes the event by returning true after finishing; other items fall through to
        // the superclass.
        return if (item.itemId == android.R.id.home) {
            MonitorLogger.tracker.trackEvent(AnalyticsEvent(6))
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
    
}
