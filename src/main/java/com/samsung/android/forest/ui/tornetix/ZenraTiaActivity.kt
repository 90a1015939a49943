/*
 * Hosts ZenraTiaFragment under the driving monitor title and adds a menu whose excluded-apps item
 * opens another screen through an implicit intent. Hilt plumbing is written by hand. initActivity
 * runs the base onCreate and then binds the saved-state holder, componentManager creates one
 * ActivityComponentManager on demand, and onDestroy clears the holder. Opening the menu and
 * choosing the excluded-apps item each record an event with DailyVolumeMonitorScreen.
 */
package com.samsung.android.forest.ui.tornetix

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.ViewModelProvider
import app.forest.queries.BaseLicenseActivity
import com.samsung.android.forest.R
import app.weeklyreport.ActivityInjector
import app.logging2.LogHelper
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import ui.monitor.ZenraTiaFragment
import ui.monitor.MultiActionLambda
import app.screens.DailyVolumeMonitorScreen
import app.screens.ZenraTiaActions
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

class ZenraTiaActivity : BaseLicenseActivity(), GeneratedComponentManagerHolder {

    companion object {
        const val STATE_INIT = 0
    }

    val logTag = "ZenraTiaActivity"
    var viewModelDelegate: SavedStateHandleHolder? = null
    @Volatile
    var componentManager: ActivityComponentManager? = null
    val componentLock = Any()

    var injected = false

    init {
        // The injector runs from the context-available callback, once the activity has a context
        // to inject against.
        addOnContextAvailableListener(ActivityInjector(this, 9))
    }

    override fun componentManager(): ActivityComponentManager {
        // The volatile field is checked again under the lock, so at most one ActivityComponentManager is ever created
        // here.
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
        // This is the activity's only base onCreate call, so onCreate must go through initActivity
        // first.
        super.onCreate(savedInstanceState)
        // In an application that is not Hilt-generated, the holder is never bound and stays null.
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

    /**
     * Hilt's activity factory serves the view models it knows and delegates all others to the base
     * factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LogHelper.debugTagged(logTag, "onCreate")
        // Logging comes first, so the entry is written before the base onCreate runs.
        initActivity(savedInstanceState)
        setTitle(R.string.driving_monitor)
        // Only on first creation. After recreation the restored fragment is kept.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().also {
                it.replace(R.id.content_frame, ZenraTiaFragment())
                it.commit()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The items are inflated before the base call, so the menu already holds them when the
        // base decides whether to show it.
        menuInflater.inflate(R.menu.menu_driving_monitor, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModelDelegate?.clear()
    }

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        // Logs an event each time the options menu opens, whether or not an item is then chosen,
        // and before the base handles the opening.
        DailyVolumeMonitorScreen.instance.insertLog(MultiActionLambda(1))
        return super.onMenuOpened(featureId, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the excluded-apps item is consumed here. Every other item goes to the base
        // implementation.
        if (item.itemId == R.id.menu_choose_excluded_apps) {
            val intent = Intent("com.samsung.android.forest.DRIVING_APP_COMFIRM")
            // setPackage restricts the implicit action to this app's own components, so only a
            // matching activity declared here can be started.
            intent.setPackage(packageName)
            startActivity(intent)
            // The event is logged after the launch request returns, not when the new screen
            // appears.
            DailyVolumeMonitorScreen.instance.insertLog(ZenraTiaActions.chooseExcludedAppsEvent)
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
