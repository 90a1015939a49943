/*
 * Runs the app picker with AppTimerSelectFragment as its content and supplies the Hilt plumbing by
 * hand. componentManager creates one ActivityComponentManager per instance. onCreate runs the base
 * onCreate and then binds the saved-state holder inline, with no separate init method. onDestroy
 * clears that holder.
 */
package com.samsung.android.forest.ui.tornetix

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import apppicker.AppPickerActivity
import apppicker.BaseAppPickerFragment
import app.weeklyreport.ActivityInjector
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import ui.monitor.AppTimerSelectFragment
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

class DrivingAppPickerActivity : AppPickerActivity(), GeneratedComponentManagerHolder {

    override fun createContentFragment(): BaseAppPickerFragment = AppTimerSelectFragment()

    var viewModelDelegate: SavedStateHandleHolder? = null
    @Volatile
    var componentManager: ActivityComponentManager? = null
    val componentLock = Any()

    var injected = false

    init {
        // The injector is attached as a context-available listener, so it runs once the activity
        // has a context rather than during construction.
        addOnContextAvailableListener(ActivityInjector(this, 8))
    }

    /**
     * Same double-checked lazy creation as the other activities: one ActivityComponentManager per activity instance,
     * even under concurrent calls.
     */
    override fun componentManager(): ActivityComponentManager {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this as Activity)
                }
            }
        }
        return componentManager as ActivityComponentManager
    }

    override fun finishSearch() {
    }

    override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The base onCreate goes first, so the creation extras read below are available when the
        // holder is bound.
        super.onCreate(savedInstanceState)
        // If the application is not Hilt-generated, no holder is bound and viewModelDelegate stays
        // null.
        if (application is dagger.hilt.internal.GeneratedComponentManager<*>) {
            val holder = componentManager().savedStateHandleHolder
            viewModelDelegate = holder
            // Only an invalid holder receives the default creation extras. A holder that is
            // already valid keeps what it has.
            if (holder.isInvalid) {
                holder.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing after the base onDestroy releases the holder's state. The safe call handles the
        // case where no holder was bound.
        viewModelDelegate?.clear()
    }
}
