/*
 * Sets up the dashboard screen and its dependency wiring. A lazily built ActivityComponentManager
 * supplies the generated component and the saved-state holder. The holder is fetched in
 * onCreateInternal and released in onDestroy. onCreate adds DashboardMainFragment only on a fresh
 * start and sets the title from resources.
 */
package com.samsung.android.forest.ui.summary.dashboard

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.dashboard.main.DashboardMainFragment
import app.logging2.LogHelper
import base.BaseActivity
import app.testmenu.ActivityInjector
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import com.samsung.android.forest.R
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager

class DashboardActivity : BaseActivity(), GeneratedComponentManagerHolder {
    /**
     * Null until onCreateInternal runs, and it stays null when the application is not a
     * GeneratedComponentManager.
     */
    var viewModel: SavedStateHandleHolder? = null

    /**
     * Volatile, so the unlocked first check in componentManager sees a manager published by
     * another thread.
     */
    @Volatile
    var activityComponentManager: ActivityComponentManager? = null
    val componentManagerLock = Any()
    var injected = false

    init {
        // The listener runs when the context becomes available, before this class's onCreate body.
        addOnContextAvailableListener(ActivityInjector(this, 4))
    }

    /**
     * Routes ViewModel creation through the activity factory, with the inherited factory as its
     * base.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    // Created lazily with double-checked locking
    override fun componentManager(): ActivityComponentManager {
        // The second check inside the lock stops two threads that both saw null from each building
        // a manager.
        if (activityComponentManager == null) {
            synchronized(componentManagerLock) {
                if (activityComponentManager == null) {
                    activityComponentManager = ActivityComponentManager(this as Activity)
                }
            }
        }
        return activityComponentManager!!
    }

    override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    fun onCreateInternal(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only applications implementing GeneratedComponentManager get a stream source. Otherwise
        // viewModel stays null, which onDestroy allows for.
        if (this.application is GeneratedComponentManager<*>) {
            val holder = componentManager().savedStateHandleHolder
            viewModel = holder
            // Only an invalid holder receives the activity's default creation extras.
            if (holder.isInvalid) {
                holder.setExtras(this.defaultViewModelCreationExtras)
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        onCreateInternal(savedInstanceState)
        LogHelper.infoTagged("DashboardActivity", "onCreate")
        // A restored instance already has its fragment in content_frame, so the transaction runs
        // only when there is no saved state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.content_frame, DashboardMainFragment()).commit()
        }
        // Set on every creation, including recreation, so the title follows the current resources,
        // for example after a locale change.
        title = this.getResources().getString(R.string.dashboard_activity_title)
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Clears the holder only if onCreateInternal set one.
        viewModel?.clear()
    }
}
