/*
 * Defaults to 28 slots, and loudLevelList defaults to that length like the inherited arrays.
 */
package com.samsung.android.forest.domain.model.tornetix

class MonthlyVolumeModel(
    override val size: Int = 28,
    val loudLevelList: IntArray = IntArray(size),
) : VolumeModel(size)
