/*
 * Builds the home screen: a scroll view with a header binding and a content binding, whose content
 * area holds one FragmentContainerView per visible card, each hosting a child fragment.
 * refreshSections does most of the work. It detaches the current card fragments, rebuilds the
 * container views in one column or two, then adds or reattaches a fragment for each visible card.
 * observeCardVisibility calls it for each non-empty visibility map, and onConfigurationChanged
 * calls it on every configuration change. The Hilt members create the component manager lazily
 * under a lock and wrap the context on attach. Both bindings exist only from onCreateView to
 * onDestroyView and are force-unwrapped in between.
 */
package app.home2

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.resp.NoAutoTime
import com.samsung.android.forest.domain.resp.NoNetworkErr
import com.samsung.android.forest.ui.view.ResponsivePaddingScrollView
import app.home.CardEdge
import app.home.HomeCard
import app.home.HomeViewModel
import app.home.ScreenTimeCard
import app.task.TaskRunner
import app.forest.account.AccountViewModel
import app.binding.AppTimerItemBinding
import app.binding.ForestStatusBinding
import app.ui2.TaskRunnable
import app.weeklyreport.ClickDispatcher
import app.forest.coroutine.WidgetHelper
import app.ui.click.isCoverDisplay
import app.ui.click.ShowDialogCoroutine
import app.cache.DeviceInfo
import app.screens.HomeScreen
import app.logging2.LogHelper
import app.forest.queries.BaseLicenseActivity
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.flags.FragmentGetContextFix
import viewutil.ViewUtils
import app.core3.HelperBase
import result.Result
import dagger.hilt.android.internal.managers.FragmentComponentManager
import android.content.ContextWrapper
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kotlin.reflect.KParameter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Home fragment.
 */
class HomeFragment : Fragment(), GeneratedComponentManagerHolder {
    /**
     * Created once by initContextWrapper and returned by getContext in place of the plain host
     * context.
     */
    var contextWrapper: ContextWrapper? = null
    /**
     * Set from FragmentGetContextFix in initContextWrapper. While the superclass context is null,
     * getContext returns null only when this flag is false.
     */
    var contextChecked = false

    /**
     * Volatile, so the unlocked first check in componentManager sees a value fully written by
     * another thread.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null
    var navigationBarHeight = 0
    /**
     * Set in onCreateView and cleared in onDestroyView; every !! on it assumes the view exists.
     */
    var headerBinding: AppTimerItemBinding? = null
    var contentBinding: ForestStatusBinding? = null
    /**
     * Monitor for the double-checked creation of componentManager.
     */
    val lock = Any()
    /**
     * Shared by both onAttach overloads, so the injection step runs only once, whichever overload
     * comes first.
     */
    var injectionDone = false
    /**
     * Scoped to the activity, so the same HomeViewModel instance is shared with the activity; it
     * is read through getHomeViewModel.
     */
    private val homeViewModel = activityViewModels<HomeViewModel>()
    val secondaryViewModel = activityViewModels<AccountViewModel>()
    /**
     * Created in onViewCreated and cleared in onDestroyView; observeMenuVisibility uses a safe
     * call, so values arriving without a provider are dropped.
     */
    var menuProvider: HomeMenuProvider? = null
    /**
     * Assigned only when refreshSections chooses two columns; reading it before then throws.
     */
    lateinit var leftColumn: LinearLayout
    lateinit var rightColumn: LinearLayout
    /**
     * A pending scroll and its animation; animateScrollToTop replaces them and onDestroyView
     * cancels them.
     */
    var scrollRunnable: Runnable? = null
    var scrollAnimator: ValueAnimator? = null
    /**
     * -1 means no card to focus.
     */
    var focusFragmentId = -1

