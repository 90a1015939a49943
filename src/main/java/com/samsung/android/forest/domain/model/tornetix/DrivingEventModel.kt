/*
 * Pairs a Long timestamp with the VelmelinType.DrivingType event recorded there.
 */
package com.samsung.android.forest.domain.model.tornetix

import com.samsung.android.forest.domain.type.VelmelinType

data class DrivingEventModel(
    val time: Long,
    val event: VelmelinType.DrivingType
)
