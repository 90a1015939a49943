/*
 * Shows the content-restriction card on the home screen and performs Hilt's fragment wiring by
 * hand. A lazily built FragmentComponentManager supplies the generated component. The fragment's
 * context and layout inflater are wrapped in component context wrappers, and the first attach
 * marks the fragment injected. Once the view exists, clicks go to ClickDispatcher, and while the
 * view is resumed the title follows InsightSourcesViewModel's card flow.
 */
package app.home2

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.weeklyreport.ClickDispatcher
import app.binding.RoundedTextBinding
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.flags.FragmentGetContextFix
import android.content.ContextWrapper
import dagger.hilt.internal.GeneratedComponentManagerHolder
import insight.InsightSourcesViewModel
import com.samsung.android.forest.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class HomeRestrictionFragment : Fragment(), GeneratedComponentManagerHolder {
    private var binding: RoundedTextBinding? = null
    @Suppress("UNCHECKED_CAST")
    private val viewModel by ViewModelLazy(
        InsightSourcesViewModel::class,
        RestrictionViewModelSupplier(this, 0) as () -> ViewModelStore,
        RestrictionViewModelSupplier(this, 2) as () -> ViewModelProvider.Factory,
        RestrictionViewModelSupplier(this, 1) as () -> CreationExtras
    )
    /**
     * Built once from the first attached base context and returned by getContext from then on.
     */
    private var componentContext: ContextWrapper? = null
    private var injected = false
    /**
     * Follows FragmentGetContextFix; when false, getContext returns null while the fragment has no
     * base context.
     */
    private var componentReady = false
    private val lock = Any()

    /**
     * Volatile so the unlocked first check in componentManager sees a fully built instance.
     */
    @Volatile
    private var componentManager: FragmentComponentManager? = null

    override fun generatedComponent(): Any = componentManager().generatedComponent()

    override fun getContext(): Context? {
        // Before attach this returns null. After a detach with componentReady true, the existing
        // wrapper is still returned, since initComponentContext only builds one when none exists.
        if (super.getContext() == null && !componentReady) return null
        initComponentContext()
        return componentContext
    }

    /**
     * Lookups that use this fragment's default factory get Hilt's factory wrapping the standard
     * one.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Double-checked locking: only the first caller takes the lock to create the manager.
     */
    override fun componentManager(): FragmentComponentManager {
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    private fun initComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            componentReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initComponentContext()
        // The flag makes this block run once, even though both onAttach overloads fire for a
        // single attach.
        if (!injected) {
            injected = true
            // The cast throws ClassCastException if the generated component does not implement
            // HomeRestrictionFragmentInjector.
            generatedComponent() as HomeRestrictionFragmentInjector
        }
    }

    @Suppress("DEPRECATION")
    override fun onAttach(activity: Activity) {
        // Fragment.onAttach(Context) calls this overload before its own initComponentContext, so
        // on first attach the wrapper is still null here and the check passes.
        super.onAttach(activity)
        val wrapper = componentContext
        // Throws IllegalStateException when an existing wrapper belongs to a different activity
        // than the one now attaching.
        check(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity) {
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        }
        initComponentContext()
        if (!injected) {
            injected = true
            generatedComponent() as HomeRestrictionFragmentInjector
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val baseInflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated through this inflater see the component context wrapper instead of the
        // plain context.
        return baseInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseInflater, this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_restriction, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * The card title: "Content restrictions" when website filtering is available (the
     * restriction app's "website" deep link), otherwise the app and game age ratings.
     */
    private val InsightSourcesViewModel.combinedFlow: Flow<String>
        get() = cardFlow3.map { (websiteAvailable, _) ->
            getString(if (websiteAvailable) R.string.content_restrictions else R.string.app_and_game_age_ratings)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.roundedContainer.setOnClickListener(ClickDispatcher(7, this))
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection restarts on each resume and stops on pause, so the title updates only
            // while the card is resumed and binding is still set.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    viewModel.combinedFlow.collect { text ->
                        binding!!.titleText.text = text
                    }
                }
            }
        }
    }
}
