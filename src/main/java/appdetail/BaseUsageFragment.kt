package appdetail

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.appbar.model.view.a_2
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

abstract class BaseUsageFragment : InsightCardLayout() {

    abstract fun createAdapter(isWeekly: Boolean): ChartState

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val weeklyAdapter = ChartPagerAdapter(createAdapter(false), usageType, this, ChartCallback(24))
        val dailyAdapter = ChartPagerAdapter(createAdapter(true), usageType, this, ChartCallback(25))

        val weeklyPagerConfig = PagerPair(binding!!.firstPager, weeklyAdapter, IntPairAction(this, 0))
        val dailyPagerConfig = PagerPair(binding!!.secondPager, dailyAdapter, IntPairAction(this, 1))

        // Pages seen in the previous state, both starting at 0; they live outside the repeat
        // block, so they keep their values across resume restarts.
        var weeklyPageState = 0
        var dailyPageState = 0

        viewLifecycleOwner.lifecycleScope.launch {
            // Collectors run only while the view is RESUMED and start again on each resume, so
            // showAppList is re-read every time.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    viewModel.events.collect(StateCollector(5, this@BaseUsageFragment))
                }
                launch {
                    viewModel.usageState.collect { state ->
                        val weeklyPage = state.firstPage
                        // Posting queues each page change on the pager's handler; the selection
                        // tasks posted after it run after the page has been set.
                        weeklyPagerConfig.pager.post(a_2(weeklyPagerConfig, weeklyPage, 3))
                        val dailyPage = state.secondPage
                        dailyPagerConfig.pager.post(a_2(dailyPagerConfig, dailyPage, 3))
                        // True when the pager is shown and its page has not changed since the last state
                        val weeklyUnchanged =
                            binding!!.firstPager.visibility == View.VISIBLE && weeklyPageState == weeklyPage
                        weeklyPagerConfig.pager.post(
                            ChartSelectionTask(weeklyPagerConfig, state.firstSelectedIndex, weeklyUnchanged)
                        )
                        val dailyUnchanged =
                            binding!!.secondPager.visibility == View.VISIBLE && dailyPageState == dailyPage
                        dailyPagerConfig.pager.post(
                            ChartSelectionTask(dailyPagerConfig, state.secondSelectedIndex, dailyUnchanged)
                        )
                        // Saved only after both comparisons, so the next state is checked against
                        // this state's pages.
                        weeklyPageState = weeklyPage
                        dailyPageState = dailyPage
                    }
                }
                launch {
                    viewModel.getUsageSummary(usageType).collectLatest { summary ->
                        binding!!.summaryLayout.setUsageSummaryData(summary)
                    }
                }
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

    private val viewModel: UsageViewModel by activityViewModels()

    final override fun refreshData() {
        viewModel.loadSummary(this.usageType)
    }

    final override fun onAppClick(appItem: SubUsageEntry, position: Int) {
        viewModel.onAppItemClick(appItem)
    }
}
