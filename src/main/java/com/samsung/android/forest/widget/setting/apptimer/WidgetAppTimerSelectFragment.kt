package com.samsung.android.forest.widget.setting.apptimer

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.M_2
import androidx.core.view.O
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.activity.AppTimerSelectCollector
import app.activity.FragmentViewModelStoreSupplier
import app.activity.TimerListAdapter
import app.activity.WidgetAppTimerSelectFragmentInjector
import app.apptimer.AppTimerUsageViewModel
import app.apptimer2.ProxyDispatcher
import app.di4.AppComponent
import app.di4.ViewModelComponentImpl
import app.forest.coroutine.WidgetHelper
import app.task.ActionDispatcher
import app.ui.support.SupportUtils
import app.util3.AppUtils
import data.collections.DateRangeListener
import gc.D_2
import usecase.SetWidgetAppTimerIdUseCase
import va.f_2
import va.j_2
import xa.c_2

/**
 * Lists app timers for one widget. widgetId and from_widget_setting come from the host activity's
 * intent.
 */
class WidgetAppTimerSelectFragment : Fragment(), c_2 {
    private var adapter: TimerListAdapter? = null
    private var binding: ProxyDispatcher? = null
    @Volatile
    private var componentManager: f_2? = null
    private val componentLock = Any()
    private var injected = false
    private var injectedContext: j_2? = null
    private var isTablet = false
    private val logTag = "WidgetAppTimerSelectFragment"
    private var settings: SetWidgetAppTimerIdUseCase? = null
    private var fromWidgetSetting: Boolean = false
    /**
     * Stays -1 when the intent is missing or has no widgetId extra.
     */
    private var widgetId: Int = -1

    private val viewModelDelegate = F2.b_2(
        AppTimerUsageViewModel::class,
        FragmentViewModelStoreSupplier(this, 0), FragmentViewModelStoreSupplier(this, 2), FragmentViewModelStoreSupplier(this, 1)
    )

    /**
     * Same double-checked lazy creation as the activities, with one manager per fragment.
     */
    override fun l(): f_2 = run {
            if (componentManager == null) {
                synchronized(componentLock) {
                    if (componentManager == null) {
                        componentManager = f_2(this)
                    }
                }
            }
            requireNotNull(componentManager)
        }

    override fun c(): Any = l().c()

    /**
     * Returns null only while unattached and isTablet is false. Once isDisableFragmentFix has
     * reported true, the wrapper keeps being returned even without a base context.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !isTablet) {
            return null
        }
        ensureComponentContext()
        return injectedContext
    }

    private fun ensureComponentContext() {
        // Only the first call builds the wrapper. isTablet is sampled at that moment and never
        // refreshed.
        if (injectedContext == null) {
            injectedContext = j_2(super.getContext(), this)
            isTablet = SupportUtils.isDisableFragmentFix(super.getContext())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentContext()
        // Both onAttach overloads share this flag, so the use case is fetched only once.
        if (!injected) {
            injected = true
            // c() must return an object that is both types; anything else throws
            // ClassCastException here.
            val fragmentInjector = c() as WidgetAppTimerSelectFragmentInjector
            val componentImpl = fragmentInjector as ViewModelComponentImpl
            settings = AppComponent.setWidgetAppTimerIdUseCase(componentImpl.appComponent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to -1 and false when there is no activity, intent or extra.
        widgetId = activity?.intent?.getIntExtra("widgetId", -1) ?: -1
        fromWidgetSetting = activity?.intent?.getBooleanExtra("from_widget_setting", false) ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val proxyDispatcher = ProxyDispatcher.inflate(inflater, container)
        binding = proxyDispatcher
        return proxyDispatcher.target
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated for this fragment get the wrapped context rather than the plain one.
        return inflater.cloneInContext(j_2(inflater, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onCreateView always assigns binding before this runs, so the !! holds.
        binding!!.helper.visibility = View.GONE
        adapter = TimerListAdapter(DateRangeListener(25, this))
        binding!!.holder.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@WidgetAppTimerSelectFragment.adapter
            com.bumptech.glide.c_2.W(this, true)
            seslSetFillBottomEnabled(true)
        }
        // Launched in the view lifecycle scope, so collection stops when the view is destroyed,
        // not the fragment.
        D_2.y(viewLifecycleOwner.lifecycleScope, null, null, AppTimerSelectCollector(this, null, 1), 3)
        O.k(view, ActionDispatcher(20, this))
        M_2.b(view)
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = injectedContext
        // Rejects attaching to a different activity. The wrapper survives across attaches, so it
        // would otherwise point at the old one.
        WidgetHelper.checkState(
            contextWrapper == null || f_2.d(contextWrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureComponentContext()
        if (!injected) {
            injected = true
            val fragmentInjector = c() as WidgetAppTimerSelectFragmentInjector
            val componentImpl = fragmentInjector as ViewModelComponentImpl
            settings = AppComponent.setWidgetAppTimerIdUseCase(componentImpl.appComponent)
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = AppUtils.createFragmentViewModelFactory(
            this,
            super.defaultViewModelProviderFactory
        )
}
