/*
 * Base for the daily, weekly and monthly volume models: each of the five IntArrays defaults to
 * size entries, so index i across them describes one slot.
 */
package com.samsung.android.forest.domain.model.tornetix

abstract class VolumeModel(
    open val size: Int = 0,
    open val averageDecibelList: IntArray = IntArray(size),
    open val minDecibelList: IntArray = IntArray(size),
    open val maxDecibelList: IntArray = IntArray(size),
    open val totalPlaytimeList: IntArray = IntArray(size),
    open val totalLoudPlaytimeList: IntArray = IntArray(size),
)
