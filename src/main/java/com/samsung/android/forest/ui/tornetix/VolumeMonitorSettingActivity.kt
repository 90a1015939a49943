package com.samsung.android.forest.ui.tornetix

import app.util3.a_2
import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.forest.queries.BaseLicenseActivity
import com.samsung.android.forest.R
import app.weeklyreport.ActivityInjector
import codec.e_2
import ui.monitor.VolumeMonitorFragment2
import va.b_2
import xa.c_2

class VolumeMonitorSettingActivity : BaseLicenseActivity(), c_2 {

    var viewModelDelegate: e_2? = null
    @Volatile
    var componentManager: b_2? = null
    val componentLock = Any()

    var injected = false

    init {
        // Runs during construction, before onCreate or any other lifecycle callback.
        o(ActivityInjector(this, 11))
    }

    override fun l(): b_2 {
        // Double-checked locking: the second null check under the lock stops concurrent callers
        // from each creating a b_2.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = b_2(this as Activity)
                }
            }
        }
        return componentManager as b_2
    }

    fun initActivity(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (application is xa.b_2) {
            val holder = l().b()
            viewModelDelegate = holder
            if (holder.h()) {
                holder.l = defaultViewModelCreationExtras
            }
        }
    }

    override fun c(): Any = l().c()

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        return a_2.u(this, super.getDefaultViewModelProviderFactory())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come first, because it runs the superclass onCreate before the title and fragment
        // are set.
        initActivity(savedInstanceState)
        setTitle(R.string.volume_monitor_menu_use_turn_on_title)
        androidx.fragment.app.a_2(supportFragmentManager).also {
            it.d(VolumeMonitorFragment2(), R.id.content_frame)
            it.f()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the extras stored in initActivity so they are not kept past this activity.
        viewModelDelegate?.l = null
    }
}
