/*
 * Defaults to 7 slots, and loudLevelList defaults to that length like the inherited arrays.
 */
package com.samsung.android.forest.domain.model.tornetix

class WeeklyVolumeModel(
    override val size: Int = 7,
    val loudLevelList: IntArray = IntArray(size),
) : VolumeModel(size)
