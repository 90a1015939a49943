/*
 * Runs the driving monitor first-use screen through OnboardingActivity, supplying an action built
 * with the driving texts, image and start label. Tapping start sends an intent for this app's
 * driving app confirmation action, passes false to DrivingMonitorManager.setOnboardingShown,
 * records an analytics event and closes the host activity. A listener stays registered with
 * DrivingMonitorManager from onCreate to onDestroy.
 */
package com.samsung.android.forest.driving.ui

import analytics.DrivingActionHolder
import base.OnboardingAction
import base.OnboardingActivity

import android.content.Intent
import android.os.Bundle

import com.samsung.android.forest.R

import monitor.DrivingMonitorManager

import callbacks.ClickCallback

class ZenraTiaOnboardingActivity : OnboardingActivity() {

    companion object {
        const val DEFAULT_SELECTION = 0
    }

    class DrivingOnboardingStartAction : OnboardingAction() {
        override fun onAction() {
            context?.let {
                val intent = Intent("com.samsung.android.forest.driving.APP_COMFIRM")
                intent.setPackage(it.packageName)
                startActivity(intent)
            }
            // Runs whether or not a context was available to start the next screen.
            DrivingMonitorManager.setOnboardingShown(context, false)
            DrivingActionHolder.tracker.track(DrivingActionHolder.screenEvent)
            activity?.finish()
        }
    }

    override fun createAction(): OnboardingAction {
        val action: OnboardingAction = DrivingOnboardingStartAction()
        action.setup(Bundle(), R.string.driving_ftu_header, getString(R.string.driving_ftu_description), R.drawable.dw_help_driving, R.string.start)
        return action
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.driving_monitor)
        DrivingMonitorManager.register(monitorListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        DrivingMonitorManager.unregister(monitorListener)
    }

    /**
     * Created at construction time, so onCreate and onDestroy register and unregister the same
     * instance.
     */
    private val monitorListener = ClickCallback(9, this)

}
