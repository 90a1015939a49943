/*
 * Hosts the home screen. On first creation it maps the launching intent's action to a home section
 * container id, or -1, and hands it to a new home fragment as the focus_fragment argument. It then
 * launches separate lifecycle coroutines for the minor-mode, usage-permission and
 * data-connection-consent checks. Each time it becomes the top resumed activity, it starts
 * usage-settings observation. On destroy it unregisters the settings observer and dismisses any
 * dialog still held.
 */
package com.samsung.android.forest.ui.home

import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.samsung.android.forest.R
import dagger.hilt.android.AndroidEntryPoint
import app.screens.AppSelectConstants
import app.home2.DefaultActivityRoutine
import app.home2.HomeFragment
import insight.InsightSourcesViewModel
import insight.UsageViewModel
import kotlinx.coroutines.launch
import app.forest.queries.BaseLicenseActivity
import app.logging2.LogHelper
import observers.SettingsObserver
import app.screens.HomeScreen
import app.home.HomeViewModel

@AndroidEntryPoint
class DefaultActivity : BaseLicenseActivity() {

    /**
     * No by is used, so these fields hold Lazy delegates and callers read the view model through
     * value; each view model is created on first access.
     */
    val usageViewModel = viewModels<UsageViewModel>()
    val actionViewModel = viewModels<InsightSourcesViewModel>()
    val homeViewModel = viewModels<HomeViewModel>()
    /**
     * The handler on the main looper makes change callbacks arrive on the main thread; onDestroy
     * unregisters this observer.
     */
    val settingsObserver = SettingsObserver(this, Handler(Looper.getMainLooper()))

    /**
     * Dismissed and cleared in onDestroy so a showing dialog does not outlive the activity's
     * window.
     */
    var dialog: AlertDialog? = null

    override val isFromSettingsOrTips: Boolean
        get() {
            // A missing intent or extra counts as false.
            val isFromSettings = intent?.getBooleanExtra("from_settings", false) ?: false
            val isFromTips = intent?.getBooleanExtra("from_tips", false) ?: false
            // Always false on tablets, whatever extras were passed.
            return !isTablet && (isFromSettings || isFromTips)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogHelper.info("Default activity is created")
        // Skipped on recreation, where the restored HomeFragment keeps its saved arguments.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().apply {
            // -1 means no home section to focus
            val focusFragmentValue = when (intent?.action) {
                "com.samsung.android.forest.OPEN_WELLBEING_FOCUS" -> R.id.home_focus_container
                "com.samsung.android.forest.OPEN_WELLBEING_RESTRICTION" -> R.id.home_restriction_container
                "com.samsung.android.forest.OPEN_WELLBEING_WALKING", "com.samsung.android.forest.OPEN_WELLBEING_DRIVING" -> R.id.home_comfort_care_container
                "com.samsung.android.forest.OPEN_WELLBEING_PARENTAL" -> R.id.home_parental_control_container
                "com.samsung.android.forest.OPEN_WELLBEING_GOAL" -> R.id.home_goal_container
                else -> -1
            }
            // The chosen id travels in the fragment arguments, so OPEN_WELLBEING_GOAL, for
            // example, asks the fragment to focus home_goal_container. The walking and driving
            // actions both lead to the comfort care section.
            add(R.id.content_frame, HomeFragment().apply {
                arguments = Bundle().also { it.putInt("focus_fragment", focusFragmentValue) }
            })
            commit()
        }

        // Each check gets its own coroutine so a suspension in one doesn't hold up the others;
        // lifecycleScope cancels any still running when the activity is destroyed.
        lifecycleScope.launch { DefaultActivityRoutine(this@DefaultActivity).checkMinorMode() }
        lifecycleScope.launch { DefaultActivityRoutine(this@DefaultActivity).checkUsagePermission() }
        lifecycleScope.launch { DefaultActivityRoutine(this@DefaultActivity).showDataConnectionConsentWhileCreated() }
    }

    override fun onDestroy() {
        // Stops settings callbacks from reaching an activity that is going away.
        contentResolver.unregisterContentObserver(settingsObserver)
        dialog?.let {
            it.dismiss()
            dialog = null
        }
        super.onDestroy()
    }

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        // The more-menu event is logged before the default menu handling runs.
        HomeScreen.instance.insertLog(AppSelectConstants.moreEvent)
        return super.onMenuOpened(featureId, menu)
    }

    override fun onTopResumedActivityChanged(isTopResumed: Boolean) {
        super.onTopResumedActivityChanged(isTopResumed)
        if (isTopResumed) {
            // A new observation coroutine is launched on each gain of top-resumed state, running
            // until it ends or the lifecycle scope is cancelled.
            lifecycleScope.launch { DefaultActivityRoutine(this@DefaultActivity).observeUsageSettings() }
        }
    }
}
