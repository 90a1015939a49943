/*
 * Base fragment for usage summaries that wires two chart pagers and a summary view to the
 * activity-scoped UsageViewModel. Subclasses supply chart state through createAdapter, and
 * onViewCreated is final: it builds one pager adapter per chart, then collects the view model's
 * flows while the view is resumed. Each usageState emission posts page and selection tasks to both
 * pagers and compares each page with the one from the previous emission. The summary flow, and the
 * app list flow when showAppList is set, use collectLatest, so a newer value cancels handling of
 * an older one.
 */
package appdetail

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import callbacks.ChartCallback
import ui.chart.ChartState
import collectors.StateCollector
import app.dashboard.UsageViewModel
import pager.PagerPair
import app.timer.ui.SubUsageEntry
import app.chart.ui.ChartPagerAdapter
import usagechart.ChartSelectionTask
import ui.summary.SummaryFragment

abstract class BaseUsageFragment : SummaryFragment() {

    abstract fun createAdapter(isWeekly: Boolean): ChartState

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val weeklyAdapter = ChartPagerAdapter(createAdapter(false), usageType, this, ChartCallback(24))
        val dailyAdapter = ChartPagerAdapter(createAdapter(true), usageType, this, ChartCallback(25))

        val weeklyPagerConfig = PagerPair(binding.third, weeklyAdapter, IntPairAction(this, 0))
        val dailyPagerConfig = PagerPair(binding.seventh, dailyAdapter, IntPairAction(this, 1))

        // These hold the pages from the previous usageState emission and start at 0, so the first
        // emission compares against page 0. They sit outside the lifecycle block, so they survive
        // pause and resume but reset when the view is recreated.
        var weeklyPageState = 0
        var dailyPageState = 0

        viewLifecycleOwner.lifecycleScope.launch {
            // The block is cancelled when the view drops below RESUMED and restarted on each
            // resume, so every collector below starts again then.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    viewModel.isWeekly.collect(StateCollector(5, this@BaseUsageFragment))
                }
                launch {
                    viewModel.usageState.collect { state ->
                        val weeklyPage = state.firstPage
                        // Page changes are posted to the pager rather than applied inside the
                        // collector, so they run later on the UI thread's queue.
                        weeklyPagerConfig.pager.post { weeklyPagerConfig.select(weeklyPage, state.dailyPageSize) }
                        val dailyPage = state.secondPage
                        dailyPagerConfig.pager.post { dailyPagerConfig.select(dailyPage, state.weeklyPageSize) }
                        // True when the pager is shown and its page has not changed since the last state
                        val weeklyUnchanged =
                            binding.third.visibility == View.VISIBLE && weeklyPageState == weeklyPage
                        // This is posted after the select call above, so it runs after it. If the
                        // pager is visible and both the previous and current page are 2, the flag
                        // is true; a move to page 3 or a hidden pager gives false.
                        weeklyPagerConfig.pager.post(
                            ChartSelectionTask(weeklyPagerConfig, state.firstSelectedIndex, weeklyUnchanged)
                        )
                        val dailyUnchanged =
                            binding.seventh.visibility == View.VISIBLE && dailyPageState == dailyPage
                        dailyPagerConfig.pager.post(
                            ChartSelectionTask(dailyPagerConfig, state.secondSelectedIndex, dailyUnchanged)
                        )
                        // These are saved only after both tasks are built, so the comparisons
                        // above saw the previous emission's pages.
                        weeklyPageState = weeklyPage
                        dailyPageState = dailyPage
                    }
                }
                launch {
                    viewModel.getUsageSummary(usageType).collectLatest { summary ->
                        binding.fifth.setUsageSummaryData(summary)
                    }
                }
                // This is checked once per resume, and when it is false the app list flow is not
                // collected at all.
                if (showAppList) {
                    launch {
                        viewModel.getAppUsageList(usageType).collectLatest { list ->
                            updateAppList(list)
                        }
                    }
                }
            }
        }
    }

    val viewModel: UsageViewModel by activityViewModels()

    final override fun refreshData() {
        viewModel.loadSummary(this.usageType)
    }

    final override fun onAppClick(appItem: SubUsageEntry, position: Int) {
        viewModel.onAppItemClick(appItem)
    }

    /** The activity's view model, for the pager callbacks. */
    fun usageViewModel(): UsageViewModel = viewModel
}
