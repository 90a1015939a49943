/*
 * Forwards a request to the app timer list and closes, showing no layout of its own. onCreate sets
 * up the Hilt component and launches openAppTimers in the activity's lifecycle scope. That
 * coroutine starts the list through an action limited to this package, carries over the extras of
 * the incoming intent, and finishes the activity in every case.
 */
package com.samsung.android.forest.ui.apptimer.settimer

import dagger.hilt.android.internal.managers.ActivityComponentManager
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import app.core.IsEnabledChildFeatureUseCase
import android.content.Intent
import kotlinx.coroutines.launch
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import app.weeklyreport.ActivityInjector
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.internal.GeneratedComponentManager

class AppTimerSplashActivity : AppCompatActivity(), GeneratedComponentManagerHolder {

    var retainedComponent: SavedStateHandleHolder? = null

    val componentLock: Any = Any()
    @Volatile
    var componentManager: ActivityComponentManager? = null
    var injected: Boolean = false

    init {
        addOnContextAvailableListener(ActivityInjector(this, 4))
    }


    override fun componentManager(): ActivityComponentManager {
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
        return DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initComponent(savedInstanceState)
        // Runs in lifecycleScope, so the coroutine is cancelled if the activity is destroyed
        // before it ends.
        lifecycleScope.launch { openAppTimers() }
    }

    /**
     * super.onCreate is called here, so onCreate must call this first.
     */
    fun initComponent(savedInstanceState: Bundle?) {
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
            retainedComponent!!.clear()
        }
    }

    /**
     * Read by openAppTimers. While it is null, the list is always opened.
     */
    var cachedState: IsEnabledChildFeatureUseCase? = null

    /**
     * Passes the request on to the app timer list, unless the child feature is on (the timers of a
     * child's device are managed there), then closes.
     */
    suspend fun openAppTimers() {
        // Only a result of exactly true skips the list. Both false and a null cachedState open it.
        if (cachedState?.updateChildFeature(false) != true) {
            // setPackage keeps the action resolving within this app, and putExtras copies every
            // extra of the launching intent.
            startActivity(Intent("com.samsung.android.forest.OPEN_APPTIMER").setPackage(packageName).putExtras(intent))
        }
        finish()
    }
}
