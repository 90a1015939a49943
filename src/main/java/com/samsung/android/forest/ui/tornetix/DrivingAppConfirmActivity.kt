/*
 * Shows a scroll-wrapped screen titled with the driving excluded-apps string and hosts
 * DrivingAppConfirmFragment in it. It also wires Hilt in by hand. componentManager builds one
 * ActivityComponentManager on first use. initActivity runs the base onCreate and then binds the
 * saved-state holder. onDestroy clears that holder. onCreate must call initActivity before it
 * builds any views, because the base onCreate runs only from there.
 */
package com.samsung.android.forest.ui.tornetix

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.forest.queries.BaseLicenseActivity
import com.samsung.android.forest.R
import com.samsung.android.forest.ui.view.ResponsivePaddingScrollView
import app.weeklyreport.ActivityInjector
import app.logging2.LogHelper
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import ui.monitor.DrivingAppConfirmFragment
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

class DrivingAppConfirmActivity : BaseLicenseActivity(), GeneratedComponentManagerHolder {

    val logTag = "DrivingAppConfirmActivity"
    var viewModelDelegate: SavedStateHandleHolder? = null
    @Volatile
    var componentManager: ActivityComponentManager? = null
    val componentLock = Any()

    var injected = false

    init {
        // Registering the injector as a context-available listener makes it run once the activity
        // has a context, not at construction time, when there is none yet.
        addOnContextAvailableListener(ActivityInjector(this, 7))
    }

    override fun componentManager(): ActivityComponentManager {
        // Double-checked: once set, the volatile read skips the lock, and the second check under
        // the lock stops two racing threads from each creating a ActivityComponentManager.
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
        // This is the activity's only call to the base onCreate, so onCreate has to go through
        // initActivity exactly once and before anything else.
        super.onCreate(savedInstanceState)
        // Only a Hilt-generated application provides components. In any other application the
        // holder stays null, and onDestroy's clear is skipped.
        if (application is dagger.hilt.internal.GeneratedComponentManager<*>) {
            val holder = componentManager().savedStateHandleHolder
            viewModelDelegate = holder
            // An invalid holder is given the activity's default creation extras, so saved-state
            // handles for view models can be built from them.
            if (holder.isInvalid) {
                holder.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    override fun generatedComponent(): Any = componentManager().generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        // Wraps the base factory so that Hilt creates the view models it knows, and the base
        // factory handles all others.
        return DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState)
        LogHelper.debugTagged(logTag, "onCreate")
        val scrollView = ResponsivePaddingScrollView(this).apply {
            addDefaultContent()
            setFadingEdge(true)
        }
        setContentView(scrollView)
        setRootScrollView(scrollView.rootScrollView)
        // Only on first creation. After recreation the fragment manager restores the existing
        // fragment, and replacing it again would throw away its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.main_content_pane, DrivingAppConfirmFragment())
                commit()
            }
        }
        title = resources.getString(R.string.driving_choose_excluded_apps)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The safe call covers the case where the application is not Hilt-generated and no holder
        // was ever bound.
        viewModelDelegate?.clear()
    }
}
