package com.samsung.android.forest.ui.apptimer.settimer

import dagger.hilt.android.internal.managers.ActivityComponentManager as ComponentManager
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import app.core.AppTaskHost
import app.coroutine.SuspendTaskLambda
import app.coroutines.CoroutineBuilders
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import app.weeklyreport.ActivityInjector
import dagger.hilt.android.internal.managers.SavedStateHandleHolder as StreamSource
import compat.CompatActivity
import dagger.hilt.internal.GeneratedComponentManagerHolder as GeneratedComponentOwner
import dagger.hilt.internal.GeneratedComponentManager as MonitorPresenterContract

/**
 * Shows no content of its own. All work after creation happens in the launched task.
 */
class AppTimerSplashActivity : CompatActivity(), GeneratedComponentOwner {

    var retainedComponent: StreamSource? = null

    val componentLock: Any = Any()
    @Volatile
    var componentManager: ComponentManager? = null
    var injected: Boolean = false

    init {
        addOnContextAvailableListener(ActivityInjector(this, 4))
    }


    override fun componentManager(): ComponentManager {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ComponentManager(this)
                }
            }
        }
        return componentManager as ComponentManager
    }

    override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory())
    }

    /**
     * No content view is set here. Further work is done by the launched task.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        initComponent(savedInstanceState)
        CoroutineBuilders.launch(
            lifecycleScope,
            null,
            null,
            SuspendTaskLambda(this, null, 20),
            3
        )
    }

    /**
     * Calls super.onCreate, so it must stay the first and only base creation call.
     */
    fun initComponent(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val componentApplication = getApplication()
        if (componentApplication is MonitorPresenterContract<*>) {
            retainedComponent = componentManager().savedStateHandleHolder
            if (retainedComponent!!.isInvalid) {
                retainedComponent!!.setExtras(getDefaultViewModelCreationExtras())
            }
        }
    }

    /**
     * Releases the creation extras given to retainedComponent.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (retainedComponent != null) {
            retainedComponent!!.clear()
        }
    }

    var cachedState: AppTaskHost? = null
}
