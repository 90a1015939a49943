/*
 * Hosts the weekly report screen. onCreate sets up dependency injection, starts a startup
 * coroutine, places WeeklyReportFragment in content_frame and sets the title. The activity also
 * owns the options menu, which is skipped entirely for restricted profiles; its notification item
 * is updated and toggled by coroutines launched on lifecycleScope. Screen views, menu opening and
 * the up key are logged through WeeklyReportScreen.weeklyReport. The Hilt component manager is
 * created lazily, and the saved-state holder taken from it is cleared in onDestroy.
 */
package com.samsung.android.forest.ui.weeklyreport

import app.forest.account.ExcludedAppsViewModel
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import app.chart2.AppUsageChartViewModel
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import com.samsung.android.forest.R
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.internal.GeneratedComponentManager
import app.weeklyreport.NotificationMenuTask
import app.dashboard.WeeklyReportToggle
import kotlinx.coroutines.launch
import dagger.hilt.android.internal.managers.ActivityComponentManager
import app.screens.AppSelectConstants
import app.screens.WeeklyReportScreen
import app.screens.EventId
import app.weeklyreport.WeeklyReportStartTask
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import app.weeklyreport.ActivityInjector
import app.weeklyreport.WeeklyReportFragment

/**
 * Shows the weekly report screen.
 */
class WeeklyReportActivity :
    BaseActivity(),
    GeneratedComponentManagerHolder {

    /**
     * Guards the one-time creation of componentManager.
     */
    private val componentLock = Any()

    /**
     * Volatile so that the unlocked null check in componentManager() sees a manager fully
     * published by another thread.
     */
    @Volatile
    private var componentManager: ActivityComponentManager? = null
    private var activityComponent: SavedStateHandleHolder? = null
    @JvmField var injected = false

    init {
        // The listener runs when a context becomes available, which happens inside the superclass
        // onCreate reached through injectAndCreate.
        addOnContextAvailableListener(ActivityInjector(this, 0))
    }

    /**
     * Holds the Lazy delegate itself rather than the view model; callers read .value to create or
     * fetch it.
     */
    val weeklyReportViewModel = viewModels<AppUsageChartViewModel>()

    private val menuViewModel: ExcludedAppsViewModel by viewModels()

    fun injectAndCreate(savedInstanceState: Bundle?) {
        // This is the only place onCreate reaches the superclass implementation, which is why
        // onCreate calls this method first.
        super.onCreate(savedInstanceState)
        // Component setup runs only when the application object is a Hilt component holder;
        // otherwise activityComponent stays null and onDestroy skips the clear.
        if (application is GeneratedComponentManager<*>) {
            val component = componentManager().savedStateHandleHolder
            activityComponent = component
            // Creation extras are supplied only when the holder reports itself invalid.
            if (component.isInvalid) {
                component.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    override fun componentManager(): ActivityComponentManager {
        // Double-checked locking: the second check inside the lock stops two threads that both saw
        // null from creating two managers.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() {
        // Routes view model creation through Hilt's activity factory, with the superclass factory
        // passed in as its delegate.
        return DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        injectAndCreate(savedInstanceState)
        lifecycleScope.launch(block = WeeklyReportStartTask(this@WeeklyReportActivity, 8))
        val fragmentManager = supportFragmentManager
        val fragmentTransition = fragmentManager.beginTransaction()
        // replace runs on every onCreate, including after recreation, so content_frame always gets
        // a fresh fragment instance.
        fragmentTransition.replace(
            R.id.content_frame,
            WeeklyReportFragment()
        )
        fragmentTransition.commit()

        setTitle(R.string.promovence_weekly_report_title)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // For a restricted profile no menu is inflated, yet true is still returned.
        when {
            menuViewModel.isRestrictedProfile() -> {
                return true
            }
        }
        menu.clear()
        menuInflater.inflate(R.menu.menu_weekly_report, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (activityComponent != null) {
            activityComponent!!.clear()
        }
    }

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        WeeklyReportScreen.weeklyReport.insertLog(
            EventId.EVENT_MORE
        )
        return super.onMenuOpened(featureId, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val context = this.applicationContext
        val id = item.itemId
        when {
            id == android.R.id.home -> {
                WeeklyReportScreen.weeklyReport.insertLog(
                    AppSelectConstants.upKeyEvent
                )
                return super.onOptionsItemSelected(item)
            }

            // Toggling runs in a coroutine, and the selection is reported as handled at once,
            // before that work finishes.
            id == R.id.promovence_weekly_report_menu_receive_noti -> {
                lifecycleScope.launch(
                    block = WeeklyReportToggle(
                        this@WeeklyReportActivity,
                        item,
                        context
                    )
                )
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Closes any open options menu when the screen loses focus.
        closeOptionsMenu()
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        when {
            menuViewModel.isRestrictedProfile() -> {
                return true
            }
        }
        // The coroutine updates the notification item after this method returns; returning true
        // keeps the menu displayable meanwhile.
        val item = menu.findItem(R.id.promovence_weekly_report_menu_receive_noti)
        lifecycleScope.launch(
            block = NotificationMenuTask(
                this@WeeklyReportActivity,
                item
            )
        )
        return true
    }

    override fun onResume() {
        super.onResume()
        // Records a screen view on every resume, not only on first creation.
        WeeklyReportScreen.weeklyReport.insertScreenLog()
    }
}
