/*
 * Shows the volume monitor onboarding page and sends the user on to the main monitor screen once
 * onboarding is done or the monitor is already on. onCreate and onNewIntent both route the
 * incoming intent through handleIntent, which may skip straight to the monitor screen and finish.
 * Otherwise createPage builds the single page, and its start button marks onboarding complete,
 * writes two global settings, opens the monitor screen and closes this activity. Whenever the
 * activity becomes top-resumed, it may instead redirect to the wellbeing screen and finish.
 */
package com.samsung.android.forest.volume.ui

import A5.AppListCallback

import I5.ActionTrackers

import J5.BaseOnboardingActivity
import J5.BasePage

import O6.DeviceUtils

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem

import com.samsung.android.forest.R

import h6.VolumeMonitorUtils

class VolumeMonitorOnboardingActivity : BaseOnboardingActivity() {
    /**
     * The page's tracker is assigned in init, before any button handler can run.
     */
    class OnboardingPage : BasePage() {
        override fun onStartButtonClicked() {
            VolumeMonitorUtils.instance.setOnboardingCompleted(getContext(), true)
            // Both global keys are written as 1 before the monitor screen is launched, so they are
            // set by the time it starts.
            Settings.Global.putInt(getContext()?.contentResolver, "volume_monitor", 1)
            Settings.Global.putInt(getContext()?.contentResolver, "ear_safety", 1)
            val intent = Intent()
            intent.action = "com.samsung.android.forest.OPEN_VOLUMEMONITOR"
            // The extras carry the current time in milliseconds and tab index 0.
            intent.putExtra("key_monitor_selected_time", System.currentTimeMillis())
            intent.putExtra("key_monitor_selected_tab", 0)
            startActivity(intent)
            // Finishing the host activity takes the onboarding screen off the back stack; finish()
            // does not end this method, so the tracker event below still runs.
            activity?.finish()

            ActionTrackers.volumeMonitorOnboarding.sendEvent(ActionTrackers.startEvent)
        }

        init {
            tracker = ActionTrackers.volumeMonitorOnboarding
        }
    }

    override fun createPage(): BasePage {
        // Only the description is resolved to a string here; the heading, image and button are
        // passed as resource ids.
        val description = getString(R.string.volume_monitor_onboarding_description)
        val page = OnboardingPage()
        page.setupPage(
                Bundle(),
                R.string.volume_monitor_onboarding_head_description,
                description,
                R.drawable.dw_help_volume,
                R.string.start
        )
        return page
    }

    // Skips the onboarding when the monitor is already enabled
    fun handleIntent(intent: Intent?) {
        // Only the search and onboarding actions are checked; a null intent, a null action or any
        // other action leaves the onboarding page shown.
        if (intent != null && intent.action != null && (intent.action == "com.samsung.android.forest.OPEN_VOLUMEMONITOR_BY_SEARCH" || intent.action == "com.samsung.android.forest.OPEN_VOLUMEMONITOR_ONBOARDING")) {
            if (VolumeMonitorUtils.instance.isVolumeMonitorEnabled(this)) {
                // Unlike the start-button intent, this one carries no time or tab extras.
                val voluemIntent = Intent()
                voluemIntent.action = "com.samsung.android.forest.OPEN_VOLUMEMONITOR"
                startActivity(voluemIntent)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If handleIntent finishes the activity, setTitle below still runs on the finishing
        // instance.
        handleIntent(intent)
        setTitle(getString(R.string.main_menu_volume_monitor))
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new intent is passed in directly, since getIntent() still returns the one the
        // activity was created with.
        handleIntent(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the up/home item posts to the tracker; every item is still handed to super.
        if (item.itemId == android.R.id.home) {
            ActionTrackers.volumeMonitorOnboarding.post(AppListCallback(9))
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onTopResumedActivityChanged(isTopResumedActivity: Boolean) {
        super.onTopResumedActivityChanged(isTopResumedActivity)
        // The check runs each time the activity regains top-resumed state, not only at creation.
        if (isTopResumedActivity && DeviceUtils.shouldRedirectToWellbeing(this)) {
            Intent().run {
                // Setting the package to this app's own name keeps the intent from resolving to
                // another app.
                `package` = packageName
                action = "com.samsung.android.forest.OPEN_WELLBEING"
                startActivityForResult(this, VolumeMonitorSettingActivity.DEFAULT_VALUE)
            }
            finish()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