    companion object {
        // Shows the matching notice for network and automatic time errors
        @JvmStatic
        suspend fun handleError(
            fragment: HomeFragment,
            result: Result<*>
        ) {
            // Non-error results are ignored, and so are error types other than these two.
            if (result.isErr()) {
                if (result is NoNetworkErr<*>) {
                    val context = fragment.requireContext()
                    HelperBase.runInContext(context)
                } else if (result is NoAutoTime<*>) {
                    val context = fragment.requireContext()
                    // The ShowDialogCoroutine is run on Dispatchers.Main because the caller may be
                    // resuming on another dispatcher.
                    withContext(
                        Dispatchers.Main
                    ) {
                        ShowDialogCoroutine(
                            context,
                            null,
                            0
                        ).invokeSuspend(Unit)
                    }
                }
            }
        }

        @JvmStatic
        fun animateScrollToTop(fragment: HomeFragment, view: View) {
            // Returns quietly when the activity has no content_scroll_view.
            val scrollView =
                fragment.requireActivity().findViewById<NestedScrollView?>(R.id.content_scroll_view)
                    ?: return
            val content = fragment.contentBinding!!
            // Any earlier request is cancelled first, so only the latest call scrolls. A second
            // call within 600 ms replaces the first.
            content.root.removeCallbacks(fragment.scrollRunnable)
            val animator = fragment.scrollAnimator
            if (animator != null) {
                animator.cancel()
            }
            fragment.scrollAnimator = null
            fragment.scrollRunnable = ScrollToViewRunnable(view, scrollView, fragment)
            val root = fragment.contentBinding!!.root
            val runnable = fragment.scrollRunnable!!
            // Posted on the content root, so onDestroyView can remove it before it runs.
            root.postDelayed(runnable, 600L)
        }

        @JvmStatic
        fun collectContainerIds(view: View, list: ArrayList<Int>) {
            if (view is FragmentContainerView) {
                list.add(view.id)
            }
            if (view is ViewGroup) {
                val group: ViewGroup = view
                val childCount = group.childCount
                var index = 0
                while (index < childCount) {
                    val childAt = group.getChildAt(index)
                    collectContainerIds(
                        childAt,
                        list
                    )
                    index += 1
                }
            }
        }
    }

    /**
     * Each card gets an optional sub header, then a FragmentContainerView with the card's
     * containerId, so that findFragmentById(containerId) later finds the card's fragment.
     */
    fun addSectionViews(list: List<HomeCard>, layout: LinearLayout, inMainContainer: Boolean) {
        list.forEachIndexed { index, card ->
            val edge = card.edge
            // For example, a TOP card gets neither title nor filler, and the screen time card gets
            // a title only when it is placed in a side column.
            val isTop = edge == CardEdge.TOP
            val containerId = card.containerId
            // Top cards get no sub header, and neither does screen time in the main container
            val hasTitle = !isTop &&
                !(containerId == ScreenTimeCard.SCREEN_TIME.containerId && inMainContainer)
            // The last card of a side section is followed by a filler view
            val addFiller = !isTop && index == list.lastIndex
            val titleResId = card.titleResId
            if (hasTitle) {
                // A card without a title resource still gets a sub header, using the layout that
                // has no text.
                val title = if (titleResId == null) {
                    LayoutInflater.from(layout.context)
                        .inflate(R.layout.home_sub_header_no_item, layout, false)
                } else {
                    val header =
                        LayoutInflater.from(layout.context)
                            .inflate(R.layout.home_sub_header, layout, false)
                    header.findViewById<TextView>(R.id.sub_header_title).setText(titleResId)
                    header
                }
                layout.addView(title)
            }
            val context = requireContext()
            val view = FragmentContainerView(context)
            view.id = containerId
            // -1 is MATCH_PARENT and -2 is WRAP_CONTENT.
            view.layoutParams = LinearLayout.LayoutParams(-1, -2)
            view.clipChildren = false
            view.clipToPadding = false
            layout.addView(view)
            if (addFiller) {
                val fillerContext = layout.context
                val filler = View(fillerContext)
                // Zero height with weight 1 lets the filler take whatever height is left in the
                // layout, for example when one column is shorter than the other.
                filler.layoutParams = LinearLayout.LayoutParams(-1, 0, 1f)
                filler.setBackgroundColor(ViewUtils.getBackgroundColor(filler))
                layout.addView(filler)
            }
        }
    }

