/*
 * Hosts an app picker whose content is an ExcludeAppPickerFragment, with a Hilt component holder
 * attached. The component manager is built on first request and is shared by generatedComponent
 * and onCreate. onCreate runs super first, so defaultViewModelCreationExtras exist before they are
 * handed to the saved-state holder. onDestroy then clears that holder.
 */
package com.samsung.android.forest.ui.settings.exclude

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import app.weeklyreport.ActivityInjector
import apppicker.AppPickerActivity
import apppicker.BaseAppPickerFragment
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.android.internal.managers.ActivityComponentManager
import excludepicker.ExcludeAppPickerFragment

class ExcludeAppPickerActivity : AppPickerActivity(), GeneratedComponentManagerHolder {
    @JvmField
    var activityDelegate: SavedStateHandleHolder? = null
    /**
     * Returns a new ExcludeAppPickerFragment on every call, so no fragment instance is reused
     * between calls.
     */
    override fun createContentFragment(): BaseAppPickerFragment = ExcludeAppPickerFragment()

    /**
     * Empty override: the base class's finishSearch behaviour is replaced by no action here.
     */
    override fun finishSearch() { }

    @Volatile
    @JvmField
    var componentManager: ActivityComponentManager? = null
    @JvmField
    val componentLock = Any()
    @JvmField
    var injected = false

    /**
     * Double-checked locking. The volatile field is read without the lock once it is set. The
     * second null check inside the lock stops two threads from each creating a ActivityComponentManager.
     */
    override fun componentManager(): ActivityComponentManager {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    /**
     * Goes through componentManager(), so the first call here also builds the manager.
     */
    override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    /**
     * Wraps the superclass factory so view models requested from this activity come from the Hilt
     * activity factory, with the default factory as its delegate.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    init {
        // Registered in the initializer, so the listener is attached before the context becomes
        // available during onCreate.
        addOnContextAvailableListener(ActivityInjector(this, 25))
    }


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The delegate is set up only when the application implements GeneratedComponentManager.
        // Otherwise activityDelegate stays null and onDestroy skips it.
        if (application is GeneratedComponentManager<*>) {
            // The holder is stored whether or not it is filled. isInvalid means it has no extras
            // yet, so extras are set only the first time.
            activityDelegate = componentManager().savedStateHandleHolder.also {
                if (it.isInvalid) {
                    it.setExtras(defaultViewModelCreationExtras)
                }

            }
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Clearing runs after super.onDestroy, so the holder stays usable for the whole of the
        // superclass teardown.
        activityDelegate?.clear()
    }
}
