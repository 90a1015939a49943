/*
 * Runs the walking monitor first-use screen by giving OnboardingActivity an action built with the
 * walking header, description, image and start label. Tapping start opens the walking screen with
 * the current time and tab 0, passes false to WalkingMonitorManager.setOnboardingShown, records an
 * analytics event and finishes the host activity. A listener stays registered with
 * WalkingMonitorManager from onCreate to onDestroy.
 */
package com.samsung.android.forest.driving.ui

import analytics.WalkingActionHolder
import base.OnboardingAction
import base.OnboardingActivity

import android.content.Intent
import android.os.Bundle

import com.samsung.android.forest.R

import monitor.WalkingMonitorManager

import callbacks.ClickCallback

class WalkingMonitorOnboardingActivity : OnboardingActivity() {

    companion object {
        const val DEFAULT_SELECTION = 0
    }

    class WalkingOnboardingStartAction: OnboardingAction() {
        override fun onAction() {
            context?.let {
                // The tap time and tab index 0 travel as extras, and setPackage keeps the action
                // inside this app.
                val time = System.currentTimeMillis()
                val intent = Intent("com.samsung.android.forest.OPEN_WALKING")
                intent.putExtra("key_monitor_selected_time", time)
                intent.putExtra("key_monitor_selected_tab", 0)
                intent.setPackage(it.packageName)
                startActivity(intent)
            }
            // These steps run even when context is null and no screen was started.
            WalkingMonitorManager.setOnboardingShown(context, false)
            WalkingActionHolder.tracker.track(WalkingActionHolder.screenEvent)
            activity?.finish()
        }
    }

    override fun createAction(): OnboardingAction {
        val action: OnboardingAction = WalkingOnboardingStartAction()
        action.setup(Bundle(), R.string.walking_ftu_header, getString(R.string.walking_ftu_description), R.drawable.dw_help_walking, R.string.start)
        return action
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.walking_monitor)
        WalkingMonitorManager.register(monitorListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        WalkingMonitorManager.unregister(monitorListener)
    }

    /**
     * Initialised during construction, before onCreate runs, so the same instance is registered
     * and later unregistered.
     */
    private val monitorListener = ClickCallback(12, this)

}
