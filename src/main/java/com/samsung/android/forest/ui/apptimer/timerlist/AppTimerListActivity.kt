/*
 * An activity listing app timers: it hosts AppTimerListFragment inside a scrolling root and wires
 * Hilt injection by hand. The constructor registers an ActivityInjector for when a context is
 * available. onCreate calls initInjection, which runs super.onCreate and keeps the component
 * manager's saved-state holder; onDestroy clears that holder. The ViewModel factory is Hilt's
 * wrapper around the default one.
 */
package com.samsung.android.forest.ui.apptimer.timerlist

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import app.screens.AppSelectConstants
import app.screens.AppTimersScreen
import app.timer.list.AppTimerListFragment
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import app.weeklyreport.ActivityInjector
import base.BaseActivity
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import com.samsung.android.forest.R
import com.samsung.android.forest.ui.view.ResponsivePaddingScrollView
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.android.internal.managers.ActivityComponentManager

/**
 * This class presents app usage timers.
 */
class AppTimerListActivity : BaseActivity(), GeneratedComponentManagerHolder {
    /**
     * Null unless the application is a GeneratedComponentManager; cleared in onDestroy.
     */
    var streamSource: SavedStateHandleHolder? = null
    /**
     * Volatile so a thread that reads a non-null value also sees the finished manager.
     */
    @Volatile
    var componentProvider: ActivityComponentManager? = null
    val componentLock = Any()
    var injected = false

    init {
        // Runs when the context becomes available, before onCreate's body.
        addOnContextAvailableListener(ActivityInjector(this, 6))
    }

    // Lazily creates the component provider with double-checked locking
    override fun componentManager(): ActivityComponentManager {
        if (componentProvider == null) {
            synchronized(componentLock) {
                if (componentProvider == null) {
                    componentProvider = ActivityComponentManager(this as Activity)
                }
            }
        }
        // Non-null here, since the block above assigns it whenever it was null.
        return componentProvider!!
    }

    override fun generatedComponent(): Any = componentManager().generatedComponent()

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is where super.onCreate runs, so it must come before setTitle and setContentView.
        initInjection(savedInstanceState)
        setTitle(resources.getString(R.string.main_menu_app_timers))

        val root = ResponsivePaddingScrollView(this)
        root.addDefaultContent()
        root.setGoToTopEnabled(true)
        setContentView(root)
        // Only on first creation; after recreation the fragment manager restores the fragment, and
        // adding it again would duplicate it.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                add(R.id.main_content_pane, AppTimerListFragment())
            }
        }
        setRootScrollView(root.rootScrollView)
    }

    override fun onDestroy() {
        super.onDestroy()
        streamSource?.clear()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The up action is logged before the activity closes.
                AppTimersScreen.instance.insertLog(AppSelectConstants.upKeyEvent)
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Hilt's factory wraps the default one so that injected view models can be created.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() =
        DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    fun initInjection(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val application : Any = application
        if (application is GeneratedComponentManager<*>) {
            streamSource = componentManager().savedStateHandleHolder.apply {
                // Extras are set only while the holder is invalid, so a valid holder keeps its
                // existing extras.
                if (isInvalid) setExtras(defaultViewModelCreationExtras)
            }
        }
    }
}
