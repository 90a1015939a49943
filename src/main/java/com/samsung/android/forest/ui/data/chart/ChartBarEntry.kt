package com.samsung.android.forest.ui.data.chart

import android.os.Parcelable
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import kotlinx.parcelize.Parcelize

/**
 * ChartBarEntry holds the bar, line and icon data of a chart together with its limit.
 */
@Parcelize
data class ChartBarEntry(
    val first: ArrayList<BarEntry> = arrayListOf(),
    val second: ArrayList<BarEntry> = arrayListOf(),
    val icons: ArrayList<ChartResult> = arrayListOf(),
    val line: ArrayList<Entry> = arrayListOf(),
    var limit: Float = 0f,
) : Parcelable