    /**
     * Delegates to the lazily created FragmentComponentManager.
     */
    override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    /**
     * After attach, this returns the Hilt wrapper instead of the host context, so code that asks
     * the fragment for a context gets the component-aware one.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !this.contextChecked) {
            return null
        }
        initContextWrapper()
        return contextWrapper
    }

    /**
     * Hilt's factory wraps the default one, so the view models obtained through it can be supplied
     * by Hilt.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return DefaultViewModelFactories.getFragmentFactory(
            this,
            super.defaultViewModelProviderFactory
        )
    }

    /**
     * Double-checked locking: the unlocked check skips the monitor once the manager exists, and
     * the second check inside stops two threads both creating one.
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

    fun getHomeViewModel(): HomeViewModel {
        return homeViewModel.value
    }

    /**
     * Wraps the context before the component is first used. The cast throws ClassCastException if
     * the component does not implement HomeFragmentInjector.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        initContextWrapper()
        if (!injectionDone) {
            injectionDone = true
            (generatedComponent() as HomeFragmentInjector).javaClass
        }
    }

    /**
     * The column choice depends on window width and screen configuration, so the cards are laid
     * out again.
     */
    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        refreshSections()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View {
        // Both layouts are inflated without a parent; their roots are then handed to
        // ResponsivePaddingScrollView as the header and the content.
        headerBinding = DataBindingUtil.inflate<AppTimerItemBinding>(
            inflater,
            R.layout.fragment_home_header,
            null,
            false
        )
        contentBinding = DataBindingUtil.inflate<ForestStatusBinding>(
            inflater,
            R.layout.fragment_home_content,
            null,
            false
        )
        val context = requireContext()
        val view = ResponsivePaddingScrollView(context)
        val header = headerBinding!!
        val headerRoot = header.root
        ResponsivePaddingScrollView.addHeader(view, headerRoot)
        val content = contentBinding!!
        val contentRoot = content.root
        ResponsivePaddingScrollView.setContent(view, contentRoot)
        view.setGoToTopEnabled(true)
        val rootScrollView = view.getRootScrollView()
        rootScrollView.clipChildren = false
        rootScrollView.clipToPadding = false
        val contentContainer = view.contentContainer
        contentContainer.clipChildren = false
        contentContainer.clipToPadding = false
        // Only a BaseLicenseActivity host is told about the scrolling view.
        val licenseActivity = activity as BaseLicenseActivity?
        if (licenseActivity != null) {
            licenseActivity.setScrollingView(view.getRootScrollView())
        }
        val contentBindingValue = contentBinding!!
        // The view lifecycle owner makes the bindings stop observing when the view is destroyed
        // rather than when the fragment is.
        contentBindingValue.viewModel = getHomeViewModel()
        contentBindingValue.lifecycleOwner = viewLifecycleOwner
        val headerBindingValue = headerBinding!!
        headerBindingValue.viewModel = getHomeViewModel()
        headerBindingValue.lifecycleOwner = viewLifecycleOwner
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The posted scroll is removed and the animator cancelled before the bindings are nulled,
        // so neither can touch a dropped view later.
        val content = contentBinding!!
        content.root.removeCallbacks(this.scrollRunnable)
        this.scrollRunnable = null
        val animator = scrollAnimator
        if (animator != null) {
            animator.cancel()
        }
        this.scrollAnimator = null
        this.menuProvider = null
        this.headerBinding = null
        this.contentBinding = null
    }

    /**
     * The inflater is cloned onto Hilt's wrapper, so views inflated for this fragment receive the
     * fragment's component context.
     */
    override fun onGetLayoutInflater(bundle: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(bundle)
        return inflater.cloneInContext(
            FragmentComponentManager.createContextWrapper(
                inflater,
                this
            )
        )
    }

