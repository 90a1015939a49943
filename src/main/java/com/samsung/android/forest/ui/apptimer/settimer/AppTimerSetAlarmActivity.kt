/*
 * Shows the app timer alert settings: a responsive scroll view that holds SetAlarmFragment under
 * the alert-setting title. It carries the same Hilt component handling as the other timer
 * activities. The component manager is built on first use under a lock, the view model factory
 * comes from Hilt, and a saved-state holder is taken on create and cleared on destroy.
 */
package com.samsung.android.forest.ui.apptimer.settimer

import dagger.hilt.android.internal.managers.ActivityComponentManager
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.forest.queries.BaseLicenseActivity
import app.forest.util2.SetAlarmFragment
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import app.weeklyreport.ActivityInjector
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import com.samsung.android.forest.R
import com.samsung.android.forest.ui.view.ResponsivePaddingScrollView
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.internal.GeneratedComponentManager

class AppTimerSetAlarmActivity : BaseLicenseActivity(), GeneratedComponentManagerHolder {

    var retainedComponent: SavedStateHandleHolder? = null

    val componentLock: Any = Any()
    @Volatile
    var componentManager: ActivityComponentManager? = null
    var injected: Boolean = false

    init {
        // Fires when the context becomes available during creation.
        addOnContextAvailableListener(ActivityInjector(this, 3))
    }

    override fun componentManager(): ActivityComponentManager {
        // Double-checked creation: once a manager exists, the volatile read skips the lock.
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

    fun initComponent(savedInstanceState: Bundle?) {
        // super.onCreate runs here, so onCreate calls this before anything else.
        super.onCreate(savedInstanceState)
        val componentApplication = getApplication()
        if (componentApplication is GeneratedComponentManager<*>) {
            retainedComponent = componentManager().savedStateHandleHolder
            // Extras are set only on an invalid holder. A holder that is already filled is left as
            // it is.
            if (retainedComponent!!.isInvalid) {
                retainedComponent!!.setExtras(defaultViewModelCreationExtras)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        initComponent(savedInstanceState)
        setTitle(getResources().getString(R.string.app_timer_alert_setting_title))
        val scrollView = ResponsivePaddingScrollView(this)
        ResponsivePaddingScrollView.addDefaultContent(scrollView)
        setContentView(scrollView)
        setScrollTarget(scrollView.rootScrollView)
        // On recreation the fragment manager restores SetAlarmFragment, so it is added only on a
        // fresh start. Plain commit throws if the state was already saved.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.main_content_pane, SetAlarmFragment())
            transaction.commit()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Null when the application is not a GeneratedComponentManager, in which case nothing is
        // cleared.
        if (retainedComponent != null) {
            retainedComponent!!.clear()
        }
    }
}
