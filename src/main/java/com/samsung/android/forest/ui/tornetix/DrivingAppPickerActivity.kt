package com.samsung.android.forest.ui.tornetix

import app.util3.a_2
import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import apppicker.AppPickerActivity
import apppicker.BaseAppPickerFragment
import app.weeklyreport.ActivityInjector
import codec.e_2
import ui.monitor.AppTimerSelectFragment
import va.b_2
import xa.c_2

class DrivingAppPickerActivity : AppPickerActivity(), c_2 {

    override fun createContentFragment(): BaseAppPickerFragment = AppTimerSelectFragment()

    var viewModelDelegate: e_2? = null
    @Volatile
    var componentManager: b_2? = null
    val componentLock = Any()

    var injected = false

    init {
        o(ActivityInjector(this, 8))
    }

    /**
     * Same double-checked lazy creation as the other activities: one b_2 per activity instance,
     * even under concurrent calls.
     */
    override fun l(): b_2 {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = b_2(this as Activity)
                }
            }
        }
        return componentManager as b_2
    }

    override fun finishSearch() {
    }

    override fun c(): Any {
        return l().c()
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        return a_2.u(this, super.getDefaultViewModelProviderFactory())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The superclass onCreate must run before the holder is fetched. Extras are stored only
        // when h() returns true.
        super.onCreate(savedInstanceState)
        if (application is xa.b_2) {
            val holder = l().b()
            viewModelDelegate = holder
            if (holder.h()) {
                holder.l = defaultViewModelCreationExtras
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the extras stored in onCreate once the activity is destroyed.
        viewModelDelegate?.l = null
    }
}
