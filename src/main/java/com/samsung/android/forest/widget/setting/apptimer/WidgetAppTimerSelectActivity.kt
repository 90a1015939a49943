/*
 * An activity that shows the app timer selection layout inside a scroll view with responsive
 * padding, with Hilt wired by hand. componentManager lazily builds one ActivityComponentManager.
 * superOnCreate passes the view model creation extras to that manager's saved state holder, and
 * onDestroy clears the holder. The injector listener added in init runs when the activity's
 * context becomes available.
 */
package com.samsung.android.forest.widget.setting.apptimer

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import app.weeklyreport.ActivityInjector
import base.BaseActivity
import com.samsung.android.forest.R
import com.samsung.android.forest.ui.view.ResponsivePaddingScrollView

class WidgetAppTimerSelectActivity : BaseActivity(), GeneratedComponentManagerHolder {
    private val componentLock: Any = Any()
    @Volatile
    private var componentManager: ActivityComponentManager? = null
    private var injected: Boolean = false
    private var viewModelHolder: SavedStateHandleHolder? = null
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override val isCustomWindow: Boolean get() = false

    /**
     * Double-checked locking: the volatile field lets later calls skip the lock, and the second
     * check inside the lock keeps two threads from building two managers.
     */
    override fun componentManager(): ActivityComponentManager {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return requireNotNull(componentManager)
    }

    private fun superOnCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The holder is set only when the application holds a generated component. Otherwise
        // viewModelHolder stays null and onDestroy has nothing to clear.
        if (application is GeneratedComponentManager<*>) {
            viewModelHolder = componentManager().savedStateHandleHolder
            val holder = viewModelHolder
            // Creation extras are handed over only while the holder has none.
            if (holder!!.isInvalid) {
                holder.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    override fun generatedComponent(): Any = componentManager().generatedComponent()

    override fun onCreate(savedInstanceState: Bundle?) {
        superOnCreate(savedInstanceState)
        title = resources.getString(R.string.main_menu_app_timers)
        val scrollView = ResponsivePaddingScrollView(this)
        // The layout is inflated with no parent, so its root layout params are not applied against
        // a container; setContent places it in the scroll view.
        val content = layoutInflater.inflate(R.layout.activity_app_timer_widget_select, null)
        ResponsivePaddingScrollView.setContent(scrollView, content)
        scrollView.setGoToTopEnabled(true)
        setContentView(scrollView)
        // The base activity gets the inner scroll view, not the wrapper that holds the padding.
        attachScrollView(scrollView.rootScrollView)
    }

    protected override fun onDestroy() {
        super.onDestroy()
        viewModelHolder?.clear()
    }

    init {
        // It is registered in init, so it is in place before onCreate dispatches context
        // availability.
        addOnContextAvailableListener(ActivityInjector(this, 16))
    }
}
