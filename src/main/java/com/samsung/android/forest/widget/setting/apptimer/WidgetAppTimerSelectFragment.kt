/*
 * A fragment that lists app timers for a widget. onCreate reads the widget id and the caller flag
 * from the host activity's intent. The view fills a RecyclerView through TimerListAdapter while a
 * collector runs in the view lifecycle, and a tap is handled in onAppTimerSelected. Injection is
 * done by hand: getContext returns a component-wrapped context, and either onAttach overload
 * builds that wrapper and, only once, the SetWidgetAppTimerIdUseCase from the component. The view
 * model comes from the host activity's store, factory and extras, so it is shared with the
 * activity.
 */
package com.samsung.android.forest.widget.setting.apptimer

import android.app.Activity
import android.content.Context
import android.content.Intent
import util.IntentUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.activity.AppTimerSelectCollector
import app.activity.FragmentViewModelStoreSupplier
import app.activity.TimerListAdapter
import androidx.lifecycle.ViewModelLazy
import app.apptimer.AppTimerUsageViewModel
import app.apptimer2.ProxyDispatcher
import app.di4.AppComponent
import app.di4.ViewModelComponentImpl
import app.forest.coroutine.WidgetHelper
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import androidx.recyclerview.widget.seslSetFillBottomEnabled
import kotlinx.coroutines.launch
import widget.SetWidgetAppTimerIdUseCase
import dagger.hilt.android.internal.managers.FragmentComponentManager
import android.content.ContextWrapper
import dagger.hilt.internal.GeneratedComponentManagerHolder

class WidgetAppTimerSelectFragment : Fragment(), GeneratedComponentManagerHolder {
    var adapter: TimerListAdapter? = null
    private var binding: ProxyDispatcher? = null
    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private val componentLock = Any()
    private var injected = false
    private var injectedContext: ContextWrapper? = null
    private var getContextFixDisabled = false
    private val logTag = "WidgetAppTimerSelectFragment"
    private var setWidgetAppTimerIdUseCase: SetWidgetAppTimerIdUseCase? = null
    private var fromWidgetSetting: Boolean = false
    /**
     * -1 stands for no id in the intent and is passed unchanged to setAppTimerId.
     */
    private var widgetId: Int = -1

    /**
     * Scoped to the host activity, so anything else that uses that activity's store for this class
     * gets the same instance; reading it before attach throws from requireActivity.
     */
    internal val viewModelDelegate = ViewModelLazy(
        AppTimerUsageViewModel::class,
        { requireActivity().viewModelStore }, { requireActivity().defaultViewModelProviderFactory }, { requireActivity().defaultViewModelCreationExtras }
    )

    /**
     * The same double-checked locking as in the activities gives one manager per fragment, built
     * on the first call.
     */
    override fun componentManager(): FragmentComponentManager = run {
            if (componentManager == null) {
                synchronized(componentLock) {
                    if (componentManager == null) {
                        componentManager = FragmentComponentManager(this)
                    }
                }
            }
            requireNotNull(componentManager)
        }

    override fun generatedComponent(): Any = componentManager().generatedComponent()

    /**
     * Returns null only while unattached and getContextFixDisabled is false. Once isDisableFragmentFix has
     * reported true, the wrapper keeps being returned even without a base context.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !getContextFixDisabled) {
            return null
        }
        ensureComponentContext()
        return injectedContext
    }

    private fun ensureComponentContext() {
        // Only the first call builds the wrapper. getContextFixDisabled is sampled at that moment and never
        // refreshed.
        if (injectedContext == null) {
            // super.getContext() is used here, so the wrapper wraps the real host context and not
            // itself.
            injectedContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            getContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun onAttach(context: Context) {
        // When a host activity exists, super.onAttach(context) calls the Activity overload, which
        // usually does the injection first, so the block below is then skipped.
        super.onAttach(context)
        ensureComponentContext()
        // injected keeps the use case from being rebuilt when either overload runs again.
        if (!injected) {
            injected = true
            // The fragment component must be a ViewModelComponentImpl; anything else throws
            // ClassCastException here.
            val componentImpl = generatedComponent() as ViewModelComponentImpl
            setWidgetAppTimerIdUseCase = AppComponent.createSetWidgetAppTimerIdUseCase(componentImpl.appComponent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing intent and a missing extra both end as -1.
        widgetId = activity?.intent?.getIntExtra("widgetId", -1) ?: -1
        // Without this flag, a pick writes to the widget directly instead of returning a result.
        fromWidgetSetting = activity?.intent?.getBooleanExtra("from_widget_setting", false) ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The proxy must be stored here because onViewCreated reads its helper and holder views
        // through binding!!.
        val proxyDispatcher = ProxyDispatcher.inflate(inflater, container)
        binding = proxyDispatcher
        return proxyDispatcher.target as View?
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated by this fragment get the component wrapper as their context instead of
        // the plain inflater's.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding!!.helper as View).visibility = View.GONE
        // A tap on a row calls onAppTimerSelected with that row's timer id.
        adapter = TimerListAdapter(::onAppTimerSelected)
        (binding!!.holder as RecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@WidgetAppTimerSelectFragment.adapter
            com.bumptech.glide.CompatUtils.addListDivider(this, true)
            seslSetFillBottomEnabled(true)
        }
        // It is launched in the view lifecycle scope, so collection stops when the view is
        // destroyed and starts again with each new view.
        viewLifecycleOwner.lifecycleScope.launch { AppTimerSelectCollector(this@WidgetAppTimerSelectFragment, 1).collect() }
        ViewCompat.setOnApplyWindowInsetsListener(view, ::applyBottomInset)
        // This asks for a fresh insets pass so applyBottomInset runs even if insets were
        // dispatched before the listener was set.
        ViewCompat.requestApplyInsets(view)
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = injectedContext
        // This fails when the fragment is attached to a different activity than the one its
        // wrapper was built for, such as a retained instance.
        WidgetHelper.checkState(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureComponentContext()
        if (!injected) {
            injected = true
            val componentImpl = generatedComponent() as ViewModelComponentImpl
            setWidgetAppTimerIdUseCase = AppComponent.createSetWidgetAppTimerIdUseCase(componentImpl.appComponent)
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(
            this,
            super.defaultViewModelProviderFactory
        )

    /**
     * The list ends above the navigation bar: the bottom system bar inset becomes the list's
     * bottom padding.
     */
    private fun applyBottomInset(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        adapter?.bottomPadding = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
        // Every row is rebound so the new padding takes effect; the insets are returned unchanged,
        // not consumed.
        adapter?.notifyDataSetChanged()
        return insets
    }

    /**
     * A tap on the app timer [appTimerId]. Opened from the widget settings, the pick goes back to
     * that screen; opened from the widget, the widget shows the timer at once.
     */
    private fun onAppTimerSelected(appTimerId: Int) {
        val activity = requireActivity()
        if (fromWidgetSetting) {
            activity.setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_APP_TIMER_ID, appTimerId))
            activity.finish()
            return
        }
        // The write, the broadcast and finish run in order in the fragment's lifecycle scope, and
        // destroying the fragment cancels them. If the use case is null, only the broadcast and
        // finish happen.
        lifecycleScope.launch {
            setWidgetAppTimerIdUseCase?.setAppTimerId(widgetId, appTimerId)
            val update = Intent("com.samsung.android.forest.widget.UPDATE_DW_WIDGET_APP_TIMER")
            IntentUtils.sendIntent(activity, update, update)
            activity.finish()
        }
    }

    companion object {
        /** The picked app timer's id in the result of this screen. */
        const val EXTRA_APP_TIMER_ID = "apptimerId"
    }
}
