/*
 * Hosts WalkingMonitorFragment under the walking monitor title, with Hilt plumbing written by
 * hand. onCreate logs, then calls initActivity, which runs the base onCreate and binds the
 * saved-state holder when the application is Hilt-generated. The fragment is added only on first
 * creation. componentManager lazily builds one ActivityComponentManager, and onDestroy clears the
 * bound holder.
 */
package com.samsung.android.forest.ui.tornetix

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.forest.queries.BaseLicenseActivity
import com.samsung.android.forest.R
import app.weeklyreport.ActivityInjector
import app.logging2.LogHelper
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import ui.monitor.WalkingMonitorFragment
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

class WalkingMonitorActivity : BaseLicenseActivity(), GeneratedComponentManagerHolder {

    var viewModelDelegate: SavedStateHandleHolder? = null
    @Volatile
    var componentManager: ActivityComponentManager? = null
    val componentLock = Any()

    var injected = false

    init {
        // Injection is deferred to the context-available callback, because no context exists while
        // the activity is being constructed.
        addOnContextAvailableListener(ActivityInjector(this, 12))
    }

    override fun componentManager(): ActivityComponentManager {
        // The volatile read skips the lock once the field is set. The re-check inside the lock
        // keeps creation to a single ActivityComponentManager.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this as Activity)
                }
            }
        }
        return componentManager as ActivityComponentManager
    }

    fun initActivity(savedInstanceState: Bundle?) {
        // The base onCreate runs here and nowhere else, so initActivity has to be called from
        // onCreate exactly once.
        super.onCreate(savedInstanceState)
        // Outside a Hilt-generated application no holder is bound, and viewModelDelegate stays
        // null.
        if (application is dagger.hilt.internal.GeneratedComponentManager<*>) {
            val holder = componentManager().savedStateHandleHolder
            viewModelDelegate = holder
            // Only an invalid holder is given the default creation extras. A valid one is left
            // unchanged.
            if (holder.isInvalid) {
                holder.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    override fun generatedComponent(): Any = componentManager().generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The log line comes before initActivity, so it is written before the base onCreate has
        // run.
        LogHelper.debugTagged("WalkingMonitorActivity", "onCreate")
        initActivity(savedInstanceState)
        setTitle(R.string.walking_monitor)
        // Skipped on recreation, because the fragment manager restores the fragment that was
        // already added.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().also {
                it.replace(R.id.content_frame, WalkingMonitorFragment())
                it.commit()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The safe call skips clearing when no holder was bound.
        viewModelDelegate?.clear()
    }
}
