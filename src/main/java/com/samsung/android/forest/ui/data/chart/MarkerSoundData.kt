package com.samsung.android.forest.ui.data.chart

import android.os.Parcelable
import app.datetime.Moment
import kotlinx.parcelize.Parcelize

/** The lowest and highest decibel level of the entry. */
typealias k_2 = Pair<Float, Float>

/**
 * MarkerSoundData stores the index, decibel range and result of a sound marker.
 */
@Parcelize
data class MarkerSoundData(
    val index: Moment?,
    val infoDecibelRange: k_2,
    val result: ChartResult,
) : Parcelable
