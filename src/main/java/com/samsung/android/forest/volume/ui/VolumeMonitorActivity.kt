/*
 * Shows the volume monitor screen by inflating its layout and setting its title, and logs an
 * analytics callback when the home button is pressed. Each time this activity becomes the top
 * resumed activity on a device that DeviceUtils reports as supported, it starts the app's
 * wellbeing screen through an action scoped to its own package and then closes itself.
 */
package com.samsung.android.forest.volume.ui

import analytics.Analytics
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import base.BaseActivity
import callback.AppListCallback
import com.samsung.android.forest.R
import log.Logger
import util.DeviceUtils

class VolumeMonitorActivity : BaseActivity() {
    private val tag: String = "VolumeMonitorActivity"

    companion object {
        const val REQUEST_CODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.log(tag, "onCreate")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_volume_monitor)
        setTitle(R.string.main_menu_volume_monitor)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        when (id) {
            android.R.id.home -> Analytics.tracker.execute(AppListCallback(8))
            else -> {}
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onTopResumedActivityChanged(isTopResumed: Boolean) {
        super.onTopResumedActivityChanged(isTopResumed)
        if (isTopResumed && DeviceUtils.isSupportedDevice(this)) {
            val intent = Intent()
            intent.setPackage(this.packageName)
            intent.action = "com.samsung.android.forest.OPEN_WELLBEING"
            startActivityForResult(intent, REQUEST_CODE)
            // Finishing right after the launch keeps this activity from staying behind the
            // wellbeing screen.
            finish()
        }
    }
}
