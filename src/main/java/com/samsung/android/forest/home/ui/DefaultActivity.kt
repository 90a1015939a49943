/*
 * Hosts the home screen and wires it to app-wide state. onCreate initializes any module not yet
 * marked initialized, starts StartupRunnable on a new thread, shows Prompts on supported devices
 * whose terms are not accepted, and registers minorsModeObserver for the secure setting
 * "minors_mode_enabled"; onDestroy unregisters that observer again. New intents are mapped by
 * getFragmentIdForAction to a container id, which is handed to the fragment tagged "HomeFragment"
 * as its "focus_fragment" argument. When top-resumed state changes, the activity refreshes that
 * fragment's usage-access state and switch, then forwards the flag to each child HomeTab.
 */
package com.samsung.android.forest.home.ui

import packages.PackageUtils
import startup.StartupRunnable
import base.BaseActivity
import account.AccountChecker
import device.DeviceUtils
import log.Logger
import androidx.glance.appwidget.protobuf.h0_2
import com.samsung.android.forest.R
import wellbeing.TermsChecker
import wellbeing.UsageAccess
import wellbeing.WellbeingManager
import analytics.AnalyticsEvent
import tracking.EventTracker
import callback.ClickCallback
import broadcast.MessageBuilder
import modules.Modules
import observer.ContentChangeObserver
import prompt.Prompts
import home.HomeFragment
import home.HomeTab
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.SeslSwitchBar

class DefaultActivity : BaseActivity() {

    val TAG = "DefaultActivity"

    /**
     * Passed to WellbeingManager.unregister in onDestroy, and only when PackageUtils.isEnabled
     * holds.
     */
    val wellbeingListener = ClickCallback(16, this)

    /**
     * Built with a main-looper Handler. It must stay paired: it is registered in onCreate and
     * unregistered in onDestroy.
     */
    val minorsModeObserver = ContentChangeObserver(this, Handler(Looper.getMainLooper()), 4)

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        title = ""

        // Initialize every module that has not been set up yet
        Modules.modules.forEach { module ->
            if (!module.initialized) {
                // Modules whose initialized flag is already true are skipped, so a re-created
                // activity only touches the rest.
                module.init(applicationContext)
            }
        }

        // The startup work runs on a plain thread, and nothing here joins it or cancels it.
        Thread(StartupRunnable(29, this)).start()

        // Both conditions must hold, so an unsupported device never sees the prompt, whatever its
        // terms state.
        if (DeviceUtils.isSupported() && !TermsChecker.isAccepted(applicationContext)) {
            Prompts.show(this)
        }

        // With notifyForDescendants set to true, changes to URIs below this setting's URI also
        // reach the observer.
        contentResolver.registerContentObserver(
            Settings.Secure.getUriFor("minors_mode_enabled"),
            true,
            minorsModeObserver
        )
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val fragment = supportFragmentManager.findFragmentByTag("HomeFragment")
        // AndroidX throws if arguments are set after the fragment's state is saved. In that case,
        // or when no fragment is added, the new intent's focus target is dropped.
        if (fragment != null && fragment.isAdded && !fragment.isStateSaved) {
            val args = Bundle()
            // This replaces the whole argument bundle. For example, the action
            // OPEN_WELLBEING_FOCUS stores R.id.home_focus_container, while an intent with no known
            // action stores 0.
            args.putInt("focus_fragment", getFragmentIdForAction(intent))
            fragment.arguments = args
        }
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        setHomeAsUpButton()
    }

    override fun onMenuOpened(menuItemId: Int, menu: Menu): Boolean {
        EventTracker.instance.send(AnalyticsEvent(12))
        return super.onMenuOpened(menuItemId, menu)
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // The Up button finishes this screen, opens the system settings screen with fixed flags,
        // and returns true so the event is not handled further.
        if (menuItem.itemId == android.R.id.home) {
            EventTracker.instance.send(AnalyticsEvent(13))
            finish()
            val intent = Intent("android.settings.SETTINGS")
            intent.flags = 603979776
            startActivity(intent)
            return true
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onTopResumedActivityChanged(isTopResumedActivity: Boolean) {
        Logger.i(TAG, "onTopResumedActivityChanged")
        super.onTopResumedActivityChanged(isTopResumedActivity)

        val fragment = supportFragmentManager.findFragmentByTag("HomeFragment")
        if (fragment != null && fragment.isAdded) {
            val homeFragment = fragment as HomeFragment
            // This is recomputed on every top-resumed change, so it picks up access that was
            // granted while the user was elsewhere.
            homeFragment.usageStatsGranted = h0_2.i(
                homeFragment.activity,
                "android.permission.PACKAGE_USAGE_STATS"
            )
            if (DeviceUtils.isSupported()) {
                val binding = homeFragment.binding!!
                (binding.switchBar as SeslSwitchBar).setChecked(UsageAccess.isGranted(homeFragment.requireContext()))
            }
            // Only children that are HomeTab receive the flag, and other child fragments are left
            // alone.
            val childFragments = homeFragment.childFragmentManager.fragments
            for (child in childFragments) {
                if (child is HomeTab) {
                    child.onTopResumedChanged(isTopResumedActivity)
                }
            }
        }

    }



    override fun onDestroy() {
        // When AccountChecker.check returns false, a widget-update broadcast goes out, with the
        // same intent passed as both arguments.
        if (!AccountChecker.check(applicationContext)) {
            val intent = Intent("com.samsung.android.forest.widget.UPDATE_DW_WIDGET_ALL")
            MessageBuilder.send(applicationContext, intent, intent)
        }
        if (PackageUtils.isEnabled(this)) {
            WellbeingManager.unregister(wellbeingListener)
        }
        // Unregistering happens before super.onDestroy, which matches the registration in
        // onCreate.
        contentResolver.unregisterContentObserver(minorsModeObserver)
        super.onDestroy()
    }

    override fun enableHomeAsUpButton(): Boolean {
        // Shows Up only when the activity is not a pop-over and was launched with "from_settings"
        // or "from_tips" set to true. A missing intent or missing extra counts as false.
        return !isPopOver() && (intent?.getBooleanExtra("from_settings", false) == true || intent?.getBooleanExtra("from_tips", false) == true)
    }

    override fun onBackPressed() {
        // The result is set before super so that the caller receives it when back finishes the
        // activity.
        setResult(2021)
        super.onBackPressed()
    }


    companion object {
        const val RESULT_NONE = 0

        @JvmStatic
        fun getFragmentIdForAction(intent: Intent?): Int {
            return when (intent?.action) {
                "com.samsung.android.forest.OPEN_WELLBEING_GOAL" -> R.id.home_goal_container
                "com.samsung.android.forest.OPEN_WELLBEING_PARENTAL" -> R.id.home_parental_control_container
                "com.samsung.android.forest.OPEN_WELLBEING_FOCUS" -> R.id.home_focus_container
                "com.samsung.android.forest.OPEN_WELLBEING_DRIVING", "com.samsung.android.forest.OPEN_WELLBEING_WALKING" -> R.id.home_comfort_care_container
                "com.samsung.android.forest.OPEN_WELLBEING_RESTRICTION" -> R.id.home_content_restriction_container
                else -> 0
            }
        }
    }
}
