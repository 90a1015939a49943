/*
 * Hosts the goal screen: it inflates activity_goal, sets the title and logs an analytics event
 * when the home button is pressed.
 */
package com.samsung.android.forest.goal.ui

import I5.AnalyticsTracker

import J5.BaseActivity

import android.os.Bundle
import android.view.MenuItem

import com.samsung.android.forest.R

import j6.AnalyticsEvent

class GoalActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_goal)
        setTitle(R.string.goal_screen_timer)
    }

    /**
     * The home press is only logged here; handling of every item, home included, is left to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                AnalyticsTracker.goalScreen.logEvent(AnalyticsEvent(9))
            }
            else -> {
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val defaultIndex = 0
    }
}
