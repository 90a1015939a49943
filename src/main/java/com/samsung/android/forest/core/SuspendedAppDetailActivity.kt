/*
 * Launches another screen for a suspended app and has no layout of its own. It reads a package
 * name from the launching intent and checks that the package is available. It then starts either
 * the app-timer suspend screen or a no-data screen, depending on whether h0_2.i returns true for
 * the usage-stats permission string. It finishes on every path.
 */
package com.samsung.android.forest.core

import device.PackageChecker

import log.Logger

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.glance.appwidget.protobuf.h0_2

import appinfo.AppNameResolver

class SuspendedAppDetailActivity : Activity() {
    val logTag = "SuspendedAppDetailActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        val packageName = intent?.getStringExtra(Intent.EXTRA_PACKAGE_NAME)
        // With a missing extra or an unavailable package, nothing is launched and the activity
        // just closes.
        if (packageName != null && PackageChecker.isPackageAvailable(this, packageName)) {
            val appName = AppNameResolver.getAppName(this, packageName)
            Logger.warn(
                logTag,
                "show suspend detail page of $appName($packageName)"
            )
            if (h0_2.i(
                    this,
                    "android.permission.PACKAGE_USAGE_STATS"
                )
            ) {
                val i = Intent("com.samsung.android.forest.OPEN_APPTIMER_SUSPEND")
                i.putExtra(Intent.EXTRA_PACKAGE_NAME, packageName)
                i.putExtra("extended_app_timer", false)
                i.putExtra("app_timer_suspend_caller", true)
                // NEW_TASK together with CLEAR_TASK clears any existing task of the target before
                // it starts.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(i)
            } else {
                val i = Intent("com.samsung.android.forest.OPEN_WITH_NO_DATA")
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                i.putExtra("key_app_detail_app_name", appName)
                startActivity(i)
            }
        }
        // Runs on every path, so this activity never stays on screen.
        finish()
    }
}
