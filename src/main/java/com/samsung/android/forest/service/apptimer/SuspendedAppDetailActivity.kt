/*
 * A pass-through activity that forwards a suspended app's package name to the app timer suspend
 * screen in a fresh task, then closes itself.
 */
package com.samsung.android.forest.service.apptimer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import log.AppLog

class SuspendedAppDetailActivity : Activity() {
    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)
        // Without the package extra nothing is opened, but finish still runs, so this activity
        // never stays on screen.
        intent?.getStringExtra("android.intent.extra.PACKAGE_NAME")?.let { packageName ->
            AppLog.info("SuspendedAppDetailActivity", String.format("show suspend detail page of %s", packageName))
            val intent = Intent().apply {
                action = "com.samsung.android.forest.OPEN_APPTIMER_SUSPEND"
                putExtra("android.intent.extra.PACKAGE_NAME", packageName)
                putExtra("app_timer_suspend_caller", true)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            startActivity(intent)
        }
        finish()
    }
}
