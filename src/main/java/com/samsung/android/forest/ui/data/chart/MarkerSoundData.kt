package com.samsung.android.forest.ui.data.chart

import Aa.k_2
import android.os.Parcelable
import app.datetime.Moment
import kotlinx.parcelize.Parcelize

/**
 * MarkerSoundData stores the index, decibel range and result of a sound marker.
 */
@Parcelize
data class MarkerSoundData(
    val index: Moment?,
    val infoDecibelRange: k_2,
    val result: ChartResult,
) : Parcelable
