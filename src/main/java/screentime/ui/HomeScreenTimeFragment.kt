/*
 * Shows the day's usage card on the home screen: the total time, a ring of the top apps' shares,
 * an app list and up to three categories. onViewCreated starts a collector that, while the
 * fragment is resumed, copies the device serial held by the activity-scoped view model into the
 * fragment-scoped usage view model. observeState collects that usage model's summary flow and
 * binds each HomeScreenTimeUiState through bindSummary. Clicks open the dashboard or an app-detail
 * screen, and both carry the current serial. The binding exists only between onCreateView and
 * onDestroyView, and the methods that force-unwrap it must run inside that window.
 */
package screentime.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.category2.ForestUtils
import app.dashboard.UsageSummaryBuilder
import app.binding.CategoryListBinding
import app.home.BaseHomeFragment
import app.home.HomeViewModel
import app.timer.ui.CategoryInfo
import app.timer.ui.SubUsageEntry
import app.ui.click.AppDetailArgs
import app.adapter.AppListAdapter
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.type.UsageTarget
import com.samsung.android.forest.ui.home.screentime.HomeScreenTimeProgressbar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import app.timer.ui.HomeScreenTimeUiState
import app.timer.ui.HomeUiState

/**
 * UI component responsible for displaying the daily usage summary.
 */
@AndroidEntryPoint
class HomeScreenTimeFragment : BaseHomeFragment() {
    
    /**
     * This is null outside the view lifecycle. It is set in onCreateView and cleared in
     * onDestroyView.
     */
    private var binding: CategoryListBinding? = null

    // region view model delegates
    
    private val usageViewModel: UsageSummaryBuilder by viewModels<UsageSummaryBuilder>()
    
