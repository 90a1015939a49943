/*
 * Fills the walking monitor's category list and chart selector, building on the shared setup in
 * CategoryFragment.
 */
package com.samsung.android.forest.driving.ui

import logging.AppLogger

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.samsung.android.forest.common.chart.ChartDateRangeSelector
import com.samsung.android.forest.common.view.RoundedCornerRecyclerView

import callbacks.ClickCallback

import category.CategoryAdapter
import category.CategoryFragment

class WalkingMonitorMainFragment: CategoryFragment() {

    private val logTag = "WalkingMonitorMainFragment"

    override fun initCategoryListView() {
        // Returns early once an adapter exists, so later calls neither replace the adapter nor
        // reconfigure the list.
        if (adapter != null) return

        AppLogger.log(logTag, "initCategoryListView")
        (binding!!.categoryList as RoundedCornerRecyclerView).let {
            // This fragment passes 1 here; ZenraTiaMainFragment passes 0.
            adapter = CategoryAdapter(childFragmentManager, 1)
            it.layoutManager = LinearLayoutManager(activity)
            it.seslSetFillBottomEnabled(true)
            it.adapter = adapter
            it.seslSetGoToTopEnabled(true)
        }
    }

    override fun setupCharts(savedInstanceState: Bundle?) {
        // The base chart setup runs first. The selector is then configured with the activity, the
        // current dateRangeType, two false flags and a ClickCallback built with 11.
        super.setupCharts(savedInstanceState)
        (binding!!.chartSelector as ChartDateRangeSelector).configure(activity, dateRangeType, false, false, ClickCallback(11, this))
    }

}
