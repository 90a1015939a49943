/*
 * Runs the app timer's app picker. It supplies a SelectItemFragment as content, logs an event when
 * search finishes, and carries the Hilt component handling shared with the other timer activities.
 * The component manager is created on first use. Its saved-state holder is taken in onCreate and
 * cleared in onDestroy.
 */
package com.samsung.android.forest.ui.apptimer.settimer

import dagger.hilt.android.internal.managers.ActivityComponentManager
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.forest.util2.SelectItemFragment
import app.screens.AppTimersAddSearchingScreen
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import app.weeklyreport.ActivityInjector
import app.weeklyreport.SelectorLambda
import apppicker.AppPickerActivity
import apppicker.BaseAppPickerFragment
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.internal.GeneratedComponentManager

class AppTimerAppPickerActivity : AppPickerActivity(), GeneratedComponentManagerHolder {
    var retainedComponent: SavedStateHandleHolder? = null

    val componentLock: Any = Any()
    @Volatile
    var componentManager: ActivityComponentManager? = null
    var injected: Boolean = false

    init {
        // The listener is registered before any context exists and fires once one becomes
        // available during creation.
        addOnContextAvailableListener(ActivityInjector(this, 1))
    }

    override fun createContentFragment(): BaseAppPickerFragment {
        // Returns a new fragment on each call.
        return SelectItemFragment()
    }

    override fun finishSearch() {
        val appTimerAddRecorder = AppTimersAddSearchingScreen.instance
        appTimerAddRecorder.insertLog(SelectorLambda(18))
    }

    override fun componentManager(): ActivityComponentManager {
        // Double-checked creation: once the volatile field is set, the lock is skipped. The second
        // check under componentLock keeps two threads from each building a manager.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager as ActivityComponentManager
    }

    override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        // Returns Hilt's activity factory built over the base class's default factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
    }

    /**
     * retainedComponent is set only when the application implements GeneratedComponentManager.
     * Otherwise it stays null and onDestroy skips it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val componentApplication = getApplication()
        if (componentApplication is GeneratedComponentManager<*>) {
            retainedComponent = componentManager().savedStateHandleHolder
            if (retainedComponent!!.isInvalid) {
                retainedComponent!!.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (retainedComponent != null) {
            // Cleared after super.onDestroy, and only when onCreate has set it.
            retainedComponent!!.clear()
        }
    }


    companion object {
        const val DEFAULT_INDEX: Int = 0

    }
}
