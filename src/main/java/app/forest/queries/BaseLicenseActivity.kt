package app.forest.queries

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Insets
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.oneui.dividerbuttonlayout.DividerButtonLayout
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout
import com.samsung.android.forest.ui.view.AppListSearchView
import com.samsung.android.forest.ui.view.datetab.DateTabView

/**
 * The common base of the app's screens. It puts the screen in a frame with a collapsing app bar
 * (toolbar and tabs), a content container, a loading indicator, a floating bottom menu and a
 * floating bottom search field, and keeps the scrolling view of the content in step with the app
 * bar and the window insets. Nothing here checks a licence: the one restriction, see
 * [isSearchRestricted], only hides search.
 *
 * Subclasses tune the frame through the open members: [isCustomWindow] (keep the plain window),
 * [isEdgeToEdgeEnabled], [isNavigationEnabled], [isSearchable], [isLandscapeMode],
 * [isFromSettingsOrTips], and the insets hooks [applyInsets] / [applyWindowInsets] /
 * [onApplyWindowInsets].
 *
 * It is also the screen's Hilt entry point: it holds the activity component manager, gives the
 * Hilt view-model factory (so `by viewModels()` builds the app's view models), and hands the
 * creation extras to the retained component's saved-state holder while the screen lives.
 */
open class BaseLicenseActivity : AppCompatActivity(), GeneratedComponentManagerHolder {

    @Volatile
    private var activityComponentManager: ActivityComponentManager? = null
    private val componentManagerLock = Any()
    private var savedStateHandleHolder: SavedStateHandleHolder? = null

    /** The views of the frame. */
    lateinit var frameBinding: BaseLicenseActivityBinding

    private var scrollingView: View? = null
    private var lastInsets: Insets? = null
    private var appListSearchViewValue: AppListSearchView? = null
    private var floatingToolbarLayoutValue: FloatingToolbarLayout? = null

    /** True when the screen keeps the plain window and builds its own frame. */
    open val isCustomWindow: Boolean
        get() = false

    /** True when the content is drawn behind the system bars and the insets are applied by hand. */
    open val isEdgeToEdgeEnabled: Boolean
        get() = false

    /** True when the screen was opened from the Settings app or from Tips. */
    open val isFromSettingsOrTips: Boolean
        get() = false

    /** A tablet: the smallest width is at least 600 dp. */
    val isTablet: Boolean
        get() = resources.configuration.smallestScreenWidthDp >= 600

    /** The window is wide enough for two panes: its current width is at least 600 dp. */
    val isWideMode: Boolean
        get() = resources.configuration.screenWidthDp >= 600

    /** The app bar is shown. */
    val isAppBarVisible: Boolean
        get() = appBarLayout?.visibility == View.VISIBLE

    /** The app bar of the frame; null for a screen with a custom window. */
    val appBarLayout: AppBarLayout?
        get() = if (::frameBinding.isInitialized) frameBinding.appBar else null

    /** The container the screen's content goes in. */
    val contentContainer: ViewGroup
        get() = frameBinding.contentContainer

    /** The floating bottom bar that holds the bottom menu. */
    val floatingBottomMenu: FloatingBottomLayout
        get() = frameBinding.floatingBottomMenu

    /** The floating bottom bar that holds the search field. */
    val floatingBottomSearch: FloatingBottomLayout
        get() = frameBinding.floatingBottomSearch

    /** The bottom menu: a row of buttons made from a menu resource. */
    val dividerButtonLayout: DividerButtonLayout
        get() = frameBinding.dividerButtonLayout

    /** The bottom toolbar; its menu is the one [inflateMenu] fills. */
    val toolbar: DividerButtonLayout
        get() = frameBinding.dividerButtonLayout

