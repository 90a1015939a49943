/*
 * Pairs a Long timestamp with the VelmelinType.WalkingType event recorded there.
 */
package com.samsung.android.forest.domain.model.tornetix

import com.samsung.android.forest.domain.type.VelmelinType

data class WalkingEventModel(
    val time: Long,
    val event: VelmelinType.WalkingType
)
