/*
 * Fills the driving monitor's category list and chart selector, building on CategoryFragment, and
 * reports a screen view on each resume.
 */
package com.samsung.android.forest.driving.ui

import analytics.MonitorLogger
import logging.AppLogger

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.samsung.android.forest.common.chart.ChartDateRangeSelector
import com.samsung.android.forest.common.view.RoundedCornerRecyclerView

import callbacks.ClickCallback

import category.CategoryAdapter
import category.CategoryFragment

class ZenraTiaMainFragment: CategoryFragment() {
    private val logTag = "ZenraTiaMainFragment"

    override fun initCategoryListView() {
        // The adapter null check makes this run only once, so later calls leave the existing list
        // and adapter unchanged.
        if (adapter != null) return
        AppLogger.log(logTag, "initCategoryListView")

        (binding!!.categoryList as RoundedCornerRecyclerView).let {
            adapter = CategoryAdapter(childFragmentManager, 0)
            it.layoutManager = LinearLayoutManager(activity)
            it.seslSetFillBottomEnabled(true)
            it.adapter = adapter
            it.seslSetGoToTopEnabled(true)
        }
    }

    override fun setupCharts(savedInstanceState: Bundle?) {
        // The base chart setup runs before the selector is configured with the current
        // dateRangeType and a ClickCallback built with 8.
        super.setupCharts(savedInstanceState)
        (binding!!.chartSelector as ChartDateRangeSelector).configure(activity, dateRangeType, false, false, ClickCallback(8, this))
    }

    override fun onResume() {
        super.onResume()
        // Recorded on every resume, so returning from another screen counts as a new view.
        MonitorLogger.tracker.trackScreen()
    }
}
