package com.samsung.android.forest.ui.summary.appdetail

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.ViewModelProvider
import app.logging2.LogHelper
import app.screens.Constants
import app.screens.MonitorPresenter
import appdetail.AppDetailFragment
import base.BaseActivity
import callbacks.ContextCallback
import codec.StreamSource
import com.samsung.android.forest.R
import components.GeneratedComponentOwner
import components.MonitorPresenterContract
import factories.ViewModelFactories
import managers.ActivityComponentManager

/**
 * Hosts AppDetailFragment in content_frame. It finishes when touched outside its window, and on
 * the home item it logs the up-key event before going back.
 */
class AppDetailActivity : BaseActivity(), GeneratedComponentOwner {
    var viewModel: StreamSource? = null

    /**
     * Volatile so the unlocked first null check in componentManager() sees a manager that another
     * thread assigned.
     */
    @Volatile
    var activityComponentManager: ActivityComponentManager? = null
    val componentManagerLock = Any()
    var injected = false

    init {
        o(ContextCallback(this, 3))
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactories.createAppViewModelFactory(this, super.defaultViewModelProviderFactory)

    // Created lazily with double-checked locking
    override fun componentManager(): ActivityComponentManager {
        if (activityComponentManager == null) {
            synchronized(componentManagerLock) {
                if (activityComponentManager == null) {
                    activityComponentManager = ActivityComponentManager(this as Activity)
                }
            }
        }
        // Cannot be null here, because both checks fall through only after the field is set.
        return activityComponentManager!!
    }

    override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    fun onCreateInternal(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only applications implementing MonitorPresenterContract get a stream source. Otherwise
        // viewModel stays null, which onDestroy allows for.
        if (this.application is MonitorPresenterContract) {
            val holder = componentManager().streamSource()
            viewModel = holder
            // Extras are handed over only when the holder asks, so a holder that does not ask
            // keeps its current source.
            if (holder.needsSource()) {
                holder.source = this.defaultViewModelCreationExtras
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        LogHelper.infoTagged("AppDetailActivity", "onCreate")
        onCreateInternal(savedInstanceState)

        supportFragmentManager.beginTransaction()
            .d(AppDetailFragment(), R.id.content_frame).f()

        this.setFinishOnTouchOutside(true)
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Drops the extras set in onCreateInternal so the holder no longer refers to this
        // activity's extras.
        viewModel?.source = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            MonitorPresenter.getInstance().insertLog(Constants.upKeyEvent)
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