    /**
     * The search field, made on first use and placed in the floating bottom search bar. It starts
     * hidden; a screen that searches shows it and the bar.
     */
    val searchView: AppListSearchView
        get() = appListSearchViewValue ?: AppListSearchView(this).also {
            it.visibility = View.GONE
            frameBinding.floatingBottomSearch.addView(
                it,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
            appListSearchViewValue = it
        }

    val appListSearchView: AppListSearchView
        get() = searchView

    /**
     * The floating toolbar above the bottom edge, made on first use. A date tab or a selection
     * title can be floated in it.
     */
    @get:JvmName("floatingToolbarLayoutValue")
    val floatingToolbarLayout: FloatingToolbarLayout
        get() = floatingToolbarLayoutValue ?: FloatingToolbarLayout(this).also {
            frameBinding.coordinator.addView(
                it,
                CoordinatorLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { gravity = Gravity.BOTTOM }
            )
            floatingToolbarLayoutValue = it
        }

    val floatingToolbar: FloatingToolbarLayout
        get() = floatingToolbarLayout

    fun getFloatingToolbarLayout(): FloatingToolbarLayout = floatingToolbarLayout

    /** Double-checked locking: at most one component manager is made per activity. */
    override fun componentManager(): ActivityComponentManager {
        activityComponentManager?.let { return it }
        synchronized(componentManagerLock) {
            return activityComponentManager ?: ActivityComponentManager(this).also {
                activityComponentManager = it
            }
        }
    }

    override fun generatedComponent(): Any = componentManager().generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The retained component's saved-state holder gets the creation extras only while it has
        // none; onDestroy drops them again.
        if (application is GeneratedComponentManager<*>) {
            savedStateHandleHolder = componentManager().savedStateHandleHolder.also {
                if (it.isInvalid) it.setExtras(defaultViewModelCreationExtras)
            }
        }
        if (isCustomWindow) return
        // The frame brings its own toolbar, so the window's action bar is dropped before any
        // content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        WindowCompat.setDecorFitsSystemWindows(window, !isEdgeToEdgeEnabled)
        frameBinding = BaseLicenseActivityBinding.inflate(layoutInflater)
        super.setContentView(frameBinding.root)
        setSupportActionBar(frameBinding.toolbar)
        frameBinding.collapsingToolbar.title = title
        supportActionBar?.setDisplayHomeAsUpEnabled(isNavigationEnabled())
        window.decorView.setOnApplyWindowInsetsListener(WindowInsetsApplier(this))
        updateLayoutForConfiguration(resources.configuration)
    }

    override fun onDestroy() {
        super.onDestroy()
        savedStateHandleHolder?.clear()
    }

