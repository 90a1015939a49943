/*
 * Parcelable holder of integer bar values and a limit defaulting to -1.
 */
package com.samsung.android.forest.ui.data.chart

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class HorizontalChartBarEntry(
    var first: ArrayList<Int> = arrayListOf(),
    var limit: Float = -1f,
) : Parcelable