    override fun onResume() {
        super.onResume()
        // Records a screen log entry on every resume, not just the first.
        HomeScreen.instance.insertScreenLog()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        LogHelper.infoTagged(
            "HomeFragment",
            "init menu"
        )
        val fragmentActivity = requireActivity()
        menuProvider =
            HomeMenuProvider(fragmentActivity)
        val hostActivity = requireActivity()
        val provider = menuProvider!!
        val viewLifecycleOwner = getViewLifecycleOwner()
        // Tied to the view lifecycle at CREATED, so the menu provider is removed when the view is
        // destroyed.
        hostActivity.addMenuProvider(
            provider,
            viewLifecycleOwner,
            Lifecycle.State.CREATED
        )
        val viewLifecycleOwner1 = getViewLifecycleOwner()
        // Launched in the view lifecycle scope, so the job is cancelled with the view.
        viewLifecycleOwner1.lifecycleScope.launch(
            block = HomeViewJobs(
                this,
                1
            )
        )
        val header = headerBinding!!
        header.switchBar.addOnSwitchChangeListener(
            FeatureSwitchListener(
                this
            )
        )
        val header1 = headerBinding!!
        header1.iconView.setOnClickListener(
            ClickDispatcher(
                6,
                this
            )
        )
        val content = contentBinding!!
        val messageView = content.messageView
        val context = requireContext()
        // The disabled-feature message has a tablet wording and a phone wording.
        messageView.setText(
            if (DeviceInfo.isTablet(context)) {
                this.getResources().getText(R.string.feature_disable_description_tablet)
            } else {
                this.getResources().getText(R.string.feature_disable_description_phone)
            })
        val content1 = contentBinding!!
        val childFragmentContainer = content1.childFragmentContainer
        // Window insets reaching the card container are handled by HomeInsetsListener;
        // requestApplyInsets in refreshSections makes them reach newly added views.
        val insetsListener = HomeInsetsListener(
            this
        )
        ViewCompat.setOnApplyWindowInsetsListener(
            childFragmentContainer,
            insetsListener
        )
        val arguments: Bundle? = this.getArguments()
        // When arguments exist but lack the key, getInt yields 0, not -1.
        this.focusFragmentId = if (arguments != null) arguments.getInt("focus_fragment") else -1
        val viewLifecycleOwner2 = getViewLifecycleOwner()
        viewLifecycleOwner2.lifecycleScope.launch(
            block = HomeViewJobs(
                this,
                7
            )
        )
    }

