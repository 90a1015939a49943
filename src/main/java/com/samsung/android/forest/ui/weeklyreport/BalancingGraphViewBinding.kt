package com.samsung.android.forest.ui.weeklyreport

import android.view.View
import android.widget.TextView

/** The views of weekly_report_balancing_graph_view the balancing graph updates. */
class BalancingGraphViewBinding(
    val balancingEndUsedTime: TextView,
    val balancingEndView: View,
    val balancingStartDescription: TextView,
    val balancingStartUsedTime: TextView,
    val balancingStartView: View,
)
