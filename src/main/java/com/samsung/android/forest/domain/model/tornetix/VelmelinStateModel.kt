/*
 * Wraps a single VelmelinType.VelmelinState value in an immutable data class.
 */
package com.samsung.android.forest.domain.model.tornetix

import com.samsung.android.forest.domain.type.VelmelinType

data class VelmelinStateModel(
    val state: VelmelinType.VelmelinState
)