    // Bail if we already have a context wrapper
    fun initContextWrapper() {
        // The wrapper wraps the superclass context; the flag records whether the getContext fix is
        // disabled for that context.
        if (contextWrapper == null) {
            val context = super.getContext()
            this.contextWrapper = FragmentComponentManager.createContextWrapper(context, this)
            this.contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    // Refresh card layout from current state
    fun refreshSections() {
        // One snapshot of the visibility map is used for the whole pass.
        val visibility = getHomeViewModel().tabSelections.value
        // Card fragments added by the previous pass may still be pending: they are run first, so
        // they are found (and detached) below instead of landing in a container removed here.
        getChildFragmentManager().executePendingTransactions()
        val content = contentBinding!!
        val container = content.childFragmentContainer
        val containerIds: ArrayList<Int> = ArrayList()
        // Ids are gathered before removeAllViews, while the old containers can still be walked.
        collectContainerIds(container, containerIds)
        for (containerId in containerIds) {
            val found: Fragment? = getChildFragmentManager().findFragmentById(containerId)
            if (found != null) {
                var added: Fragment? = null
                // Only fragments currently added are detached, which keeps their instances in the
                // child fragment manager for reuse.
                if (found.isAdded) {
                    added = found
                }
                if (added != null) {
                    getChildFragmentManager().beginTransaction()
                        .detach(added)
                        .commit()
                }
            }
        }
        // The detaches run now, so those cards read as detached below and are attached again.
        getChildFragmentManager().executePendingTransactions()
        LogHelper.infoTagged(
            "HomeFragment",
            "reset visible views"
        )
        // Removes the old containers, headers and fillers; the detached fragments stay registered
        // under their container ids.
        container.removeAllViews()
        // Order follows currentTabs; cards that are missing from the map or mapped to false are
        // left out.
        val visibleCards = getHomeViewModel().currentTabs.filter { visibility[it] == true }
        val grouped = visibleCards.groupBy { it.edge }
        val topCards = grouped[CardEdge.TOP] ?: emptyList()
        val leftCards = grouped[CardEdge.LEFT] ?: emptyList()
        val rightCards = grouped[CardEdge.RIGHT] ?: emptyList()
        // 1 is VERTICAL.
        container.orientation = 1
        container.clipChildren = false
        container.clipToPadding = false
        this.addSectionViews(topCards, container, true)
        val context: Context = requireActivity()
        val activity: Activity = requireActivity()
        val fromSettings = activity.intent.getBooleanExtra("from_settings", false)
        val res = context.resources
        // Width in dp is the window width in pixels divided by density; for example, 2000 px at
        // density 2.0 gives 1000 dp.
        val widthDp =
            Rect(context.getSystemService(WindowManager::class.java)!!.currentWindowMetrics.bounds).width() /
                res.displayMetrics.density
        val configuration = res.configuration
        // Large means at least 600 dp wide and either a tablet or a foldable not on its cover
        // display.
        val largeScreen = configuration.screenWidthDp >= 600 &&
            (DeviceInfo.isTablet(context) || DeviceInfo.isFoldable && !isCoverDisplay(configuration))
        // Opened from settings, the large-screen test decides; otherwise 940 dp does, so the 1000
        // dp above gives a wide layout.
        val wideLayout = if (!fromSettings) widthDp >= 940.0f else largeScreen
        // Two columns only when both sides have cards; otherwise all cards go into one column,
        // left cards before right ones.
        val horizontal = wideLayout && !leftCards.isEmpty() && !rightCards.isEmpty()
        // Tell the child fragments whether the cards are laid out in two columns
        getChildFragmentManager().setFragmentResult(
            "home_layout_mode",
            bundleOf("horizontal" to horizontal)
        )
        if (horizontal) {
            val row = LinearLayout(requireContext())
            // 0 is HORIZONTAL. Each column is 0 px wide with weight 1, so the two split the row
            // equally around a divider as wide as the horizontal padding.
            row.orientation = 0
            row.layoutParams = LinearLayout.LayoutParams(-1, -2)
            row.clipChildren = false
            row.clipToPadding = false
            container.addView(row)
            val leftLayout = LinearLayout(requireContext())
            leftLayout.id = R.id.home_left_column_container
            leftLayout.orientation = 1
            leftLayout.layoutParams = LinearLayout.LayoutParams(0, -1, 1.0f)
            this.leftColumn = leftLayout
            row.addView(leftLayout)
            this.addSectionViews(leftCards, leftColumn, false)
            val divider = View(requireContext())
            divider.layoutParams = LinearLayout.LayoutParams(
                divider.getResources()
                    .getDimensionPixelSize(R.dimen.home_fragment_padding_horizontal),
                -1
            )
            divider.setBackgroundColor(ViewUtils.getBackgroundColor(divider))
            row.addView(divider)
            val rightLayout = LinearLayout(requireContext())
            rightLayout.id = R.id.home_right_column_container
            rightLayout.orientation = 1
            rightLayout.layoutParams = LinearLayout.LayoutParams(0, -1, 1.0f)
            this.rightColumn = rightLayout
            row.addView(rightLayout)
            this.addSectionViews(rightCards, rightColumn, false)
        } else {
            // In one column, these cards are in the main container, so the screen time card gets
            // no title here.
            this.addSectionViews(leftCards + rightCards, container, true)
        }
        ViewCompat.requestApplyInsets(container)
        container.post(TaskRunner(11, this, container))
        // Fragments are matched to visible cards by containerId, which is also the id of the
        // container just created for each card.
        val visibleEntries = visibility.filterValues { it }
        for (card in visibleEntries.keys) {
            val fragment = getChildFragmentManager().findFragmentById(card.containerId)
            if (fragment == null) {
                val transaction = getChildFragmentManager().beginTransaction()
                val containerId = card.containerId
                val cardClass = WidgetHelper.resolveKClass(card)
                // Exactly one constructor whose parameters are all optional is accepted; none, or
                // more than one, throws IllegalArgumentException. callBy with an empty map uses
                // the defaults.
                val constructor = cardClass.constructors
                    .singleOrNull { it.parameters.all(KParameter::isOptional) }
                    ?: throw IllegalArgumentException(
                        "Class should have a single no-arg constructor: $cardClass"
                    )
                val newFragment = constructor.callBy(emptyMap()) as Fragment
                // The tag is the card class's canonical name.
                val tag = WidgetHelper.resolveKClass(card).java.canonicalName!!
                // commit is asynchronous; the next pass's executePendingTransactions runs it if it
                // is still pending.
                transaction.add(containerId, newFragment, tag)
                transaction.commit()
                LogHelper.infoTagged(
                    "HomeFragment",
                    "add $card"
                )
                continue
            }
            // Fragments detached earlier in this pass are reattached, so they keep their state and
            // get a view in the new container.
            if (fragment.isDetached) {
                getChildFragmentManager().beginTransaction()
                    .attach(fragment)
                    .commit()
                LogHelper.infoTagged(
                    "HomeFragment",
                    "attach $card"
                )
                continue
            }
            LogHelper.infoTagged(
                "HomeFragment",
                "already attached $card"
            )
        }
        // Posted, so it runs after the new layout has been queued.
        container.post(TaskRunnable(8, this))
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = this.contextWrapper
        WidgetHelper.checkState(
            wrapper == null || FragmentComponentManager.findActivity(
                wrapper
            ) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initContextWrapper()
        if (!injectionDone) {
            injectionDone = true
            (generatedComponent() as HomeFragmentInjector).javaClass
        }
    }

    /**
     * Keeps the options menu in step with the view model: each new visibility map goes to the menu
     * provider, and the menu is prepared again.
     */
    suspend fun observeMenuVisibility() {
        // The collect call suspends until the calling scope is cancelled; invalidateOptionsMenu
        // makes the menu prepare again with the new map.
        getHomeViewModel().menuVisibility.collect { visibility ->
            menuProvider?.visibilityMap = visibility
            activity?.invalidateOptionsMenu()
        }
    }

    /**
     * Lays the cards out again whenever their visibility changes. The card named by the
     * "focus_fragment" argument is scrolled to once, the first time it is laid out.
     */
    suspend fun observeCardVisibility() {
        getHomeViewModel().tabSelections.collect { visibility ->
            if (visibility.isEmpty()) return@collect
            refreshSections()
            // Scrolls only if the focused card is visible. The id is reset even when no view with
            // that id is found, so a scroll is tried at most once.
            if (focusFragmentId != -1 && visibility.keys.any { it.containerId == focusFragmentId && visibility[it] == true }) {
                val target = contentBinding?.root?.findViewById<View>(focusFragmentId)
                if (target != null) {
                    animateScrollToTop(this, target)
                }
                focusFragmentId = -1
            }
        }
    }

    /**
     * The header's refresh: asks the selected device for fresh data and reports a missing network
     * or a wrong clock.
     */
    suspend fun refreshSelectedDevice() {
        val result = getHomeViewModel().refreshInBackground()
        // Other return values are ignored, and handleError acts only on error results.
        if (result is Result<*>) {
            handleError(this, result)
        }
    }
}
