/*
 * Hosts VolumeMonitorFragment2 under the title for turning the volume monitor on, with Hilt
 * plumbing written by hand. onCreate goes through initActivity, which runs the base onCreate and
 * then binds the saved-state holder when the application is Hilt-generated. componentManager
 * creates the single ActivityComponentManager on first use, and onDestroy clears the holder.
 */
package com.samsung.android.forest.ui.tornetix

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.forest.queries.BaseLicenseActivity
import com.samsung.android.forest.R
import app.weeklyreport.ActivityInjector
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import ui.monitor.VolumeMonitorFragment2
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

class VolumeMonitorSettingActivity : BaseLicenseActivity(), GeneratedComponentManagerHolder {

    var viewModelDelegate: SavedStateHandleHolder? = null
    @Volatile
    var componentManager: ActivityComponentManager? = null
    val componentLock = Any()

    var injected = false

    init {
        // The injector waits for the context-available callback, because the activity has no
        // usable context while it is being constructed.
        addOnContextAvailableListener(ActivityInjector(this, 11))
    }

    override fun componentManager(): ActivityComponentManager {
        // Double-checked locking: the second null check under the lock stops concurrent callers
        // from each creating a ActivityComponentManager.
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
        // This is the activity's only base onCreate call, so onCreate must invoke initActivity
        // first and only once.
        super.onCreate(savedInstanceState)
        if (application is dagger.hilt.internal.GeneratedComponentManager<*>) {
            val holder = componentManager().savedStateHandleHolder
            viewModelDelegate = holder
            // An invalid holder receives the default creation extras, from which view-model
            // saved-state handles are built.
            if (holder.isInvalid) {
                holder.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    override fun generatedComponent(): Any = componentManager().generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        // Hilt's activity factory handles the view models it knows and falls back to the base
        // factory for the rest.
        return DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState)
        setTitle(R.string.volume_monitor_menu_use_turn_on_title)
        // Only on first creation. A recreated activity keeps the fragment that the fragment
        // manager restores.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().also {
                it.replace(R.id.content_frame, VolumeMonitorFragment2())
                it.commit()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The holder is null when the application is not Hilt-generated, so the safe call skips
        // clearing in that case.
        viewModelDelegate?.clear()
    }
}
