/*
 * Shows the walking monitor screen and checks whether to hand over to the wellbeing screen each
 * time it becomes the top resumed activity. The home button records an analytics event before
 * closing. The device id is read from a parcelable extra of the launching intent. A missing
 * intent, missing extra or null value all leave the id at 0, which is the case that allows the
 * handover.
 */
package com.samsung.android.forest.driving.ui

import analytics.WalkingLogger
import base.BaseActivity
import device.DeviceUtils
import logging.Logger

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.glance.appwidget.protobuf.h0_2

import com.samsung.android.forest.R

import events.AnalyticsEvent

import devicemodel.DeviceId

class WalkingMonitorActivity : BaseActivity() {

    companion object {
        const val DEFAULT_SELECTION = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.log("WalkingMonitorActivity", "onCreate")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_walking_monitor)
        setTitle(R.string.walking_monitor)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            WalkingLogger.tracker.trackEvent(AnalyticsEvent(7))
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onTopResumedActivityChanged(isTopResumedActivity: Boolean) {
        super.onTopResumedActivityChanged(isTopResumedActivity)

        val intent = intent
        val deviceId: DeviceId?
        var id: Long = 0

        if (intent != null) {
            deviceId = intent.getParcelableExtra("device_id", DeviceId::class.java)
            if (deviceId != null) {
                // A DeviceId whose value is null is treated the same as having no id.
                id = deviceId.value ?: 0L
            }
        }

        // Without a device id, hand over to the wellbeing screen when usage access is missing
        // or DeviceUtils asks for the redirect
        if (isTopResumedActivity && id == 0L) {
            // Only the case that is top resumed with id 0 reaches this check, so losing top
            // position or launching with a device id never hands over. h0_2.i receives this
            // activity and the usage stats permission; the handover happens when it returns false
            // or shouldRedirect returns true.
            if (!h0_2.i(
                this,
                    "android.permission.PACKAGE_USAGE_STATS"
                ) || DeviceUtils.shouldRedirect(this)
            ) {
                val wellbeingIntent = Intent()
                // setPackage limits resolution of the action to this app's own components.
                wellbeingIntent.setPackage(packageName)
                wellbeingIntent.action = "com.samsung.android.forest.OPEN_WELLBEING"
                startActivityForResult(wellbeingIntent, 0)
                // The monitor finishes right after starting the handover, so it does not stay in
                // the back stack.
                finish()
            }
        }
    }
}
