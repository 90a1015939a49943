/*
 * Base for dashboard sections that pair a chart pager with an app list and a usage summary, all
 * fed from the activity-scoped HomeScreenTimeViewModel. When the view is created it fixes the
 * pager height and builds a ChartPagerAdapter whose pages are UsageChartFragment instances. While
 * the view is resumed it feeds screenTimeState to the pager binder, the app list (only if
 * isPageVisible) and the summary layout. Item taps and the view-more action can write a log entry
 * first, then ask the view model to open the detail or full summary. Subclasses supply
 * chartDataSource and showsHeader and may override the three event properties.
 */
package app.dashboard.main

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import app.chart.pager.ChartPagerBinder
import app.chart.ui.ChartPagerAdapter
import app.dashboard.HomeScreenTimeViewModel
import app.screens.DashboardScreen
import app.screens.DetailId
import app.screens.EventId
import app.timer.ui.SubUsageEntry
import ui.chart.ChartState
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.type.UsageTarget
import com.samsung.android.forest.domain.type.UsageType
import com.samsung.android.forest.ui.summary.UsageSummaryLayout
import app.dashboard2.DashboardUiState
import ui.summary.SummaryFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

abstract class AbstractUsageFragment : SummaryFragment() {

    /**
     * Scoped to the activity, so every section and each chart page (UsageChartFragment uses the
     * same delegate) reads one shared state.
     */
    val viewModel: HomeScreenTimeViewModel by activityViewModels()

    abstract val chartDataSource: ChartState

    /**
     * bindApp writes a detail log only when both this and appLogEvent are non-null; null disables
     * that log.
     */
    open val clickEvent: DetailId?
        get() = null

    open val appLogEvent: EventId?
        get() = null

    /**
     * Logged by reload before the full summary opens; null skips the log.
     */
    open val viewMoreEvent: EventId?
        get() = null


    override fun bindApp(appItem: SubUsageEntry, position: Int) {
        appItem.run {
            val usageTarget = target
            // Log the click with the item's package or category name
            appLogEvent?.also { e ->
                clickEvent?.also { itemName ->
                    val packageName = when (usageTarget) {
                        is UsageTarget.App -> usageTarget.pkgName
                        is UsageTarget.Category -> usageTarget.categoryType.name
                        else -> return@also
                    }
                    DashboardScreen.instance.insertDetailLog(e, packageName)
                }
            }

            // Launched on the view model's scope rather than the view's, so the open request is
            // not cancelled if this view is destroyed mid-call.
            viewModel.viewModelScope.launch {
                viewModel.openUsageDetail(appItem)
            }
        }
    }

    override fun reload() {
        viewMoreEvent?.also { e ->
            DashboardScreen.instance.insertLog(e)
        }
        viewModel.viewModelScope.launch {
            viewModel.openAllSummary(usageType)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.third.apply {
            // Reassigning layoutParams makes the view apply the fixed chart height from the
            // dimension resource.
            layoutParams = layoutParams.apply {
                height = resources.getDimensionPixelSize(R.dimen.dashboard_chart_layout_height)
            }
        }
        val chartAdapter = ChartPagerAdapter(chartDataSource, usageType, this) { UsageChartFragment() }
        // Every page change in the pager is reported to the view model.
        val chartBinder = ChartPagerBinder(binding.third as ViewPager2, chartAdapter) { page ->
            viewModel.onPageScrolled(page)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The block restarts on each resume, and all three child collectors run side by side
            // until the view drops below RESUMED.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    // Bind the latest screen time state to the chart pager
                    viewModel.screenTimeState.collectLatest {
                        chartBinder.bind(it)
                    }
                }

                // Read once per resume, so a page that is not visible at that moment gets no list
                // until the next resume.
                if (isPageVisible) {
                    launch {
                        loadAppList(usageType)
                    }
                }

                launch {
                    loadUsageSummary(usageType)
                }
            }
        }
    }

    private suspend fun loadAppList(type: UsageType) {
        // Rebuilds on a change to either the state or the category flag; a null state gives null,
        // which filterNotNull drops, and distinctUntilChanged stops equal lists from reaching
        // setAppList.
        combine(viewModel.screenTimeState, viewModel.isCategory) { s, c ->
            s?.appListOf(type, c)
        }.filterNotNull().distinctUntilChanged().collectLatest { list ->
            setAppList(list)
        }
    }

    private suspend fun loadUsageSummary(type: UsageType) {
        // A null state or summary is dropped, and collectLatest abandons an unfinished update once
        // a newer state arrives.
        viewModel.screenTimeState.map {
            createSummaryData(type, it)
        }.filterNotNull().distinctUntilChanged().collectLatest {
            (binding.fifth as UsageSummaryLayout).setUsageSummaryData(it)
        }
    }

    /** Whether this section lists the apps (or categories) below its chart. */
    abstract val showsHeader: Boolean

    /**
     * The weekly view is shown exactly when the section shows its header.
     */
    override val isWeeklyVisible: Boolean
        get() = showsHeader

    /** The summary line of [type] for the state's selected day. */
    private fun createSummaryData(type: UsageType, state: DashboardUiState?) = state?.summaryOf(type)
}
