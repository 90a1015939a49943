/*
 * A VolumeModel whose five inherited arrays default to 24 entries each.
 */
package com.samsung.android.forest.domain.model.tornetix

data class DailyVolumeModel(override val size: Int = 24) : VolumeModel(size)
