/*
 * Base fragment that lazily builds one dependency-injection component for itself, wraps its
 * context and layout inflater so lookups go through that component, and runs injection when
 * attached. The activity-scoped UsageViewModel drives the view: once the view exists, each
 * non-null usage state seen while the fragment is resumed calls setupView and then collectState.
 * Attachment must come first, since onAttach builds the context wrapper before injectOnce reads
 * the component.
 */
package app.home2

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.internal.Preconditions
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.android.flags.FragmentGetContextFix
import app.home2.HomeFragmentInjector
import insight.UsageViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

abstract class BaseInjectedFragment : Fragment(), GeneratedComponentManagerHolder {
    /**
     * Built once by ensureComponentContext from the base context and then reused; it is never
     * cleared here.
     */
    private var componentContext: ContextWrapper? = null

    /**
     * When false and the base context is null, as before attach, getContext returns null; when
     * true, the wrapper is still returned.
     */
    private var injected = false

    private val lock = Any()

    @Volatile
    private var componentManager: FragmentComponentManager? = null

    /**
     * Plain field, checked and set without the lock, so the injector cast runs only on the first
     * attach.
     */
    private var injectStarted = false

    open fun injectOnce() {
        if (injectStarted) return
        injectStarted = true
        // Only verifies that the generated component is this fragment's injector
        generatedComponent() as HomeFragmentInjector
    }

    /**
     * Store, factory and extras all come from requireActivity(), so this view model is shared with
     * the hosting activity and resolving value needs the fragment attached.
     */
    val viewModelDelegate: ViewModelLazy<UsageViewModel>

    init {
        viewModelDelegate = ViewModelLazy(
            UsageViewModel::class,
            { requireActivity().viewModelStore },
            { requireActivity().defaultViewModelProviderFactory },
            { requireActivity().defaultViewModelCreationExtras }
        )
    }

    /**
     * Only view models requested with this fragment as owner use this factory; viewModelDelegate
     * uses the activity's factory instead.
     */
    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this,
            super.defaultViewModelProviderFactory)

    /**
     * Called at the start of onViewCreated, before state collection is launched; the default does
     * nothing.
     */
    open fun onInjectionReady() {}

    final override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    final override fun componentManager(): FragmentComponentManager {
        // Double-checked locking: the @Volatile field lets the unlocked read see a fully built
        // manager, so only one FragmentComponentManager is ever created.
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }

        return componentManager as FragmentComponentManager
    }

    override fun getContext(): Context? {
        if (super.getContext() == null && !injected) {
            return null
        }

        ensureComponentContext()
        return componentContext
    }


    /**
     * The check fails when a wrapper already exists for a different activity, meaning the same
     * instance was attached to a new host.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextValue: Context? = componentContext
        Preconditions.checkState(
            contextValue == null
                    || FragmentComponentManager.findActivity(contextValue) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments "
                    + "should not be retained."
        )
        ensureComponentContext()
        injectOnce()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentContext()
        injectOnce()
    }

    /**
     * The cloned inflater carries a component context wrapper, so views inflated for this fragment
     * resolve through the fragment's component.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater: LayoutInflater = super.onGetLayoutInflater(savedInstanceState)
        return layoutInflater.cloneInContext(
            FragmentComponentManager.createContextWrapper(
                layoutInflater, this
            )
        )
    }

    /**
     * Only the first call builds the wrapper and reads the flag; later calls keep both even if the
     * base context changes.
     */
    fun ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        onInjectionReady()

        // The coroutine lives in the view's scope but repeats on the fragment's lifecycle,
        // stopping below RESUMED and restarting on resume. With collectLatest, if state B arrives
        // while collectState for state A is suspended, A's block is cancelled and setupView then
        // collectState run for B.
        viewLifecycleOwner.lifecycleScope.apply {
            launch {
                this@BaseInjectedFragment.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    viewModelDelegate.value.usageState.filterNotNull().collectLatest {
                        setupView()
                        collectState()
                    }
                }
            }
        }
    }

    /**
     * Runs after setupView for each state; it may suspend and is cancelled by a newer state or by
     * leaving RESUMED.
     */
    abstract suspend fun collectState()

    abstract fun setupView()
}