    override fun onTitleChanged(title: CharSequence?, color: Int) {
        super.onTitleChanged(title, color)
        if (::frameBinding.isInitialized) {
            frameBinding.collapsingToolbar.title = title
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (::frameBinding.isInitialized) {
            updateLayoutForConfiguration(newConfig)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    /** Puts the layout in the content container of the frame. */
    override fun setContentView(layoutResID: Int) {
        if (!::frameBinding.isInitialized) {
            super.setContentView(layoutResID)
            return
        }
        frameBinding.contentContainer.removeAllViews()
        layoutInflater.inflate(layoutResID, frameBinding.contentContainer, true)
        onContentChanged()
    }

    /** Puts the view in the content container of the frame. */
    override fun setContentView(view: View?) {
        setContentView(
            view,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        if (!::frameBinding.isInitialized) {
            super.setContentView(view, params)
            return
        }
        frameBinding.contentContainer.removeAllViews()
        if (view != null) frameBinding.contentContainer.addView(view, params)
        onContentChanged()
    }

    /**
     * Search is restricted when the device offers no settings search to open; the search item is
     * then hidden.
     */
    fun isSearchRestricted(): Boolean =
        packageManager.resolveActivity(Intent("android.settings.APP_SEARCH_SETTINGS"), 0) == null

    /** True when the screen takes the system's search requests (the search key). */
    open fun isSearchable(): Boolean = true

    /**
     * True when the toolbar shows the navigate-up button: on every screen that is not the root of
     * its task, and on the root screen when it was opened from Settings or Tips.
     */
    open fun isNavigationEnabled(): Boolean = !isTaskRoot || isFromSettingsOrTips

    /**
     * True when the app bar stays collapsed for the current configuration; by default in
     * landscape, where the expanded app bar would take most of the height.
     */
    open fun isLandscapeMode(): Boolean =
        resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    override fun onSearchRequested(): Boolean = isSearchable() && super.onSearchRequested()

    /**
     * Collapses the app bar where [isLandscapeMode] says so, and lets it expand again elsewhere.
     */
    open fun updateLayoutForConfiguration(configuration: Configuration) {
        val appBar = appBarLayout ?: return
        val collapsed = isLandscapeMode()
        appBar.setExpanded(!collapsed, false)
        ((appBar.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior
                as? com.samsung.android.forest.ui.view.DisableAppBarLayoutBehavior)?.enabled = !collapsed
    }

    /** Called with the insets of the system bars each time they are dispatched. */
    fun applyContentInsets(insets: Insets) {
        lastInsets = insets
        applyInsets(insets)
    }

    open fun applyInsets(insets: Insets) {
        applyWindowInsets(insets)
    }

    open fun applyWindowInsets(systemBars: Insets) {
        onApplyWindowInsets(systemBars)
    }

    /**
     * By default the scrolling view of the content keeps the bottom inset as padding, so its
     * last item can scroll above the navigation bar and the floating bottom bars.
     */
    open fun onApplyWindowInsets(insets: Insets?) {
        val bottom = insets?.bottom ?: 0
        val floatingHeight = listOf(frameBinding.floatingBottomMenu, frameBinding.floatingBottomSearch)
            .filter { it.visibility == View.VISIBLE }
            .maxOfOrNull { it.height } ?: 0
        scrollingView?.let {
            it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, bottom + floatingHeight)
            (it as? ViewGroup)?.clipToPadding = false
        }
    }

    /**
     * Makes the view the scrolling view of the content: the app bar lifts and collapses with its
     * scrolling, and the bottom inset is kept as its padding.
     */
    fun setRootScrollView(view: View) {
        scrollingView = view
        ViewCompat.setNestedScrollingEnabled(view, true)
        appBarLayout?.setLiftOnScrollTargetView(view)
        lastInsets?.let { applyInsets(it) }
    }

    fun attachScrollView(view: View) = setRootScrollView(view)

    fun setContentScrollView(view: View) = setRootScrollView(view)

    fun setScrollView(view: View) = setRootScrollView(view)

    fun setScrollingView(view: View) = setRootScrollView(view)

    fun setInsetTarget(view: View) = setRootScrollView(view)

    fun setScrollTarget(view: View) = setRootScrollView(view)

    fun setListView(view: View) = setRootScrollView(view)

    fun attachRecyclerView(view: View) = setRootScrollView(view)

    /** The state view of a list screen (loading, empty) scrolls with the app bar like the list. */
    fun attachStateView(view: View) = setRootScrollView(view)

    /** Makes the first scrolling view of the content the scrolling view of the frame. */
    fun bindContent() {
        findScrollingView(frameBinding.contentContainer)?.let { setRootScrollView(it) }
        window.decorView.requestApplyInsets()
    }

    private fun findScrollingView(view: View): View? {
        if (view !== frameBinding.contentContainer && (view.canScrollVertically(1) ||
                    view.canScrollVertically(-1) || ViewCompat.isNestedScrollingEnabled(view))) {
            return view
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findScrollingView(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }

    /** Shows the loading indicator over the content, or hides it. */
    fun setLoadingVisibility(visibility: Int) {
        frameBinding.loadingProgress.visibility = visibility
    }

    /** Shows or hides the floating bottom menu. */
    fun setBottomBarVisibility(visibility: Int) {
        frameBinding.floatingBottomMenu.visibility = visibility
        lastInsets?.let { applyInsets(it) }
    }

    fun setBottomVisibility(visibility: Int) = setBottomBarVisibility(visibility)

    fun setButtonLayoutVisibility(visibility: Int) = setBottomBarVisibility(visibility)

    /** The floating bottom bar of the bottom menu. */
    fun bottomBar(): View = frameBinding.floatingBottomMenu

    /**
     * Fills the bottom menu from the menu resource and shows it; a click on an item goes to the
     * listener, whose result true means the click was handled.
     */
    fun setMenu(menuRes: Int, listener: (MenuItem) -> Any?) {
        frameBinding.dividerButtonLayout.setMenu(menuRes, MenuItemClickAdapter { listener(it) == true })
        setBottomBarVisibility(View.VISIBLE)
    }

    fun setupBottomMenu(menuRes: Int, listener: (MenuItem) -> Any?) = setMenu(menuRes, listener)

    fun inflateMenu(menuRes: Int, listener: (MenuItem) -> Any?) = setMenu(menuRes, listener)

    /** Re-lays out the search bar and the content after the search field was shown or hidden. */
    /** The frame's container the screen's content is put in. */
    fun getContentLayout(): FrameLayout = frameBinding.contentFrame

    fun refreshSearchLayout() {
        frameBinding.floatingBottomSearch.requestLayout()
        window.decorView.requestApplyInsets()
    }

    /** Selects the tab at the position in the app bar's tabs. */
    fun selectTab(position: Int) {
        frameBinding.tabLayout.getTabAt(position)?.select()
    }

    /**
     * Floats the date tab in the floating toolbar. [onShow] runs when the floating background
     * shows the tab, [onHide] when it starts to hide it.
     */
    fun attachTabView(tabView: DateTabView, onShow: () -> Unit, onHide: () -> Unit) {
        val toolbarLayout = floatingToolbarLayout
        (tabView.parent as? ViewGroup)?.removeView(tabView)
        toolbarLayout.addView(tabView)
        toolbarLayout.setFloatingAware(DateTabFloatingAware(tabView, onHide, onShow))
    }

    /**
     * Floats the date tab like [attachTabView] and tells the screen's inline tab what to do:
     * while the floating tab shows, [setSpaceKept] gets true (the inline tab keeps its space but
     * is not shown); when it hides, [setInlineVisible] gets true.
     */
    fun attachDateTab(
        tabView: DateTabView,
        setInlineVisible: (Boolean) -> Unit,
        setSpaceKept: (Boolean) -> Unit
    ) = attachTabView(tabView, { setSpaceKept(true) }, { setInlineVisible(true) })
}
