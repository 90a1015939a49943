/*
 * Hosts the summary list for the usage type passed in the intent and forwards search queries to
 * the search view. Queries can arrive either as an activity result or as a new SEARCH intent. It
 * also carries injection plumbing: a lazily created ActivityComponentManager, a view-model factory
 * wrapped by DefaultViewModelFactories, and a SavedStateHandleHolder that is set up in
 * initOnCreate and cleared in onDestroy.
 */
package com.samsung.android.forest.ui.summary.allsummarylist

import android.app.SearchManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.internal.GeneratedComponentManager
import app.logging2.LogHelper
import app.testmenu.ActivityInjector
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.type.UsageType

class AllSummaryListActivity : BaseActivity(), GeneratedComponentManagerHolder {

    var viewModel: SavedStateHandleHolder? = null

    @Volatile
    private var componentManager: ActivityComponentManager? = null
    private val componentLock = Any()
    var injected = false

    init {
        this.addOnContextAvailableListener(ActivityInjector(this, 2))
    }

    private val logTag = "AllSummaryListActivity"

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
     * Runs super.onCreate first. Then, only when the application is a GeneratedComponentManager,
     * it keeps the saved-state holder and gives it the default creation extras if the holder is
     * still invalid.
     */
    fun initOnCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (application is GeneratedComponentManager<*>) {
            val holder = componentManager().savedStateHandleHolder
            viewModel = holder
            if (holder.isInvalid) {
                holder.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() {
        // Wraps the superclass factory so view models requested from this activity are created
        // through DefaultViewModelFactories.
        val provider = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
        return provider
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only request code 9898 with a non-null intent and a non-null query is handled; other
        // results are ignored here.
        if (requestCode == 9898 && intent != null) {
            val query = intent.getStringExtra(SearchManager.QUERY)
            if (query != null) {
                val logString = "onActivityResult $query"
                LogHelper.infoTagged(logTag, logString)
                searchView.submitQuery(query, false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initOnCreate(savedInstanceState)
        LogHelper.debugTagged(logTag, "onCreate")
        setContentView(R.layout.activity_all_summary_list)
        // The title falls back to the notifications name for any type other than SCREEN_TIME,
        // including a missing extra.
        val usageType = intent.getSerializableExtra("usage_type", UsageType::class.java)
        setTitle(
            when (usageType) {
                UsageType.SCREEN_TIME -> resources.getString(R.string.dashboard_category_name_screen_time)
                else -> resources.getString(R.string.settings_notifications)
            }
        )
        floatingBottomSearch.setVisibility(View.VISIBLE)
        searchView.setVisibility(View.VISIBLE)
        bindContent()
    }

    override fun onDestroy() {
        super.onDestroy()
        val holder = viewModel
        if (holder != null) {
            holder.clear()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Unlike onActivityResult, this passes the query on even when the intent has no query
        // extra.
        if ("android.intent.action.SEARCH" == intent.action) {
            val query = intent.getStringExtra(SearchManager.QUERY)
            searchView.submitQuery(query, false)
        }
    }
}
