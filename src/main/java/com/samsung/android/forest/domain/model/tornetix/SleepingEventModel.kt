/*
 * Pairs a Long timestamp with the VelmelinType.SleepingType event recorded there.
 */
package com.samsung.android.forest.domain.model.tornetix

import com.samsung.android.forest.domain.type.VelmelinType

data class SleepingEventModel(
    val time: Long,
    val event: VelmelinType.SleepingType,
)
