package com.samsung.android.forest.widget.setting.apptimer

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.util3.AppUtils
import app.weeklyreport.ActivityInjector
import base.BaseActivity
import com.samsung.android.forest.R
import com.samsung.android.forest.ui.view.ResponsivePaddingScrollView

class WidgetAppTimerSelectActivity : BaseActivity(), xa.c_2 {
    private val componentLock: Any = Any()
    @Volatile
    private var componentManager: va.b_2? = null
    private var injected: Boolean = false
    private var viewModelHolder: m1.e_2? = null
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = AppUtils.createViewModelFactory(this, super.defaultViewModelProviderFactory)

    override fun usesCustomWindow(): Boolean = false

    override fun l(): va.b_2 {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = va.b_2(this)
                }
            }
        }
        return requireNotNull(componentManager)
    }

    private fun superOnCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The holder is set only when application is an xa.b_2. Otherwise viewModelHolder stays
        // null and onDestroy has nothing to clear.
        if (application is xa.b_2) {
            viewModelHolder = l().b()
            val holder = viewModelHolder
            // Creation extras are handed over only when h() returns true.
            if (holder!!.h()) {
                holder.l = defaultViewModelCreationExtras
            }
        }
    }

    override fun c(): Any = l().c()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before any layout work, so the component and extras exist before the content is
        // built.
        superOnCreate(savedInstanceState)
        title = resources.getString(R.string.main_menu_app_timers)
        val scrollView = ResponsivePaddingScrollView(this)
        val content = layoutInflater.inflate(R.layout.activity_app_timer_widget_select, null)
        ResponsivePaddingScrollView.setContent(scrollView, content)
        scrollView.setGoToTopEnabled(true)
        setContentView(scrollView)
        attachScrollView(scrollView.rootScrollView)
    }

    protected override fun onDestroy() {
        super.onDestroy()
        // Dropped on destroy so the holder does not keep this activity's extras.
        viewModelHolder?.let { it.l = null }
    }

    init {
        // Registered in init so it runs once the context becomes available, before onCreate.
        addOnContextAvailableListener(ActivityInjector(this, 16))
    }
}
