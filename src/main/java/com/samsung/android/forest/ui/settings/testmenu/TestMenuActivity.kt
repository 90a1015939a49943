/*
 * Hosts the test menu. The activity sets up its Hilt component and saved-state holder, inflates a
 * layout that holds a preference frame, and places a TestMenuFragment in that frame. initInjection
 * must run first in onCreate because it holds the only call to the superclass onCreate, which also
 * dispatches the context-available listener registered in init. The holder obtained there is
 * cleared in onDestroy.
 */
package com.samsung.android.forest.ui.settings.testmenu

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.forest.queries.BaseLicenseActivity
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.android.internal.managers.ActivityComponentManager
import app.testmenu.ActivityInjector
import app.testmenu.TestMenuFragment
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import com.samsung.android.forest.R

class TestMenuActivity : BaseLicenseActivity(), GeneratedComponentManagerHolder {
    /**
     * Read outside the lock by componentManager, so writes must be visible across threads.
     */
    @Volatile
    var manager: ActivityComponentManager? = null
    /**
     * Monitor used only by componentManager.
     */
    val lock = Any()
    var injected = false

    init {
        addOnContextAvailableListener(ActivityInjector(
            this,
            0
        ))
    }

    /**
     * Double-checked locking on the volatile manager, so at most one ActivityComponentManager is created.
     */
    override fun componentManager(): ActivityComponentManager {
        if (manager == null) {
            synchronized(lock) {
                if (manager == null) {
                    manager = ActivityComponentManager(this)
                }
            }
        }
        return manager!!
    }

    fun initInjection(savedInstanceState: Bundle?) {
        // The one call into the superclass onCreate; onCreate must not call super again.
        super.onCreate(savedInstanceState)
        // With any other application type, stateSource stays null and onDestroy does nothing
        // extra.
        if (this.application is GeneratedComponentManager<*>) {
            val creator = componentManager().savedStateHandleHolder
            stateSource = creator
            if (creator.isInvalid) {
                stateSource?.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    /**
     * The superclass factory is wrapped by Hilt's activity factory, so view models requested here
     * go through Hilt.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(
            this,
            super.defaultViewModelProviderFactory
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        initInjection(savedInstanceState)
        setContentView(R.layout.activity_test_menu)
        // Only on first creation: after a recreation the fragment manager restores the fragment
        // already in preference_frame, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            val preferencesFragment = TestMenuFragment()
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.preference_frame,
                    preferencesFragment
                )
                .commit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Null when initInjection found no component-manager application.
        if (stateSource != null)
            stateSource!!.clear()
    }

    var stateSource: SavedStateHandleHolder? = null
}
