/*
 * Sets up the app-detail screen and its dependency wiring. An ActivityComponentManager is created
 * on first use and supplies both the generated component and the saved-state holder. onCreate goes
 * through onCreateInternal, so the holder is fetched right after the platform onCreate has run.
 * The main fragment is added only on a fresh start, and onDestroy releases the same holder.
 */
package com.samsung.android.forest.ui.summary.appdetail

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.ViewModelProvider
import app.logging2.LogHelper
import app.screens.AppSelectConstants
import app.screens.AppDetailsScreen
import appdetail.AppDetailMainFragment
import base.BaseActivity
import app.testmenu.ActivityInjector
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import com.samsung.android.forest.R
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager

/**
 * Hosts AppDetailMainFragment in content_frame. It finishes when touched outside its window, and on
 * the home item it logs the up-key event before going back.
 */
class AppDetailActivity : BaseActivity(), GeneratedComponentManagerHolder {
    /**
     * Saved-state holder taken from the component manager in onCreateInternal. It stays null until
     * then, and for the activity's whole life if the application is not a
     * GeneratedComponentManager.
     */
    var viewModel: SavedStateHandleHolder? = null

    /**
     * Marked volatile so that a manager written inside the lock is visible to threads that read it
     * in componentManager without taking the lock.
     */
    @Volatile
    var activityComponentManager: ActivityComponentManager? = null
    val componentManagerLock = Any()
    var injected = false

    init {
        // Registered in the initializer, before any context exists, so the listener runs once the
        // context becomes available.
        addOnContextAvailableListener(ActivityInjector(this, 3))
    }

    /**
     * Wraps the inherited factory, so ViewModels requested from this activity are built through
     * the activity factory from DefaultViewModelFactories.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    // Created lazily with double-checked locking
    override fun componentManager(): ActivityComponentManager {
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
        // Every call goes through componentManager, so the component comes from the single manager
        // instance.
        return componentManager().generatedComponent()
    }

    fun onCreateInternal(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only applications implementing GeneratedComponentManager get a stream source. Otherwise
        // viewModel stays null, which onDestroy allows for.
        if (this.application is GeneratedComponentManager<*>) {
            val holder = componentManager().savedStateHandleHolder
            viewModel = holder
            // An invalid holder is given this activity's default creation extras; a valid holder
            // keeps the extras it already has.
            if (holder.isInvalid) {
                holder.setExtras(this.defaultViewModelCreationExtras)
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        LogHelper.infoTagged("AppDetailActivity", "onCreate")
        onCreateInternal(savedInstanceState)

        // On recreation the fragment manager restores the existing fragment, so running replace
        // again would create a second AppDetailMainFragment.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.content_frame, AppDetailMainFragment()).commit()
        }

        this.setFinishOnTouchOutside(true)
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy. The ?. covers the case where onCreateInternal never set a
        // holder.
        viewModel?.clear()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            AppDetailsScreen.instance.insertLog(AppSelectConstants.upKeyEvent)
            onBackPressed()
            // Returning true consumes the home item; every other item falls through to the base
            // handling.
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