    /**
     * It is shared with the hosting activity. HomeScreenTimeCollector reads mySerialState from
     * this model.
     */
    val appViewModel: HomeViewModel by activityViewModels<HomeViewModel>()
    // endregion
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CategoryListBinding.inflate(inflater, container, false)
        return binding!!.root
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        // It is cleared after super, so a later bindSummary hits its null check and returns
        // instead of touching a destroyed view.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Launch the side-effect collector
        viewLifecycleOwner.lifecycleScope.launch {
            // Action type 1 wraps the serial collection in repeatOnLifecycle(RESUMED), so it stops
            // when the fragment leaves RESUMED and starts again on return. The launch itself ends
            // with the view lifecycle scope.
            HomeScreenTimeCollector(1, this@HomeScreenTimeFragment).collect()
        }
    }

    override fun setupRecyclerView() {
        // A row click opens the app detail for that entry. categoryInfo stays null, so the detail
        // opens in app mode.
        binding!!.appContainer.second.adapter = AppListAdapter(
            false,
            { entry -> openAppUsageDetail(this, entry) }
        )
        binding!!.appContainer.second.itemAnimator = null
    }
    
    /**
     * Main observation logic.
     * Observes usage data and UI interaction events.
     */
    override suspend fun observeState() {
        val clickHandler = HomeScreenClickListener(this, 2)
        val r = binding!!
        // The top area opens the dashboard with is_category false, and the category list uses code
        // 2 to open it with is_category true. The summary flow is then collected with
        // collectLatest, keeping only HomeUiState values.
        r.appContainer.first.setOnClickListener(HomeScreenClickListener(this, 1))
        r.listContainer.setOnClickListener(clickHandler)

        // Main Data Stream Collection
        usageViewModel.summaryFlow.filterIsInstance<HomeUiState>().collectLatest { bindSummary(it) }
    }
    
    /**
     * Hides the data container and displays zero-state view.
     */
    override fun showEmptyState() {
        // This hides the category section and resets the card to a zero duration. It uses the same
        // formatters as bindSummary, so the empty card reads like a day with no usage.
        val r = binding!!
        r.titleText.visibility = View.GONE
        r.listContainer.visibility = View.GONE
        
        val s = binding!!.appContainer
        val prog = s.third
        val card = s.sixth
        val icon = s.fourth
        val text = s.second
        val emptyText = s.emptyText
        val item = s.fifth
        
        prog.visibility = View.VISIBLE
        card.text = ForestUtils.formatDurationSpannable(requireContext(), 0)
        card.contentDescription = ForestUtils.formatTimerDuration(requireContext(), 0)
        (icon as HomeScreenTimeProgressbar).visibility = View.GONE
        
        text.visibility = View.GONE
        emptyText.visibility = View.VISIBLE
        item.visibility = View.GONE
        
        // In the empty state, the card's first view opens the usage-access permission dialog
        // instead of the dashboard.
        s.first.setOnClickListener(HomeScreenClickListener(this, 0))
    }
    
    /**
     * Shows today's usage: the total, the ring of the most used apps' shares, the most used apps
     * and the top three categories. While the summary is loading the card keeps what it shows.
     */
    fun bindSummary(state: HomeUiState) {
        // Any other HomeUiState returns early and leaves the card unchanged. A null binding means
        // the view is already destroyed.
        if (state !is HomeScreenTimeUiState) return
        val r = binding ?: return
        val card = r.appContainer
        val context = requireContext()
        card.third.visibility = View.VISIBLE
        card.emptyText.visibility = View.GONE
        card.sixth.text = ForestUtils.formatDurationSpannable(context, state.total)
        card.sixth.contentDescription = ForestUtils.formatTimerDuration(context, state.total)
        card.fourth.visibility = View.VISIBLE
        // One segment per app, at most three, each the app's share of the day's total.
        card.fourth.values = if (state.total > 0) {
            // For example, a total of 600 with apps at 300, 200 and 100 gives 0.5, 0.33 and 0.17.
            // A zero total gives an empty ring instead of dividing by zero.
            state.homeAppItems.take(3).map { it.usageTime.toFloat() / state.total }
        } else {
            emptyList()
        }
        // The ring animation restarts on every summary that gets this far.
        card.fourth.animator.start()
        (card.second.adapter as? AppListAdapter)?.let { adapter ->
            adapter.items.clear()
            // The list is replaced in place on the existing adapter. If the adapter is not an
            // AppListAdapter, the list update is skipped.
            adapter.items.addAll(state.homeAppItems)
            adapter.notifyDataSetChanged()
        }
        // Exactly one of the app list and the no-apps view is shown.
        card.second.visibility = if (state.homeAppItems.isEmpty()) View.GONE else View.VISIBLE
        card.fifth.visibility = if (state.homeAppItems.isEmpty()) View.VISIBLE else View.GONE
        // Three fixed rows show categoryItems by index. A row past the list's end gets a null
        // model and is hidden, so two categories hide the third row.
        val categories = listOf(r.firstItemBinding, r.secondItemBinding, r.thirdItemBinding)
        categories.forEachIndexed { index, item ->
            val info = state.categoryItems.getOrNull(index)
            item.appModel = info
            // After appModel changes, this forces the row binding to rebind.
            item.invalidateAll()
            item.root.visibility = if (info == null) View.GONE else View.VISIBLE
        }
        // The title and the category container hide together when there are no categories, as in
        // showEmptyState.
        r.titleText.visibility = if (state.categoryItems.isEmpty()) View.GONE else View.VISIBLE
        r.listContainer.visibility = if (state.categoryItems.isEmpty()) View.GONE else View.VISIBLE
    }

    /** Shows the usage of the device the home screen has selected. */
    fun showDevice(serial: DeviceSerial) {
        // The serial is stored in the fragment-scoped usage model, and openDashboard and
        // openAppUsageDetail read it back from there.
        usageViewModel.deviceSerialFlow.value = serial
    }

    /**
     * Navigates to the specified dashboard tab.
     */
    fun openDashboard(isCategory: Boolean) {
        val context = requireContext()
        val pkg = requireContext().packageName
        val serial = usageViewModel.deviceSerialFlow.value

        // setPackage keeps the intent inside this app's package. The extras pass the tab choice
        // and the raw serial value.
        Intent("com.samsung.android.forest.OPEN_DASHBOARD").run {
            setPackage(pkg)
            putExtra("is_category", isCategory)
            putExtra("device_serial", serial.value)
            context.startActivity(this)
        }
    }

    companion object {
        /**
         * Builds and launches the app detail activity.
         */
        fun openAppUsageDetail(fragment: HomeScreenTimeFragment, usageEntry: SubUsageEntry? = null, categoryInfo: CategoryInfo? = null) {
            // The fragment is passed in explicitly because this is called from the adapter lambda
            // in setupRecyclerView. isCategory is true only when categoryInfo is given.
            val launchContext = fragment.requireContext()
            val context = fragment.requireContext()
            val isCategory = categoryInfo != null
            // The package name is null unless the entry targets an app, so a non-app target opens
            // the detail without one.
            val pkg = (usageEntry?.target as? UsageTarget.App)?.pkgName
            val type = categoryInfo?.category
            val serial = fragment.usageViewModel.deviceSerialFlow.value

            // This always opens the daily view, because isWeekly is false on this path.
            AppDetailArgs(
                isCategory = isCategory,
                isWeekly = false,
                pkgCategoryType = type,
                packageName = pkg,
                deviceSerial = serial.value
            ).let {
                val intent = it.toIntent(context)
                launchContext.startActivity(intent)
            }
        }
    }
}
